/*
 * Holds the typed views of a grid screen built on a focus-aware vertical grid, with an
 * AudioDetailViewModel slot for a concrete subclass to fill. The base class gets the component,
 * root and observable-slot count, and every handle is fixed in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.tv2.AudioDetailViewModel;

import org.pritetix.leanback.widget.FocusAwareVerticalGridView;

public abstract class GridBinding extends ViewDataBinding {
    public final FocusAwareVerticalGridView gridView;
    public final TextView titleView;
    public final Button confirmButton;
    public final TextView subtitleView;
    public final TextView countView;
    public final ImageView iconView;
    public final TextView footerView;
    /**
     * Protected and unset in this class; the subclass that binds the layout stores the model in
     * it.
     */
    protected AudioDetailViewModel viewModel;

    protected GridBinding(Object _bindingComponent, View _root, int _localFieldCount, FocusAwareVerticalGridView gridView, TextView titleView, Button confirmButton, TextView subtitleView, TextView countView, ImageView iconView, TextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.titleView = titleView;
        this.confirmButton = confirmButton;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.iconView = iconView;
        this.footerView = footerView;
    }
}

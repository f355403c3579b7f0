/*
 * Declares the abstract binding for a text and image row: a subtitle, a title and a thumbnail as
 * public final fields, plus a protected BaseItemViewModel variable for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.items.BaseItemViewModel;

public abstract class ItemTextImageBinding extends ViewDataBinding {
    public final TextView subtitleView;
    public final ImageView thumbnail;
    public final TextView titleView;
    protected BaseItemViewModel viewModel;

    /**
     * Each view argument is stored in the field of the same name, and the superclass receives the
     * observable slot count.
     */
    protected ItemTextImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView subtitleView, TextView titleView, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleView = subtitleView;
        this.thumbnail = thumbnail;
        this.titleView = titleView;
    }
}

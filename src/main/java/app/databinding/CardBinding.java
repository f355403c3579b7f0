/*
 * Holds the views of a show card and a BaseShowItem model slot for a concrete subclass to fill;
 * the base class gets the component, root and observable-slot count, and each view handle is fixed
 * once at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.items.BaseShowItem;

public abstract class CardBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    public final ImageView badge;
    public final CardView cardView;
    public final TextView titleView;
    public final View overlay;
    public final ImageView icon;
    /**
     * Set by the concrete subclass; it is protected so that the subclass's bindings can read it.
     */
    protected BaseShowItem viewModel;

    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView thumbnail, ImageView badge, CardView cardView, TextView titleView, View overlay, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.cardView = cardView;
        this.titleView = titleView;
        this.overlay = overlay;
        this.icon = icon;
    }
}

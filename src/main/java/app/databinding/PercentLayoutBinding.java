/*
 * Holds the views of an item laid out in a PercentRelativeLayout (title, subtitle, thumbnail and
 * relative time) plus a protected BaseItemViewHolder slot. A concrete subclass must supply every
 * view through the constructor, since no inflate method exists.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.items.BaseItemViewHolder;

import org.pritetix.misc.RelativeTimeTextView;

public abstract class PercentLayoutBinding extends ViewDataBinding {

    // views
    public final View rootView;
    public final TextView titleView;
    public final ImageView thumbnailView;
    public final TextView subtitleView;
    public final PercentRelativeLayout percentLayout;
    public final RelativeTimeTextView timeView;
    // variables
    protected BaseItemViewHolder vm;

    protected PercentLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            View rootView, TextView titleView, ImageView thumbnailView, TextView subtitleView,
            PercentRelativeLayout percentLayout, RelativeTimeTextView timeView) {
        // localFieldCount sets how many observables a subclass may register; the views are fixed
        // once assigned.
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
        this.subtitleView = subtitleView;
        this.percentLayout = percentLayout;
        this.timeView = timeView;
    }

}

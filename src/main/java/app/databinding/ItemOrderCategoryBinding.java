/*
 * Declares the abstract binding for a category-ordering row. It exposes six views as public final
 * fields, a protected CategoryOrderViewHolder variable, and inflate helpers that build the
 * concrete binding from R.layout.item_order_category. Subclasses supply setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.CategoryOrderAdapter;

import org.pritetix.ctvideo.R;

public abstract class ItemOrderCategoryBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public final TextView durationView;
    public final ImageView imageView;
    public final View locationButton;
    public final RelativeLayout rootLayout;
    public final TextView titleView;
    protected CategoryOrderAdapter.CategoryOrderViewHolder viewModel;

    /**
     * The superclass gets the observable slot count, and each view argument is stored in the field
     * of the same name whatever its position in the parameter list.
     */
    protected ItemOrderCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton actionButton, TextView durationView, TextView titleView,
        View locationButton, ImageView imageView, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.durationView = durationView;
        this.imageView = imageView;
        this.locationButton = locationButton;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    public abstract void setViewModel(CategoryOrderAdapter.CategoryOrderViewHolder viewModel);

    public static ItemOrderCategoryBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderCategoryBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // inflateInternal inflates the layout and returns the binding it creates, which is cast to
        // this class; with attachToRoot true, the inflated view is added to root.
        return (ItemOrderCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_order_category, root, attachToRoot, component);
    }
}

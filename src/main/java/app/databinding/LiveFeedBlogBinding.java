/*
 * Declares the binding for the item_live_feed_blog layout. It exposes the layout's
 * ConstraintLayout and title TextView and keeps a LiveBlogViewModel that a concrete subclass
 * applies in setViewModel. Both inflate methods end in ViewDataBinding.inflateInternal and cast
 * the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import app.livefeed.LiveBlogViewModel;

public abstract class LiveFeedBlogBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView titleView;
    @Nullable
    protected LiveBlogViewModel viewModel;

    /**
     * The views arrive already resolved from the inflated tree, and _localFieldCount is the number
     * of observable slots the subclass registers.
     */
    protected LiveFeedBlogBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layout, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable LiveBlogViewModel ViewModel);

    @NonNull
    public static LiveFeedBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFeedBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on item_live_feed_blog producing a binding that extends this class.
        return (LiveFeedBlogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_blog, root, attachToRoot, component);
    }

}

/*
 * Abstract binding for a single live-feed blog item, holding an image view, a title text and the
 * LiveFeedBlogViewModel that a concrete subclass binds through setViewModel. The inflate overloads
 * create it from R.layout.item_live_feed_blog_single.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.ui.livewidget.LiveFeedBlogViewModel;

public abstract class ItemLiveFeedBlogSingleBinding extends ViewDataBinding {

    public final ImageView feedImage;

    public final TextView titleText;

    protected LiveFeedBlogViewModel viewModel;

    protected ItemLiveFeedBlogSingleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView feedImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedImage = feedImage;
        this.titleText = titleText;
    }

    public abstract void setViewModel(LiveFeedBlogViewModel ViewModel);

    public static ItemLiveFeedBlogSingleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLiveFeedBlogSingleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent, Object component) {
        // Returns the binding that inflateInternal builds for this layout, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_blog_single, root, attachToParent, component);
    }
}

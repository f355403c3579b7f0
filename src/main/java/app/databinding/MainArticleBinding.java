/*
 * Declares the binding for the item_main_article layout, used with CategoryFeedAdapter's
 * MainArticleHolder as its view model. It exposes the action button, three image views, the title,
 * a RelativeTimeTextView, the PercentRelativeLayout root and an optional divider as public fields,
 * so holder code can reach them directly. A concrete subclass implements setViewModel. Both
 * inflate methods end in ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import app.feed2.CategoryFeedAdapter.MainArticleHolder;

public abstract class MainArticleBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RelativeTimeTextView timeView;
    @NonNull
    public final PercentRelativeLayout rootLayout;
    /**
     * Unlike the other views, divider is marked nullable, so code using it has to check for null
     * first.
     */
    @Nullable
    public final View divider;
    @Nullable
    protected MainArticleHolder viewModel;

    /**
     * Every view is passed in already resolved from the inflated tree; the constructor only stores
     * them and forwards the component, root and observable slot count.
     */
    protected MainArticleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton actionButton, ImageView imageView, ImageView thumbnailView, ImageView iconView, TextView titleView, RelativeTimeTextView timeView, PercentRelativeLayout rootLayout, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.thumbnailView = thumbnailView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.timeView = timeView;
        this.rootLayout = rootLayout;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable MainArticleHolder ViewModel);

    @NonNull
    public static MainArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so callers that have no custom
        // component use this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on item_main_article producing a binding that extends this class.
        return (MainArticleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_main_article, root, attachToRoot, component);
    }

}

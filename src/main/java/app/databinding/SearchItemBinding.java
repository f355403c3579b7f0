/*
 * Wraps the search result item layout. Final fields expose its divider, action button, category
 * text, image, text view, article layout and time view, and a bindable BaseItemViewHolder feeds
 * them. Callers get an instance from inflate and pass it a holder through setViewModel, which a
 * subclass implements.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

import app.items.BaseItemViewHolder;

public abstract class SearchItemBinding extends ViewDataBinding {

    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final PercentRelativeLayout articleLayout;
    @NonNull
    public final RelativeTimeTextView timeText;
    @Bindable
    protected BaseItemViewHolder viewModel;

    /**
     * dividerView is typed as plain View, so any view is accepted in that slot; categoryText and
     * textView share TextView and must keep their order.
     */
    protected SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View dividerView
            , ImageButton actionButton
            , TextView categoryText
            , ImageView imageView
            , TextView textView
            , PercentRelativeLayout articleLayout
            , RelativeTimeTextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.categoryText = categoryText;
        this.imageView = imageView;
        this.textView = textView;
        this.articleLayout = articleLayout;
        this.timeText = timeText;
    }

    @NonNull
    public static SearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the deprecated four-argument overload still does the
        // actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null; the item is then inflated without a parent and attachToRoot has
        // nothing to attach to.
        return (SearchItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable BaseItemViewHolder viewModel);
}

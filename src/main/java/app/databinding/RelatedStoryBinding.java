/*
 * Declares the binding for the related-story row layout, holding its root, title, image, source
 * and time views plus the bound item; subclasses implement setItem. inflate loads
 * item_article_detail_related_story through the data binding library, using the default component
 * unless one is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.BaseItemViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

public abstract class RelatedStoryBinding extends ViewDataBinding  {

    @NonNull
    public final View rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView sourceView;
    @NonNull
    public final RelativeTimeTextView timeView;
    /**
     * Set by the subclass's setItem; null until an item is bound.
     */
    @Nullable
     protected BaseItemViewHolder item;

    protected RelatedStoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rootLayout
        , TextView titleView
        , ImageView imageView
        , TextView sourceView
        , RelativeTimeTextView timeView
    ) {
        // _localFieldCount tells the base class how many observable slots the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.imageView = imageView;
        this.sourceView = sourceView;
        this.timeView = timeView;
    }
    @NonNull
    public static RelatedStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil currently holds, which is null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @NonNull
    @Deprecated
    public static RelatedStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its generated binding; the cast assumes
        // that binding extends this class.
        return (RelatedStoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_related_story, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(@Nullable BaseItemViewHolder item);

}

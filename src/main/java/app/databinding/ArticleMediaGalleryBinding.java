/*
 * Holds the image, caption and credit views of the article media gallery item layout, plus one
 * bindable item, a gallery view holder from the article adapter. Instances come from inflate. A
 * subclass fills the final view fields once in the constructor and implements setItem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.feed2.NativeArticleAdapter;

public abstract class ArticleMediaGalleryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView creditText;
    @Bindable
    protected NativeArticleAdapter.GalleryViewHolder item;

    /**
     * captionText and creditText are both TextView, so passing them in the wrong order compiles
     * and puts text in the wrong view.
     */
    protected ArticleMediaGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
            , TextView captionText
            , TextView creditText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.captionText = captionText;
        this.creditText = creditText;
    }

    @NonNull
    public static ArticleMediaGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ArticleMediaGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout is fixed whatever the caller passes; root only supplies layout parameters
        // and, with attachToRoot, the parent to attach to.
        return (ArticleMediaGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_media_gallery, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable NativeArticleAdapter.GalleryViewHolder item);
}

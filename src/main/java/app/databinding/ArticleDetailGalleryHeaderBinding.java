/*
 * Declares the abstract data-binding class for the article detail gallery header layout. It
 * exposes the layout's image, title and caption views and holds a gallery view holder as its bound
 * variable. Concrete subclasses implement setViewModel and the binding work. Callers get an
 * instance only through the static inflate methods, which inflate the layout and return the
 * binding created for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter.GalleryViewHolder;

import org.pritetix.ctvideo.R;

public abstract class ArticleDetailGalleryHeaderBinding extends ViewDataBinding {
    public final TextView captionView;
    public final ImageView imageView;
    protected GalleryViewHolder mViewModel;
    public final TextView titleText;

    public abstract void setViewModel(GalleryViewHolder viewModel);

    /**
     * Each view argument is stored unchanged in its public final field; titleView2 becomes
     * titleText.
     */
    protected ArticleDetailGalleryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView2, TextView titleView2, TextView captionView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView2;
        this.titleText = titleView2;
        this.captionView = captionView2;
    }

    public static ArticleDetailGalleryHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ArticleDetailGalleryHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the gallery header layout and casts the binding created for it to this type.
        return (ArticleDetailGalleryHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header_gallery, root, attachToRoot, component);
    }
}

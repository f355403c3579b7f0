/*
 * Declares the base binding for the photo header of an article detail item. It holds an
 * ArticleDetail for a subclass that implements setArticle, and it inflates the item's layout
 * through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.ArticleDetail;

public abstract class ItemArticleDetailHeaderPhotoBinding extends ViewDataBinding {

    protected ArticleDetail mArticle;


    protected ItemArticleDetailHeaderPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    
    public abstract void setArticle(@Nullable ArticleDetail Article);

    @NonNull
    public static ItemArticleDetailHeaderPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil, so callers need not
        // pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemArticleDetailHeaderPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the binding for item_article_detail_header_photo; the cast
        // assumes that binding extends this type.
        return (ItemArticleDetailHeaderPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header_photo, root, attachToRoot, component);
    }

}

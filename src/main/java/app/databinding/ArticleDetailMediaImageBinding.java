/*
 * Base binding for the article media image row. It holds the image and caption views found when
 * item_article_detail_media_image is inflated, and leaves setMediaItem, which takes a
 * NativeArticleAdapter.ImageViewHolder, to the generated subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.feed2.NativeArticleAdapter;

public abstract class ArticleDetailMediaImageBinding extends ViewDataBinding {
   public final ImageView image;
   /**
    * Media item handed in through setMediaItem, reachable from subclasses.
    */
   protected NativeArticleAdapter.ImageViewHolder mContent;
   public final TextView captionText;

   protected ArticleDetailMediaImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView captionText) {
      super(bindingComponent, root, localFieldCount);
      this.image = image;
      this.captionText = captionText;
   }

   public static ArticleDetailMediaImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Delegates with the default component from DataBindingUtil.
      return inflateWithComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ArticleDetailMediaImageBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // inflateInternal creates the binding registered for this layout; the cast requires that
      // binding to be of this type.
      return (ArticleDetailMediaImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_media_image, parent, attachToParent, component);
   }

   public abstract void setMediaItem(NativeArticleAdapter.ImageViewHolder mediaItem);
}

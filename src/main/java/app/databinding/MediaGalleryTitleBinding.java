/*
 * Binds a gallery view holder onto an article media gallery header, which has a preview image, a
 * caption and a root that opens the gallery when clicked. The holder's title and previewUrl are
 * ObservableFields watched in slots 0 and 1. Their changes set dirty bits through onFieldChange
 * and trigger a rebind without another setItem call. executeBindings clears the bits under the
 * lock and re-reads only the fields whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.feed2.NativeArticleAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class MediaGalleryTitleBinding extends ArticleMediaGalleryBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Gives the header view index 3, so mapBindings can find it by its id.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private final View.OnClickListener mClickListener;
  private final ConstraintLayout mRoot;
  /**
   * Dirty bits: 1 is the title field, 2 the previewUrl field, 4 the holder and 8 a full refresh.
   */
  private long mDirtyFlags = -1;

  static
  {
    sViewsWithIds.put(R.id.article_detail_media_gallery_title_header, 3);
  }

  public MediaGalleryTitleBinding(DataBindingComponent bindingComponent, View v)
  {
    this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 4, sIncludes, sViewsWithIds));
  }

  private MediaGalleryTitleBinding(DataBindingComponent bindingComponent, View v, Object[] bindings) {
    super(bindingComponent, v, 2, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    imageView.setTag(null);
    captionText.setTag(null);
    mRoot = (ConstraintLayout) bindings[0];
    mRoot.setTag(null);
    setRootTag(v);
    mClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  private boolean onChangeTitleFlag(ObservableField<String> observableField, int i) {
    // Called for slot 1, previewUrl, so it sets bit 2, which reloads the image. Only property id 0
    // counts as a change; any other id is ignored.
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 2;
    }
    return true;
  }

  private boolean onChangeSubtitleFlag(ObservableField<String> observableField, int i) {
    // Called for slot 0, the title field, so it sets bit 1, which resets the caption.
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int i, Object obj, int j) {
    switch(i) {
      default:
        return false;
      case 0:
        return onChangeSubtitleFlag((ObservableField<String>)obj, j);
      // Case 1 is empty and falls out of the switch into the slot-1 handler below it.
      case 1:
    }
    return onChangeTitleFlag((ObservableField<String>)obj, j);
  }

  @Override
  public void setItem(NativeArticleAdapter.GalleryViewHolder galleryViewHolder) {
    super.item = galleryViewHolder;
    synchronized(this) {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public final void onClick(int i, View v) {
    // The click id is ignored. A click before setItem does nothing.
    if(item != null)
      item.openGallery();
  }

  @Override
  protected void executeBindings() {
    long niceLong;
    synchronized(this) {
      niceLong = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NativeArticleAdapter.GalleryViewHolder galleryViewHolder = item;
    String title = null;
    String url = null;
    // Example: a new holder gives bit 4, which hits both 0xd and 0xe, so both fields are re-read
    // and their registrations move to the new holder's fields. A previewUrl change gives bit 2,
    // which hits only 0xe.
    if((0xfL & niceLong) != 0L) {
      if((0xdL & niceLong) != 0L) {
        ObservableField field = galleryViewHolder != null ? galleryViewHolder.title : null;
        updateRegistration(0, field);
        title = field != null ? (String)field.get() : null;
      }
      if((0xeL & niceLong) != 0L) {
        ObservableField field = galleryViewHolder != null ? galleryViewHolder.previewUrl : null;
        updateRegistration(1, field);
        url = field != null ? (String)field.get() : null;
      }
    }
    if((0xeL & niceLong) != 0L)
      ViewBindingUtils.loadImage(imageView, url);
    if((0xdL & niceLong) != 0L)
      TextViewBindingAdapter.setText(captionText, title);
    // Only a full refresh sets bit 8, so the listener is attached once and later passes leave it
    // in place.
    if((8L & niceLong) != 0L)
      mRoot.setOnClickListener(mClickListener);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 8 lies inside every mask, so the first pass computes everything and attaches the click
      // listener.
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int i, Object obj) {
    if(6 != i)
      return false;
    setItem((NativeArticleAdapter.GalleryViewHolder)obj);
    return true;
  }
}

/*
 * Binds an image, a caption TextView and a clickable LinearLayout to an ImageViewHolder from the
 * article feed adapter. setMediaItem stores the holder and requests a rebind. executeBindings then
 * reads the holder's title and imageUrl fields, registers for their changes through slots 0 and 1,
 * and pushes the values into the views. Each change path records what to refresh as bits in
 * dirtyFlags while synchronized on this: 0x1 title, 0x2 image URL, 0x4 holder and 0x8 full
 * invalidate. A click on the container goes through ClickHandler to onClick, which forwards it to
 * the holder.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArticleTextBinding2 extends ArticleDetailMediaImageBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout container;
  // listeners
  private final android.view.View.OnClickListener clickListener;
  // runtime
  private long dirtyFlags = -1L;

  /**
   * mapBindings collects three views from the layout. The constructor below reads index 0 as the
   * container, 1 as the image and 2 as the caption.
   */
  public ArticleTextBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private ArticleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2, (android.widget.ImageView) bindings[1],
        (android.widget.TextView) bindings[2]
    );
    this.image.setTag(null);
    this.captionText.setTag(null);
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new ClickHandler(this, 1);
    // invalidateAll replaces the initial -1 with only the 0x8 bit. Every mask in executeBindings
    // includes 0x8, so the first pass binds all views and attaches the click listener.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 for the title field and 1 for the
    // image URL field. Any other slot is reported as unhandled.
    switch (localFieldId) {
      case 0:
        return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object,
            fieldId);
      case 1:
        return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object,
            fieldId);
    }
    return false;
  }

  private boolean onTitleChanged(
      androidx.databinding.ObservableField<java.lang.String> ObservableStringtitle, int fieldId) {
    // Only field id 0 marks the title dirty. Returning true tells the base class that a rebind is
    // needed.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onSubtitleChanged(
      androidx.databinding.ObservableField<java.lang.String> ObservableStringsubtitle,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 6 is accepted, which is the id setMediaItem announces through
    // notifyPropertyChanged. Other ids return false, so the caller can tell that the variable was
    // not set.
    if (6 == variableId) {
      setMediaItem((app.feed2.NativeArticleAdapter.ImageViewHolder) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMediaItem(@Nullable app.feed2.NativeArticleAdapter.ImageViewHolder MediaItem) {
    this.mContent = MediaItem;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    app.feed2.NativeArticleAdapter.ImageViewHolder mediaItem = this.mContent;
    // mediaItem != null
    boolean mediaItemJavaLangObjectNull = false;

    // The holder was copied into a local first, so a concurrent setMediaItem(null) between the
    // null check and the call cannot cause a NullPointerException. A click with no holder is
    // dropped.
    mediaItemJavaLangObjectNull = (mediaItem) != (null);
    if (mediaItemJavaLangObjectNull) {
      mediaItem.onImageClicked();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are read and cleared in one locked step. A change that arrives while the views are
    // being updated sets fresh bits and is handled by the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String title = null;
    boolean titleComponentifyEmpty = false;
    java.lang.String subtitle = null;
    androidx.databinding.ObservableField<java.lang.String> ObservableStringtitle = null;
    app.feed2.NativeArticleAdapter.ImageViewHolder mediaItem = this.mContent;
    androidx.databinding.ObservableField<java.lang.String> ObservableStringsubtitle = null;


    if ((dirtyFlags & 0xfL) != 0) {

      // Mask 0xd covers title, holder and invalidate. For example, a title change alone gives
      // flags 0x1, which passes 0xd but fails 0xe, so the image is not reloaded.
      if ((dirtyFlags & 0xdL) != 0) {

        if (mediaItem != null) {

          ObservableStringtitle = mediaItem.title;
        }
        // Registering even a null field drops the listener on the previous holder's title.
        this.updateRegistration(0, ObservableStringtitle);

        if (ObservableStringtitle != null) {
          title = ObservableStringtitle.get();
        }


        // An empty or null title hides the caption through setGone below.
        titleComponentifyEmpty = android.text.TextUtils.isEmpty(title);
      }
      if ((dirtyFlags & 0xeL) != 0) {


        if (mediaItem != null) {

          // The image URL field is read into subtitle, and that value is what loadImage receives
          // below.
          ObservableStringsubtitle = mediaItem.imageUrl;
        }
        this.updateRegistration(1, ObservableStringsubtitle);

        if (ObservableStringsubtitle != null) {
          subtitle = ObservableStringsubtitle.get();
        }
      }
    }

    if ((dirtyFlags & 0xeL) != 0) {

      org.pritetix.utils.ViewBindingUtils.loadImage(this.image,
          subtitle);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      TextViewBindingAdapter.setText(this.captionText,
          title);
      org.pritetix.utils.ViewBindingUtils.setGone(this.captionText, titleComponentifyEmpty);
    }
    // clickListener never changes, so it is attached only on a full invalidate.
    if ((dirtyFlags & 0x8L) != 0) {

      this.container.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }
}

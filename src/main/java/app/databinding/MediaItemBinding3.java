/*
 * Binds a continue-watching item onto a media card. The card shows a thumbnail, show and episode
 * titles, an audio or a video icon, a bookmark button whose icon follows the offline flag, and a
 * seek bar with the progress. The item itself sits in slot 3, and its progress wrapper, isOffline
 * and progressPercent sit in slots 0, 1 and 2. A change in any slot sets that slot's dirty bit and
 * asks for a rebind. executeBindings takes and clears the bits under the lock and recomputes only
 * the groups whose mask holds a set bit. Clicks come back through ClickHandler ids into onClick,
 * which calls into the item.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.compat.ResourceDrawables;
import app.items.ContinueWatchingItem;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

public class MediaItemBinding3 extends MediaControlsBinding2 implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private final CardView mBackground;
  private final ImageView mBookmarkIcon;
  private final ImageView mDownloadIcon;
  private final View.OnClickListener mPlayClickListener;
  private final View.OnClickListener mRemoveClickListener;
  /**
   * Dirty bits: 1 is the progress wrapper, 2 isOffline, 4 progressPercent, 8 the item and 0x10 a
   * full refresh. Bits from 0x20 up are set only on the local copy inside executeBindings.
   */
  private long mDirtyFlags = -1;

  static
  {
    sIncludes = null;
    sViewsWithIds.put(R.id.top_background, 9);
  }

  public MediaItemBinding3(DataBindingComponent bindingComponent, View v)
  {
    this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 10, sIncludes, sViewsWithIds));
  }

  private MediaItemBinding3(DataBindingComponent bindingComponent, View v, Object[] bindings) {
    // Index 0 is the card root. bindings[9] is the top background, which mapBindings finds by its
    // id through sViewsWithIds.
    super(bindingComponent, v, 4, (ImageButton) bindings[6], (TextView) bindings[7], (ImageView) bindings[2], (TextView) bindings[8], (PercentRelativeLayout) bindings[1], (AppCompatSeekBar) bindings[5], (ImageView) bindings[9]);
    playPauseButton.setTag(null);
    currentTime.setTag(null);
    thumbnailImage.setTag(null);
    duration.setTag(null);
    layoutControls.setTag(null);
    mBackground = (CardView) bindings[0];
    mBackground.setTag(null);
    mBookmarkIcon = (ImageView) bindings[3];
    mBookmarkIcon.setTag(null);
    mDownloadIcon = (ImageView) bindings[4];
    mDownloadIcon.setTag(null);
    seekBar.setTag(null);
    setRootTag(v);
    // Id 2 routes to onBookmarkClick and id 1 to onItemClick. playPauseButton gets id 2 and
    // layoutControls gets id 1.
    mPlayClickListener = new ClickHandler(this, 2);
    mRemoveClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  private boolean onChangeViewModelFlag(ContinueWatchingItem item, int i) {
    // Slot 3 is the item itself, so a whole-item change sets bit 8, which lies in every mask and
    // recomputes every group. Other property ids are ignored.
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 8;
    }
    return true;
  }

  private boolean onChangeBookmarkedFlag(ObservableBoolean observableBoolean, int i) {
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 2;
    }
    return true;
  }

  private boolean onChangeProgressFlag(ObservableField<MediaProgressWrapper> observableField, int i) {
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    return true;
  }

  private boolean onChangeDurationFlag(ObservableField<Integer> observableField, int i) {
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 4;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int i, Object obj, int j) {
    switch(i) {
      default:
        return false;
      case 0:
        return onChangeProgressFlag((ObservableField<MediaProgressWrapper>)obj, j);
      case 1:
        return onChangeBookmarkedFlag((ObservableBoolean)obj, j);
      case 2:
        return onChangeDurationFlag((ObservableField<Integer>)obj, j);
      case 3:
    }
    return onChangeViewModelFlag((ContinueWatchingItem)obj, j);
  }

  public void setViewModel(ContinueWatchingItem continueWatchingItem) {
    // Registering the item in slot 3 lets the item's own change notifications reach
    // onChangeViewModelFlag.
    updateRegistration(3, continueWatchingItem);
    viewModel = continueWatchingItem;
    synchronized(this) {
      mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public final void onClick(int i, View v) {
    ContinueWatchingItem item;
    // Id 1 opens the item and id 2 toggles its offline state. With no item set, either click does
    // nothing.
    switch(i) {
      default:
        break;
      case 1:
        item = viewModel;
        if(item != null)
          item.onOpenClick();
        break;
      case 2:
        item = viewModel;
        if(item != null)
          item.toggleOffline();
        break;
    }
  }

  @Override
  protected void executeBindings() {
    boolean hasImage = false;
    long l;
    synchronized(this) {
      l = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ContinueWatchingItem item = viewModel;
    int progress = 0;
    boolean elapsed = false;
    boolean isMediaEmpty = false;
    boolean isAudio = false;
    boolean isVideo = false;
    Drawable bookmarkDrawable = null;
    String showTitle = null;
    String imageUrl = null;
    String title = null;
    if((0x1fL & l) != 0L) {
      // Mask 0x19 is wrapper, item or full refresh. A null item, wrapper or media leaves every
      // media value null or false, so the texts clear, both icons hide and loadImage gets a null
      // url.
      if((0x19L & l) != 0L) {
        ObservableField field = item != null ? item.wrapper : null;
        updateRegistration(0, field);
        MediaProgressWrapper mediaProgressWrapper = field != null ? (MediaProgressWrapper)field.get() : null;
        Media media = mediaProgressWrapper != null ? mediaProgressWrapper.getMedia() : null;
        if(media != null) {
          isAudio = media.isAudio();
          imageUrl = media.getWideImage();
          showTitle = media.getShowTitle();
          title = media.getTitle();
          isVideo = media.isVideo();
        }
        // hasImage is true exactly when showTitle is null, for example when media is missing.
        hasImage = showTitle == null;
        if((0x19L & l) != 0L)
          if(hasImage)
            l |= 0x40L;
          else
            l |= 0x20L;
      }
      if((0x1aL & l) != 0L) {
        ObservableBoolean offline = item != null ? item.isOffline : null;
        updateRegistration(1, offline);
        // A null isOffline counts as not offline, so the outlined bookmark is used.
        boolean flag = safeUnbox(offline != null ? offline.get() : false);
        if((0x1aL & l) != 0L)
          if(flag)
            l |= 0x100L;
          else
            l |= 0x80L;
        // The drawable is resolved through playPauseButton's context: the filled bookmark when
        // offline, the outlined one otherwise.
        bookmarkDrawable = ResourceDrawables.getDrawable(playPauseButton.getContext(), flag ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp);
      }
      if((l & 0x1cL) != 0L) {
        ObservableField field = item != null ? item.progressPercent : null;
        updateRegistration(2, field);
        // A missing progressPercent field, or a null value in it, gives 0.
        progress = safeUnbox(field != null ? (Integer)field.get() : null);
      }
    }
    // Bit 0x20 was set above only when showTitle is non-null, so isEmpty runs only on a real
    // string.
    if((0x20L & l) != 0L && showTitle != null)
      isMediaEmpty = showTitle.isEmpty();
    if((0x19L & l) != 0L) {
      // currentTime is selected when showTitle is null or empty. For example, "" gives true.
      elapsed = hasImage ? true : isMediaEmpty;
    }
    // Only a full refresh attaches the two listeners.
    if((0x10L & l) != 0L) {
      playPauseButton.setOnClickListener(mPlayClickListener);
      layoutControls.setOnClickListener(mRemoveClickListener);
    }
    if((0x1aL & l) != 0L)
      ImageViewBindingAdapter.setImageDrawable(playPauseButton, bookmarkDrawable);
    // Example: an isOffline change gives bit 2, which hits only 0x1a, so only the bookmark icon is
    // redrawn. A new item gives bit 8, which hits 0x19, 0x1a and 0x1c and redoes all three groups.
    if((0x19L & l) != 0L) {
      currentTime.setSelected(elapsed);
      // currentTime shows the show title and duration shows the episode title. The audio and video
      // flags decide which of the two icons is visible.
      TextViewBindingAdapter.setText(currentTime, showTitle);
      ViewBindingUtils.loadImage(thumbnailImage, imageUrl);
      TextViewBindingAdapter.setText(duration, title);
      ViewBindingUtils.setVisible(mBookmarkIcon, isAudio);
      ViewBindingUtils.setVisible(mDownloadIcon, isVideo);
    }
    if((l & 0x1cL) != 0L)
      SeekBarBindingAdapter.setProgress(seekBar, progress);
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
      // Bit 0x10 lies inside every mask, so the first pass computes every group and attaches the
      // listeners.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int i, Object obj) {
    if(6 != i)
      return false;
    setViewModel((ContinueWatchingItem)obj);
    return true;
  }
}

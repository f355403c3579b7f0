/*
 * Binds a header row to a ScheduledMediaViewHolder: its image URL field feeds the thumbnail, its
 * media field feeds the seek bar's published time, duration and visibility, and its subtitle field
 * feeds timeView. The mDirtyFlags bit set is shared under this object's lock: the three field
 * observers set 0x1, 0x2 and 0x4, setViewModel sets 0x8, invalidateAll sets 0x10, and
 * executeBindings snapshots and clears the bits, re-registers the observed fields and updates only
 * the views whose mask matches. A click on the clickable layout goes back to the view model's
 * onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import app.ui.livewidget.ScheduledMediaViewHolder;
import app.ui.livewidget.ScheduledMediaViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

/**
 * Fills the thumbnail, timeView and seekBar fields of LiveVideoSingleBinding and handles its own
 * single click callback.
 */
public class ProgressHeaderItemBinding extends LiveVideoSingleBinding
    implements ClickHandler.Listener
{
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static
  {
    sViewsWithIds = new SparseIntArray();
    // header_title has an id but no expression, so it is only mapped to index 5 of the bindings
    // array.
    sViewsWithIds.put(R.id.header_title, 5);
  }
  
  /**
   * Index 1 of the bindings array and the only view that receives the click listener.
   */
  @NonNull
  private final RelativeLayout mDClickableLayout;
  /**
   * Index 0, the layout root; kept so its tag can be cleared.
   */
  @NonNull
  private final FrameLayout mDRootLayout;
  
  /**
   * Built with source id 1; onClick does not look at the id.
   */
  private final View.OnClickListener mCallback;
  
  /**
   * Bits: 0x1 slot 0 (imageUrl), 0x2 slot 1 (media), 0x4 slot 2 (subtitle), 0x8 new view model,
   * 0x10 full rebind. -1 sets them all until the constructor's invalidateAll narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;
  
  public ProgressHeaderItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  
  private boolean onChangeItemTitle(final ObservableField<String> mediaTitle, final int fieldId)
  {
    // Serves slot 0, which executeBindings registers to viewModel.imageUrl; a whole-value change
    // (field id 0) sets 0x1 so the next pass reloads only the thumbnail.
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    }
    return false;
  }
  
  private boolean onChangeItemMedia(final ObservableField<Media> media, final int fieldId)
  {
    // Serves slot 1, viewModel.media; 0x2 makes the next pass recompute the seek bar's timestamp,
    // duration and visibility.
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    }
    return false;
  }
  
  private boolean onChangeItemSubtitle(final ObservableField<String> subtitle, final int fieldId)
  {
    // Serves slot 2, viewModel.subtitle; 0x4 makes the next pass redo only timeView.
    switch (fieldId) {
    case 0: {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    }
    return false;
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#onFieldChange(int, java.lang.Object, int)
   */
  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
  {
    // Slot numbers must match the updateRegistration calls in executeBindings; returning true lets
    // the base class schedule a rebind.
    switch (localFieldId) {
    case 0:
      return onChangeItemTitle((ObservableField) object, fieldId);
    case 1:
      return onChangeItemMedia((ObservableField) object, fieldId);
    case 2:
      return onChangeItemSubtitle((ObservableField) object, fieldId);
    }
    return false;
  }
  /* (non-Javadoc)
   * @see app.databinding.LiveVideoSingleBinding#setViewModel(app.ui.livewidget.ScheduledMediaViewHolder)
   */
  @Override
  public void setViewModel(@Nullable final ScheduledMediaViewHolder viewModel)
  {
    // 0x8 is part of every field mask, so the next pass rereads all three fields of the new
    // holder; the listener setup behind 0x10 is not repeated.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  /* (non-Javadoc)
   * @see callback.ClickHandler.Listener#onClick(int, android.view.View)
   */
  @Override
  public final void onClick(final int sourceId, final View callbackArg_0)
  {
    // localize variables for thread safety
    // viewModel
    final ScheduledMediaViewHolder viewModel = this.viewModel;
    // viewModel != null
    final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    // viewModel != null
    if (viewModelJavaLangObjectNull) {
      // Every source id ends here; the local copy keeps the null check and the call on the same
      // object, and a click with no view model does nothing.
      viewModel.onItemClick();
    }
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#executeBindings()
   */
  @Override
  protected void executeBindings()
  {
    // Snapshot and clear under the lock, so a change during this pass sets fresh bits for a later
    // pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // viewModelMediaDuration
    int viewModelMediaDuration = 0;
    // viewModel.image != null ? viewModel.image.get() : null
    String viewModelTitleString = null;
    // viewModelSubtitle
    String viewModelSubtitle = null;
    // viewModel
    ScheduledMediaViewHolder viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel != null ? viewModel.subtitle : null
    ObservableField<String> viewModelSubtitle1 = null;
    // viewModelMedia != null
    boolean viewModelMediaJavaLangObjectNull = false;
    // viewModel != null ? viewModel.image : null
    ObservableField<String> viewModelTitle = null;
    // viewModelMediaDuration < 1
    boolean viewModelMediaDurationLessThan = false;
    // viewModelMedia != null ? viewModelMedia.getPubDateTimestamp() : 0
    long viewModelMediaPubDateTimestamp = 0;
    // viewModelMedia != null ? viewModelMedia.getDuration() : 0
    int viewModelMediaDuration1 = 0;
    // viewModelMedia != null ? viewModelMedia.getPubDateTimestamp() : 0
    long viewModelMediaPubDateTimestamp1 = 0;
    // viewModel != null ? viewModel.media : null
    ObservableField<Media> viewModelMedia = null;
    // viewModelMedia != null ? viewModelMedia.getDuration() : 0
    int viewModelMediaDuration2 = 0;
    // viewModelMedia
    Media viewModelMedia1 = null;
    // viewModel.subtitle != null ? viewModel.subtitle.get() : null
    String viewModelSubtitleString = null;
    // Each inner mask is a slot bit plus 0x8 and 0x10. Example: only the media field firing gives
    // 0x2, which matches 0x1a but not 0x19 or 0x1c, so only the seek bar is updated.
    if (((dirtyFlags & 0x1fL)) != 0) {
      if (((dirtyFlags & 0x19L)) != 0) {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((dirtyFlags & 0x19L) != 0) {
          if (viewModelJavaLangObjectNull) {
            // read viewModel.image
            viewModelTitle = viewModel.imageUrl;
          }
        }
        ObservableField<String> viewModelTitle1 = viewModelTitle;
        // Points slot 0 at the imageUrl field just read, or drops it when null, so later changes
        // to that field reach onFieldChange.
        this.updateRegistration(0, viewModelTitle1);
        if (viewModelTitle1 != null) {
          // read viewModel.image.get()
          viewModelTitleString = viewModelTitle1.get();
        }
      }
      if (((dirtyFlags & 0x1aL)) != 0) {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((dirtyFlags & 0x1aL) != 0) {
          if (viewModelJavaLangObjectNull) {
            // read viewModel.media
            viewModelMedia = viewModel.media;
          }
        }
        ObservableField<Media> viewModelMedia2 = viewModelMedia;
        this.updateRegistration(1, viewModelMedia2);
        if (viewModelMedia2 != null) {
          // read viewModel.media.get()
          viewModelMedia1 = viewModelMedia2.get();
        }
        // read viewModelMedia != null
        viewModelMediaJavaLangObjectNull = (viewModelMedia1) != (null);
        // With no holder, no media field or a null Media, duration and timestamp stay 0.
        if ((dirtyFlags & 0x1aL) != 0) {
          if (viewModelMediaJavaLangObjectNull) {
            // read viewModelMedia.getDuration()
            viewModelMediaDuration1 = viewModelMedia1.getDuration();
            // read viewModelMedia.getPubDateTimestamp()
            viewModelMediaPubDateTimestamp1 = viewModelMedia1.getPubDateTimestamp();
            viewModelMediaDuration2 = viewModelMediaDuration1;
            viewModelMediaPubDateTimestamp = viewModelMediaPubDateTimestamp1;
          }
        }
        // Example: no Media or a duration of 0 gives 0 < 1, so true goes to setGone for seekBar; a
        // duration of 90 gives false.
        viewModelMediaDuration = viewModelMediaDuration2;
        // read viewModelMediaDuration < 1
        viewModelMediaDurationLessThan = viewModelMediaDuration < 1;
      }
      if (((dirtyFlags & 0x1cL)) != 0) {
        // read viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((dirtyFlags & 0x1cL) != 0) {
          if (viewModelJavaLangObjectNull) {
            // read viewModel.subtitle
            viewModelSubtitle1 = viewModel.subtitle;
          }
        }
        ObservableField<String> viewModelSubtitle2 = viewModelSubtitle1;
        this.updateRegistration(2, viewModelSubtitle2);
        if (viewModelSubtitle2 != null) {
          // read viewModel.subtitle.get()
          viewModelSubtitleString = viewModelSubtitle2.get();
        }
      }
      // Copied whether or not 0x1c is set, but timeView is only written when 0x1c is set, so an
      // unread null copy does no harm.
      viewModelSubtitle = viewModelSubtitleString;
    }
    if ((dirtyFlags & 0x19L) != 0) {
      ViewBindingUtils.loadImage(thumbnail, viewModelTitleString);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      TextViewBindingAdapter.setText(timeView, viewModelSubtitle);
    }
    // Only on a full rebind, since the listener does not depend on the view model.
    if ((dirtyFlags & 0x10L) != 0) {
      this.mDClickableLayout.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // The three seek bar calls share the 0x1a mask, so they always use values from the same
      // Media read.
      ViewBindingUtils.setPublishedTimestamp(seekBar, viewModelMediaPubDateTimestamp);
      ViewBindingUtils.setDuration(seekBar, viewModelMediaDuration);
      ViewBindingUtils.setGone(seekBar, viewModelMediaDurationLessThan);
    }
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#hasPendingBindings()
   */
  @Override
  public boolean hasPendingBindings()
  {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#invalidateAll()
   */
  @Override
  public void invalidateAll()
  {
    // Assigned instead of ORed: 0x10 is in every mask, so this bit alone rebinds every view.
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
  
  /**
   * bindings comes from mapBindings by index: 0 the FrameLayout root, 1 the clickable
   * RelativeLayout, 2 an ImageView, 3 the AutoUpdateSeekBar, 4 a TextView, 5 header_title. One
   * view argument of the parent constructor gets null, and 3 is the number of observable slots.
   */
  private ProgressHeaderItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
  {
    super(bindingComponent, root, 3
        , null
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (org.pritetix.misc.AutoUpdateSeekBar) bindings[3]
        )
    ;
    this.thumbnail.setTag(null);
    this.timeView.setTag(null);
    this.mDRootLayout = (FrameLayout)bindings[0];
    this.mDRootLayout.setTag(null);
    this.mDClickableLayout = (RelativeLayout)bindings[1];
    this.mDClickableLayout.setTag(null);
    this.seekBar.setTag(null);
    setRootTag(root);
    // Built before invalidateAll so it exists when the scheduled first pass attaches it.
    this.mCallback = new ClickHandler(this, 1);
    // Invalidate all
    invalidateAll();
  }
  /* (non-Javadoc)
   * @see androidx.databinding.ViewDataBinding#setVariable(int, java.lang.Object)
   */
  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)
  {
    boolean variableSet = true;
    // Only variable id 6, the id setViewModel notifies, is accepted; any other id returns false.
    if (6 == variableId) {
      setViewModel((ScheduledMediaViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
}

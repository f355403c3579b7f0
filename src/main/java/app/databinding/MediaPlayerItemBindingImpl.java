/*
 * Binds a media view holder to a playable item row: title, show subtitle, image, a bookmark-style
 * button and a progress bar, plus two click sources. Five observable fields are registered under
 * local ids 0 to 4 with dirty bits 0x1 showTitle, 0x2 image, 0x4 title, 0x8 isExpanded and 0x10
 * progress. Bit 0x20 marks a new holder and 0x40 a full refresh. Each view updates only when its
 * field bit, 0x20 or 0x40 is in the snapshot taken by executeBindings. For example, a progress
 * change (0x10) reaches only the seek bar.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewholder.MediaViewHolder;
import app.viewholder.VideoMediaViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class MediaPlayerItemBindingImpl extends ItemContinueWatchingPagerVideoBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final FrameLayout mboundView0;
  private final ImageView mboundView3;
  private final RelativeLayout mboundView1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback1;
  // one bit per binding expression that still has to be re-evaluated
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the image container is looked up by id, into slot 7.
    sViewsWithIds.put(R.id.item_media_image, 7);
  }

  public MediaPlayerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 8 is the size of the bindings array, covering slots 0 through 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MediaPlayerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 5 matches the five fields that executeBindings registers as ids 0 to
    // 4.
    super(bindingComponent, root, 5, (android.widget.ImageButton) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.SeekBar) bindings[4]
        );
    this.playButton.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (ImageView) bindings[2];
    this.mboundView3.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickHandler(this, 2);
    mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 6 is accepted; any other id returns false.
    if (6 == variableId) {
      setViewModel((VideoMediaViewHolder) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(VideoMediaViewHolder ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // Bit 0x20 appears in every field mask (0x61 to 0x70), so a new holder causes all five
      // fields to be read and registered again.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The cases follow the ids used in updateRegistration: 0 showTitle, 1 image, 2 title, 3
    // isExpanded, 4 progress.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShowTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelImage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModelProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelShowTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelShowTitle, int fieldId) {
    // Only a fieldId of 0 marks the bit; other ids return false. Each of the five handlers sets a
    // different bit.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelImage(androidx.databinding.ObservableField<java.lang.String> ViewModelImage, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsExpanded(androidx.databinding.ObservableBoolean ViewModelIsExpanded, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelProgress(androidx.databinding.ObservableField<java.lang.Integer> ViewModelProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x40 lies in every mask and also triggers the listener attachment, so this pass rewrites
      // every view.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    java.lang.String viewModelShowTitleGet = null;
    MediaViewHolder viewModel = this.viewModel;
    Drawable viewModelIsExpandedGetPlayButtonAndroidDrawableIcBookmarkWhite24dpPlayButtonAndroidDrawableIcBookmarkBorderWhite24dp = null;
    int viewModelProgressGetOrZero = 0;
    ObservableField<String> viewModelTitle = null;
    ObservableBoolean viewModelIsExpanded = null;
    ObservableField<Integer> viewModelProgress = null;
    ObservableField<String> viewModelShowTitle = null;
    ObservableField<String> viewModelImage = null;
    java.lang.String viewModelImageGet = null;
    java.lang.Boolean viewModelIsExpandedGet = null;
    java.lang.Integer viewModelProgressGet = null;
    java.lang.String viewModelTitleGet = null;

    // 0x7f is the union of bits 0x1 to 0x40; when none of them is set, no field is read.
    if ((0x7fL & dirtyFlags) != 0) {
      // 0x61 is showTitle, holder and refresh. The other groups use 0x62, 0x64, 0x68 and 0x70 in
      // the same way, each with its own field bit.
      if ((dirtyFlags & 0x61L) != 0) {
        if (viewModel != null) {
          // read viewModel.showTitle
          viewModelShowTitle = viewModel.showTitle;
        }
        // Registering under id 0 routes later showTitle changes to onFieldChange as local id 0.
        // The same pattern applies to ids 1 to 4 below.
        updateRegistration(0, viewModelShowTitle);


        if (viewModelShowTitle != null) {
          // read viewModel.showTitle.get()
          viewModelShowTitleGet = viewModelShowTitle.get();
        }
      }
      if ((dirtyFlags & 0x62L) != 0) {
        if (viewModel != null) {
          // read viewModel.image
          viewModelImage = viewModel.image;
        }
        updateRegistration(1, viewModelImage);


        if (viewModelImage != null) {
          // read viewModel.image.get()
          viewModelImageGet = viewModelImage.get();
        }
      }
      if ((dirtyFlags & 0x64L) != 0) {
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.title;
        }
        updateRegistration(2, viewModelTitle);


        if (viewModelTitle != null) {
          // read viewModel.title.get()
          viewModelTitleGet = viewModelTitle.get();
        }
      }
      if ((dirtyFlags & 0x68L) != 0) {
        if (viewModel != null) {
          // read viewModel.isExpanded
          viewModelIsExpanded = viewModel.isExpanded;
        }
        updateRegistration(3, viewModelIsExpanded);


        if (viewModelIsExpanded != null) {
          // read viewModel.isExpanded.get()
          viewModelIsExpandedGet = viewModelIsExpanded.get();
        }
        // A null reading becomes false, so the button shows the outlined bookmark.
        boolean expanded = safeUnbox(viewModelIsExpandedGet);


        if ((dirtyFlags & 0x68L) != 0) {
          if (expanded) {
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }


        // isExpanded true selects the filled bookmark and false the outlined one. Both are
        // resolved against the play button's context.
        viewModelIsExpandedGetPlayButtonAndroidDrawableIcBookmarkWhite24dpPlayButtonAndroidDrawableIcBookmarkBorderWhite24dp = expanded ? AppCompatResources.getDrawable(this.playButton.getContext(), R.drawable.ic_bookmark_white_24dp) : AppCompatResources.getDrawable(this.playButton.getContext(), R.drawable.ic_bookmark_border_white_24dp);
      }
      if ((dirtyFlags & 0x70L) != 0) {
        if (viewModel != null) {
          // read viewModel.progress
          viewModelProgress = viewModel.progress;
        }
        updateRegistration(4, viewModelProgress);


        if (viewModelProgress != null) {
          // read viewModel.progress.get()
          viewModelProgressGet = viewModelProgress.get();
        }
        // If either the progress field or its value is null, the bar is set to 0.
        viewModelProgressGetOrZero = safeUnbox(viewModelProgressGet);
      }
    }
    // Listeners are attached only on a full refresh. onClick reads this.viewModel when a click
    // happens, so setting a new holder does not need them attached again.
    if ((dirtyFlags & 0x40L) != 0) {
      this.playButton.setOnClickListener(mCallback2);
      this.mboundView1.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.playButton, viewModelIsExpandedGetPlayButtonAndroidDrawableIcBookmarkWhite24dpPlayButtonAndroidDrawableIcBookmarkBorderWhite24dp);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, viewModelShowTitleGet);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      ViewBindingUtils.loadImage(this.mboundView3, viewModelImageGet);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      // Runs for a progress change, a new holder or a full refresh (mask 0x70).
      SeekBarBindingAdapter.setProgress(this.progressBar, viewModelProgressGetOrZero);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Both branches snapshot this.viewModel and do nothing when it is null. Source 1 calls
    // download and source 2 calls onItemClick.
    switch (sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaViewHolder viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.download();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MediaViewHolder viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onItemClick();
        }
        break;
      }
    }
  }
}

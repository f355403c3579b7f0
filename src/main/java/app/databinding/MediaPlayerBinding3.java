/*
 * Binds the media player fragment's views to a MediaPlayerPresenter2 and sends view clicks back to
 * it. The presenter's observable fields are registered under local ids 0 to 13. A change to one of
 * them sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those flags, reads only the fields whose bits are set, and pushes the new values into the views.
 * Click listeners are ClickHandler instances carrying numeric ids, and onClick turns each id into
 * a presenter call. The included header binding is rebound, invalidated and given the lifecycle
 * owner along with this one.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import callback.ClickHandler;
import app.feed2.MediaPlayerAdapter;
import app.presenter.MediaPlayerPresenter2;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

public class MediaPlayerBinding3 extends FragmentMediaPlayerBinding implements ClickHandler.Listener {

  /**
   * mapBindings uses these two tables to fill a 30-slot view array. sIncludes says where the
   * included header layout goes, and sViewsWithIds lists views that have an id but no binding
   * expression.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(30);
    // The header layout is included inside the view at slot 1 (playerLayout), and its binding is
    // stored in slot 23. That slot is the one the constructor casts to MediaPlayerHeaderBinding.
    sIncludes.setIncludes(1, new String[]{"item_media_player_header"}, new int[]{23}, new int[]{org.pritetix.ctvideo.R.layout.item_media_player_header});
    // Slots 24 to 29 hold views that are only looked up by id and never updated by
    // executeBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(org.pritetix.ctvideo.R.id.audio_player_layout, 24);
    sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_top_bar, 25);
    sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_aspect_layout, 26);
    sViewsWithIds.put(org.pritetix.ctvideo.R.id.audio_player_episode_title, 27);
    sViewsWithIds.put(org.pritetix.ctvideo.R.id.audio_player_control_layout, 28);
    sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_header_autoplay_layout, 29);
  }
  // dirty flags: one bit per observed field, 0x4000 for the view model, 0x8000 for listener setup
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final RelativeLayout playerLayout;
  @NonNull
  private final ImageButton previousButton;
  @NonNull
  private final ImageButton nextButton;
  @NonNull
  private final ImageView coverImage;
  @NonNull
  private final ImageView bookmarkIcon;
  @NonNull
  private final RelativeLayout relatedContainer;
  @NonNull
  private final TextView episodesLabel;
  @NonNull
  private final ImageView liveIndicator;
  @NonNull
  private final TextView titleView;
  // listeners
  private final android.view.View.OnClickListener mediaClickListener;
  private final android.view.View.OnClickListener episodesClickListener;
  private final android.view.View.OnClickListener coverClickListener;
  private final android.view.View.OnClickListener bookmarkClickListener;
  private final android.view.View.OnClickListener playClickListener;
  private final android.view.View.OnClickListener nextClickListener;
  private final android.view.View.OnClickListener shareClickListener;
  private final android.view.View.OnClickListener previousClickListener;

  public MediaPlayerBinding3(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    // mapBindings walks the view tree once and returns the 30-slot array that the private
    // constructor casts from, so each slot number must match the layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private MediaPlayerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 14 passed here is the number of observable local field ids, 0 to 13. It must match the
    // cases in onFieldChange and the ids used with updateRegistration.
    super(bindingComponent, root, 14
      , (android.widget.LinearLayout) bindings[28]
      , (android.widget.LinearLayout) bindings[27]
      , (android.widget.RelativeLayout) bindings[24]
      , (android.widget.TextView) bindings[7]
      , (android.widget.LinearLayout) bindings[15]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[11]
      , (android.widget.ImageButton) bindings[13]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.SeekBar) bindings[10]
      , (MediaPlayerHeaderBinding) bindings[23]
      , (android.widget.LinearLayout) bindings[29]
      , (androidx.appcompat.widget.SwitchCompat) bindings[22]
      , (android.widget.ImageView) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[19]
      , (android.widget.LinearLayout) bindings[25]
      , null
      , (android.widget.TextView) bindings[20]
      , null
      , (android.widget.ImageButton) bindings[3]
      , null
      , null
      , null
      , (android.widget.ImageButton) bindings[2]
      , null
      , null
      , null
      , null
      , null
      , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
      );
    // Clearing each view's tag removes the binding marker that mapBindings used to find it, so
    // that tag is free again for other use.
    this.headerTitle.setTag(null);
    this.controlsLayout.setTag(null);
    this.currentTimeText.setTag(null);
    this.totalTimeText.setTag(null);
    this.backButton.setTag(null);
    this.bottomLayout.setTag(null);
    this.progressBar.setTag(null);
    // Links the included header binding to this one as its container. Its bindings are flushed at
    // the end of executeBindings through executeBindingsOn.
    setContainedBinding(this.mediaInfo);
    this.autoPlaySwitch.setTag(null);
    this.posterImage.setTag(null);
    this.relatedList.setTag(null);
    this.subtitleText.setTag(null);
    this.playerLayout = (android.widget.RelativeLayout) bindings[1];
    this.playerLayout.setTag(null);
    this.previousButton = (android.widget.ImageButton) bindings[12];
    this.previousButton.setTag(null);
    this.nextButton = (android.widget.ImageButton) bindings[14];
    this.nextButton.setTag(null);
    this.coverImage = (android.widget.ImageView) bindings[16];
    this.coverImage.setTag(null);
    this.bookmarkIcon = (android.widget.ImageView) bindings[17];
    this.bookmarkIcon.setTag(null);
    this.relatedContainer = (android.widget.RelativeLayout) bindings[18];
    this.relatedContainer.setTag(null);
    this.episodesLabel = (android.widget.TextView) bindings[21];
    this.episodesLabel.setTag(null);
    this.liveIndicator = (android.widget.ImageView) bindings[5];
    this.liveIndicator.setTag(null);
    this.titleView = (android.widget.TextView) bindings[6];
    this.titleView.setTag(null);
    this.closeButton.setTag(null);
    this.forwardButton.setTag(null);
    this.statefulLayout.setTag(null);
    setRootTag(root);
    // listeners
    mediaClickListener = new ClickHandler(this, 1);
    // Each ClickHandler is built with this binding as listener and a source id, and onClick has
    // one case for each id from 1 to 8. The field names do not match the actions:
    // playClickListener (5) reaches togglePlayback, while shareClickListener (3) reaches
    // resetControlsTimer.
    episodesClickListener = new ClickHandler(this, 2);
    coverClickListener = new ClickHandler(this, 7);
    bookmarkClickListener = new ClickHandler(this, 8);
    playClickListener = new ClickHandler(this, 5);
    nextClickListener = new ClickHandler(this, 6);
    shareClickListener = new ClickHandler(this, 3);
    previousClickListener = new ClickHandler(this, 4);
    // Marks everything dirty so the first executeBindings pass reads every field and attaches the
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x8000 is enough to force a full pass, because every mask tested in
        // executeBindings (0xc..., 0xd000, 0xe000) contains 0x8000.
        mDirtyFlags = 0x8000L;
    }
    // The header is invalidated separately because its flags are its own and this binding's bits
    // do not cover it.
    mediaInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit still set, or a pending header binding, means executeBindings has not yet caught
        // up with a change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mediaInfo.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 6 is the only one handled here; it is the same id setViewModel reports through
    // notifyPropertyChanged. Any other id returns false so the caller knows nothing was set.
    if (6 == variableId) {
      setViewModel((MediaPlayerPresenter2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same owner, so LiveData it observes follows this fragment's lifecycle.
    mediaInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index passed to updateRegistration in executeBindings: 0 header, 1
    // bufferedPosition, 2 durationText, 3 durationMs, 4 playbackAllowed, 5 media, 6 bookmarked, 7
    // isVideo, 8 positionText, 9 playerViewModel, 10 playing, 11 buffering, 12 hasPlaylist, 13
    // currentPosition. Id n sets bit 1 << n, and returning true asks for a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeMediaInfo((MediaPlayerHeaderBinding) object, fieldId);
      case 1 :
        return onChangeProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
      case 2 :
        return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeRemaining((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
      case 4 :
        return onChangeExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeMedia((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
      case 6 :
        return onChangeBookmarked((androidx.databinding.ObservableBoolean) object, fieldId);
      case 7 :
        return onChangeFavorite((androidx.databinding.ObservableBoolean) object, fieldId);
      case 8 :
        return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 9 :
        return onChangeMediaState((androidx.databinding.ObservableField<MediaPlayerAdapter>) object, fieldId);
      case 10 :
        return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
      case 11 :
        return onChangeEpisodesEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
      case 12 :
        return onChangeLive((androidx.databinding.ObservableBoolean) object, fieldId);
      case 13 :
        return onChangeBufferProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMediaInfo(MediaPlayerHeaderBinding MediaInfo, int fieldId) {
    // A fieldId of 0 means the whole observable changed. Any other id is ignored and returns
    // false, so no rebind is asked for. The same rule holds in every onChange method below.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProgress(androidx.databinding.ObservableField<java.lang.Integer> Progress, int fieldId) {
    // Despite its name, this handler serves slot 1, which executeBindings registers for
    // viewModel.bufferedPosition, so bit 0x2 ends up driving the seek bar's secondary progress.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRemaining(androidx.databinding.ObservableField<java.lang.Integer> Remaining, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeExpanded(androidx.databinding.ObservableBoolean Expanded, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMedia(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> Media, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBookmarked(androidx.databinding.ObservableBoolean Bookmarked, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFavorite(androidx.databinding.ObservableBoolean Favorite, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMediaState(androidx.databinding.ObservableField<MediaPlayerAdapter> MediaState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEpisodesEnabled(androidx.databinding.ObservableBoolean EpisodesEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLive(androidx.databinding.ObservableBoolean Live, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBufferProgress(androidx.databinding.ObservableField<java.lang.Integer> BufferProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable MediaPlayerPresenter2 ViewModel) {
    // No null check is made: a null model makes every read in executeBindings fall back to null,
    // false or 0, and clicks become no-ops.
    this.viewModel = ViewModel;
    synchronized(this) {
        // Bit 0x4000 is part of every mask in executeBindings, so a new model causes every field
        // to be read again and every registration to move to the new model's observables.
        mDirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(6);
    // Only a rebind is requested here. The listeners are not reattached, because their handlers
    // read this.viewModel when a click happens.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock. A field that changes while the views are
    // being updated sets a fresh bit and gets another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MediaPlayerPresenter2 viewModel = this.viewModel;
    boolean viewModelIsVideoGet = false;
    java.lang.String relatedContentText = null;
    java.lang.String subtitleTextText = null;
    boolean viewModelBufferingNotGet = false;
    Drawable viewModelPlayingDrawable = null;
    java.lang.String viewModelMediaGetShowTitle = null;
    Drawable viewModelBookmarkedDrawable = null;
    boolean viewModelPlaybackAllowedNotGet = false;
    java.lang.String viewModelDurationTextGet = null;
    java.lang.String viewModelPositionTextGet = null;
    java.lang.String viewModelMediaGetTitle = null;
    boolean viewModelMediaGetIsLive = false;
    int viewModelBufferedPositionGetValue = 0;
    int headerTitleVisibility = 0;
    MediaPlayerAdapter viewModelPlayerViewModelGet = null;
    boolean viewModelHasPlaylistGet = false;
    boolean viewModelMediaGetIsBroadcastingNow = false;
    int viewModelDurationMsGetValue = 0;
    Media viewModelMediaGet = null;
    java.lang.String viewModelMediaGetImage = null;
    int viewModelCurrentPositionGetValue = 0;
    boolean viewModelDurationMsGetValueLessThanOne = false;

    // The mask leaves out bit 0, so a change that only touches the header binding skips every read
    // here. The header is still flushed by the last line of this method.
    if ((dirtyFlags & 0xfffeL) != 0) {
        if ((dirtyFlags & 0xc002L) != 0) {
            // read viewModel.bufferedPosition
            ObservableField<java.lang.Integer> viewModelBufferedPosition = null;
            if (viewModel != null) {
                viewModelBufferedPosition = viewModel.bufferedPosition;
            }
            // updateRegistration moves the listener for slot 1 to the current observable, or drops
            // it when the model is null. A later change to bufferedPosition therefore comes back
            // through onFieldChange with id 1.
            updateRegistration(1, viewModelBufferedPosition);
            viewModelBufferedPositionGetValue = ViewDataBinding.safeUnbox(viewModelBufferedPosition != null ? viewModelBufferedPosition.get() : null);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            // read viewModel.durationText
            ObservableField<java.lang.String> viewModelDurationText = null;
            if (viewModel != null) {
                viewModelDurationText = viewModel.durationText;
            }
            updateRegistration(2, viewModelDurationText);
            if (viewModelDurationText != null) {
                viewModelDurationTextGet = viewModelDurationText.get();
            }
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            // read viewModel.durationMs
            ObservableField<java.lang.Integer> viewModelDurationMs = null;
            if (viewModel != null) {
                viewModelDurationMs = viewModel.durationMs;
            }
            updateRegistration(3, viewModelDurationMs);
            java.lang.Integer viewModelDurationMsGet = null;
            if (viewModelDurationMs != null) {
                viewModelDurationMsGet = viewModelDurationMs.get();
            }
            viewModelDurationMsGetValue = ViewDataBinding.safeUnbox(viewModelDurationMsGet);
            // A null duration unboxes to 0, so the flag is true. For example, durationMs of null
            // or 0 hides bottomLayout and sets the seek bar max to 0, while 5000 shows it with max
            // 5000.
            viewModelDurationMsGetValueLessThanOne = ViewDataBinding.safeUnbox(viewModelDurationMsGet) < 1;
        }
        if ((dirtyFlags & 0xc090L) != 0) {
            // read !(viewModel.playbackAllowed.get())
            ObservableBoolean viewModelPlaybackAllowed = null;
            if (viewModel != null) {
                viewModelPlaybackAllowed = viewModel.playbackAllowed;
            }
            updateRegistration(4, viewModelPlaybackAllowed);
            // A missing playbackAllowed counts as false, so with no model the not-allowed value is
            // true and the episodes text is shown.
            viewModelPlaybackAllowedNotGet = !(viewModelPlaybackAllowed != null ? viewModelPlaybackAllowed.get() : false);
            if ((dirtyFlags & 0xc090L) != 0) {
                // These high bits exist only in the local copy of the flags. 0x100000, set when
                // playback is allowed, is what lets the isVideo block below run in this same pass.
                if (viewModelPlaybackAllowedNotGet) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            // read viewModel.media
            ObservableField<Media> viewModelMedia = null;
            if (viewModel != null) {
                viewModelMedia = viewModel.media;
            }
            updateRegistration(5, viewModelMedia);
            if (viewModelMedia != null) {
                viewModelMediaGet = viewModelMedia.get();
            }
            boolean viewModelMediaGetIsBroadcastingNowValue = false;
            if (viewModelMediaGet != null) {
                viewModelMediaGetTitle = viewModelMediaGet.getTitle();
                viewModelMediaGetIsLive = viewModelMediaGet.isLive();
                viewModelMediaGetImage = viewModelMediaGet.getImage();
                viewModelMediaGetIsBroadcastingNowValue = viewModelMediaGet.isBroadcastingNow();
                viewModelMediaGetShowTitle = viewModelMediaGet.getShowTitle();
            }
            viewModelMediaGetIsBroadcastingNow = ViewDataBinding.safeUnbox(viewModelMediaGetIsBroadcastingNowValue);
            // read viewModel.media.get().getShowTitle() == null
            boolean viewModelMediaGetShowTitleNull = viewModelMediaGetShowTitle == null;
            if ((dirtyFlags & 0xc020L) != 0) {
                if (viewModelMediaGetShowTitleNull) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // INVISIBLE rather than GONE keeps the title's space in the layout. A null media also
            // gives a null show title and so hides it.
            headerTitleVisibility = viewModelMediaGetShowTitleNull ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            // read viewModel.bookmarked
            ObservableBoolean viewModelBookmarked = null;
            if (viewModel != null) {
                viewModelBookmarked = viewModel.bookmarked;
            }
            // Slot 6 tracks bookmarked. AppCompatResources then loads the filled or outlined
            // bookmark icon from bookmarkIcon's context, which allows vector drawables on older
            // API levels.
            updateRegistration(6, viewModelBookmarked);
            boolean viewModelBookmarkedGet = ViewDataBinding.safeUnbox(viewModelBookmarked != null ? viewModelBookmarked.get() : false);
            if ((dirtyFlags & 0xc040L) != 0) {
                if (viewModelBookmarkedGet) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // read viewModel.bookmarked.get() ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp
            viewModelBookmarkedDrawable = AppCompatResources.getDrawable(bookmarkIcon.getContext(),
                    viewModelBookmarkedGet ? org.pritetix.ctvideo.R.drawable.ic_bookmark_white_24dp
                    : org.pritetix.ctvideo.R.drawable.ic_bookmark_border_white_24dp);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            // read viewModel.positionText
            ObservableField<java.lang.String> viewModelPositionText = null;
            if (viewModel != null) {
                viewModelPositionText = viewModel.positionText;
            }
            updateRegistration(8, viewModelPositionText);
            if (viewModelPositionText != null) {
                viewModelPositionTextGet = viewModelPositionText.get();
            }
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            // read viewModel.playerViewModel
            ObservableField<MediaPlayerAdapter> viewModelPlayerViewModel = null;
            if (viewModel != null) {
                viewModelPlayerViewModel = viewModel.playerViewModel;
            }
            updateRegistration(9, viewModelPlayerViewModel);
            if (viewModelPlayerViewModel != null) {
                viewModelPlayerViewModelGet = viewModelPlayerViewModel.get();
            }
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // read viewModel.playing
            ObservableBoolean viewModelPlaying = null;
            if (viewModel != null) {
                viewModelPlaying = viewModel.playing;
            }
            updateRegistration(10, viewModelPlaying);
            boolean viewModelPlayingGet = false;
            if (viewModelPlaying != null) {
                viewModelPlayingGet = viewModelPlaying.get();
            }
            // The pause icon is chosen while playing is true, and the play icon otherwise,
            // including when the model is null. The icon is loaded from backButton's context and
            // set on backButton further down.
            if ((dirtyFlags & 0xc400L) != 0) {
                if (viewModelPlayingGet) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // read viewModel.playing.get() ? R.drawable.ic_pause_circle_outline_white_62dp : R.drawable.ic_play_circle_outline_white_62dp
            viewModelPlayingDrawable = AppCompatResources.getDrawable(backButton.getContext(),
                    viewModelPlayingGet ? org.pritetix.ctvideo.R.drawable.ic_pause_circle_outline_white_62dp
                    : org.pritetix.ctvideo.R.drawable.ic_play_circle_outline_white_62dp);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            // read !(viewModel.buffering.get())
            ObservableBoolean viewModelBuffering = null;
            if (viewModel != null) {
                viewModelBuffering = viewModel.buffering;
            }
            updateRegistration(11, viewModelBuffering);
            // A null buffering observable counts as not buffering, which makes posterImage
            // visible.
            viewModelBufferingNotGet = !(viewModelBuffering != null ? viewModelBuffering.get() : false);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // read viewModel.hasPlaylist
            ObservableBoolean viewModelHasPlaylist = null;
            if (viewModel != null) {
                viewModelHasPlaylist = viewModel.hasPlaylist;
            }
            updateRegistration(12, viewModelHasPlaylist);
            if (viewModelHasPlaylist != null) {
                viewModelHasPlaylistGet = viewModelHasPlaylist.get();
            }
        }
        // 0xe000 combines the currentPosition bit 0x2000 with the model and full-rebind bits.
        if ((dirtyFlags & 0xe000L) != 0) {
            // read viewModel.currentPosition
            ObservableField<java.lang.Integer> viewModelCurrentPosition = null;
            if (viewModel != null) {
                viewModelCurrentPosition = viewModel.currentPosition;
            }
            updateRegistration(13, viewModelCurrentPosition);
            viewModelCurrentPositionGetValue = ViewDataBinding.safeUnbox(viewModelCurrentPosition != null ? viewModelCurrentPosition.get() : null);
        }
    }
    // This block only runs when the playbackAllowed block above found playback allowed. Slot 7 is
    // then registered, and a change to isVideo sets 0x80, which is inside the 0xc090 mask, so the
    // subtitle text is recomputed.
    if ((dirtyFlags & 0x100000L) != 0) {
        // read viewModel.isVideo, only needed while playback is allowed
        ObservableBoolean viewModelIsVideo = null;
        if (viewModel != null) {
            viewModelIsVideo = viewModel.isVideo;
        }
        updateRegistration(7, viewModelIsVideo);
        if (viewModelIsVideo != null) {
            viewModelIsVideoGet = viewModelIsVideo.get();
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            if (viewModelIsVideoGet) {
                dirtyFlags |= 0x2000000L;
            }
            else {
                dirtyFlags |= 0x1000000L;
            }
        }
        // read viewModel.isVideo.get() ? R.string.related_content_more_videos : R.string.related_content_more_audios
        relatedContentText = subtitleText.getResources()
                .getString(viewModelIsVideoGet ? org.pritetix.ctvideo.R.string.related_content_more_videos
                : org.pritetix.ctvideo.R.string.related_content_more_audios);
    }
    // The episodes string replaces the related-content text whenever playback is not allowed. For
    // example, with playback not allowed the subtitle reads media_episodes; with it allowed and
    // isVideo true it reads related_content_more_videos, and with isVideo false,
    // related_content_more_audios.
    if ((dirtyFlags & 0xc090L) != 0) {
        if (viewModelPlaybackAllowedNotGet) {
            relatedContentText = subtitleText.getResources().getString(org.pritetix.ctvideo.R.string.media_episodes);
        }
        subtitleTextText = relatedContentText;
    }
    // Every view derived from media is updated together. The live flag is passed to setGone for
    // the control layout and both skip buttons, and isBroadcastingNow drives liveIndicator.
    if ((dirtyFlags & 0xc020L) != 0) {
        TextViewBindingAdapter.setText(headerTitle, viewModelMediaGetShowTitle);
        headerTitle.setVisibility(headerTitleVisibility);
        ViewBindingUtils.setGone(controlsLayout, viewModelMediaGetIsLive);
        // The header receives the media object here, and executeBindingsOn at the end of this
        // method applies it in the same pass.
        mediaInfo.setMedia(viewModelMediaGet);
        ViewBindingUtils.loadImage(posterImage, viewModelMediaGetImage);
        ViewBindingUtils.setGone(previousButton, viewModelMediaGetIsLive);
        ViewBindingUtils.setGone(nextButton, viewModelMediaGetIsLive);
        ViewBindingUtils.setVisible(liveIndicator, viewModelMediaGetIsBroadcastingNow);
        TextViewBindingAdapter.setText(titleView, viewModelMediaGetTitle);
    }
    if ((dirtyFlags & 0xc100L) != 0) {
        TextViewBindingAdapter.setText(currentTimeText, viewModelPositionTextGet);
    }
    if ((dirtyFlags & 0xc004L) != 0) {
        TextViewBindingAdapter.setText(totalTimeText, viewModelDurationTextGet);
    }
    // Listeners are attached only on a full rebind. setViewModel does not need to reattach them,
    // because onClick reads this.viewModel at click time.
    if ((dirtyFlags & 0x8000L) != 0) {
        backButton.setOnClickListener(playClickListener);
        posterImage.setOnClickListener(shareClickListener);
        previousButton.setOnClickListener(previousClickListener);
        nextButton.setOnClickListener(nextClickListener);
        coverImage.setOnClickListener(coverClickListener);
        bookmarkIcon.setOnClickListener(bookmarkClickListener);
        closeButton.setOnClickListener(episodesClickListener);
        forwardButton.setOnClickListener(mediaClickListener);
    }
    if ((dirtyFlags & 0xc400L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(backButton, viewModelPlayingDrawable);
    }
    // setMax runs before setProgress and setSecondaryProgress within one pass. ProgressBar clamps
    // progress to its max, so on the first bind the position is not cut down to the default max of
    // 100.
    if ((dirtyFlags & 0xc008L) != 0) {
        ViewBindingUtils.setGone(bottomLayout, viewModelDurationMsGetValueLessThanOne);
        progressBar.setMax(viewModelDurationMsGetValue);
    }
    if ((dirtyFlags & 0xe000L) != 0) {
        // Progress takes currentPosition unboxed; null gives 0.
        SeekBarBindingAdapter.setProgress(progressBar, viewModelCurrentPositionGetValue);
    }
    if ((dirtyFlags & 0xc002L) != 0) {
        progressBar.setSecondaryProgress(viewModelBufferedPositionGetValue);
    }
    if ((dirtyFlags & 0xc010L) != 0) {
        // Both views are only refreshed on a playbackAllowed change (bit 0x10) or a full or model
        // rebind, not on an isVideo change.
        ViewBindingUtils.setVisible(autoPlaySwitch, viewModelPlaybackAllowedNotGet);
        ViewBindingUtils.setVisible(episodesLabel, viewModelPlaybackAllowedNotGet);
    }
    if ((dirtyFlags & 0xc800L) != 0) {
        // posterImage is the view that gets shareClickListener; it is only visible while not
        // buffering.
        ViewBindingUtils.setVisible(posterImage, viewModelBufferingNotGet);
    }
    if ((dirtyFlags & 0xc200L) != 0) {
        // relatedList takes whatever MediaPlayerAdapter the model's playerViewModel field holds,
        // including null.
        ViewBindingUtils.setAdapter(relatedList, viewModelPlayerViewModelGet);
    }
    if ((dirtyFlags & 0xc090L) != 0) {
        TextViewBindingAdapter.setText(subtitleText, subtitleTextText);
    }
    if ((dirtyFlags & 0xc040L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(bookmarkIcon, viewModelBookmarkedDrawable);
    }
    if ((dirtyFlags & 0xd000L) != 0) {
        ViewBindingUtils.setVisible(relatedContainer, viewModelHasPlaylistGet);
    }
    // The header's own pending changes, including the media set above, are applied after this
    // binding's views.
    executeBindingsOn(mediaInfo);
  }

  // callback impls
  @Override
  public final void onClick(int sourceId, View view) {
    switch (sourceId) {
      case 1: {
        // The model is copied to a local once, so the null check and the call below use the same
        // reference even if setViewModel runs in between.
        MediaPlayerPresenter2 viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.seekForward();
        }
        break;
      }
      case 2: {
        MediaPlayerPresenter2 viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.closeView();
        }
        break;
      }
      case 3: {
        MediaPlayerPresenter2 viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.resetControlsTimer();
        }
        break;
      }
      case 4: {
        MediaPlayerPresenter2 viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.skipPrevious();
        }
        break;
      }
      case 5: {
        MediaPlayerPresenter2 viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.togglePlayback();
        }
        break;
      }
      case 6: {
        MediaPlayerPresenter2 viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.skipNext();
        }
        break;
      }
      case 7: {
        MediaPlayerPresenter2 viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.openPlayer();
        }
        break;
      }
      case 8: {
        MediaPlayerPresenter2 viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.toggleCurrentSaved();
        }
        break;
      }
      // Ids outside 1 to 8 are ignored.
      default:
        break;
    }
  }
}

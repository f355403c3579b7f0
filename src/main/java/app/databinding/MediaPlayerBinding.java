/*
 * Connects a MediaPlayerViewModel to a media player layout: texts, two progress bars, the
 * play/pause icon, several visibilities, and four click listeners that forward taps to the view
 * model. Each of the ten observables the view model exposes is registered under a local field id,
 * and a change sets bit 1 << id of mDirtyFlags (0x1 to 0x200). setViewModel sets 0x400 and
 * invalidateAll sets 0x800. executeBindings snapshots and clears these bits, reads only the
 * observables whose mask is hit, adds derived bits for boolean branches, and then writes only the
 * views whose mask matched.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.VideoSurfaceView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.presenter.MediaPlayerViewModel;
import app.compat.ResourceDrawables;
import callback.ClickHandler;

public class MediaPlayerBinding extends MediaPlayerBaseBinding implements ClickHandler.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views with ids but no binding expression; they fill slots 13 to 16 of the mapBindings array,
   * after the tagged slots 0 to 12.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.fragment_media_player_image_foreground, 13);
    sViewsWithIds.put(R.id.fragment_media_player_control_seek_layout, 14);
    sViewsWithIds.put(R.id.fragment_media_player_top_layout, 15);
    sViewsWithIds.put(R.id.fragment_media_player_progress, 16);
  }

  /**
   * Starts fully set, so the binding is pending before the constructor's invalidateAll; bits above
   * 0x800 are never stored here and are only added to the local copy inside executeBindings.
   */
  private long mDirtyFlags = -1L;
  private final View loadingOverlay;
  private final TextView titleText;
  private final View.OnClickListener foregroundTapListener;
  private final View.OnClickListener playPauseListener;
  private final View.OnClickListener fullscreenListener;
  private final View.OnClickListener controlsTapListener;

  public MediaPlayerBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    // 17 is the slot count: thirteen tagged views plus the four views from sViewsWithIds.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 17, sIncludes, sViewsWithIds));
  }

  private MediaPlayerBinding(@NonNull DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // 10 is the number of observable local fields and matches the ten cases in onFieldChange; the
    // other arguments pick views out of the mapped slots by index.
    super(_bindingComponent, _root, 10, (ImageButton) _bindings[10], (TextView) _bindings[7], (TextView) _bindings[9], (RelativeLayout) _bindings[5], (ImageButton) _bindings[6], (LinearLayout) _bindings[14], (SeekBar) _bindings[8], (ImageView) _bindings[3], (View) _bindings[13], (ProgressBar) _bindings[16], (RelativeLayout) _bindings[12], (SeekBar) _bindings[4], (VideoSurfaceView) _bindings[2], (LinearLayout) _bindings[15], (SimpleStatefulLayout) _bindings[0]);
    this.fullscreenButton.setTag(null);
    this.positionText.setTag(null);
    this.durationText.setTag(null);
    this.topLayout.setTag(null);
    this.playPauseButton.setTag(null);
    this.progressBar.setTag(null);
    this.artwork.setTag(null);
    this.loadingIndicator.setTag(null);
    this.seekBar.setTag(null);
    this.videoSurface.setTag(null);
    this.loadingOverlay = (View) _bindings[1];
    this.loadingOverlay.setTag(null);
    this.titleText = (TextView) _bindings[11];
    this.titleText.setTag(null);
    this.rootContainer.setTag(null);
    this.setRootTag(_root);
    // listeners
    foregroundTapListener = new ClickHandler(this, 2);
    // The integer is the source id later passed to onClick and must match the cases there: 1 and 2
    // tap the screen, 3 toggles playback and 4 is fullscreen.
    playPauseListener = new ClickHandler(this, 3);
    fullscreenListener = new ClickHandler(this, 4);
    controlsTapListener = new ClickHandler(this, 1);
    // This is the only path that sets 0x800, which is what makes the first executeBindings attach
    // the click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x800 alone is enough, because every read mask in executeBindings includes it; all
      // observables are re-read and re-registered.
      mDirtyFlags = 2048L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 6, the view model, is accepted; any other id returns false.
    if (6 == variableId) {
      setViewModel((MediaPlayerViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local field id maps to dirty bit 1 << id. The ids are the ones passed to
    // updateRegistration in executeBindings; for example, id 0 is bufferedPosition and id 5 is
    // controlsVisible.
    switch (localFieldId) {
      case 0: {
        return onPositionChanged((ObservableField<Integer>) object, fieldId);
      }
      case 1: {
        return onErrorChanged((ObservableField<String>) object, fieldId);
      }
      case 2: {
        return onDurationChanged((ObservableField<Integer>) object, fieldId);
      }
      case 3: {
        return onMediaChanged((ObservableField<Media>) object, fieldId);
      }
      case 4: {
        return onControlsChanged((ObservableBoolean) object, fieldId);
      }
      case 5: {
        return onLoadingChanged((ObservableBoolean) object, fieldId);
      }
      case 6: {
        return onPlayingChanged((ObservableBoolean) object, fieldId);
      }
      case 7: {
        return onTitleChanged((ObservableField<String>) object, fieldId);
      }
      case 8: {
        return onBufferChanged((ObservableField<Integer>) object, fieldId);
      }
      case 9: {
        return onLiveChanged((ObservableBoolean) object, fieldId);
      }
    }
    return false;
  }
  /**
   * Local field 0 is registered to viewModel.bufferedPosition, so bit 0x1 drives the secondary
   * progress under mask 0xc01; only field id 0 counts.
   */
  private boolean onPositionChanged(ObservableField<Integer> ObservablePosition, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 1 is viewModel.formattedDuration; bit 0x2 drives the duration text under mask
   * 0xc02.
   */
  private boolean onErrorChanged(ObservableField<String> ObservableError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 2 is viewModel.duration; bit 0x4 sets the max of both bars under mask 0xc04.
   */
  private boolean onDurationChanged(ObservableField<Integer> ObservableDuration, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 3 is viewModel.media; bit 0x8 drives the title, the live visibility and the seek
   * bar rule.
   */
  private boolean onMediaChanged(ObservableField<Media> ObservableMedia, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 4 is viewModel.bufferingVisible; bit 0x10 drives the artwork visibility and feeds
   * the overlay rule.
   */
  private boolean onControlsChanged(ObservableBoolean ObservableControls, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 5 is viewModel.controlsVisible; bit 0x20 feeds both the top layout rule and the
   * seek bar rule.
   */
  private boolean onLoadingChanged(ObservableBoolean ObservableLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 6 is viewModel.loading; bit 0x40 drives the loading indicator, the video surface,
   * the top layout and the overlay.
   */
  private boolean onPlayingChanged(ObservableBoolean ObservablePlaying, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 7 is viewModel.formattedPosition; bit 0x80 drives the position text.
   */
  private boolean onTitleChanged(ObservableField<String> ObservableTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 8 is viewModel.currentPosition; bit 0x100 drives the primary progress under mask
   * 0xd00.
   */
  private boolean onBufferChanged(ObservableField<Integer> ObservableBuffer, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 9 is viewModel.playing; bit 0x200 picks the play/pause drawable under mask 0xe00.
   */
  private boolean onLiveChanged(ObservableBoolean ObservableLive, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  /**
   * Sets 0x400, which is in every read mask, so the next pass re-reads all observables from the
   * new view model and moves each registration to it. With null, every value falls back to null, 0
   * or false.
   */
  public void setViewModel(@Nullable MediaPlayerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change that arrives during the rest of
    // this method sets a fresh bit for a later pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MediaPlayerViewModel viewModel = this.viewModel;
    Drawable playPauseDrawable = null;
    ObservableField<Media> observableMedia = null;
    int bufferedProgress;
    int duration;
    boolean mediaLive;
    int liveVisibility;
    boolean controlsVisible;
    int progress;
    Media media;
    String formattedDuration;
    String mediaTitle;
    String formattedPosition;
    ObservableBoolean observableLoading;
    boolean loading;
    ObservableBoolean observableBufferingVisible;
    boolean bufferingVisible;
    boolean notLoading;

    // 0xfff covers every stored bit; when none is set, the else branch gives every value its
    // neutral default.
    if ((dirtyFlags & 0xfffL) != 0) {
        // Each read mask is the view model bit 0x400, the invalidate bit 0x800 and the bit of the
        // one observable it reads, here 0x1 for the buffered position.
        if ((dirtyFlags & 0xc01L) != 0) {
            ObservableField<Integer> observableBufferedProgress;
            if (viewModel != null) {
                // read viewModel.bufferedPosition
                observableBufferedProgress = viewModel.bufferedPosition;
            } else {
                observableBufferedProgress = null;
            }
            updateRegistration(0, observableBufferedProgress);
            // safeUnbox turns a missing observable or a null Integer into 0.
            bufferedProgress = ViewDataBinding.safeUnbox(observableBufferedProgress != null ? observableBufferedProgress.get() : null);
        } else {
            bufferedProgress = 0;
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            ObservableField<String> observableFormattedDuration;
            if (viewModel != null) {
                // read viewModel.formattedDuration
                observableFormattedDuration = viewModel.formattedDuration;
            } else {
                observableFormattedDuration = null;
            }
            updateRegistration(1, observableFormattedDuration);
            if (observableFormattedDuration != null) {
                formattedDuration = observableFormattedDuration.get();
            } else {
                formattedDuration = null;
            }
        } else {
            formattedDuration = null;
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            ObservableField<Integer> observableDuration;
            if (viewModel != null) {
                // read viewModel.duration
                observableDuration = viewModel.duration;
            } else {
                observableDuration = null;
            }
            updateRegistration(2, observableDuration);
            duration = ViewDataBinding.safeUnbox(observableDuration != null ? observableDuration.get() : null);
        } else {
            duration = 0;
        }
        // A live item hides position, duration and the progress bar with INVISIBLE, so they keep
        // their space in the layout.
        long mediaFlags = dirtyFlags & 0xc08L;
        if (mediaFlags != 0) {
            if (viewModel != null) {
                // read viewModel.media
                observableMedia = viewModel.media;
            } else {
                observableMedia = null;
            }
            updateRegistration(3, observableMedia);
            if (observableMedia != null) {
                media = observableMedia.get();
            } else {
                media = null;
            }
            if (media != null) {
                mediaTitle = media.getTitle();
                mediaLive = media.isLive();
            } else {
                mediaTitle = null;
                mediaLive = false;
            }
            // Records the live branch as a derived bit: 0x200000 for live, 0x100000 otherwise.
            if (mediaFlags != 0) {
                if (mediaLive) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if (mediaLive) {
                liveVisibility = View.INVISIBLE;
            } else {
                liveVisibility = View.VISIBLE;
            }
        } else {
            observableMedia = null;
            media = null;
            mediaTitle = null;
            liveVisibility = 0;
            mediaLive = false;
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            if (viewModel != null) {
                // read viewModel.bufferingVisible
                observableBufferingVisible = viewModel.bufferingVisible;
            } else {
                observableBufferingVisible = null;
            }
            updateRegistration(4, observableBufferingVisible);
            if (observableBufferingVisible != null) {
                bufferingVisible = observableBufferingVisible.get();
            } else {
                bufferingVisible = false;
            }
        } else {
            observableBufferingVisible = null;
            bufferingVisible = false;
        }
        // Controls visibility is read when controls (0x20), loading (0x40) or media (0x8) change,
        // because the top layout and seek bar rules combine it with those values.
        if ((dirtyFlags & 0xc68L) != 0) {
            ObservableBoolean observableControlsVisible;
            if (viewModel != null) {
                // read viewModel.controlsVisible
                observableControlsVisible = viewModel.controlsVisible;
            } else {
                observableControlsVisible = null;
            }
            updateRegistration(5, observableControlsVisible);
            if (observableControlsVisible != null) {
                controlsVisible = observableControlsVisible.get();
            } else {
                controlsVisible = false;
            }
            // 0x2000/0x1000 record shown/hidden for the top layout rule (mask 0xc60), and
            // 0x8000/0x4000 do the same for the seek bar rule (mask 0xc28). For example, a
            // controls change alone with controls hidden sets both 0x1000 and 0x4000.
            if ((dirtyFlags & 0xc60L) != 0) {
                if (controlsVisible) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xc28L) != 0) {
                if (controlsVisible) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            controlsVisible = false;
        }
        // Loading is read when loading (0x40) or buffering visibility (0x10) change, since the
        // overlay rule combines the two; 0x80000 marks not loading and 0x40000 marks loading.
        long loadingFlags = dirtyFlags & 0xc50L;
        if (loadingFlags != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                observableLoading = viewModel.loading;
            } else {
                observableLoading = null;
            }
            updateRegistration(6, observableLoading);
            if (observableLoading != null) {
                loading = observableLoading.get();
            } else {
                loading = false;
            }
            notLoading = !loading;
            if (loadingFlags != 0) {
                if (notLoading) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            observableLoading = null;
            loading = false;
            notLoading = false;
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            ObservableField<String> observableFormattedPosition;
            if (viewModel != null) {
                // read viewModel.formattedPosition
                observableFormattedPosition = viewModel.formattedPosition;
            } else {
                observableFormattedPosition = null;
            }
            updateRegistration(7, observableFormattedPosition);
            if (observableFormattedPosition != null) {
                formattedPosition = observableFormattedPosition.get();
            } else {
                formattedPosition = null;
            }
        } else {
            formattedPosition = null;
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            ObservableField<Integer> observableProgress;
            if (viewModel != null) {
                // read viewModel.currentPosition
                observableProgress = viewModel.currentPosition;
            } else {
                observableProgress = null;
            }
            updateRegistration(8, observableProgress);
            progress = ViewDataBinding.safeUnbox(observableProgress != null ? observableProgress.get() : null);
        } else {
            progress = 0;
        }
        long playingFlags = dirtyFlags & 0xe00L;
        // Playing picks the icon, pause while playing and play otherwise, loaded with the button's
        // own context.
        if (playingFlags != 0) {
            ObservableBoolean observablePlaying;
            if (viewModel != null) {
                // read viewModel.playing
                observablePlaying = viewModel.playing;
            } else {
                observablePlaying = null;
            }
            updateRegistration(9, observablePlaying);
            boolean playing;
            if (observablePlaying != null) {
                playing = observablePlaying.get();
            } else {
                playing = false;
            }
            if (playingFlags != 0) {
                dirtyFlags |= playing ? 0x20000L : 0x10000L;
            }
            Context context;
            int drawableId;
            if (playing) {
                context = this.playPauseButton.getContext();
                drawableId = R.drawable.ic_pause_circle_outline_white_62dp;
            } else {
                context = this.playPauseButton.getContext();
                drawableId = R.drawable.ic_play_circle_outline_white_62dp;
            }
            playPauseDrawable = ResourceDrawables.getDrawable(context, drawableId);
        }
    } else {
        mediaTitle = null;
        formattedPosition = null;
        playPauseDrawable = null;
        formattedDuration = null;
        observableLoading = null;
        observableBufferingVisible = null;
        media = null;
        progress = 0;
        bufferedProgress = 0;
        duration = 0;
        liveVisibility = 0;
        controlsVisible = false;
        bufferingVisible = false;
        loading = false;
        mediaLive = false;
        notLoading = false;
    }
    // live state is still needed for the seek bar when the controls are hidden
    if ((dirtyFlags & 0x4000L) != 0) {
        // When only controls changed, media was skipped above and still holds its defaults; it is
        // read here so the seek bar rule gets the real live flag, and field 3 stays registered.
        if (viewModel != null) {
            observableMedia = viewModel.media;
        }
        updateRegistration(3, observableMedia);
        if (observableMedia != null) {
            media = observableMedia.get();
        }
        if (media != null) {
            mediaLive = media.isLive();
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            dirtyFlags |= mediaLive ? 0x200000L : 0x100000L;
        }
    }
    // loading state is still needed for the top layout when the controls are shown
    if ((dirtyFlags & 0x2000L) != 0) {
        // When controls are shown but only the controls bit changed, loading was not read above,
        // so it is fetched here before notLoading feeds the top layout rule.
        if (viewModel != null) {
            observableLoading = viewModel.loading;
        }
        updateRegistration(6, observableLoading);
        if (observableLoading != null) {
            loading = observableLoading.get();
        }
        notLoading = !loading;
        if ((dirtyFlags & 0xc50L) != 0) {
            if (notLoading) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
        }
    }
    long topLayoutFlags = dirtyFlags & 0xc60L;
    boolean topLayoutVisible;
    if (topLayoutFlags != 0) {
        // The top layout shows only when controls are visible and not loading; for example,
        // controls true with loading true gives false.
        topLayoutVisible = controlsVisible ? notLoading : false;
    } else {
        topLayoutVisible = false;
    }
    long seekBarFlags = dirtyFlags & 0xc28L;
    boolean seekBarVisible;
    if (seekBarFlags != 0) {
        // The seek bar shows whenever the controls are visible, and also while they are hidden if
        // the media is live.
        seekBarVisible = controlsVisible ? true : mediaLive;
    } else {
        seekBarVisible = false;
    }
    boolean overlayVisible;
    // 0x40000 means loading; the overlay then follows the inverse of bufferingVisible, which is
    // read here if the mask above skipped it.
    if ((dirtyFlags & 0x40000L) != 0) {
        if (viewModel != null) {
            observableBufferingVisible = viewModel.bufferingVisible;
        }
        updateRegistration(4, observableBufferingVisible);
        if (observableBufferingVisible != null) {
            bufferingVisible = observableBufferingVisible.get();
        }
        overlayVisible = !bufferingVisible;
    } else {
        overlayVisible = false;
    }
    // Net rule: overlay = notLoading or not bufferingVisible. For example, loading with buffering
    // visible hides it, and not loading shows it regardless.
    long overlayFlags = dirtyFlags & 0xc50L;
    if (overlayFlags != 0) {
        if (notLoading) {
            overlayVisible = true;
        }
    } else {
        overlayVisible = false;
    }
    // Listeners are attached only on invalidation. They read this.viewModel at click time, so a
    // new view model needs no reattachment.
    if ((dirtyFlags & 0x800L) != 0) {
        this.fullscreenButton.setOnClickListener(fullscreenListener);
        this.playPauseButton.setOnClickListener(playPauseListener);
        this.artwork.setOnClickListener(foregroundTapListener);
        this.videoSurface.setOnClickListener(controlsTapListener);
    }
    if ((dirtyFlags & 0xc80L) != 0) {
        TextViewBindingAdapter.setText(this.positionText, formattedPosition);
    }
    // Live visibility and the title both come from media, so they share its mask.
    if ((dirtyFlags & 0xc08L) != 0) {
        this.positionText.setVisibility(liveVisibility);
        this.durationText.setVisibility(liveVisibility);
        this.progressBar.setVisibility(liveVisibility);
        TextViewBindingAdapter.setText(this.titleText, mediaTitle);
    }
    if ((dirtyFlags & 0xc02L) != 0) {
        TextViewBindingAdapter.setText(this.durationText, formattedDuration);
    }
    if (topLayoutFlags != 0) {
        ViewBindingUtils.setVisible(this.topLayout, topLayoutVisible);
    }
    if ((dirtyFlags & 0xe00L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.playPauseButton, playPauseDrawable);
    }
    if ((dirtyFlags & 0xc04L) != 0) {
        // Setting the max before the progress writes below means a position and a larger duration
        // arriving in the same pass are not clamped against the old max.
        this.progressBar.setMax(duration);
        this.seekBar.setMax(duration);
    }
    if ((dirtyFlags & 0xd00L) != 0) {
        SeekBarBindingAdapter.setProgress(this.progressBar, progress);
        SeekBarBindingAdapter.setProgress(this.seekBar, progress);
    }
    if ((dirtyFlags & 0xc01L) != 0) {
        this.progressBar.setSecondaryProgress(bufferedProgress);
        this.seekBar.setSecondaryProgress(bufferedProgress);
    }
    if ((dirtyFlags & 0xc10L) != 0) {
        ViewBindingUtils.setVisible(this.artwork, bufferingVisible);
    }
    // Loading shows the indicator and hides the video surface; both switch together.
    if ((dirtyFlags & 0xc40L) != 0) {
        ViewBindingUtils.setVisible(this.loadingIndicator, loading);
        ViewBindingUtils.setVisible(this.videoSurface, notLoading);
    }
    if (seekBarFlags != 0) {
        ViewBindingUtils.setVisible(this.seekBar, seekBarVisible);
    }
    if (overlayFlags != 0) {
        ViewBindingUtils.setVisible(this.loadingOverlay, overlayVisible);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Source ids come from the ClickHandlers built in the constructor: 1 (video surface) and 2
    // (artwork) both call onScreenTap. A null view model makes any click a no-op.
    switch (sourceId) {
      case 1: {
        // localize variables for thread safety
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onScreenTap();
        }
        break;
      }
      case 2: {
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onScreenTap();
        }
        break;
      }
      case 3: {
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.togglePlayback();
        }
        break;
      }
      case 4: {
        MediaPlayerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onFullscreenClicked();
        }
        break;
      }
    }
  }
}

/*
 * Binds a MediaPlayerPresenter2 to the views of a media player screen. It keeps a bit mask of
 * pending work, sets bits when the presenter is replaced or when one of its observable fields
 * reports a change, and then updates only the affected views in executeBindings. The constructor
 * locates 26 views, passes most of them to VideoFragmentBinding, keeps three itself, builds eight
 * ClickHandler listeners and invalidates everything. executeBindings works in two phases: it first
 * re-reads and re-registers every observable whose group mask matches and records branch bits for
 * conditionals, then fetches any operand those branches still need before it pushes values into
 * views. Clicks come back through onClick, which forwards them to whatever presenter is set at
 * that moment, and mDirtyFlags is only read or written inside synchronized (this).
 */
package app.databinding;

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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.compat.ResourceDrawables;


import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.VideoSurfaceView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

import app.presenter.MediaPlayerPresenter2;

import app.feed2.MediaPlayerAdapter;
import callback.ClickHandler;

public class MediaPlayerFragmentBinding extends VideoFragmentBinding implements ClickHandler.Listener {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots 21 to 25, so
     * mapBindings can place them as well; the array size of 26 passed in the public constructor
     * has to cover index 25.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slots are the ones the private constructor casts from bindings[21] to
        // bindings[25].
        sViewsWithIds.put(R.id.fragment_media_player_aspect_layout, 21);
        sViewsWithIds.put(R.id.fragment_media_player_image_foreground, 22);
        sViewsWithIds.put(R.id.fragment_media_player_control_seek_layout, 23);
        sViewsWithIds.put(R.id.fragment_media_player_progress, 24);
        sViewsWithIds.put(R.id.fragment_media_player_header_autoplay_layout, 25);
    }

    // views
    @NonNull
    private final ImageButton nextButton2;
    /**
     * moreContentLayout, nextButton2 and episodesLabel are held here instead of in
     * VideoFragmentBinding; they come from slots 8, 9 and 14 of the bindings array.
     */
    @NonNull
    private final LinearLayout moreContentLayout;
    @NonNull
    private final TextView episodesLabel;
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * Each callback wraps this binding with a number that matches a case in onClick. Which view
     * gets which callback is decided in the 0x10000 block of executeBindings, e.g. mCallback4 with
     * 6 goes on buttonClose and leads to toggleCurrentSaved.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Bits 0x1 to 0x4000 stand for observable indices 0 to 14 (bit = 1 << index), 0x8000 marks a
     * new viewModel and 0x10000 marks a full invalidation; higher bits only appear in the local
     * copy inside executeBindings. Starting at -1 keeps every bit pending until the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the view tree under root and returns the 26 views indexed as the private
     * constructor expects.
     */
    public MediaPlayerFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private MediaPlayerFragmentBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable slots, indices 0 to 14, used by updateRegistration and
        // onFieldChange. bindings[0] is the root SimpleStatefulLayout, and the order of the casts
        // must match the parameter order of VideoFragmentBinding.
        super(bindingComponent, root, 15
                , (View) bindings[21]
                , (ImageButton) bindings[18]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (RelativeLayout) bindings[3]
                , (ImageButton) bindings[4]
                , (LinearLayout) bindings[23]
                , (SeekBar) bindings[6]
                , null
                , (LinearLayout) bindings[25]
                , (SwitchCompat) bindings[15]
                , (ImageView) bindings[2]
                , (View) bindings[22]
                , (ProgressBar) bindings[24]
                , (RelativeLayout) bindings[10]
                , (RecyclerView) bindings[12]
                , (SeekBar) bindings[11]
                , (ImageButton) bindings[19]
                , (VideoSurfaceView) bindings[1]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[13]
                , (ImageButton) bindings[20]
                , (ImageButton) bindings[17]
                , (SimpleStatefulLayout) bindings[0]
        );
        // Every captured view has its tag reset to null; the root gets its tag from setRootTag
        // below.
        this.buttonClose.setTag(null);
        this.currentTime.setTag(null);
        this.duration.setTag(null);
        this.bottomBar.setTag(null);
        this.buttonFullscreen.setTag(null);
        this.progressBar.setTag(null);
        this.autoplaySwitch.setTag(null);
        this.posterImage.setTag(null);
        this.mediaPlayerLayout.setTag(null);
        this.playlistView.setTag(null);
        this.volumeBar.setTag(null);
        this.buttonPlayPause.setTag(null);
        this.videoSurface.setTag(null);
        this.mediaInfoLayout.setTag(null);
        this.mediaInfoText.setTag(null);
        this.episodesLabel = (TextView) bindings[14];
        this.episodesLabel.setTag(null);
        this.moreContentLayout = (LinearLayout) bindings[8];
        this.moreContentLayout.setTag(null);
        this.nextButton2 = (ImageButton) bindings[9];
        this.nextButton2.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonPrevious.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickHandler(this, 5);
        mCallback4 = new ClickHandler(this, 6);
        mCallback7 = new ClickHandler(this, 3);
        mCallback5 = new ClickHandler(this, 7);
        mCallback8 = new ClickHandler(this, 4);
        mCallback6 = new ClickHandler(this, 8);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Replaces the initial -1 with 0x10000 and schedules the first executeBindings, which
        // attaches the click listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x10000 alone is enough: it is part of every view
            // setter mask in executeBindings, and it is the only bit that attaches the click
            // listeners.
            mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including 0x1, which no block in executeBindings
            // tests.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and the cast fails for a non-presenter value; any other
        // id returns false so the caller knows the variable does not belong to this layout.
        if (6 == variableId) {
            setViewModel((MediaPlayerPresenter2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MediaPlayerPresenter2 Viewmodel) {
        // The field is written before the flag, so the next executeBindings reads the new
        // presenter. Bit 0x8000 is in every group mask, so all fields are re-read and
        // updateRegistration moves each listener from the old presenter's observables to the new
        // ones.
        this.viewModel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings, so a
        // handler's name can differ from what it watches: 1 holds bufferedPosition, 2
        // durationText, 3 durationMs, 4 playbackAllowed, 7 isVideo, 8 positionText, 9
        // playerViewModel, 11 finished, 12 controlsVisible, 13 buffering and 14 currentPosition.
        // Unknown indices return false.
        switch (localFieldId) {
            case 0:
                // Index 0 is never registered by executeBindings, and its bit 0x1 is tested by
                // none of its blocks.
                return onChangeMediaPlayerState((MediaPlayerHeaderBinding) object, fieldId);
            case 1:
                return onChangeProgress((ObservableField<Integer>) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeDuration((ObservableField<Integer>) object, fieldId);
            case 4:
                return onChangeEpisodesVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeMedia((ObservableField<Media>) object, fieldId);
            case 6:
                return onChangeBookmarked((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeLive((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeMediaItems((ObservableField<MediaPlayerAdapter>) object, fieldId);
            case 10:
                return onChangePlaying((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeAutoplay((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeFullscreen((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeSecondaryProgress((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler reacts only to field id 0, the id these observables report when their whole
     * value changes. It sets its own bit and returns true, so a rebind gets scheduled; any other
     * id leaves the flags alone and returns false.
     */
    private boolean onChangeMediaPlayerState(MediaPlayerHeaderBinding MediaPlayerState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 drives the secondary progress of progressBar and volumeBar.
     */
    private boolean onChangeProgress(ObservableField<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives the max of both bars and the visibility of currentTime, duration and
     * progressBar.
     */
    private boolean onChangeDuration(ObservableField<Integer> Duration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 drives autoplaySwitch and episodesLabel through 0x18010 and the mediaInfoText title
     * through 0x18090.
     */
    private boolean onChangeEpisodesVisible(ObservableBoolean EpisodesVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 drives the poster image, buttonClose and buttonPlayPause, and also volumeBar
     * through 0x19020.
     */
    private boolean onChangeMedia(ObservableField<Media> Media, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBookmarked(ObservableBoolean Bookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 is part of the title, videoSurface, mediaPlayerLayout and moreContentLayout masks.
     */
    private boolean onChangeLive(ObservableBoolean Live, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaItems(ObservableField<MediaPlayerAdapter> MediaItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlaying(ObservableBoolean Playing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 drives posterImage visibility and, through 0x1a880, mediaPlayerLayout.
     */
    private boolean onChangeAutoplay(ObservableBoolean Autoplay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 drives bottomBar (0x1b000), volumeBar (0x19020) and mediaInfoLayout (0x19000).
     */
    private boolean onChangeFullscreen(ObservableBoolean Fullscreen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 drives bottomBar, videoSurface and mediaPlayerLayout.
     */
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondaryProgress(ObservableField<Integer> SecondaryProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being set lands in a fresh mDirtyFlags and gets its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaPlayerPresenter2 viewmodel = viewModel;
        String relatedTitle = null;
        Drawable playDrawable;
        int currentPosition;
        boolean buffering;
        Drawable bookmarkDrawable;
        String positionText;
        Media media;
        int durationVisibility;
        int duration;
        String durationText;
        String mediaImage;
        boolean autoplay;
        MediaPlayerAdapter playlistAdapter;
        ObservableField<Media> mediaField;
        ObservableBoolean bufferingField;
        boolean live;
        boolean controlsVisible;
        ObservableBoolean videoField;
        ObservableBoolean autoplayField;
        boolean autoplayOff;
        boolean video;
        int secondaryProgress;
        boolean playbackNotAllowed;
        // 0x1fffe covers every field bit except 0x1, plus the viewModel and invalidate bits. When
        // it misses, every value takes the defaults in the else branch so the code below always
        // sees defined values.
        if ((dirtyFlags & 0x1fffeL) != 0) {
            // Each group mask is one field bit plus 0x18000, so a group re-reads its observable
            // when that observable changed, when the presenter was replaced or when everything was
            // invalidated.
            if ((dirtyFlags & 0x18002L) != 0) {
                ObservableField<Integer> progressField;
                if (viewmodel != null) {
                    // read viewmodel.bufferedPosition
                    progressField = viewmodel.bufferedPosition;
                } else {
                    progressField = null;
                }
                // updateRegistration listens to the current observable under index 1 and drops the
                // old listener when given null; safeUnbox turns a null value into 0.
                updateRegistration(1, progressField);
                secondaryProgress = safeUnbox(progressField != null ? progressField.get() : null);
            } else {
                secondaryProgress = 0;
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                ObservableField<String> durationTextField;
                if (viewmodel != null) {
                    // read viewmodel.durationText
                    durationTextField = viewmodel.durationText;
                } else {
                    durationTextField = null;
                }
                updateRegistration(2, durationTextField);
                if (durationTextField != null) {
                    durationText = durationTextField.get();
                } else {
                    durationText = null;
                }
            } else {
                durationText = null;
            }
            long durationFlags = dirtyFlags & 0x18008L;
            if (durationFlags != 0) {
                ObservableField<Integer> durationField;
                if (viewmodel != null) {
                    // read viewmodel.durationMs
                    durationField = viewmodel.durationMs;
                } else {
                    durationField = null;
                }
                updateRegistration(3, durationField);
                Integer durationValue;
                if (durationField != null) {
                    durationValue = durationField.get();
                } else {
                    durationValue = null;
                }
                duration = safeUnbox(durationValue);
                // Example: if durationMs holds null or 0, duration is 0 and noDuration is true, so
                // currentTime, duration and progressBar become INVISIBLE (their space kept) and
                // both bars get max 0; a value of 90000 gives VISIBLE and max 90000.
                boolean noDuration = duration < 1;
                if (durationFlags != 0) {
                    // The high bits set from here on record which branch a value took. Later code
                    // only tests 0x800000, 0x2000000, 0x10000000, 0x20000000, 0x40000 and
                    // 0x1000000000, to fetch the other operand of a conditional when the first
                    // phase did not read it.
                    dirtyFlags |= noDuration ? 0x400000L : 0x200000L;
                }
                // safeUnbox(viewmodel.durationMs.get()) < 1 ? View.INVISIBLE : View.VISIBLE
                durationVisibility = noDuration ? View.INVISIBLE : View.VISIBLE;
            } else {
                durationVisibility = 0;
                duration = 0;
            }
            long playbackFlags = dirtyFlags & 0x18090L;
            if (playbackFlags != 0) {
                ObservableBoolean playbackAllowedField;
                if (viewmodel != null) {
                    // read viewmodel.playbackAllowed
                    playbackAllowedField = viewmodel.playbackAllowed;
                } else {
                    playbackAllowedField = null;
                }
                updateRegistration(4, playbackAllowedField);
                // A null field counts as not allowed, so with no presenter playbackNotAllowed is
                // true: autoplaySwitch and episodesLabel show and the title uses media_episodes.
                playbackNotAllowed = !(playbackAllowedField != null ? playbackAllowedField.get() : false);
                if (playbackFlags != 0) {
                    if (playbackNotAllowed) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        // 0x800000 marks that playback is allowed, so the second phase must fetch
                        // the more-content text for the title.
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                playbackNotAllowed = false;
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.media
                    mediaField = viewmodel.media;
                } else {
                    mediaField = null;
                }
                updateRegistration(5, mediaField);
                if (mediaField != null) {
                    media = mediaField.get();
                } else {
                    media = null;
                }
                // A null media gives live false and a null mediaImage.
                if (media != null) {
                    live = media.isLive();
                    mediaImage = media.getImage();
                } else {
                    live = false;
                    mediaImage = null;
                }
            } else {
                live = false;
                mediaField = null;
                media = null;
                mediaImage = null;
            }
            long bookmarkFlags = dirtyFlags & 0x18040L;
            if (bookmarkFlags != 0) {
                ObservableBoolean bookmarkField;
                if (viewmodel != null) {
                    // read viewmodel.bookmarked
                    bookmarkField = viewmodel.bookmarked;
                } else {
                    bookmarkField = null;
                }
                updateRegistration(6, bookmarkField);
                boolean bookmarked = safeUnbox(bookmarkField != null ? bookmarkField.get() : false);
                if (bookmarkFlags != 0) {
                    dirtyFlags |= bookmarked ? 0x100000000L : 0x80000000L;
                }
                // Filled bookmark when bookmarked is true, outline otherwise. This drawable goes
                // onto buttonClose.
                bookmarkDrawable = bookmarked ? ResourceDrawables.getDrawable(buttonClose.getContext(), R.drawable.ic_bookmark_white_24dp) : ResourceDrawables.getDrawable(buttonClose.getContext(), R.drawable.ic_bookmark_border_white_24dp);
            } else {
                bookmarkDrawable = null;
            }
            // isVideo feeds three conditionals, so each of their branch bits is set in any pass
            // that reads it; the same three blocks repeat wherever isVideo is read later, which
            // keeps the bits consistent.
            if ((dirtyFlags & 0x1a080L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.video
                    videoField = viewmodel.isVideo;
                } else {
                    videoField = null;
                }
                updateRegistration(7, videoField);
                if (videoField != null) {
                    video = videoField.get();
                } else {
                    video = false;
                }
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if (video) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    if (video) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x1a080L) != 0) {
                    if (video) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            } else {
                video = false;
                videoField = null;
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                ObservableField<String> positionTextField;
                if (viewmodel != null) {
                    // read viewmodel.positionText
                    positionTextField = viewmodel.positionText;
                } else {
                    positionTextField = null;
                }
                updateRegistration(8, positionTextField);
                if (positionTextField != null) {
                    positionText = positionTextField.get();
                } else {
                    positionText = null;
                }
            } else {
                positionText = null;
            }
            // The adapter comes from viewModel.playerViewModel and is handed to playlistView as
            // is.
            if ((dirtyFlags & 0x18200L) != 0) {
                ObservableField<MediaPlayerAdapter> playlistField;
                if (viewmodel != null) {
                    // read viewmodel.playlist
                    playlistField = viewmodel.playerViewModel;
                } else {
                    playlistField = null;
                }
                updateRegistration(9, playlistField);
                if (playlistField != null) {
                    playlistAdapter = playlistField.get();
                } else {
                    playlistAdapter = null;
                }
            } else {
                playlistAdapter = null;
            }
            long playingFlags = dirtyFlags & 0x18400L;
            if (playingFlags != 0) {
                ObservableBoolean playingField;
                if (viewmodel != null) {
                    // read viewmodel.playing
                    playingField = viewmodel.playing;
                } else {
                    playingField = null;
                }
                updateRegistration(10, playingField);
                boolean playing;
                if (playingField != null) {
                    playing = playingField.get();
                } else {
                    playing = false;
                }
                if (playingFlags != 0) {
                    dirtyFlags |= playing ? 0x100000L : 0x80000L;
                }
                // The play or pause drawable goes on buttonFullscreen, the view whose click calls
                // togglePlayback.
                playDrawable = playing ? ResourceDrawables.getDrawable(buttonFullscreen.getContext(), R.drawable.ic_pause_circle_outline_white_62dp) : ResourceDrawables.getDrawable(buttonFullscreen.getContext(), R.drawable.ic_play_circle_outline_white_62dp);
            } else {
                playDrawable = null;
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.autoplay
                    autoplayField = viewmodel.finished;
                } else {
                    autoplayField = null;
                }
                updateRegistration(11, autoplayField);
                if (autoplayField != null) {
                    autoplay = autoplayField.get();
                } else {
                    autoplay = false;
                }
                // autoplayOff is true while viewModel.finished is false; it drives posterImage
                // visibility and, for video media, mediaPlayerLayout.
                autoplayOff = !autoplay;
            } else {
                autoplay = false;
                autoplayOff = false;
                autoplayField = null;
            }
            if ((dirtyFlags & 0x1b020L) != 0) {
                ObservableBoolean controlsVisibleField;
                if (viewmodel != null) {
                    // read viewmodel.controlsVisible
                    controlsVisibleField = viewmodel.controlsVisible;
                } else {
                    controlsVisibleField = null;
                }
                updateRegistration(12, controlsVisibleField);
                if (controlsVisibleField != null) {
                    controlsVisible = controlsVisibleField.get();
                } else {
                    controlsVisible = false;
                }
                // A true value (0x10000000) means bottomBar also needs the buffering state; a
                // false value (0x20000000) means volumeBar needs the live flag from media.
                if ((dirtyFlags & 0x1b000L) != 0) {
                    dirtyFlags |= controlsVisible ? 0x10000000L : 0x8000000L;
                }
                if ((dirtyFlags & 0x19020L) != 0) {
                    if (controlsVisible) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                controlsVisible = false;
            }
            long bufferingFlags = dirtyFlags & 0x1a880L;
            if (bufferingFlags != 0) {
                if (viewmodel != null) {
                    // read viewmodel.buffering
                    bufferingField = viewmodel.buffering;
                } else {
                    bufferingField = null;
                }
                updateRegistration(13, bufferingField);
                if (bufferingField != null) {
                    buffering = bufferingField.get();
                } else {
                    buffering = false;
                }
                if (bufferingFlags != 0) {
                    if (buffering) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                buffering = false;
                bufferingField = null;
            }
            // Group 0x1c000 is the currentPosition bit 0x4000 plus 0x18000; the value sets the
            // progress of both bars.
            if ((dirtyFlags & 0x1c000L) != 0) {
                ObservableField<Integer> currentPositionField;
                if (viewmodel != null) {
                    // read viewmodel.currentPosition
                    currentPositionField = viewmodel.currentPosition;
                } else {
                    currentPositionField = null;
                }
                updateRegistration(14, currentPositionField);
                currentPosition = safeUnbox(currentPositionField != null ? currentPositionField.get() : null);
            } else {
                currentPosition = 0;
            }
        } else {
            // Defaults for the case where no field group matched; with these, no setter block
            // below changes a view.
            currentPosition = 0;
            controlsVisible = false;
            secondaryProgress = 0;
            playbackNotAllowed = false;
            durationVisibility = 0;
            duration = 0;
            autoplay = false;
            buffering = false;
            video = false;
            live = false;
            autoplayOff = false;
            bookmarkDrawable = null;
            positionText = null;
            playDrawable = null;
            playlistAdapter = null;
            durationText = null;
            mediaImage = null;
            bufferingField = null;
            media = null;
            videoField = null;
            autoplayField = null;
            mediaField = null;
        }
        String moreContentText;
        boolean notBuffering;
        // Second phase: 0x30800000 combines the three branch bits whose conditionals need a value
        // that the first phase may have skipped because that value's own group mask did not match.
        if ((dirtyFlags & 0x30800000L) != 0) {
            // Example: only controlsVisible changed (0x1000) and it is now false. The first phase
            // sets 0x20000000 but skips the media group because 0x18020 misses, so media is read
            // here to get live for volumeBar.
            if ((dirtyFlags & 0x20000000L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.media
                    mediaField = viewmodel.media;
                }
                updateRegistration(5, mediaField);
                if (mediaField != null) {
                    media = mediaField.get();
                }
                if (media != null) {
                    live = media.isLive();
                }
            }
            // Playback is allowed, so the title becomes the more-videos or more-audios string
            // depending on isVideo, which is read again here in case its group did not run.
            if ((dirtyFlags & 0x800000L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.video
                    videoField = viewmodel.isVideo;
                }
                updateRegistration(7, videoField);
                if (videoField != null) {
                    video = videoField.get();
                }
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if (video) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    if (video) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x1a080L) != 0) {
                    if (video) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                // Text resources are looked up through mediaInfoText, the view this title ends up on.
                if (video) {
                    // read R.string.related_content_more_videos
                    moreContentText = mediaInfoText.getResources().getString(R.string.related_content_more_videos);
                } else {
                    // read R.string.related_content_more_audios
                    moreContentText = mediaInfoText.getResources().getString(R.string.related_content_more_audios);
                }
            } else {
                moreContentText = null;
            }
            // Controls are visible, so bottomBar shows only while nothing is buffering, and
            // buffering is fetched here.
            if ((dirtyFlags & 0x10000000L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.buffering
                    bufferingField = viewmodel.buffering;
                }
                updateRegistration(13, bufferingField);
                if (bufferingField != null) {
                    buffering = bufferingField.get();
                }
                if ((dirtyFlags & 0x1a880L) != 0) {
                    if (buffering) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                notBuffering = !buffering;
            } else {
                notBuffering = false;
            }
        } else {
            notBuffering = false;
            moreContentText = null;
        }
        if ((dirtyFlags & 0x18090L) != 0) {
            // Example: playbackAllowed false gives media_episodes; playbackAllowed true with
            // isVideo true gives related_content_more_videos.
            if (playbackNotAllowed) {
                // read R.string.media_episodes
                relatedTitle = mediaInfoText.getResources().getString(R.string.media_episodes);
            } else {
                relatedTitle = moreContentText;
            }
        }
        // Parsed as (bit test && controlsVisible) ? notBuffering : false, so bottomBar shows only
        // when controls are visible and nothing is buffering.
        boolean controlsShown = (dirtyFlags & 0x1b000L) != 0 && controlsVisible ? notBuffering : false;
        boolean controlsOrLive;
        if ((dirtyFlags & 0x19020L) != 0) {
            // volumeBar shows whenever the controls are visible, and otherwise only for live
            // media.
            controlsOrLive = controlsVisible ? true : live;
        } else {
            controlsOrLive = false;
        }
        // 0x2000000 means buffering is false, so errorLayoutShown falls back to
        // videoWithoutAutoplay, which needs isVideo and, for video media, finished (0x40000).
        long videoFlags = dirtyFlags & 0x2000000L;
        if (videoFlags != 0) {
            if (viewmodel != null) {
                // read viewmodel.video
                videoField = viewmodel.isVideo;
            }
            updateRegistration(7, videoField);
            if (videoField != null) {
                video = videoField.get();
            }
            if (videoFlags != 0) {
                if (video) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                if (video) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x1a080L) != 0) {
                if (video) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
        }
        // Surface visibility needs notBuffering only when isVideo is true, which is what
        // 0x1000000000 records.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            notBuffering = !buffering;
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.autoplay
                autoplayField = viewmodel.finished;
            }
            updateRegistration(11, autoplayField);
            // A null field uses the earlier autoplay value, which is false in that case, so
            // autoplayOff becomes true.
            autoplayOff = !(autoplayField != null ? autoplayField.get() : autoplay);
        }
        boolean videoWithoutAutoplay = (dirtyFlags & 0x2000000L) != 0 && video ? autoplayOff : false;
        long surfaceFlags = dirtyFlags & 0x1a080L;
        boolean videoNotBuffering;
        if (surfaceFlags != 0) {
            // Example: isVideo true and buffering false make videoSurface visible; non-video media
            // always hides it.
            videoNotBuffering = !video ? false : notBuffering;
        } else {
            videoNotBuffering = false;
        }
        long errorFlags = dirtyFlags & 0x1a880L;
        boolean errorLayoutShown;
        if (errorFlags != 0) {
            // Example: buffering true shows mediaPlayerLayout; when nothing is buffering, it shows
            // only for video media whose finished field is false.
            errorLayoutShown = buffering ? true : videoWithoutAutoplay;
        } else {
            errorLayoutShown = false;
        }
        // Only a full invalidation attaches listeners. Replacing viewModel needs no reattachment
        // because onClick reads viewModel at click time.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.buttonClose.setOnClickListener(this.mCallback4);
            this.buttonFullscreen.setOnClickListener(this.mCallback7);
            this.posterImage.setOnClickListener(this.mCallback2);
            this.buttonPlayPause.setOnClickListener(this.mCallback5);
            this.videoSurface.setOnClickListener(this.mCallback1);
            this.nextButton2.setOnClickListener(this.mCallback8);
            this.buttonNext.setOnClickListener(this.mCallback6);
            this.buttonPrevious.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(buttonClose, bookmarkDrawable);
        }
        // posterImage is loaded from media.getImage(), and it is loaded again whenever media, the
        // presenter or everything changes.
        if ((dirtyFlags & 0x18020L) != 0) {
            // buttonClose and buttonPlayPause appear only for live media.
            ViewBindingUtils.setVisible(buttonClose, live);
            ViewBindingUtils.loadImage(posterImage, mediaImage);
            ViewBindingUtils.setVisible(buttonPlayPause, live);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            TextViewBindingAdapter.setText(currentTime, positionText);
        }
        // progressBar and volumeBar share durationMs as their max, and below they share
        // currentPosition and bufferedPosition, so both bars move in step.
        if ((dirtyFlags & 0x18008L) != 0) {
            currentTime.setVisibility(durationVisibility);
            this.duration.setVisibility(durationVisibility);
            progressBar.setMax(duration);
            progressBar.setVisibility(durationVisibility);
            volumeBar.setMax(duration);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            TextViewBindingAdapter.setText(this.duration, durationText);
        }
        if ((dirtyFlags & 0x1b000L) != 0) {
            ViewBindingUtils.setVisible(bottomBar, controlsShown);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(buttonFullscreen, playDrawable);
        }
        // This block runs after setMax above in the same pass, so a new duration is in place
        // before the progress is applied and the bars do not clamp it to an old max.
        if ((dirtyFlags & 0x1c000L) != 0) {
            SeekBarBindingAdapter.setProgress(progressBar, currentPosition);
            SeekBarBindingAdapter.setProgress(volumeBar, currentPosition);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            progressBar.setSecondaryProgress(secondaryProgress);
            volumeBar.setSecondaryProgress(secondaryProgress);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            // Both views show only while playback is not allowed.
            ViewBindingUtils.setVisible(autoplaySwitch, playbackNotAllowed);
            ViewBindingUtils.setVisible(episodesLabel, playbackNotAllowed);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            ViewBindingUtils.setVisible(posterImage, autoplayOff);
        }
        if (errorFlags != 0) {
            // The visibility comes from errorLayoutShown as computed above: buffering, or video
            // media with finished false.
            ViewBindingUtils.setVisible(mediaPlayerLayout, errorLayoutShown);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            ViewBindingUtils.setAdapter(playlistView, playlistAdapter);
        }
        if ((dirtyFlags & 0x19020L) != 0) {
            ViewBindingUtils.setVisible(volumeBar, controlsOrLive);
        }
        if (surfaceFlags != 0) {
            ViewBindingUtils.setVisible(videoSurface, videoNotBuffering);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            ViewBindingUtils.setVisible(mediaInfoLayout, controlsVisible);
        }
        // The title is set from relatedTitle, whose strings were looked up on mediaInfoText's
        // resources.
        if ((dirtyFlags & 0x18090L) != 0) {
            TextViewBindingAdapter.setText(mediaInfoText, relatedTitle);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            // moreContentLayout follows isVideo directly.
            ViewBindingUtils.setVisible(moreContentLayout, video);
        }
    }

    @Override
    public final void onClick(int callbackId, View arg0) {
        // localize variables for thread safety
        boolean viewmodelNotNull = false;
        // A click with no presenter set does nothing; each case below calls one presenter method
        // and nothing else.
        MediaPlayerPresenter2 viewmodel = viewModel;


        switch (callbackId) {
            // Ids 1 and 2 come from videoSurface and posterImage through mCallback1 and
            // mCallback2, and both only restart the controls timer.
            case 1: {

                viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {


                    viewmodel.resetControlsTimer();
                }
                break;
            }
            case 2: {

                viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {


                    viewmodel.resetControlsTimer();
                }
                break;
            }
            // Id 3 comes from buttonFullscreen (mCallback7), the view that shows the play or pause
            // drawable.
            case 3: {

                viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {


                    viewmodel.togglePlayback();
                }
                break;
            }
            // Id 4 comes from nextButton2 (mCallback8).
            case 4: {

                viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {


                    viewmodel.requestNext();
                }
                break;
            }
            // Id 5 comes from buttonPrevious (mCallback3).
            case 5: {

                viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {


                    viewmodel.openMenu();
                }
                break;
            }
            // Id 6 comes from buttonClose (mCallback4), the view that shows the bookmark drawable.
            case 6: {

                viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {


                    viewmodel.toggleCurrentSaved();
                }
                break;
            }
            // Id 7 comes from buttonPlayPause (mCallback5), which is visible only for live media.
            case 7: {

                viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {


                    viewmodel.share();
                }
                break;
            }
            // Id 8 comes from buttonNext (mCallback6).
            case 8: {

                viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {


                    viewmodel.closeView();
                }
                break;
            }
        }
    }
}

/*
 * Binds a MediaPlayerPresenter2 to a media player screen: a seek bar for duration, position and
 * buffered position, play/pause, previous and next icons chosen from presenter flags, two title
 * texts, a buffering spinner, a related-content list and a subtitle. Each presenter observable
 * owns one dirty bit from 0x1 to 0x1000; setPlayerViewModel sets 0x2000 and invalidateAll sets
 * 0x4000, and each requests a rebind. executeBindings takes and clears the bits under the lock,
 * re-reads and re-registers only the dirty groups, then applies them to the views. Clicks return
 * through ClickHandler ids 1 to 5 to onClick, which calls the presenter when it is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.compat.ResourceDrawables;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import app.feed2.MediaPlayerAdapter;
import app.presenter.MediaPlayerPresenter2;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

public class MediaPlayerBinding2 extends FragmentMediaPlayerBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. sViewsWithIds gives four view ids the slots 14 to 17 of
        // the 18-slot array, and the private constructor reads them at those same indices.
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_mini_audio_player_layout, 14);
        sViewsWithIds.put(R.id.mini_player_layout_control_button_space, 15);
        sViewsWithIds.put(R.id.mini_player_controls_layout, 16);
        sViewsWithIds.put(R.id.fragment_media_player_header_autoplay_layout, 17);
    }

    private final View overlay;

    private final ProgressBar loadingProgress;

    /**
     * Bits 0x1 to 0x1000 follow the local field ids 0 to 12 of onFieldChange (bit = 1 << id).
     * 0x2000 marks a new presenter and 0x4000 a full refresh, and every read and write happens
     * under the lock on this.
     */
    private long mDirtyFlags;

    private final TextView episodesText;

    /**
     * The five callbacks are set once in the constructor and attached to their buttons only on a
     * full refresh; the id each one carries picks the presenter method in onClick.
     */
    private final View.OnClickListener nextCallback;

    private final View.OnClickListener playPauseCallback;

    private final View.OnClickListener previousCallback;

    private final View.OnClickListener seekForwardCallback;

    private final View.OnClickListener togglePlayCallback;

    public MediaPlayerBinding2(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the view array, slots 0 to 17, which covers every index the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18,
                includes, sViewsWithIds));
    }

    private MediaPlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observed fields, the local ids 0 to 12 of onFieldChange. null fills
        // the superclass slots that receive no view from this layout.
        super(bindingComponent, root, 13
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , (LinearLayout) bindings[17]
                , (SwitchCompat) bindings[13]
                , null
                , (RecyclerView) bindings[1]
                , null
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[16]
                , null
                , (Space) bindings[15]
                , (TextView) bindings[5]
                , (ImageButton) bindings[4]
                , null
                , (ImageButton) bindings[10]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[7]
                , (SeekBar) bindings[3]
                , (TextView) bindings[6]
                , (SimpleStatefulLayout) bindings[0]
        );
        // Starts with every bit set, but invalidateAll at the end narrows this to 0x4000.
        this.mDirtyFlags = -1;
        this.autoPlaySwitch.setTag(null);
        this.relatedList.setTag(null);
        this.subtitleText.setTag(null);
        this.episodesText = (TextView) bindings[12];
        this.episodesText.setTag(null);
        this.overlay = (View) bindings[2];
        this.overlay.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[9];
        this.loadingProgress.setTag(null);
        this.dateText.setTag(null);
        this.rewindButton.setTag(null);
        this.fullscreenButton.setTag(null);
        this.castButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.volumeBar.setTag(null);
        this.errorText.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 both call openPlayer, 3 calls togglePlayback, 4 calls skipPrevious and 5
        // calls skipNext. These ids must match the cases in onClick.
        this.playPauseCallback = new ClickHandler(this, 2);
        this.nextCallback = new ClickHandler(this, 3);
        this.previousCallback = new ClickHandler(this, 4);
        this.seekForwardCallback = new ClickHandler(this, 5);
        this.togglePlayCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The id is the slot passed to updateRegistration, and each handler sets bit 1 << id; for
        // example, id 7 (currentPosition) sets 0x80 and id 12 (canGoForward) sets 0x1000.
        switch (localFieldId) {
            case 0:
                return onMiniPlayerChanged((MediaPlayerHeaderBinding) object, fieldId);
            case 1:
                return onBufferedProgressChanged((ObservableField<Integer>) object, fieldId);
            case 2:
                return onMaxProgressChanged((ObservableField<Integer>) object, fieldId);
            case 3:
                return onEpisodeListChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onMediaChanged((ObservableField<Media>) object, fieldId);
            case 5:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onMiniVisibleChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onProgressChanged((ObservableField<Integer>) object, fieldId);
            case 8:
                return onMediaItemChanged((ObservableField<MediaPlayerAdapter>) object, fieldId);
            case 9:
                return onShowProgressChanged((ObservableBoolean) object, fieldId);
            case 10:
                return onPreviousEnabledChanged((ObservableBoolean) object, fieldId);
            case 11:
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 12:
                return onNextEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Like every handler here, this marks its bit and returns true only for a change reported for
     * all properties (BR._all). A single-property id is ignored and returns false.
     */
    private boolean onMiniPlayerChanged(MediaPlayerHeaderBinding MediaPlayerBinding2, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onBufferedProgressChanged(ObservableField<Integer> observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onMaxProgressChanged(ObservableField<Integer> observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is the playbackAllowed flag, which drives the autoplay switch, the episodes text and
     * the choice of subtitle.
     */
    private boolean onEpisodeListChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is the media field. Both title texts are read from its one Media value.
     */
    private boolean onMediaChanged(ObservableField<Media> observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 is isVideo, which feeds only the related-content subtitle and joins the subtitle
     * mask 0x6048.
     */
    private boolean onMiniVisibleChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(ObservableField<Integer> observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 is the field holding the related list's adapter.
     */
    private boolean onMediaItemChanged(ObservableField<MediaPlayerAdapter> observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onShowProgressChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onPreviousEnabledChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 is the playing flag, which picks the pause or play icon.
     */
    private boolean onPlayingChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onNextEnabledChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == org.pritetix.ctvideo.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Case 1 comes from the overlay and case 2 from rewindButton, and both open the player. A
        // null presenter drops the click. The local declared in case 1 is reused by later cases
        // because unbraced cases share one scope.
        switch (sourceId) {
            case 1:
                MediaPlayerPresenter2 viewModelObj = this.viewModel;
                boolean _tmp_viewModelObjNotNull_ = (viewModelObj != null);
                if (_tmp_viewModelObjNotNull_) {
                    viewModelObj.openPlayer();
                }
                break;
            case 2:
                viewModelObj = this.viewModel;
                _tmp_viewModelObjNotNull_ = (viewModelObj != null);
                if (_tmp_viewModelObjNotNull_) {
                    viewModelObj.openPlayer();
                }
                break;
            case 3:
                viewModelObj = this.viewModel;
                _tmp_viewModelObjNotNull_ = (viewModelObj != null);
                if (_tmp_viewModelObjNotNull_) {
                    viewModelObj.togglePlayback();
                }
                break;
            case 4:
                viewModelObj = this.viewModel;
                _tmp_viewModelObjNotNull_ = (viewModelObj != null);
                if (_tmp_viewModelObjNotNull_) {
                    viewModelObj.skipPrevious();
                }
                break;
            case 5:
                viewModelObj = this.viewModel;
                _tmp_viewModelObjNotNull_ = (viewModelObj != null);
                if (_tmp_viewModelObjNotNull_) {
                    viewModelObj.skipNext();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long localFieldFlag = 0;

        // Copying and clearing the flags under the lock means bits set by observables during this
        // pass start the next rebind instead of being lost.
        synchronized (this) {
            localFieldFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // The presenter is read once, so every group in this pass uses the same object.
        final MediaPlayerPresenter2 viewModel = this.viewModel;
        // Each value keeps a 0, false or null default when its group is not dirty, and the
        // matching view update below is then skipped by the same mask.
        boolean relatedVideos = false;
        String subtitleTextText = null;
        Drawable nextIcon;
        boolean skipButtonsVisibleValue;
        int bufferingInteger;
        int bufferedProgress;
        Drawable playPauseIcon;
        Drawable previousIcon;
        int progress;
        boolean bufferingBoolean;
        boolean playbackEnabledNot;
        MediaPlayerAdapter playerAdapter;
        String episodeTitle;
        String stringErrorTitleText;
        boolean durationMsBoolean;
        int durationMs;

        // Each dirty bit stands for one observable of the view model; only the changed ones are re-read.
        if ((localFieldFlag & 0x7ffeL) != 0) {

            // Every group mask carries 0x2000 (view model replaced) and 0x4000 (full invalidate).
            // For example, 0x6002 re-reads bufferedPosition on its own change or on either of
            // those.
            if ((localFieldFlag & 0x6002L) != 0) {

                ObservableField<Integer> bufferedPositionInput = (viewModel != null ? viewModel.bufferedPosition : null);
                updateRegistration(1, bufferedPositionInput);

                // safeUnbox maps a null Integer to 0, so a missing buffered position gives a
                // secondary progress of 0.
                bufferedProgress = ViewDataBinding.safeUnbox(bufferedPositionInput != null ? bufferedPositionInput.get() : null);
            } else {
                bufferedProgress = 0;
            }
            if ((localFieldFlag & 0x6004L) != 0) {

                ObservableField<Integer> durationMsInput = (viewModel != null ? viewModel.durationMs : null);
                updateRegistration(2, durationMsInput);

                Integer durationMsInputInteger;
                if (durationMsInput != null) {
                    durationMsInputInteger = durationMsInput.get();
                } else {
                    durationMsInputInteger = null;
                }

                // A duration under 1 (null counts as 0) passes true to setGone for the seek bar.
                // For example, 0 ms gives max 0 with true, and 180000 ms gives max 180000 with
                // false.
                durationMs = ViewDataBinding.safeUnbox(durationMsInputInteger);
                durationMsBoolean = ViewDataBinding.safeUnbox(durationMsInputInteger) < 1;
            } else {
                durationMsBoolean = false;
                durationMs = 0;
            }
            // 0x6048 joins 0x8 (playbackAllowed) and 0x40 (isVideo). The subtitle depends on both,
            // so a change to isVideo alone also re-reads playbackAllowed to pick the branch below.
            long episodesFlag = localFieldFlag & 0x6048L;
            if (episodesFlag != 0) {

                ObservableBoolean playbackEnabled = (viewModel != null ? viewModel.playbackAllowed : null);
                updateRegistration(3, playbackEnabled);

                // A null presenter or field counts as not allowed, which makes playbackEnabledNot
                // true.
                playbackEnabledNot = !(playbackEnabled != null ? playbackEnabled.get() : false);
                if (episodesFlag != 0) {
                    // 0x400000 or 0x200000 records the branch in the local flags. 0x200000,
                    // meaning playback allowed, is the bit that lets the isVideo block after this
                    // section run.
                    if (playbackEnabledNot) {
                        localFieldFlag |= 0x400000L;
                    } else {
                        localFieldFlag |= 0x200000L;
                    }
                }
            } else {
                playbackEnabledNot = false;
            }
            if ((localFieldFlag & 0x6010L) != 0) {

                ObservableField<Media> mediaGet = (viewModel != null ? viewModel.media : null);
                updateRegistration(4, mediaGet);

                // getTitle goes to dateText and getShowTitle to errorText below; a null Media
                // clears both.
                final Media mediaGetString = (mediaGet != null ? mediaGet.get() : null);
                if (mediaGetString != null) {
                    episodeTitle = mediaGetString.getShowTitle();
                    stringErrorTitleText = mediaGetString.getTitle();
                } else {
                    stringErrorTitleText = null;
                    episodeTitle = null;
                }
            } else {
                stringErrorTitleText = null;
                episodeTitle = null;
            }
            long bufferingFlag = localFieldFlag & 0x6020L;
            if (bufferingFlag != 0) {

                ObservableBoolean buffering = (viewModel != null ? viewModel.buffering : null);
                updateRegistration(5, buffering);

                if (buffering != null) {
                    bufferingBoolean = buffering.get();
                } else {
                    bufferingBoolean = false;
                }
                if (bufferingFlag != 0) {
                    localFieldFlag |= bufferingBoolean ? 0x1000000L : 0x800000L;
                }

                // While buffering, castButton (the play/pause button) turns INVISIBLE, which keeps
                // its layout space, and loadingProgress gets true from setVisible.
                bufferingInteger = bufferingBoolean ? View.INVISIBLE : View.VISIBLE;
            } else {
                bufferingBoolean = false;
                bufferingInteger = 0;
            }
            if ((localFieldFlag & 0x6080L) != 0) {

                ObservableField<Integer> currentPosition = (viewModel != null ? viewModel.currentPosition : null);
                updateRegistration(7, currentPosition);

                progress = ViewDataBinding.safeUnbox(currentPosition != null ? currentPosition.get() : null);
            } else {
                progress = 0;
            }
            if ((localFieldFlag & 0x6100L) != 0) {

                // A null field or value passes null to setAdapter for the related list.
                ObservableField<MediaPlayerAdapter> mediaItem = (viewModel != null ? viewModel.playerViewModel : null);
                updateRegistration(8, mediaItem);

                if (mediaItem != null) {
                    playerAdapter = mediaItem.get();
                } else {
                    playerAdapter = null;
                }
            } else {
                playerAdapter = null;
            }
            if ((localFieldFlag & 0x6200L) != 0) {

                // hasPlaylist feeds setVisible for both skip buttons, so they always change
                // together.
                ObservableBoolean skipButtonsVisible = (viewModel != null ? viewModel.hasPlaylist : null);
                updateRegistration(9, skipButtonsVisible);

                if (skipButtonsVisible != null) {
                    skipButtonsVisibleValue = skipButtonsVisible.get();
                } else {
                    skipButtonsVisibleValue = false;
                }
            } else {
                skipButtonsVisibleValue = false;
            }
            long previousFlag = localFieldFlag & 0x6400L;
            if (previousFlag != 0) {

                ObservableBoolean previousEnabled = (viewModel != null ? viewModel.canGoBack : null);
                updateRegistration(10, previousEnabled);

                boolean previousEnabledValue;
                if (previousEnabled != null) {
                    previousEnabledValue = previousEnabled.get();
                } else {
                    previousEnabledValue = false;
                }
                if (previousFlag != 0) {
                    localFieldFlag |= previousEnabledValue ? 0x4000000L : 0x2000000L;
                }

                // canGoBack picks the white or gray previous icon. It is loaded with the context
                // of shuffleButton, the button that shows it.
                previousIcon = previousEnabledValue ? ResourceDrawables.getDrawable(this.shuffleButton.getContext(), R.drawable.ic_skip_previous_white_24dp)
                        : ResourceDrawables.getDrawable(this.shuffleButton.getContext(), R.drawable.ic_skip_previous_gray_24dp);
            } else {
                previousIcon = null;
            }
            long playingFlag = localFieldFlag & 0x6800L;
            if (playingFlag != 0) {

                ObservableBoolean playing = (viewModel != null ? viewModel.playing : null);
                updateRegistration(11, playing);

                boolean playingValue;
                if (playing != null) {
                    playingValue = playing.get();
                } else {
                    playingValue = false;
                }
                if (playingFlag != 0) {
                    localFieldFlag |= playingValue ? 0x10000L : 0x8000L;
                }

                // playing picks the pause icon, or the play icon when false or null. It is loaded
                // with the context of castButton, which shows it.
                playPauseIcon = playingValue ? ResourceDrawables.getDrawable(this.castButton.getContext(), R.drawable.ic_pause_white_24dp)
                        : ResourceDrawables.getDrawable(this.castButton.getContext(), R.drawable.ic_play_arrow_white_24dp);
            } else {
                playPauseIcon = null;
            }
            // 0x7000 is 0x1000 (canGoForward) plus the two common bits 0x2000 and 0x4000,
            // following the same pattern as the other masks.
            long nextFlag = localFieldFlag & 0x7000L;
            if (nextFlag != 0) {

                ObservableBoolean nextEnabled = (viewModel != null ? viewModel.canGoForward : null);
                updateRegistration(12, nextEnabled);

                boolean nextEnabledValue;
                if (nextEnabled != null) {
                    nextEnabledValue = nextEnabled.get();
                } else {
                    nextEnabledValue = false;
                }
                if (nextFlag != 0) {
                    localFieldFlag |= nextEnabledValue ? 0x40000L : 0x20000L;
                }

                // canGoForward picks the white or gray next icon for fullscreenButton, loaded with
                // that button's context.
                nextIcon = nextEnabledValue ? ResourceDrawables.getDrawable(this.fullscreenButton.getContext(), R.drawable.ic_skip_next_white_24dp)
                        : ResourceDrawables.getDrawable(this.fullscreenButton.getContext(), R.drawable.ic_skip_next_gray_24dp);
            } else {
                nextIcon = null;
            }
        } else {
            // No observable group is dirty here, so every mask tested below is zero as well and
            // none of these defaults reaches a view.
            skipButtonsVisibleValue = false;
            durationMsBoolean = false;
            durationMs = 0;
            playbackEnabledNot = false;
            bufferingBoolean = false;
            bufferingInteger = 0;
            bufferedProgress = 0;
            progress = 0;
            nextIcon = null;
            playPauseIcon = null;
            previousIcon = null;
            playerAdapter = null;
            stringErrorTitleText = null;
            episodeTitle = null;
        }

        // Set only when playbackAllowed was read as true in this pass. isVideo is then registered
        // on slot 6, and its value picks the more-videos or more-audios string.
        long relatedFlag = localFieldFlag & 0x200000L;
        String stringRelated;
        if (relatedFlag != 0) {

            ObservableBoolean isVideo = (viewModel != null ? viewModel.isVideo : null);
            updateRegistration(6, isVideo);

            if (isVideo != null) {
                relatedVideos = isVideo.get();
            }
            if (relatedFlag != 0) {
                localFieldFlag |= relatedVideos ? 0x100000L : 0x80000L;
            }

            stringRelated = this.subtitleText.getResources().getString(relatedVideos ? R.string.related_content_more_videos
                    : R.string.related_content_more_audios);
        } else {
            stringRelated = null;
        }
        // Worked cases: if playback is not allowed, the episodes string wins whatever isVideo is.
        // If it is allowed and isVideo is true, the more-videos string is used; if isVideo is
        // false or null, the more-audios string is used.
        long subtitleFlag = localFieldFlag & 0x6048L;
        if (subtitleFlag != 0) {
            if (playbackEnabledNot) {
                stringRelated = this.subtitleText.getResources().getString(R.string.media_episodes);
            }
            subtitleTextText = stringRelated;
        }

        // The autoplay switch and the episodes text both take playbackEnabledNot as their
        // visibility flag.
        if ((localFieldFlag & 0x6008L) != 0) {

            ViewBindingUtils.setVisible(this.autoPlaySwitch, playbackEnabledNot);
            ViewBindingUtils.setVisible(this.episodesText, playbackEnabledNot);
        }
        if ((localFieldFlag & 0x6100L) != 0) {

            ViewBindingUtils.setAdapter(this.relatedList, playerAdapter);
        }
        if (subtitleFlag != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextText);
        }
        // Listeners are set only on a full refresh. The overlay and rewindButton open the player,
        // castButton toggles playback, shuffleButton skips back and fullscreenButton skips
        // forward.
        if ((localFieldFlag & 0x4000L) != 0) {

            this.overlay.setOnClickListener(togglePlayCallback);

            this.rewindButton.setOnClickListener(playPauseCallback);

            this.fullscreenButton.setOnClickListener(seekForwardCallback);

            this.castButton.setOnClickListener(nextCallback);

            this.shuffleButton.setOnClickListener(previousCallback);
        }
        // The spinner and the play/pause button read the same buffering value, so one appears as
        // the other turns invisible.
        if ((localFieldFlag & 0x6020L) != 0) {

            ViewBindingUtils.setVisible(this.loadingProgress, bufferingBoolean);
            this.castButton.setVisibility(bufferingInteger);
        }
        if ((localFieldFlag & 0x6010L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, stringErrorTitleText);
            TextViewBindingAdapter.setText(this.errorText, episodeTitle);
        }
        if ((localFieldFlag & 0x7000L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.fullscreenButton, nextIcon);
        }
        if ((localFieldFlag & 0x6200L) != 0) {

            ViewBindingUtils.setVisible(this.fullscreenButton, skipButtonsVisibleValue);
            ViewBindingUtils.setVisible(this.shuffleButton, skipButtonsVisibleValue);
        }
        if ((localFieldFlag & 0x6800L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.castButton, playPauseIcon);
        }
        if ((localFieldFlag & 0x6400L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.shuffleButton, previousIcon);
        }
        // setMax runs before setProgress and setSecondaryProgress in this pass, so positions are
        // measured against the new duration rather than clamped to the old max.
        if ((localFieldFlag & 0x6004L) != 0) {

            this.volumeBar.setMax(durationMs);
            ViewBindingUtils.setGone(this.volumeBar, durationMsBoolean);
        }
        if ((localFieldFlag & 0x6080L) != 0) {

            SeekBarBindingAdapter.setProgress(this.volumeBar, progress);
        }
        if ((localFieldFlag & 0x6002L) != 0) {

            // The buffered position is drawn as secondary progress on the same 0 to durationMs
            // scale.
            this.volumeBar.setSecondaryProgress(bufferedProgress);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits are checked.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because 0x4000 is in every mask of executeBindings
            // and alone selects all groups and the listeners.
            this.mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted. The same id is sent to notifyPropertyChanged in
        // setPlayerViewModel, and any other id returns false.
        if (6 == variableId) {
            this.setPlayerViewModel((MediaPlayerPresenter2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPlayerViewModel(MediaPlayerPresenter2 PlayerViewModel) {
        this.viewModel = PlayerViewModel;
        synchronized (this) {
            // 0x2000 is in every observable group but not the listener mask 0x4000, so a new
            // presenter re-reads and re-registers all fields while the click listeners stay as
            // set.
            this.mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}

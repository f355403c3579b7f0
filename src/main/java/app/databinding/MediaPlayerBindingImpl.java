/*
 * Connects a media player screen's views to a MediaPlayerPresenter2 presenter and to an included
 * header binding held in overlay. The public constructor maps the inflated view tree into 29
 * slots, hands most views to VideoFragmentBinding, keeps five extra views itself and builds eight
 * click handlers. Each presenter observable is registered under a local id from 1 to 15. A change
 * to one sets that id's bit in mDirtyFlags and schedules a rebind. executeBindings then takes and
 * clears those flags, reads only the observables behind set bits, works out visibility, text,
 * drawables and progress values, writes only the affected views, and finally flushes the header
 * binding. Clicks come back through onClick and call presenter methods, and a null presenter
 * leaves every value at its default and every click ignored.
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compat.ResourceDrawables;
import app.feed2.MediaPlayerAdapter;
import app.presenter.MediaPlayerPresenter2;
import org.pritetix.misc.VideoSurfaceView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

/**
 * Acts as the ClickHandler.Listener for its own eight handlers. Each handler carries a fixed
 * source id that onClick uses to pick the presenter method to call.
 */
public class MediaPlayerBindingImpl extends VideoFragmentBinding implements ClickHandler.Listener {

    /**
     * Describes the one included layout, so that mapBindings can place the header's binding object
     * in a slot instead of a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that mapBindings finds by resource id rather than by binding tag, paired with the slot
     * each one fills.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // 29 is the length of the bindings array. The constructor passes the same count to
        // mapBindings, and slots 0 to 28 are all read in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        // The ScrollView in slot 17 hosts the header layout. Its binding lands in slot 23, which
        // the private constructor casts to MediaPlayerHeaderBinding and passes up as overlay.
        sIncludes.setIncludes(
                17,
                new String[]{"item_media_player_header"},
                new int[]{23},
                new int[]{org.pritetix.ctvideo.R.layout.item_media_player_header});
        // Slots 24 to 28 hold the aspect layout, image foreground, seek layout, progress and
        // autoplay layout. None of these is changed by executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_aspect_layout, 24);
        sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_image_foreground, 25);
        sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_control_seek_layout, 26);
        sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_progress, 27);
        sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_media_player_header_autoplay_layout, 28);
    }

    // views
    private final ImageButton mboundView10;
    /**
     * Views with no field in VideoFragmentBinding. executeBindings sets the visibility of
     * mboundView18, mboundView21 and mboundView9, and mboundView10 receives click handler 4.
     */
    private final ScrollView mboundView17;
    private final RelativeLayout mboundView18;
    private final TextView mboundView21;
    private final LinearLayout mboundView9;
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * Each listener is a ClickHandler carrying the source id used in onClick. They are built once
     * here and attached only in the pass where the 0x20000 bit is set.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback6;

    /**
     * Walks root once through mapBindings to fill the 29-slot array, then hands that array to the
     * private constructor that does the wiring.
     */
    public MediaPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private MediaPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed up is the number of observable registration slots, matching localFieldId 0
        // to 15 in onFieldChange and the ids given to updateRegistration.
        super(
                bindingComponent,
                root,
                16,
                (View) bindings[24],
                (ImageButton) bindings[14],
                (TextView) bindings[6],
                (TextView) bindings[8],
                (RelativeLayout) bindings[4],
                (ImageButton) bindings[5],
                (LinearLayout) bindings[26],
                (SeekBar) bindings[7],
                (MediaPlayerHeaderBinding) bindings[23],
                (LinearLayout) bindings[28],
                (SwitchCompat) bindings[22],
                (ImageView) bindings[2],
                (View) bindings[25],
                (ProgressBar) bindings[27],
                (RelativeLayout) bindings[11],
                (RecyclerView) bindings[19],
                (SeekBar) bindings[3],
                (ImageButton) bindings[15],
                (VideoSurfaceView) bindings[1],
                (LinearLayout) bindings[12],
                (TextView) bindings[20],
                (ImageButton) bindings[16],
                (ImageButton) bindings[13],
                (SimpleStatefulLayout) bindings[0]);
        // mapBindings located these views by their tags. Clearing each tag after mapping leaves
        // getTag free for other use and stops the views from being matched again.
        this.buttonClose.setTag(null);
        this.currentTime.setTag(null);
        this.duration.setTag(null);
        this.bottomBar.setTag(null);
        this.buttonFullscreen.setTag(null);
        this.progressBar.setTag(null);
        // Registers overlay as a child binding, so its rebind requests and lifecycle follow this
        // binding.
        setContainedBinding(overlay);
        this.autoplaySwitch.setTag(null);
        this.posterImage.setTag(null);
        this.mediaPlayerLayout.setTag(null);
        this.playlistView.setTag(null);
        this.volumeBar.setTag(null);
        this.buttonPlayPause.setTag(null);
        this.videoSurface.setTag(null);
        this.mediaInfoLayout.setTag(null);
        this.mediaInfoText.setTag(null);
        this.mboundView10 = (ImageButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView17 = (ScrollView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonPrevious.setTag(null);
        this.statefulLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new ClickHandler(this, 3);
        mCallback4 = new ClickHandler(this, 4);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        mCallback8 = new ClickHandler(this, 8);
        mCallback5 = new ClickHandler(this, 5);
        mCallback7 = new ClickHandler(this, 7);
        mCallback6 = new ClickHandler(this, 6);
        // Must come after the callbacks are built. It replaces the initial all-ones flag value
        // with 0x20000, and the first executeBindings uses that bit to attach listeners and
        // compute every value.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and of the header binding.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR. 0x20000 is part of every property mask tested in
            // executeBindings, so this single bit recomputes everything and also re-attaches the
            // click listeners.
            mDirtyFlags = 0x20000L;
        }
        // The header binding has its own dirty state, so it is invalidated separately. It is
        // flushed at the end of executeBindings.
        overlay.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any of this binding's flags are set or when the header binding
     * still has bindings to run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (overlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 6 is accepted, and it is routed to setViewModel. A non-null value of
     * another type fails the cast with ClassCastException. Any other id returns false so the
     * caller knows it was not consumed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((MediaPlayerPresenter2) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings. Slots 1 to 15 map
     * to the presenter observables in the order shown, and each handler sets bit 1 << slot (for
     * example slot 10, playing, sets 0x400).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeaderBinding((MediaPlayerHeaderBinding) object, fieldId);
            case 1:
                return onChangeViewModelSecondaryProgress((ObservableField<Integer>) object, fieldId);
            case 2:
                return onChangeViewModelDurationText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelDuration((ObservableField<Integer>) object, fieldId);
            case 4:
                return onChangeViewModelShowRelatedContent((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelMedia((ObservableField<Media>) object, fieldId);
            case 6:
                return onChangeViewModelBookmarked((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelVideo((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelPositionText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelAdapter((ObservableField<MediaPlayerAdapter>) object, fieldId);
            case 10:
                return onChangeViewModelPlaying((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelPreviewHidden((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeViewModelControlsVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelOverlayVisible((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeViewModelDetailsVisible((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeViewModelProgress((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Each onChange handler treats fieldId 0 as "the whole observable changed", which is what
     * ObservableField and ObservableBoolean send on set. Only then does it mark the slot dirty and
     * return true; any other fieldId returns false and triggers nothing.
     */
    private boolean onChangeHeaderBinding(MediaPlayerHeaderBinding overlay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 feeds the secondary progress of both seek bars.
     */
    private boolean onChangeViewModelSecondaryProgress(ObservableField<Integer> secondaryProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDurationText(ObservableField<String> durationText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives both the max of the two seek bars and the visibility of the time labels.
     */
    private boolean onChangeViewModelDuration(ObservableField<Integer> duration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowRelatedContent(ObservableBoolean showRelatedContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 drives the poster image, the live state, and the media handed to the header
     * binding.
     */
    private boolean onChangeViewModelMedia(ObservableField<Media> media, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBookmarked(ObservableBoolean bookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVideo(ObservableBoolean video, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPositionText(ObservableField<String> positionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAdapter(ObservableField<MediaPlayerAdapter> adapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 selects the play or pause drawable.
     */
    private boolean onChangeViewModelPlaying(ObservableBoolean playing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPreviewHidden(ObservableBoolean previewHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelControlsVisible(ObservableBoolean controlsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOverlayVisible(ObservableBoolean overlayVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 controls the visibility of mboundView18.
     */
    private boolean onChangeViewModelDetailsVisible(ObservableBoolean detailsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProgress(ObservableField<Integer> progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner to the header binding too, so LiveData in both bindings observes the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        overlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Stores the presenter and sets bit 0x10000. That bit is in every property mask, so the next
     * executeBindings re-reads and re-registers each observable from the new presenter, or clears
     * registrations when it is null.
     */
    public void setViewModel(MediaPlayerPresenter2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        // Uses id 6, the same id setVariable accepts, so observers of this binding learn that the
        // presenter changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Runs in two stages. It first reads dirty observables and works out values, adding extra bits
     * above 0x20000 to dirtyFlags for which side of a condition was taken. It then uses those bits
     * to read the values needed only on some branches, and finally writes only the views whose
     * masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and zeroed under the lock, so a change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MediaPlayerPresenter2 viewModel = this.viewModel;
        String relatedTitle = null;
        String positionText;
        int controlSeekVisibility;
        String imageUrl;
        Drawable bookmarkDrawable;
        boolean episodesShown;
        int progressMax;
        MediaPlayerAdapter adapter;
        boolean detailsVisible;
        boolean previewVisible;
        ObservableField<Media> mediaField;
        Media media;
        boolean live;
        ObservableBoolean videoField;
        Drawable playPauseDrawable;
        String durationText;
        boolean controlsVisible;
        ObservableBoolean overlayField;
        boolean overlayVisible;
        boolean video;
        int progress;
        int secondaryProgress;

        // 0x3fffe covers bits 1 to 17, meaning any observable, the presenter or a full invalidate.
        // If none is set, every derived value takes the defaults in the else branch.
        if ((dirtyFlags & 0x3fffeL) != 0L) {
            // Each block follows the same pattern. The mask is the observable's bit plus 0x30000
            // (presenter changed or full invalidate), and the block picks the field from the
            // presenter, or null when there is none.
            if ((dirtyFlags & 0x30002L) != 0L) {
                ObservableField<Integer> secondaryProgressField;
                if (viewModel != null) {
                    secondaryProgressField = viewModel.bufferedPosition;
                } else {
                    secondaryProgressField = null;
                }
                // Moves listener slot 1 to the current field. Passing null drops the old
                // registration, so a replaced presenter stops triggering rebinds.
                updateRegistration(1, secondaryProgressField);
                // safeUnbox turns a null Integer into 0, so an unset buffered position shows no
                // secondary progress.
                secondaryProgress = ViewDataBinding.safeUnbox(secondaryProgressField != null ? secondaryProgressField.get() : null);
            } else {
                secondaryProgress = 0;
            }
            if ((dirtyFlags & 0x30004L) != 0L) {
                ObservableField<String> durationTextField;
                if (viewModel != null) {
                    durationTextField = viewModel.durationText;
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
            // The mask is kept in a local so the same bits can be tested again below.
            long durationFlags = dirtyFlags & 0x30008L;
            if (durationFlags != 0L) {
                ObservableField<Integer> durationField;
                if (viewModel != null) {
                    durationField = viewModel.durationMs;
                } else {
                    durationField = null;
                }
                updateRegistration(3, durationField);
                Integer duration;
                if (durationField != null) {
                    duration = durationField.get();
                } else {
                    duration = null;
                }
                // The duration is in milliseconds and becomes the seek bar max as is. For example,
                // 90000 gives a max of 90000 and visible labels, while null or 0 unboxes to 0,
                // which is below 1 and hides them.
                progressMax = ViewDataBinding.safeUnbox(duration);
                boolean noDuration = ViewDataBinding.safeUnbox(duration) < 1;
                if (durationFlags != 0L) {
                    // Records which side was taken: 0x200000 means no duration and 0x100000 means
                    // there is one. These bits are not read again in this method.
                    dirtyFlags |= noDuration ? 0x200000L : 0x100000L;
                }
                if (noDuration) {
                    // INVISIBLE rather than GONE keeps the time labels and seek bar holding their
                    // space in the layout.
                    controlSeekVisibility = View.INVISIBLE;
                } else {
                    controlSeekVisibility = View.VISIBLE;
                }
            } else {
                // These values are written only when bit 0x8 or 0x30000 is set, so the defaults
                // here never reach a view.
                controlSeekVisibility = 0;
                progressMax = 0;
            }
            // The mask includes bit 0x80 (isVideo) as well as 0x10 because the related-content
            // title also depends on whether the media is video.
            long relatedContentFlags = dirtyFlags & 0x30090L;
            if (relatedContentFlags != 0L) {
                ObservableBoolean showRelatedContentField;
                if (viewModel != null) {
                    showRelatedContentField = viewModel.playbackAllowed;
                } else {
                    showRelatedContentField = null;
                }
                updateRegistration(4, showRelatedContentField);
                // episodesShown is the inverse of playbackAllowed, and a missing field counts as
                // not allowed. So with no presenter, episodesShown is true.
                episodesShown = !(showRelatedContentField != null ? showRelatedContentField.get() : false);
                if (relatedContentFlags != 0L) {
                    if (episodesShown) {
                        // 0x400000 means playback is allowed. That is the case that needs the
                        // video-or-audio "more" text, and it is worked out after this block.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                episodesShown = false;
            }
            // The media field and value are kept in outer variables so the later lazy block can
            // reuse them without re-reading.
            if ((dirtyFlags & 0x30020L) != 0L) {
                if (viewModel != null) {
                    mediaField = viewModel.media;
                } else {
                    mediaField = null;
                }
                updateRegistration(5, mediaField);
                if (mediaField != null) {
                    media = mediaField.get();
                } else {
                    media = null;
                }
                // A null media counts as not live and has no image URL, so the poster loader
                // receives null.
                if (media != null) {
                    live = media.isLive();
                    imageUrl = media.getImage();
                } else {
                    live = false;
                    imageUrl = null;
                }
            } else {
                live = false;
                mediaField = null;
                media = null;
                imageUrl = null;
            }
            // Picks the filled or outlined bookmark icon from the context of buttonClose, the view
            // the drawable is later set on.
            long bookmarkFlags = dirtyFlags & 0x30040L;
            if (bookmarkFlags != 0L) {
                ObservableBoolean bookmarkedField;
                if (viewModel != null) {
                    bookmarkedField = viewModel.bookmarked;
                } else {
                    bookmarkedField = null;
                }
                updateRegistration(6, bookmarkedField);
                // A missing field unboxes to false, which gives the outlined icon.
                boolean bookmarked = ViewDataBinding.safeUnbox(bookmarkedField != null ? bookmarkedField.get() : false);
                if (bookmarkFlags != 0L) {
                    dirtyFlags |= bookmarked ? 0x20000000L : 0x10000000L;
                }
                Context context;
                int drawableId;
                if (bookmarked) {
                    context = buttonClose.getContext();
                    drawableId = org.pritetix.ctvideo.R.drawable.ic_bookmark_white_24dp;
                } else {
                    context = buttonClose.getContext();
                    drawableId = org.pritetix.ctvideo.R.drawable.ic_bookmark_border_white_24dp;
                }
                bookmarkDrawable = ResourceDrawables.getDrawable(context, drawableId);
            } else {
                bookmarkDrawable = null;
            }
            // The mask covers isVideo (0x80) and buffering (0x2000), because the video surface's
            // visibility depends on both.
            if ((dirtyFlags & 0x32080L) != 0L) {
                if (viewModel != null) {
                    videoField = viewModel.isVideo;
                } else {
                    videoField = null;
                }
                updateRegistration(7, videoField);
                if (videoField != null) {
                    video = videoField.get();
                } else {
                    video = false;
                }
                // Only when the "more" title is needed (0x400000) does it record video 0x80000000
                // or audio 0x40000000.
                if ((dirtyFlags & 0x400000L) != 0L) {
                    if (video) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x32080L) != 0L) {
                    if (video) {
                        // 0x200000000 marks that the media is video. It later triggers reading
                        // buffering to decide whether the surface is shown.
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            } else {
                video = false;
                videoField = null;
            }
            if ((dirtyFlags & 0x30100L) != 0L) {
                ObservableField<String> positionTextField;
                if (viewModel != null) {
                    positionTextField = viewModel.positionText;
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
            // The adapter observable is read from the presenter's playerViewModel field and later
            // set on the playlist RecyclerView.
            if ((dirtyFlags & 0x30200L) != 0L) {
                ObservableField<MediaPlayerAdapter> adapterField;
                if (viewModel != null) {
                    adapterField = viewModel.playerViewModel;
                } else {
                    adapterField = null;
                }
                updateRegistration(9, adapterField);
                if (adapterField != null) {
                    adapter = adapterField.get();
                } else {
                    adapter = null;
                }
            } else {
                adapter = null;
            }
            // The result controls the icon of buttonFullscreen, which shows pause while playing
            // and play otherwise, and it is loaded with that view's context.
            long playingFlags = dirtyFlags & 0x30400L;
            if (playingFlags != 0L) {
                ObservableBoolean playingField;
                if (viewModel != null) {
                    playingField = viewModel.playing;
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
                if (playingFlags != 0L) {
                    dirtyFlags |= playing ? 0x80000L : 0x40000L;
                }
                Context context;
                int drawableId;
                if (playing) {
                    context = buttonFullscreen.getContext();
                    drawableId = org.pritetix.ctvideo.R.drawable.ic_pause_circle_outline_white_62dp;
                } else {
                    context = buttonFullscreen.getContext();
                    drawableId = org.pritetix.ctvideo.R.drawable.ic_play_circle_outline_white_62dp;
                }
                playPauseDrawable = ResourceDrawables.getDrawable(context, drawableId);
            } else {
                playPauseDrawable = null;
            }
            // The poster stays visible until finished becomes true. A missing field counts as not
            // finished.
            if ((dirtyFlags & 0x30800L) != 0L) {
                ObservableBoolean previewHiddenField;
                if (viewModel != null) {
                    previewHiddenField = viewModel.finished;
                } else {
                    previewHiddenField = null;
                }
                updateRegistration(11, previewHiddenField);
                previewVisible = !(previewHiddenField != null ? previewHiddenField.get() : false);
            } else {
                previewVisible = false;
            }
            // The mask includes media (0x20) and buffering (0x2000) because the footer and seek
            // bar values derived from controlsVisible also read live and buffering.
            if ((dirtyFlags & 0x33020L) != 0L) {
                ObservableBoolean controlsVisibleField;
                if (viewModel != null) {
                    controlsVisibleField = viewModel.controlsVisible;
                } else {
                    controlsVisibleField = null;
                }
                updateRegistration(12, controlsVisibleField);
                if (controlsVisibleField != null) {
                    controlsVisible = controlsVisibleField.get();
                } else {
                    controlsVisible = false;
                }
                if ((dirtyFlags & 0x33000L) != 0L) {
                    if (controlsVisible) {
                        // 0x2000000 means the controls are visible. Only then is buffering read,
                        // to decide the footer's visibility.
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0x31020L) != 0L) {
                    if (controlsVisible) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        // 0x4000000 means the controls are hidden. Only then is media.isLive
                        // needed, to decide whether the seek bar is gone.
                        dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                controlsVisible = false;
            }
            // The field is kept outside the block so the later lazy reads can reuse it with slot
            // 13.
            if ((dirtyFlags & 0x32000L) != 0L) {
                if (viewModel != null) {
                    overlayField = viewModel.buffering;
                } else {
                    overlayField = null;
                }
                updateRegistration(13, overlayField);
                if (overlayField != null) {
                    overlayVisible = overlayField.get();
                } else {
                    overlayVisible = false;
                }
            } else {
                overlayVisible = false;
                overlayField = null;
            }
            // The presenter's adsEnabled field decides the visibility of mboundView18.
            if ((dirtyFlags & 0x34000L) != 0L) {
                ObservableBoolean detailsVisibleField;
                if (viewModel != null) {
                    detailsVisibleField = viewModel.adsEnabled;
                } else {
                    detailsVisibleField = null;
                }
                updateRegistration(14, detailsVisibleField);
                if (detailsVisibleField != null) {
                    detailsVisible = detailsVisibleField.get();
                } else {
                    detailsVisible = false;
                }
            } else {
                detailsVisible = false;
            }
            // safeUnbox turns a null position into 0. The same progress is applied to both seek
            // bars.
            if ((dirtyFlags & 0x38000L) != 0L) {
                ObservableField<Integer> progressField;
                if (viewModel != null) {
                    progressField = viewModel.currentPosition;
                } else {
                    progressField = null;
                }
                updateRegistration(15, progressField);
                progress = ViewDataBinding.safeUnbox(progressField != null ? progressField.get() : null);
            } else {
                progress = 0;
            }
        } else {
            // No relevant bit is set. Every value defaults, and the lazy blocks below see no
            // branch bits, so they do nothing.
            progress = 0;
            controlsVisible = false;
            previewVisible = false;
            progressMax = 0;
            secondaryProgress = 0;
            controlSeekVisibility = 0;
            episodesShown = false;
            detailsVisible = false;
            video = false;
            live = false;
            overlayVisible = false;
            positionText = null;
            playPauseDrawable = null;
            imageUrl = null;
            bookmarkDrawable = null;
            durationText = null;
            overlayField = null;
            mediaField = null;
            media = null;
            videoField = null;
            adapter = null;
        }
        // Runs only when the controls are hidden. It re-reads live even if the media bit was clear
        // in this pass, so a change in controls alone still gets a current live value.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (viewModel != null) {
                mediaField = viewModel.media;
            }
            updateRegistration(5, mediaField);
            if (mediaField != null) {
                media = mediaField.get();
            }
            if (media != null) {
                live = media.isLive();
            }
        }
        // Runs only when playback is allowed (0x400000). It re-reads isVideo to choose the "more
        // videos" or "more audios" text.
        long relatedMoreFlags = dirtyFlags & 0x400000L;
        String relatedMoreText;
        if (relatedMoreFlags != 0L) {
            if (viewModel != null) {
                videoField = viewModel.isVideo;
            }
            updateRegistration(7, videoField);
            if (videoField != null) {
                video = videoField.get();
            }
            if (relatedMoreFlags != 0L) {
                dirtyFlags |= video ? 0x80000000L : 0x40000000L;
            }
            // Re-marks the video branch bit so that the surface visibility check below picks up
            // this fresh read.
            if ((dirtyFlags & 0x32080L) != 0L) {
                if (video) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            relatedMoreText = mediaInfoText.getResources()
                    .getString(video ? org.pritetix.ctvideo.R.string.related_content_more_videos
                    : org.pritetix.ctvideo.R.string.related_content_more_audios);
        } else {
            relatedMoreText = null;
        }
        boolean overlayHidden;
        // Buffering is read only when the controls are visible. Otherwise overlayHidden stays
        // false, and the footer stays hidden anyway.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            if (viewModel != null) {
                overlayField = viewModel.buffering;
            }
            updateRegistration(13, overlayField);
            if (overlayField != null) {
                overlayVisible = overlayField.get();
            }
            overlayHidden = !overlayVisible;
        } else {
            overlayHidden = false;
        }
        // The title uses the episodes string when playback is not allowed and the video or audio
        // "more" string otherwise. With no dirty bit in this mask, relatedTitle stays null and is
        // not applied.
        long relatedTitleFlags = dirtyFlags & 0x30090L;
        if (relatedTitleFlags != 0L) {
            if (episodesShown) {
                relatedTitle = mediaInfoText.getResources().getString(org.pritetix.ctvideo.R.string.media_episodes);
            } else {
                relatedTitle = relatedMoreText;
            }
        }
        long footerFlags = dirtyFlags & 0x33000L;
        boolean footerVisible;
        if (footerFlags != 0L) {
            // The footer shows only when the controls are visible and nothing is buffering. For
            // example, visible controls with buffering true gives false.
            footerVisible = controlsVisible ? overlayHidden : false;
        } else {
            footerVisible = false;
        }
        long seekBarFlags = dirtyFlags & 0x31020L;
        boolean seekBarHidden;
        if (seekBarFlags != 0L) {
            // The seek bar is gone whenever the controls are visible. With the controls hidden, it
            // follows live, so a hidden-controls, non-live state keeps it shown.
            seekBarHidden = controlsVisible ? true : live;
        } else {
            seekBarHidden = false;
        }
        // For video media, buffering is read again here, so surface visibility has a current value
        // even when the controls are hidden.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (viewModel != null) {
                overlayField = viewModel.buffering;
            }
            updateRegistration(13, overlayField);
            if (overlayField != null) {
                overlayVisible = overlayField.get();
            }
            overlayHidden = !overlayVisible;
        }
        long surfaceFlags = dirtyFlags & 0x32080L;
        // The condition groups as (surfaceFlags != 0 && video) ? overlayHidden : false. So the
        // surface shows only for video media that is not buffering, and audio always hides it.
        boolean surfaceVisible = surfaceFlags != 0L && video ? overlayHidden : false;
        // 0x20000 is set by invalidateAll, so listeners are attached on the first full bind
        if ((dirtyFlags & 0x20000L) != 0L) {
            this.buttonClose.setOnClickListener(mCallback6);
            this.buttonFullscreen.setOnClickListener(mCallback3);
            this.posterImage.setOnClickListener(mCallback2);
            this.buttonPlayPause.setOnClickListener(mCallback7);
            this.videoSurface.setOnClickListener(mCallback1);
            this.mboundView10.setOnClickListener(mCallback4);
            this.buttonNext.setOnClickListener(mCallback8);
            this.buttonPrevious.setOnClickListener(mCallback5);
        }
        // The bookmark drawable goes on buttonClose. Only this block changes that view's image.
        if ((dirtyFlags & 0x30040L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.buttonClose, bookmarkDrawable);
        }
        if ((dirtyFlags & 0x30020L) != 0L) {
            // Live media hides buttonClose and buttonPlayPause, and the same media is passed to
            // the header binding before it is flushed at the end.
            ViewBindingUtils.setGone(this.buttonClose, live);
            this.overlay.setMedia(media);
            ViewBindingUtils.loadImage(this.posterImage, imageUrl);
            ViewBindingUtils.setGone(this.buttonPlayPause, live);
        }
        if ((dirtyFlags & 0x30100L) != 0L) {
            TextViewBindingAdapter.setText(this.currentTime, positionText);
        }
        // Visibility, max and progress are written to both progressBar and volumeBar, so the two
        // bars stay on the same scale.
        if ((dirtyFlags & 0x30008L) != 0L) {
            this.currentTime.setVisibility(controlSeekVisibility);
            this.duration.setVisibility(controlSeekVisibility);
            this.progressBar.setMax(progressMax);
            this.progressBar.setVisibility(controlSeekVisibility);
            this.volumeBar.setMax(progressMax);
        }
        if ((dirtyFlags & 0x30004L) != 0L) {
            TextViewBindingAdapter.setText(this.duration, durationText);
        }
        // Reuses the footer mask computed above, so the footer is written only when its inputs
        // were evaluated.
        if (footerFlags != 0L) {
            ViewBindingUtils.setVisible(this.bottomBar, footerVisible);
        }
        if ((dirtyFlags & 0x30400L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.buttonFullscreen, playPauseDrawable);
        }
        // Progress is applied after setMax in the same pass, so when both change together the new
        // value is checked against the new max.
        if ((dirtyFlags & 0x38000L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.progressBar, progress);
            SeekBarBindingAdapter.setProgress(this.volumeBar, progress);
        }
        if ((dirtyFlags & 0x30002L) != 0L) {
            this.progressBar.setSecondaryProgress(secondaryProgress);
            this.volumeBar.setSecondaryProgress(secondaryProgress);
        }
        // The autoplay switch and its label follow playbackAllowed only (mask 0x30010). The title
        // text uses the wider mask 0x30090.
        if ((dirtyFlags & 0x30010L) != 0L) {
            ViewBindingUtils.setVisible(this.autoplaySwitch, episodesShown);
            ViewBindingUtils.setVisible(this.mboundView21, episodesShown);
        }
        if ((dirtyFlags & 0x30800L) != 0L) {
            ViewBindingUtils.setVisible(this.posterImage, previewVisible);
        }
        if ((dirtyFlags & 0x32000L) != 0L) {
            // The loading layout is visible while buffering is true.
            ViewBindingUtils.setVisible(this.mediaPlayerLayout, overlayVisible);
        }
        if ((dirtyFlags & 0x30200L) != 0L) {
            ViewBindingUtils.setAdapter(this.playlistView, adapter);
        }
        // GONE rather than INVISIBLE, so the bar gives up its space when hidden.
        if (seekBarFlags != 0L) {
            ViewBindingUtils.setGone(this.volumeBar, seekBarHidden);
        }
        if (surfaceFlags != 0L) {
            ViewBindingUtils.setVisible(this.videoSurface, surfaceVisible);
        }
        // Uses controlsVisible directly. The mask 0x31000 leaves out the media bit that
        // controlsVisible's own read includes.
        if ((dirtyFlags & 0x31000L) != 0L) {
            ViewBindingUtils.setVisible(this.mediaInfoLayout, controlsVisible);
        }
        // The title is written in every pass where playbackAllowed, isVideo, the presenter or a
        // full invalidate changed.
        if (relatedTitleFlags != 0L) {
            TextViewBindingAdapter.setText(this.mediaInfoText, relatedTitle);
        }
        if ((dirtyFlags & 0x34000L) != 0L) {
            ViewBindingUtils.setVisible(this.mboundView18, detailsVisible);
        }
        // mboundView9 is shown only for video media.
        if ((dirtyFlags & 0x30080L) != 0L) {
            ViewBindingUtils.setVisible(this.mboundView9, video);
        }
        // Flushes the header binding last, so it binds with the media just passed through setMedia
        // in this same pass.
        ViewDataBinding.executeBindingsOn(this.overlay);
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source ids match the listeners set in executeBindings. 1 is videoSurface and 2 is
        // posterImage (both reset the controls timer), 3 is buttonFullscreen, 4 is mboundView10, 5
        // is buttonPrevious, 6 is buttonClose, 7 is buttonPlayPause and 8 is buttonNext. An
        // unknown id does nothing.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // The presenter is read at click time, not at bind time, so a click always goes to
                // the current presenter, and a click with none set is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.resetControlsTimer();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.resetControlsTimer();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 3 comes from buttonFullscreen, the button whose drawable switches
                    // between play and pause.
                    viewModel.togglePlayback();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.closeView();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.skipPrevious();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 6 comes from buttonClose, which shows the bookmark icon that is
                    // refreshed when bookmarked changes.
                    viewModel.toggleCurrentSaved();
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openMenu();
                }
                break;
            }
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.skipNext();
                }
                break;
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the audio player item layout to a MediaPlayerPresenter2. Observable fields on the
 * presenter drive the title texts, artwork, seek bar, play icon and bookmark icon, and eight click
 * listeners pass taps back to presenter methods. Each observable change or setViewModel call sets
 * a bit in dirtyFlags under the object's lock and requests a rebind. executeBindings later takes
 * and clears those bits, re-reads only the affected fields and updates only the matching views.
 * Listeners are wired only on the full-rebind bit that invalidateAll sets from the constructor,
 * and onClick reads the presenter at tap time, so replacing the presenter needs no rewiring.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import org.pritetix.ctvideo.R;
import app.presenter.MediaPlayerPresenter2;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class AudioPlayerBindingImpl extends AudioPlayerItemBinding implements ClickHandler.Listener {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to binding slots 17 to 20 for views that have an id but no binding tag. The
     * constructor reads these views from the same slots of the bindings array.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_media_player_top_bar, 17);
        viewsWithIds.put(R.id.fragment_media_player_aspect_layout, 18);
        viewsWithIds.put(R.id.audio_player_episode_title, 19);
        viewsWithIds.put(R.id.audio_player_control_layout, 20);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout2;
    @NonNull
    private final ImageButton forwardButton;
    @NonNull
    private final ImageButton rewindButton;
    @NonNull
    private final LinearLayout controlLayout;
    @NonNull
    private final ImageView thumbnailView;
    @NonNull
    private final ImageView bookmarkView;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView titleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener seekCallback;
    @Nullable
    private final android.view.View.OnClickListener rewindCallback;
    @Nullable
    private final android.view.View.OnClickListener playCallback;
    @Nullable
    private final android.view.View.OnClickListener bookmarkCallback;
    @Nullable
    private final android.view.View.OnClickListener shareCallback;
    @Nullable
    private final android.view.View.OnClickListener forwardCallback;
    @Nullable
    private final android.view.View.OnClickListener backCallback;
    @Nullable
    private final android.view.View.OnClickListener rootCallback;

    /**
     * Resolves all 21 view slots from the inflated tree, slots 0 to 16 by tag and 17 to 20 by the
     * ids in viewsWithIds, then hands the array to the private constructor.
     */
    public AudioPlayerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    private AudioPlayerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 9 is the number of observable slots, matching registration indices 0 to 8 in
        // executeBindings and onFieldChange. The cast entries are passed in the order the
        // superclass constructor takes its view fields.
        super(bindingComponent, root, 9
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[18]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (ImageButton) bindings[12]
                , (LinearLayout) bindings[7]
                , (SeekBar) bindings[9]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[17]
                , (ImageButton) bindings[2]
                , (ImageButton) bindings[1]
        );
        // Tags on bound views are only needed while mapBindings locates them, so each is cleared
        // once the view is held in a field.
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.durationText.setTag(null);
        this.playButton.setTag(null);
        this.volumeContainer.setTag(null);
        this.progressBar.setTag(null);
        this.artworkImage.setTag(null);
        // Slots 0, 4, 5, 11 and 13 to 16 hold views that only this subclass keeps as fields; the
        // superclass has no reference to them.
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.forwardButton = (ImageButton) bindings[11];
        this.forwardButton.setTag(null);
        this.rewindButton = (ImageButton) bindings[13];
        this.rewindButton.setTag(null);
        this.controlLayout = (LinearLayout) bindings[14];
        this.controlLayout.setTag(null);
        this.thumbnailView = (ImageView) bindings[15];
        this.thumbnailView.setTag(null);
        this.bookmarkView = (ImageView) bindings[16];
        this.bookmarkView.setTag(null);
        this.imageView = (ImageView) bindings[4];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        this.seekCallback = new ClickHandler(this, 2);
        this.rewindCallback = new ClickHandler(this, 6);
        this.playCallback = new ClickHandler(this, 3);
        this.bookmarkCallback = new ClickHandler(this, 7);
        this.shareCallback = new ClickHandler(this, 8);
        this.forwardCallback = new ClickHandler(this, 4);
        this.backCallback = new ClickHandler(this, 1);
        this.rootCallback = new ClickHandler(this, 5);
        // Runs after every listener field is assigned, so the first executeBindings wires non-null
        // listeners. It marks the full-rebind bit 0x400.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work, even if no presenter is bound yet.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. 0x400 alone is enough because every
            // mask tested in executeBindings includes it, so all fields are re-read and all
            // listeners are rewired.
            dirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6, the presenter, is accepted. Any other id returns false so the caller
        // knows this layout has no such variable.
        if (6 == variableId) {
            setViewModel((MediaPlayerPresenter2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and case n sets dirty bit n. For
        // example, case 0 sets 0x1 (bufferedPosition), case 3 sets 0x8 (media) and case 8 sets
        // 0x100 (playing).
        switch (localFieldId) {
            case 0:
                return onChangeModelProgress((ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeModelSecondary((ObservableField<Integer>) object, fieldId);
            case 3:
                return onChangeModelMedia((ObservableField<Media>) object, fieldId);
            case 4:
                return onChangeModelBookmarked((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeModelLoading((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeModelSubtitle((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeModelDuration((ObservableField<Integer>) object, fieldId);
            case 8:
                return onChangeModelPlaying((ObservableBoolean) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }

    private boolean onChangeModelProgress(ObservableField<Integer> modelProgress, int fieldId) {
        // Field id 0 is the whole-value notification that ObservableField and ObservableBoolean
        // send on set. Any other id returns false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0 selects the bufferedPosition block, which only updates the seek bar's
                // secondary progress.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitle(ObservableField<String> modelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 re-reads the presenter's durationText field into the durationText view.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSecondary(ObservableField<Integer> modelSecondary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 re-reads durationMs, which sets the seek bar maximum and decides whether
                // volumeContainer is passed to setGone as true.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMedia(ObservableField<Media> modelMedia, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 3 re-reads media and refreshes both title views, the artwork image, the seek
                // and control views, and imageView.
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelBookmarked(ObservableBoolean modelBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 4 re-reads isVideo, which decides artwork visibility.
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLoading(ObservableBoolean modelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 5 re-reads bookmarked, which picks the bookmark icon.
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSubtitle(ObservableField<String> modelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 6 re-reads positionText into timeText.
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelDuration(ObservableField<Integer> modelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 7 re-reads currentPosition into the seek bar progress.
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPlaying(ObservableBoolean modelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 8 re-reads playing, which picks the play or pause icon.
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MediaPlayerPresenter2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 9 is in every mask of executeBindings, so a new presenter re-registers all nine
            // observables against its own fields and re-reads every value. With a null presenter
            // the old registrations are dropped and the views get default values.
            dirtyFlags |= 0x200L;
        }
        // 6 is the same id setVariable accepts, so observers of this binding learn that the
        // presenter changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A change that arrives during binding then
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once into a local so every block below uses the same presenter, even if
        // setViewModel runs meanwhile.
        MediaPlayerPresenter2 viewModel = this.viewModel;
        int viewModelDuration;
        boolean noDuration;
        boolean live;
        int viewModelProgress;
        String viewModelCurrentTime;
        String image;
        int showTitleVisibility;
        Drawable bookmarkDrawable;
        String title;
        boolean artworkVisible;
        String viewModelTotalTime;
        String showTitle;
        Drawable playDrawable;
        boolean broadcastingNow;
        int viewModelSecondaryProgress;
        // bits 0-8 mark changed observables, bit 9 a new view model, bit 10 a full rebind
        if ((dirtyFlags & 0x7ffL) != 0L) {
            if ((dirtyFlags & 0x601L) != 0L) {
                // updateRegistration moves slot 0's listener onto the current presenter's field,
                // or drops it when there is none. safeUnbox turns a null Integer into 0.
                ObservableField<Integer> secondaryProgressField = viewModel != null ? viewModel.bufferedPosition : null;
                updateRegistration(0, secondaryProgressField);
                viewModelSecondaryProgress = ViewDataBinding.safeUnbox(secondaryProgressField != null ? secondaryProgressField.get() : null);
            } else {
                viewModelSecondaryProgress = 0;
            }
            if ((dirtyFlags & 0x602L) != 0L) {
                ObservableField<String> totalTimeField = viewModel != null ? viewModel.durationText : null;
                updateRegistration(1, totalTimeField);
                viewModelTotalTime = totalTimeField != null ? totalTimeField.get() : null;
            } else {
                viewModelTotalTime = null;
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                ObservableField<Integer> durationField = viewModel != null ? viewModel.durationMs : null;
                updateRegistration(2, durationField);
                Integer duration = durationField != null ? durationField.get() : null;
                viewModelDuration = ViewDataBinding.safeUnbox(duration);
                // A null duration, or any value below 1 such as 0, counts as no duration.
                // volumeContainer is then passed to setGone as true and the seek bar max becomes
                // 0.
                noDuration = ViewDataBinding.safeUnbox(duration) < 1;
            } else {
                noDuration = false;
                viewModelDuration = 0;
            }
            long mediaFlags = dirtyFlags & 0x608L;
            if (mediaFlags != 0L) {
                ObservableField<Media> mediaField = viewModel != null ? viewModel.media : null;
                updateRegistration(3, mediaField);
                Media media = mediaField != null ? mediaField.get() : null;
                boolean mediaBroadcastingNow;
                // A null media, or a null presenter, blanks both titles and the image and treats
                // the item as neither live nor broadcasting.
                if (media != null) {
                    image = media.getImage();
                    mediaBroadcastingNow = media.isBroadcastingNow();
                    showTitle = media.getShowTitle();
                    title = media.getTitle();
                    live = media.isLive();
                } else {
                    live = false;
                    image = null;
                    mediaBroadcastingNow = false;
                    showTitle = null;
                    title = null;
                }
                broadcastingNow = ViewDataBinding.safeUnbox(mediaBroadcastingNow);
                boolean noShowTitle = showTitle == null;
                if (mediaFlags != 0L) {
                    dirtyFlags |= noShowTitle ? 0x1000L : 0x800L;
                }
                // A null show title hides titleText with INVISIBLE, which keeps its layout space.
                // Any non-null title, even an empty one, gives VISIBLE.
                showTitleVisibility = noShowTitle ? View.INVISIBLE : View.VISIBLE;
            } else {
                live = false;
                image = null;
                showTitleVisibility = 0;
                broadcastingNow = false;
                showTitle = null;
                title = null;
            }
            if ((dirtyFlags & 0x610L) != 0L) {
                ObservableBoolean artworkHiddenField = viewModel != null ? viewModel.isVideo : null;
                updateRegistration(4, artworkHiddenField);
                // isVideo is negated, so the artwork is shown for non-video media. A missing field
                // reads as false, so the artwork is then shown.
                artworkVisible = !(artworkHiddenField != null ? artworkHiddenField.get() : false);
            } else {
                artworkVisible = false;
            }
            long bookmarkFlags = dirtyFlags & 0x620L;
            if (bookmarkFlags != 0L) {
                ObservableBoolean bookmarkedField = viewModel != null ? viewModel.bookmarked : null;
                updateRegistration(5, bookmarkedField);
                boolean bookmarked = ViewDataBinding.safeUnbox(bookmarkedField != null ? bookmarkedField.get() : false);
                if (bookmarkFlags != 0L) {
                    dirtyFlags |= bookmarked ? 0x4000L : 0x2000L;
                }
                Context context;
                int drawableRes;
                // The filled icon is used when bookmarked and the outline icon otherwise.
                // AppCompatResources loads it through the view's own context, so that view's theme
                // applies.
                if (bookmarked) {
                    context = bookmarkView.getContext();
                    drawableRes = R.drawable.ic_bookmark_white_24dp;
                } else {
                    context = bookmarkView.getContext();
                    drawableRes = R.drawable.ic_bookmark_border_white_24dp;
                }
                bookmarkDrawable = AppCompatResources.getDrawable(context, drawableRes);
            } else {
                bookmarkDrawable = null;
            }
            if ((dirtyFlags & 0x640L) != 0L) {
                ObservableField<String> currentTimeField = viewModel != null ? viewModel.positionText : null;
                updateRegistration(6, currentTimeField);
                viewModelCurrentTime = currentTimeField != null ? currentTimeField.get() : null;
            } else {
                viewModelCurrentTime = null;
            }
            if ((dirtyFlags & 0x680L) != 0L) {
                ObservableField<Integer> progressField = viewModel != null ? viewModel.currentPosition : null;
                updateRegistration(7, progressField);
                viewModelProgress = ViewDataBinding.safeUnbox(progressField != null ? progressField.get() : null);
            } else {
                viewModelProgress = 0;
            }
            long playingFlags = dirtyFlags & 0x700L;
            if (playingFlags != 0L) {
                ObservableBoolean playingField = viewModel != null ? viewModel.playing : null;
                updateRegistration(8, playingField);
                boolean playing = playingField != null ? playingField.get() : false;
                if (playingFlags != 0L) {
                    dirtyFlags |= playing ? 0x10000L : 0x8000L;
                }
                Context context;
                int drawableRes;
                // The pause icon shows while playing and the play icon otherwise. The icon is on
                // playButton, whose tap reaches togglePlayback through id 5.
                if (playing) {
                    context = playButton.getContext();
                    drawableRes = R.drawable.ic_pause_circle_outline_white_62dp;
                } else {
                    context = playButton.getContext();
                    drawableRes = R.drawable.ic_play_circle_outline_white_62dp;
                }
                playDrawable = AppCompatResources.getDrawable(context, drawableRes);
            } else {
                playDrawable = null;
            }
        } else {
            // With no bits in 0x7ff every value gets a default, but none is applied, because each
            // view update below is guarded by a mask inside 0x7ff.
            broadcastingNow = false;
            image = null;
            title = null;
            viewModelSecondaryProgress = 0;
            noDuration = false;
            viewModelDuration = 0;
            playDrawable = null;
            live = false;
            viewModelProgress = 0;
            viewModelCurrentTime = null;
            showTitleVisibility = 0;
            showTitle = null;
            viewModelTotalTime = null;
            artworkVisible = false;
            bookmarkDrawable = null;
        }

        // Mask 0x608 covers a media change, a new presenter or a full rebind. live is passed to
        // setGone for forwardButton, rewindButton and controlLayout, and broadcastingNow to
        // setVisible for imageView.
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, showTitle);
            this.titleText.setVisibility(showTitleVisibility);
            ViewBindingUtils.loadImage(this.artworkImage, image);
            ViewBindingUtils.setGone(this.forwardButton, live);
            ViewBindingUtils.setGone(this.rewindButton, live);
            ViewBindingUtils.setGone(this.controlLayout, live);
            ViewBindingUtils.setVisible(this.imageView, broadcastingNow);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, viewModelCurrentTime);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, viewModelTotalTime);
        }
        // Only the full-rebind bit rewires listeners, because onClick reads this.viewModel at tap
        // time. The callback ids fix what each view does: artworkImage calls showControls,
        // thumbnailView openPlayer, bookmarkView toggleCurrentSaved, previousButton skipPrevious
        // and nextButton closeView.
        if ((dirtyFlags & 0x400L) != 0) {
            this.playButton.setOnClickListener(this.rootCallback);
            this.artworkImage.setOnClickListener(this.playCallback);
            this.forwardButton.setOnClickListener(this.forwardCallback);
            this.rewindButton.setOnClickListener(this.rewindCallback);
            this.thumbnailView.setOnClickListener(this.bookmarkCallback);
            this.bookmarkView.setOnClickListener(this.shareCallback);
            this.previousButton.setOnClickListener(this.seekCallback);
            this.nextButton.setOnClickListener(this.backCallback);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.playButton, playDrawable);
        }
        // The maximum and the progress come from separate bits, so a duration change alone leaves
        // setProgress uncalled.
        if ((dirtyFlags & 0x604L) != 0) {
            ViewBindingUtils.setGone(this.volumeContainer, noDuration);
            this.progressBar.setMax(viewModelDuration);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            SeekBarBindingAdapter.setProgress(this.progressBar, viewModelProgress);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // bufferedPosition goes to secondary progress, so buffering and playback position are
            // drawn on the same bar.
            this.progressBar.setSecondaryProgress(viewModelSecondaryProgress);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            ViewBindingUtils.setVisible(this.artworkImage, artworkVisible);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.bookmarkView, bookmarkDrawable);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId, View view) {
        // Each case copies the presenter into a local before the null check, so a concurrent
        // setViewModel(null) cannot clear it between the check and the call. With no presenter, a
        // tap does nothing.
        switch (callbackId) {
            case 1: {
                MediaPlayerPresenter2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.closeView();
                }
                break;
            }
            case 2: {
                MediaPlayerPresenter2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.skipPrevious();
                }
                break;
            }
            case 3: {
                MediaPlayerPresenter2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showControls();
                }
                break;
            }
            case 4: {
                MediaPlayerPresenter2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.seekForward();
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
                    viewModel.seekBack();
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
        }
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}

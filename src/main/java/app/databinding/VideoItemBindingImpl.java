/*
 * Binds a media row to a BookmarkViewHolder. Six observables (savedToOffline, hasProgress, media,
 * durationText, isSelected and progress) drive the texts, image, overlays, controls and seek bar,
 * and two click listeners call download and showMenu on the holder. A change in any observable, or
 * a new holder, ORs a bit into mDirtyFlags and requests a rebind; executeBindings swaps those bits
 * out under the lock and refreshes only the views whose mask matches. Layout direction, the tablet
 * check and the click listeners are applied only on a full refresh (bit 0x80), which the
 * constructor triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ViewBindingUtils;

import app.viewholder.BookmarkViewHolder;
import callback.ClickHandler;

public class VideoItemBindingImpl extends ItemBookmarkAudioBinding implements ClickHandler.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Only item_video_image has an id without bindings; it takes slot 14, which the constructor
     * passes to the base class as a ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout containerLayout;

    /**
     * Shown through setVisible with the hasProgress value.
     */
    private final LinearLayout controlsLayout;

    /**
     * Receives durationLabel and follows hasProgress through setGone. It is separate from the base
     * class's durationText, which gets the media title.
     */
    private final TextView durationText2;

    private final RelativeLayout videoContainer;

    private final ImageView videoImage;

    private final View.OnClickListener moreClickListener;

    private final View.OnClickListener playClickListener;

    /**
     * Receives progressLabel, for example " (12:30 / 45:00) ".
     */
    private final TextView progressText;

    /**
     * topOverlay and bottomOverlay both follow isSelected, the first through setGone and the
     * second through setVisible.
     */
    private final View topOverlay;

    private final View bottomOverlay;

    /**
     * Bits: 0x1 savedToOffline, 0x2 hasProgress, 0x4 media, 0x8 durationText, 0x10 isSelected,
     * 0x20 progress, 0x40 view model, 0x80 full refresh. The constructor's invalidateAll replaces
     * this all-ones start value with 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_video_image, 14);
    }

    public VideoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: 0 to 13 are the tagged views and 14 is the id-only view from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private VideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching the six cases in onFieldChange.
        super(bindingComponent, root, 6
            , (ImageView) bindings[3]
            , (ImageButton) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[14]
            , (SeekBar) bindings[8]
            );
        // Clears the binding markers the layout left in each bound view's tag.
        this.imageView.setTag(null);
        this.bookmarkButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.videoContainer = (RelativeLayout) bindings[1];
        this.videoContainer.setTag(null);
        this.durationText2 = (TextView) bindings[10];
        this.durationText2.setTag(null);
        this.topOverlay = (View) bindings[12];
        this.topOverlay.setTag(null);
        this.bottomOverlay = (View) bindings[13];
        this.bottomOverlay.setTag(null);
        this.videoImage = (ImageView) bindings[2];
        this.videoImage.setTag(null);
        this.controlsLayout = (LinearLayout) bindings[7];
        this.controlsLayout.setTag(null);
        this.progressText = (TextView) bindings[9];
        this.progressText.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        this.moreClickListener = new ClickHandler(this, 2);
        // Id 1 is this play listener for the video container and id 2 is the more button's
        // listener above. Both values are the sourceId cases in onClick.
        this.playClickListener = new ClickHandler(this, 1);
        // invalidate target
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x80, so the next pass refreshes every
                // view and also applies alignment, tablet visibility and the listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings takes the bits and zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((BookmarkViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BookmarkViewHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in each observable mask from 0xc1 to 0xe0 but not in 0x80, so a new holder
            // rebinds its data without re-attaching the listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration; a true return lets the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFavorite((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMedia((ObservableField<Media>) object, fieldId);
            case 3 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeOverlayVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeProgress((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFavorite(ObservableBoolean ViewModelFavorite, int fieldId) {
        // Only field id 0, which means the whole value changed, marks the row dirty; any other id
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPlaying(ObservableBoolean ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMedia(ObservableField<Media> ViewModelMedia, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOverlayVisible(ObservableBoolean ViewModelOverlayVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(ObservableField<Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Source id 1 comes from the video container and calls download; 2 comes from bookmarkButton
     * and passes the clicked view to showMenu. Without a holder, the click is ignored.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                BookmarkViewHolder ViewModel = viewModel;
                // ViewModel.download()
                boolean ViewModelJavaLangObjectNull = false;


                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    ViewModel.download();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean ViewModelJavaLangObjectNull = false;
                BookmarkViewHolder ViewModel = viewModel;


                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    ViewModel.showMenu(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets a change that arrives mid-pass set a new bit and
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer progressGet = null;
        org.pritetix.model.entity.base.Media mediaGet = null;
        java.lang.String subtitleGet = null;
        java.lang.String mediaGetIntroduction = null;
        boolean ViewModelOverlayVisibleGet = false;
        int textAlignment = 0;
        java.lang.String durationLabel = null;
        boolean ViewModelIsPlayingGet = false;
        androidx.databinding.ObservableBoolean viewModelFavorite = null;
        java.lang.String mediaGetImage = null;
        java.lang.String progressLabel = null;
        androidx.databinding.ObservableBoolean viewModelOverlayVisible = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> viewModelMedia = null;
        java.lang.String mediaGetFormattedProgress = null;
        java.lang.String mediaGetShowTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        BookmarkViewHolder ViewModel = viewModel;
        java.lang.String mediaGetTitle = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelProgress = null;
        int ViewModelProgressInt = 0;
        androidx.databinding.ObservableBoolean viewModelIsPlaying = null;
        boolean ViewModelFavoriteGet = false;

        // Alignment is worked out only on a full refresh, so a later direction change shows up
        // only after invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
                // read DeviceInfo.isRtl()
                boolean rtl = DeviceInfo.isRtl();
                // In the local copy only, 0x200 records right-to-left and 0x100 left-to-right.
                if ((dirtyFlags & 0x80L) != 0) {
                    if (rtl) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // 3 is View.TEXT_ALIGNMENT_TEXT_END, 2 is View.TEXT_ALIGNMENT_TEXT_START
                textAlignment = rtl ? 3 : 2;
        }
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 covers savedToOffline, view model and full refresh. Example: a
            // savedToOffline change sets 0x1, which matches this mask but none of 0xc2 to 0xe0, so
            // only imageView's visibility is refreshed.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read ViewModel.favorite
                    viewModelFavorite = ViewModel != null ? ViewModel.savedToOffline : null;
                    updateRegistration(0, viewModelFavorite);


                    if (viewModelFavorite != null) {
                        // read ViewModel.favorite.get()
                        ViewModelFavoriteGet = viewModelFavorite.get();
                    }
            }
            // The hasProgress value read here drives durationText2 and controlsLayout below.
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read ViewModel.hasProgress
                    viewModelIsPlaying = ViewModel != null ? ViewModel.hasProgress : null;
                    updateRegistration(1, viewModelIsPlaying);


                    if (viewModelIsPlaying != null) {
                        // read ViewModel.hasProgress.get()
                        ViewModelIsPlayingGet = viewModelIsPlaying.get();
                    }
            }
            // Mask 0xcc joins media and durationText because progressLabel needs both; media-only
            // fields are read under 0xc4 and durationLabel under 0xc8. Example: a durationText
            // change sets 0x8, which rebuilds both labels but leaves the media texts and image
            // alone.
            if ((dirtyFlags & 0xccL) != 0) {

                    // read ViewModel.media and ViewModel.durationText
                    viewModelMedia = ViewModel != null ? ViewModel.media : null;
                    viewModelSubtitle = ViewModel != null ? ViewModel.durationText : null;
                    // Both observables are registered whenever either one changes, so a new
                    // holder's media and durationText are watched together.
                    updateRegistration(2, viewModelMedia);
                    updateRegistration(3, viewModelSubtitle);


                    if (viewModelMedia != null) {
                        // read ViewModel.media.get()
                        mediaGet = viewModelMedia.get();
                    }
                    // read ViewModel.durationText.get()
                    subtitleGet = viewModelSubtitle != null ? viewModelSubtitle.get() : null;


                    if ((dirtyFlags & 0xc4L) != 0) {

                            if (mediaGet != null) {
                                // read ViewModel.media.get().getIntroduction()
                                mediaGetIntroduction = mediaGet.getIntroduction();
                                // read ViewModel.media.get().getImage()
                                mediaGetImage = mediaGet.getImage();
                                // read ViewModel.media.get().getShowTitle()
                                mediaGetShowTitle = mediaGet.getShowTitle();
                                // read ViewModel.media.get().getTitle()
                                mediaGetTitle = mediaGet.getTitle();
                            }
                    }


                    if (mediaGet != null) {
                        // read ViewModel.media.get().getFormattedProgress()
                        mediaGetFormattedProgress = mediaGet.getFormattedProgress();
                    }


                    // With formatted progress "12:30" and durationText "45:00", this gives "
                    // (12:30 / 45:00) ".
                    progressLabel = " (" + mediaGetFormattedProgress + " / " + subtitleGet + ") ";

                    if ((dirtyFlags & 0xc8L) != 0) {
                        // read "(" + ViewModel.durationText.get() + ")"
                        durationLabel = "(" + subtitleGet + ")";
                    }
            }
            // isSelected, read into the overlay variables, drives topOverlay and bottomOverlay.
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read ViewModel.isSelected
                    viewModelOverlayVisible = ViewModel != null ? ViewModel.isSelected : null;
                    updateRegistration(4, viewModelOverlayVisible);


                    if (viewModelOverlayVisible != null) {
                        // read ViewModel.isSelected.get()
                        ViewModelOverlayVisibleGet = viewModelOverlayVisible.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read ViewModel.progress
                    viewModelProgress = ViewModel != null ? ViewModel.progress : null;
                    updateRegistration(5, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read ViewModel.progress.get()
                        progressGet = viewModelProgress.get();
                    }


                    // safeUnbox turns a null progress into 0, so the seek bar is set to 0 when no
                    // value is present.
                    ViewModelProgressInt = ViewDataBinding.safeUnbox(progressGet);
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            ViewBindingUtils.setVisible(this.imageView, ViewModelFavoriteGet);
        }
        // Runs only on a full refresh: the listeners are fixed, and the tablet check and alignment
        // are read once.
        if ((dirtyFlags & 0x80L) != 0) {

            this.bookmarkButton.setOnClickListener(this.moreClickListener);
            // titleText's visibility comes from DeviceInfo.isTablet, while its text is the media
            // introduction bound under 0xc4.
            ViewBindingUtils.setVisible(this.titleText, DeviceInfo.isTablet());
            this.videoContainer.setOnClickListener(this.playClickListener);






            // setTextAlignment exists only from API 17, so on older builds these views keep the
            // layout's alignment.
            if (ViewDataBinding.getBuildSdkInt() >= 17) {
                    this.durationText2.setTextAlignment(textAlignment);
                    this.progressText.setTextAlignment(textAlignment);
            }
        }
        // The base class's durationText receives the media title, and subtitleText receives the
        // show title.
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, mediaGetIntroduction);
            TextViewBindingAdapter.setText(this.subtitleText, mediaGetShowTitle);
            TextViewBindingAdapter.setText(this.durationText, mediaGetTitle);
            ViewBindingUtils.loadImage(this.videoImage, mediaGetImage);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.durationText2, durationLabel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            ViewBindingUtils.setGone(this.durationText2, ViewModelIsPlayingGet);
            ViewBindingUtils.setVisible(this.controlsLayout, ViewModelIsPlayingGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            ViewBindingUtils.setGone(this.topOverlay, ViewModelOverlayVisibleGet);
            ViewBindingUtils.setVisible(this.bottomOverlay, ViewModelOverlayVisibleGet);
        }
        // Uses 0xcc so progressText updates when either media or durationText changes.
        if ((dirtyFlags & 0xccL) != 0) {

            TextViewBindingAdapter.setText(this.progressText, progressLabel);
        }
        // Sets the unboxed progress value, which is 0 when the observable or its value is absent.
        if ((dirtyFlags & 0xe0L) != 0) {

            SeekBarBindingAdapter.setProgress(this.seekBar, ViewModelProgressInt);
        }
    }
}

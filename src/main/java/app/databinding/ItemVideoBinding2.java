/*
 * Binds an EpisodeItem to a video card: title, thumbnail, relative date, duration text, a progress
 * SeekBar, bookmark and more buttons, and click handling. setVideoCard stores the item and flags
 * it dirty. executeBindings then re-reads only the observables whose bits are set and registers a
 * listener on each, so onFieldChange can flag that one field and request another pass. mDirtyFlags
 * is the state all these paths share, and it is read and written under the instance lock. Clicks
 * go through three ClickHandler objects back into onClick, which forwards them to the current
 * item.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;

import callback.ClickHandler;
import app.items.EpisodeItem;

public class ItemVideoBinding2 extends ItemEpisodeVideoCardBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
    sViewsWithIds = new SparseIntArray();
            // These views carry no binding tag, so mapBindings finds them by id and stores them in
            // slots 9 to 12; slots 0 to 8 hold the root and the tagged views.
            sViewsWithIds.put(R.id.item_video_image, 9);
            sViewsWithIds.put(R.id.item_episode_current_video, 10);
            sViewsWithIds.put(R.id.video_info_field, 11);
            sViewsWithIds.put(R.id.fragment_media_player_top_bar, 12);
    }
    // views
    @NonNull
    private final FrameLayout container;
    /**
     * This view and the others declared here are private to this class and come from fixed slots
     * of the mapped array: container 0, thumbnail2 2, durationText 3, dateText 6.
     */
    @NonNull
    private final ImageView thumbnail2;
    @Nullable
    private final TextView durationText;
    @Nullable
    private final RelativeTimeTextView dateText;

    public ItemVideoBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, eight tagged views and four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemVideoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observables this binding can listen to, one for each local field id
        // from 0 to 4 used in executeBindings.
        super(bindingComponent, root, 5
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[8]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[10]
            , (CardView) bindings[1]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[9]
            , (SeekBar) bindings[4]
            , (LinearLayout) bindings[11]
        );
        // mapBindings has already used the layout's binding tags, so each tagged view's tag is
        // reset to null.
        this.bookmarkButton.setTag(null);
        this.moreButton.setTag(null);
        this.card.setTag(null);
        this.titleText.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.thumbnail2 = (ImageView) bindings[2];
        this.thumbnail2.setTag(null);
        this.durationText = (TextView) bindings[3];
        this.durationText.setTag(null);
        this.dateText = (RelativeTimeTextView) bindings[6];
        this.dateText.setTag(null);
        this.progressBar.setTag(null);
        // setRootTag records this binding on root so it can be looked up from that view later.
        setRootTag(root);
        // Each handler carries a source id that onClick switches on: 1 for the card, 2 for the
        // bookmark button and 3 for the more button, matching the listener assignments in
        // executeBindings.
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        // mDirtyFlags starts as all ones from its initializer; invalidateAll replaces that with
        // 0x40, a bit every mask in executeBindings includes, so the first pass reads every field
        // and sets the click listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change flagged while this pass
            // runs goes into a fresh mDirtyFlags and schedules its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start at false, null or 0; a null videoCard, observable or media leaves them
        // there, and the views are bound to those values.
        EpisodeItem videoCard = this.videoCard;
        boolean videoCardHasProgress = false;
        boolean videoCardMediaIsLive = false;
        java.lang.String videoCardMediaImage = null;
        long videoCardMediaPubDateTimestamp = 0;
        java.lang.String videoCardDurationTextGet = null;
        java.lang.String videoCardMediaTitle = null;
        int videoCardProgressSecondsGet = 0;
        Drawable videoCardIsOfflineDrawable = null;

        // 0x7f covers bits 0 to 6, and each nested mask is one observable's bit plus 0x20
        // (videoCard replaced) and 0x40 (full invalidation). Example: only videoCard.media
        // changed, so dirtyFlags is 0x2; 0x2 & 0x62 is non-zero and media is re-read, while 0x61,
        // 0x64, 0x68 and 0x70 each give 0 and those reads are skipped.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                // read videoCard.hasProgress
                ObservableBoolean hasProgress = videoCard != null ? videoCard.hasProgress : null;
                // Registering under local id 0 drops any listener on a previous item's observable,
                // so only the current item's hasProgress can set bit 0.
                updateRegistration(0, hasProgress);

                videoCardHasProgress = hasProgress != null ? hasProgress.get() : false;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read videoCard.media
                ObservableField<Media> media = videoCard != null ? videoCard.media : null;
                updateRegistration(1, media);

                // All four media values are read together because they share bit 1; a null Media
                // leaves the defaults in place.
                Media videoCardMedia = media != null ? media.get() : null;
                if (videoCardMedia != null) {
                    videoCardMediaImage = videoCardMedia.getImage();
                    videoCardMediaPubDateTimestamp = videoCardMedia.getPubDateTimestamp();
                    videoCardMediaIsLive = videoCardMedia.isLive();
                    videoCardMediaTitle = videoCardMedia.getTitle();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read videoCard.durationText
                ObservableField<String> durationText = videoCard != null ? videoCard.durationText : null;
                updateRegistration(2, durationText);

                videoCardDurationTextGet = durationText != null ? durationText.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read videoCard.isOffline
                ObservableBoolean isOffline = videoCard != null ? videoCard.isOffline : null;
                updateRegistration(3, isOffline);

                boolean videoCardIsOffline = isOffline != null ? isOffline.get() : false;
                // read androidx.databinding.ViewDataBinding.safeUnbox(videoCard.isOffline)
                boolean androidxDatabindingViewDataBindingSafeUnboxVideoCardIsOffline = ViewDataBinding.safeUnbox(videoCardIsOffline);
                if((dirtyFlags & 0x68L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVideoCardIsOffline) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // Resolved from the bookmark button's context: ic_bookmark_white_24dp when
                // isOffline is true, ic_bookmark_border_white_24dp otherwise, including when the
                // item or observable is null.
                videoCardIsOfflineDrawable = AppCompatResources.getDrawable(this.bookmarkButton.getContext(), androidxDatabindingViewDataBindingSafeUnboxVideoCardIsOffline ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // read videoCard.progressSeconds
                ObservableField<Integer> progressSeconds = videoCard != null ? videoCard.progressSeconds : null;
                updateRegistration(4, progressSeconds);

                Integer progressSecondsGet = progressSeconds != null ? progressSeconds.get() : null;

                // safeUnbox turns a null Integer into 0, so the SeekBar gets 0 instead of an
                // unboxing NullPointerException.
                videoCardProgressSecondsGet = ViewDataBinding.safeUnbox(progressSecondsGet);
            }
        }
        // Listeners are set only on full invalidation; the ClickHandler objects are final and read
        // videoCard at click time, so replacing the item needs no new assignment.
        if ((dirtyFlags & 0x40L) != 0) {
            this.bookmarkButton.setOnClickListener(mCallback2);
            this.moreButton.setOnClickListener(mCallback3);
            this.card.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.bookmarkButton, videoCardIsOfflineDrawable);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // isLive drives the visibility of both buttons and the date text; with null media all
            // three receive false.
            ViewBindingUtils.setVisible(this.bookmarkButton, videoCardMediaIsLive);
            ViewBindingUtils.setVisible(this.moreButton, videoCardMediaIsLive);
            TextViewBindingAdapter.setText(this.titleText, videoCardMediaTitle);
            ViewBindingUtils.loadImage(this.thumbnail2, videoCardMediaImage);
            ViewBindingUtils.setRelativeTime(this.dateText, videoCardMediaPubDateTimestamp);
            ViewBindingUtils.setVisible(this.dateText, videoCardMediaIsLive);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, videoCardDurationTextGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            SeekBarBindingAdapter.setProgress(this.progressBar, videoCardProgressSecondsGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingUtils.setVisible(this.progressBar, videoCardHasProgress);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Bit 0x40 alone satisfies every mask in executeBindings, so this forces a complete rebind;
     * requestRebind schedules that pass rather than running it here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 hasProgress, 1 media, 2
        // durationText, 3 isOffline, 4 progressSeconds. Each handler sets that field's own bit and
        // returns true, which tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onPlayingChanged((ObservableBoolean) variable, fieldId);
            case 1 :
                return onMediaChanged((ObservableField<Media>) variable, fieldId);
            case 2 :
                return onSubtitleChanged((ObservableField<String>) variable, fieldId);
            case 3 :
                return onBookmarkChanged((ObservableBoolean) variable, fieldId);
            case 4 :
                return onProgressChanged((ObservableField<Integer>) variable, fieldId);
        }
        return false;
    }
    private boolean onPlayingChanged(ObservableBoolean Playing, int fieldId) {
        // fieldId 0 is the all-properties id an observable reports when it changes; any other id
        // leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMediaChanged(ObservableField<Media> Media, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onBookmarkChanged(ObservableBoolean Bookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressChanged(ObservableField<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the videoCard variable
        if (6 == variableId) {
            setVideoCard((EpisodeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Bit 0x20 is in every read mask, so a new item makes all five observables be re-read and
     * re-registered against it; notifyPropertyChanged(6) tells observers of this binding that
     * videoCard changed.
     */
    @Override
    public void setVideoCard(@Nullable EpisodeItem VideoCard) {
        this.videoCard = VideoCard;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // videoCard is read at click time, and the click is dropped while it is null.
        switch(sourceId) {
            // Source 2 is the bookmark button's handler and calls onDownloadClick, 3 is the more
            // button's and calls onShareClick, and 1 is the card's and calls onBookmarkClick.
            case 2: {
            EpisodeItem videoCard = this.videoCard;
            boolean videoCardJavaLangObjectNull = (videoCard) != (null);
                if (videoCardJavaLangObjectNull) {
                videoCard.onDownloadClick();
                }
                break;
            }
            case 3: {
            EpisodeItem videoCard = this.videoCard;
            boolean videoCardJavaLangObjectNull = (videoCard) != (null);
                if (videoCardJavaLangObjectNull) {
                videoCard.onShareClick();
                }
                break;
            }
            case 1: {
            EpisodeItem videoCard = this.videoCard;
            boolean videoCardJavaLangObjectNull = (videoCard) != (null);
                if (videoCardJavaLangObjectNull) {
                videoCard.onBookmarkClick();
                }
                break;
            }
        }
    }
    // callback impls
    private final View.OnClickListener mCallback2;
    /**
     * The handlers are final and built once with this binding as listener, so they stay valid
     * across setVideoCard calls.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoCard.hasProgress
        flag 1 (0x2L): videoCard.media
        flag 2 (0x4L): videoCard.durationText
        flag 3 (0x8L): videoCard.isOffline
        flag 4 (0x10L): videoCard.progressSeconds
        flag 5 (0x20L): videoCard
        flag 6 (0x40L): null
        flag 7 (0x80L): videoCard.isOffline ? @drawable/ic_bookmark_white_24dp : @drawable/ic_bookmark_border_white_24dp
        flag 8 (0x100L): videoCard.isOffline ? @drawable/ic_bookmark_white_24dp : @drawable/ic_bookmark_border_white_24dp
    flag mapping end*/
}

/*
 * Binds a media player header to a single Media object: a show title, a title, an introduction,
 * the publish time, a start-and-end-time line and a live indicator. setMedia sets bit 0x1 and
 * requests a pass. When 0x1 or the invalidate bit 0x2 is set, executeBindings reads every Media
 * property at once, derives visibilities from isLive, isBroadcastingNow, isAudio and the show id,
 * and writes all views in one block. Media is not observed, so changes inside the same object
 * appear only after another setMedia or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;

public class ItemMediaPlayerHeaderBinding extends MediaPlayerHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The description container at slot 7 is found by id.
        sViewsWithIds.put(R.id.item_media_player_header_description, 7);
    }

    // 0x1: media, 0x2: invalidate all; higher bits record which branch of a condition was taken
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;

    public ItemMediaPlayerHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMediaPlayerHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots 7, 6, 5 and 1 go to the base class, and slots 6, 5 and 1 are bound below as
        // subtitleView, timeView and titleView.
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (TextView) bindings[6],
                (RelativeTimeTextView) bindings[5], (TextView) bindings[1]);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted as media; any other id returns false.
        if (3 == variableId) {
            setMedia((org.pritetix.model.entity.base.Media) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMedia(org.pritetix.model.entity.base.Media Media) {
        mMedia = Media;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pritetix.model.entity.base.Media media = mMedia;
        // 0x3 is the media bit plus invalidate-all; either one triggers a full re-read.
        long mediaDirtyFlags = dirtyFlags & 0x3L;
        boolean timeViewGone = true;
        long mediaPubDateTimestamp;
        boolean mediaIsBroadcastingNowUnboxed;
        boolean mediaNotLive;
        int mediaShowTitleVisibility;
        boolean mediaIsLive;
        java.lang.String mediaShowTitle;
        java.lang.String mediaIntroduction;
        java.lang.String mediaStartEndTime;
        java.lang.String mediaTitle;


        if (mediaDirtyFlags != 0) {
            boolean mediaIsBroadcastingNow;

            if (media != null) {
                // read media.isBroadcastingNow()
                mediaIsBroadcastingNow = media.isBroadcastingNow();
                // read media.isLive()
                mediaIsLive = media.isLive();
                // read media.getShowTitle()
                mediaShowTitle = media.getShowTitle();
                // read media.getIntroduction()
                mediaIntroduction = media.getIntroduction();
                // read media.startEndTime()
                mediaStartEndTime = media.startEndTime();
                // read media.getPubDateTimestamp()
                mediaPubDateTimestamp = media.getPubDateTimestamp();
                // read media.getTitle()
                mediaTitle = media.getTitle();
            } else {
                // With null media every text is null and every flag is false, so the time line is
                // hidden, the publish time stays shown and the show-title label becomes invisible.
                mediaPubDateTimestamp = 0;
                mediaShowTitle = null;
                mediaIntroduction = null;
                mediaStartEndTime = null;
                mediaTitle = null;
                mediaIsBroadcastingNow = false;
                mediaIsLive = false;
            }


            // The value is already a primitive boolean, so boxing and unboxing it leaves it
            // unchanged.
            mediaIsBroadcastingNowUnboxed = ViewDataBinding.safeUnbox(mediaIsBroadcastingNow);
            mediaNotLive = !mediaIsLive;
            boolean mediaShowTitleJavaLangObjectNull = (mediaShowTitle) == (null);
            // The branch bits 0x20/0x10, 0x80/0x40 and 0x8/0x4 record which side each condition
            // took; 0x40 and 0x20 gate the show-id and audio reads below.
            if (mediaDirtyFlags != 0) {
                if (mediaIsBroadcastingNowUnboxed) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (mediaNotLive) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (mediaShowTitleJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // A null show title uses INVISIBLE rather than GONE, so the label keeps its space in
            // the layout.
            mediaShowTitleVisibility = mediaShowTitleJavaLangObjectNull ? View.INVISIBLE : View.VISIBLE;
        } else {
            mediaPubDateTimestamp = 0;
            mediaTitle = null;
            mediaShowTitle = null;
            mediaIntroduction = null;
            mediaStartEndTime = null;
            mediaShowTitleVisibility = 0;
            mediaIsBroadcastingNowUnboxed = false;
            mediaNotLive = false;
            mediaIsLive = false;
        }
        // the show id is only read for live media
        boolean mediaShowIdMissing = (dirtyFlags & 0x40L) != 0
                && (media != null ? media.getShowId() : 0) == -1;
        // the audio flag is only read while broadcasting
        boolean mediaNotAudio = (dirtyFlags & 0x20L) != 0
                ? ViewDataBinding.safeUnbox(Boolean.valueOf(!(media != null ? media.isAudio() : false)))
                : false;
        // This is the same 0x3 mask as mediaDirtyFlags, read again after the branch bits have been
        // added to dirtyFlags.
        long mediaChanged = dirtyFlags & 0x3L;
        boolean liveIndicatorShown;
        if (mediaChanged != 0) {
            // The indicator shows only while broadcasting non-audio media: broadcasting video is
            // shown, broadcasting audio is hidden, and anything not broadcasting is hidden.
            liveIndicatorShown = mediaIsBroadcastingNowUnboxed ? mediaNotAudio : false;
            // timeViewGone starts true, so non-live media always hides the start and end time.
            // Live media hides it only when the show id is -1: live with show id 5 is shown, live
            // with -1 is gone.
            if (!mediaNotLive) {
                timeViewGone = mediaShowIdMissing;
            }
        } else {
            liveIndicatorShown = false;
            timeViewGone = false;
        }

        if (mediaChanged != 0) {

            // subtitleView shows the start and end time, hidden by timeViewGone as traced above.
            this.subtitleView.setText(mediaStartEndTime);

            ViewBindingUtils.setGone(this.subtitleView, timeViewGone);
            ViewBindingUtils.setRelativeTime(this.timeView, mediaPubDateTimestamp);
            // The relative publish time is hidden for live media and shown otherwise.
            ViewBindingUtils.setGone(this.timeView, mediaIsLive);
            // titleView serves as the live indicator, and its visibility follows
            // liveIndicatorShown.
            ViewBindingUtils.setVisible(this.titleView, liveIndicatorShown);
            TextViewBindingAdapter.setText(this.mboundView2, mediaShowTitle);
            this.mboundView2.setVisibility(mediaShowTitleVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, mediaTitle);
            TextViewBindingAdapter.setText(this.mboundView4, mediaIntroduction);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls within the 0x3 mask, so the next pass rewrites every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

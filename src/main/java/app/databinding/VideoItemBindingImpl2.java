/*
 * Binds a ContinueWatchingItem to a video row. The row shows the media title, show title,
 * introduction, image, a progress label and a seek bar, plus a bookmark-style button that toggles
 * offline state and a menu button. The item and six of its observables occupy seven slots, and
 * each observable change sets one dirty bit. executeBindings copies and clears the flags under the
 * lock, re-reads only the groups whose bits are set, and writes only the matching views. Click
 * listeners, text alignment and the tablet-dependent visibility of the introduction are applied
 * only on a full rebind, which the constructor triggers through invalidateAll.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;

import app.compat.ResourceDrawables;

import app.items.ContinueWatchingItem;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ViewBindingUtils;

public class VideoItemBindingImpl2 extends MediaControlsBinding3 implements ClickHandler.Listener
{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This id fills index 12; indexes 0 to 11 come from binding tags.
        sViewsWithIds.put(R.id.item_video_image, 12);
    }

    // Bits: 1 wrapper, 2 checked, 4 offline, 8 progress, 0x10 has progress, 0x20 duration, 0x40 item, 0x80 everything
    private long mDirtyFlags = -1L;
    private final LinearLayout actionLayout;
    private final RelativeLayout headerLayout;
    private final View progressView;
    private final ImageView itemImage;
    private final LinearLayout progressLayout;
    private final TextView titleText2;
    private final android.view.View.OnClickListener onItemClick;
    private final android.view.View.OnClickListener onPlayClick;
    private final android.view.View.OnClickListener onBookmarkClick;

    public VideoItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // 13 views are mapped, matching indexes 0 to 12 used by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13,
                sIncludes, sViewsWithIds));
    }

    private VideoItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Seven observed-field slots, 0 to 6, match the cases handled in onFieldChange.
        super(bindingComponent, root, 7, (ImageButton) objects[3],
                (ImageButton)objects[10], (TextView)objects[6],
                (TextView)objects[4], (TextView)objects[5],
                (ConstraintLayout)objects[12], (SeekBar)objects[8]);

        // Clearing the tags removes the binding markers that mapBindings used to find each view.
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.elapsedText.setTag(null);
        this.remainingText.setTag(null);
        this.titleText.setTag(null);
        this.actionLayout = (LinearLayout)objects[0];
        this.actionLayout.setTag(null);
        this.headerLayout = (RelativeLayout)objects[1];
        this.headerLayout.setTag(null);
        this.progressView = (View)objects[11];
        this.progressView.setTag(null);
        this.itemImage = (ImageView)objects[2];
        this.itemImage.setTag(null);
        this.progressLayout = (LinearLayout)objects[7];
        this.progressLayout.setTag(null);
        this.titleText2 = (TextView)objects[9];
        this.titleText2.setTag(null);
        this.seekBar.setTag(null);

        this.setRootTag(root);
        // The second argument is the callback id passed back to onClick: 1 opens the item, 2
        // toggles offline, 3 shows the menu.
        this.onItemClick = new ClickHandler(this, 1);
        this.onPlayClick = new ClickHandler(this, 2);
        this.onBookmarkClick = new ClickHandler(this, 3);
        // Runs after the click handlers exist, so the first full bind can attach them.
        this.invalidateAll();
    }

    /**
     * Handles slot 6, the item itself. A nonzero mask returns false, so only whole-object
     * notifications from the item set 0x40; property-level ones do not.
     */
    private boolean onChangeItem(ContinueWatchingItem item, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Handles slot 5, which holds durationText; bit 0x20 passes only the 0xE1 mask, so only the
     * progress label is rebuilt.
     */
    private boolean onChangeTitle(ObservableField<String> observable, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Handles slot 2, which holds isOffline; bit 4 selects the bookmark drawable group.
     */
    private boolean onChangeDownloaded(ObservableBoolean observable, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Handles slot 1, which holds isChecked; bit 2 updates the visibility of progressView.
     */
    private boolean onChangeExpanded(ObservableBoolean observable, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Handles slot 4, which holds hasProgress; bit 16 updates the visibility of progressLayout.
     */
    private boolean onChangeBookmarked(ObservableBoolean observable, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Handles slot 0, which holds the MediaProgressWrapper; bit 1 re-reads the media text, the
     * image and the progress label.
     */
    private boolean onChangeProgress(ObservableField<MediaProgressWrapper> observable, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Handles slot 3, which holds progressPercent; bit 8 updates the seek bar.
     */
    private boolean onChangeIndex(ObservableField<Integer> observable, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int mask) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 6: {
                return this.onChangeItem((ContinueWatchingItem)observable, mask);
            }
            case 5: {
                return this.onChangeTitle((ObservableField<String>)observable, mask);
            }
            case 4: {
                return this.onChangeBookmarked((ObservableBoolean)observable, mask);
            }
            case 3: {
                return this.onChangeIndex((ObservableField<Integer>)observable, mask);
            }
            case 2: {
                return this.onChangeDownloaded((ObservableBoolean)observable, mask);
            }
            case 1: {
                return this.onChangeExpanded((ObservableBoolean)observable, mask);
            }
            // Slot 0 falls through to the wrapper handler after the switch.
            case 0:
        }
        return this.onChangeProgress((ObservableField<MediaProgressWrapper>)observable, mask);
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // Each branch reads the current item and does nothing when it is null, so taps before
        // setItem are ignored.
        if (callbackId != 1) {
            if (callbackId != 2) {
                if (callbackId == 3) {
                    ContinueWatchingItem item = this.viewModel;
                    if (item != null) {
                        // The tapped view is passed on to showMenu.
                        item.showMenu(view);
                    }
                }
            } else {
                ContinueWatchingItem item = this.viewModel;
                if (item != null) {
                    item.toggleOffline();
                }
            }
        } else {
            ContinueWatchingItem item = this.viewModel;
            if (item != null) {
                item.onOpenClick();
            }
        }
    }

    public void setItem(ContinueWatchingItem item) {
        // Registering slot 6 before storing the item makes later whole-object changes set 0x40; a
        // null item drops the old listener.
        this.updateRegistration(6, item);
        this.viewModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        // Notifies property 6, the id that setVariable accepts.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ContinueWatchingItem item = this.viewModel;
        // Device direction is read only on a full rebind; on other passes textAlignment stays 0,
        // and its write is also gated on 0x80.
        long rebindAll = dirtyFlags & 0x80L;
        int textAlignment;
        if (rebindAll != 0L) {
            boolean deviceRtl = DeviceInfo.isRtl();
            if (rebindAll != 0L) {
                // Bits 1024 and 2048 mark only the local copy of the flags.
                dirtyFlags |= deviceRtl ? 2048L : 1024L;
            }
            // View.TEXT_ALIGNMENT_TEXT_END or View.TEXT_ALIGNMENT_TEXT_START
            textAlignment = deviceRtl ? 3 : 2;
        } else {
            textAlignment = 0;
        }
        String introduction;
        Drawable bookmarkDrawable;
        int progress;
        String progressText;
        boolean hasProgress;
        String showTitle;
        String image;
        boolean checked;
        String title;
        // 0xFF covers every tracked bit; a pass with none set leaves all values at their defaults.
        if ((dirtyFlags & 0xFFL) != 0L) {
            // 0xE1 means wrapper, duration, item or everything, since the progress label depends
            // on both the wrapper and durationText.
            if ((dirtyFlags & 0xE1L) != 0L) {
                ObservableField<MediaProgressWrapper> wrapperField;
                ObservableField<String> durationField;
                if (item != null) {
                    wrapperField = item.wrapper;
                    durationField = item.durationText;
                } else {
                    durationField = null;
                    wrapperField = null;
                }
                // These registrations track the current wrapper field in slot 0 and durationText
                // in slot 5, so replacing the item moves both listeners.
                this.updateRegistration(0, wrapperField);
                this.updateRegistration(5, durationField);
                MediaProgressWrapper wrapper;
                if (wrapperField != null) {
                    wrapper = wrapperField.get();
                } else {
                    wrapper = null;
                }
                String duration = durationField != null ? durationField.get() : null;
                Media media;
                if (wrapper != null) {
                    media = wrapper.getMedia();
                } else {
                    media = null;
                }
                // A change to the duration alone (0x20) fails the 0xC1 test, so the media strings
                // stay null here; their views are not written either, since that write is also
                // gated on 0xC1.
                if ((dirtyFlags & 0xC1L) != 0L && media != null) {
                    introduction = media.getIntroduction();
                    showTitle = media.getShowTitle();
                    image = media.getImage();
                    title = media.getTitle();
                } else {
                    introduction = null;
                    showTitle = null;
                    image = null;
                    title = null;
                }
                // For example, a formatted progress of 12:30 and a duration of 45:00 produce "
                // (12:30 / 45:00) ".
                progressText = " (" + (media != null ? media.getFormattedProgress() : null) + " / " + duration + ") ";
            } else {
                progressText = null;
                introduction = null;
                showTitle = null;
                image = null;
                title = null;
            }
            if ((dirtyFlags & 0xC2L) != 0L) {
                ObservableBoolean checkedField;
                if (item != null) {
                    checkedField = item.isChecked;
                } else {
                    checkedField = null;
                }
                this.updateRegistration(1, checkedField);
                if (checkedField != null) {
                    checked = checkedField.get();
                } else {
                    checked = false;
                }
            } else {
                checked = false;
            }
            long offlineDirty = dirtyFlags & 0xC4L;
            if (offlineDirty != 0L) {
                ObservableBoolean offlineField;
                if (item != null) {
                    offlineField = item.isOffline;
                } else {
                    offlineField = null;
                }
                this.updateRegistration(2, offlineField);
                // A missing isOffline field counts as not offline.
                boolean offline = ViewDataBinding.safeUnbox(offlineField != null ? offlineField.get() : false);
                if (offlineDirty != 0L) {
                    dirtyFlags |= offline ? 512L : 256L;
                }
                Context context = this.previousButton.getContext();
                // Offline items get the filled bookmark icon and others the outlined one; the
                // context comes from previousButton, the view that shows it.
                int drawableRes = offline ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp;
                bookmarkDrawable = ResourceDrawables.getDrawable(context, drawableRes);
            } else {
                bookmarkDrawable = null;
            }
            if ((dirtyFlags & 0xC8L) != 0L) {
                ObservableField<Integer> progressField;
                if (item != null) {
                    progressField = item.progressPercent;
                } else {
                    progressField = null;
                }
                this.updateRegistration(3, progressField);
                // A null field or a null value unboxes to 0, which resets the seek bar.
                progress = ViewDataBinding.safeUnbox(progressField != null ? progressField.get() : null);
            } else {
                progress = 0;
            }
            if ((dirtyFlags & 0xD0L) != 0L) {
                ObservableBoolean hasProgressField;
                if (item != null) {
                    hasProgressField = item.hasProgress;
                } else {
                    hasProgressField = null;
                }
                this.updateRegistration(4, hasProgressField);
                if (hasProgressField != null) {
                    hasProgress = hasProgressField.get();
                } else {
                    hasProgress = false;
                }
            } else {
                hasProgress = false;
            }
        } else {
            bookmarkDrawable = null;
            introduction = null;
            image = null;
            progressText = null;
            hasProgress = false;
            progress = 0;
            checked = false;
            showTitle = null;
            title = null;
        }
        if ((dirtyFlags & 0x80L) != 0L) {
            // Listeners are attached on each full rebind; partial passes leave them in place.
            this.previousButton.setOnClickListener(this.onPlayClick);
            this.nextButton.setOnClickListener(this.onBookmarkClick);
            // elapsedText, which receives the introduction, is hidden on tablets.
            ViewBindingUtils.setVisible(this.elapsedText, !DeviceInfo.isTablet());
            this.headerLayout.setOnClickListener(this.onItemClick);
            // setTextAlignment exists only from API 17, so older devices keep the layout's
            // alignment.
            if (ViewDataBinding.getBuildSdkInt() >= 17) {
                this.titleText2.setTextAlignment(textAlignment);
            }
        }
        if ((dirtyFlags & 0xC4L) != 0L) {
            // Runs for offline, item or everything; with no item, offline defaults to false, so
            // the outlined bookmark is shown.
            ImageViewBindingAdapter.setImageDrawable(this.previousButton, bookmarkDrawable);
        }
        // Writes the introduction, show title and title into elapsedText, remainingText and
        // titleText, and loads the image string into itemImage.
        if ((dirtyFlags & 0xC1L) != 0L) {
            TextViewBindingAdapter.setText(this.elapsedText, introduction);
            TextViewBindingAdapter.setText(this.remainingText, showTitle);
            TextViewBindingAdapter.setText(this.titleText, title);
            ViewBindingUtils.loadImage(this.itemImage, image);
        }
        if ((dirtyFlags & 0xC2L) != 0L) {
            // progressView is shown while the item is checked.
            ViewBindingUtils.setVisible(this.progressView, checked);
        }
        if ((dirtyFlags & 0xD0L) != 0L) {
            ViewBindingUtils.setVisible(this.progressLayout, hasProgress);
        }
        if ((dirtyFlags & 0xE1L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText2, progressText);
        }
        if ((dirtyFlags & 0xC8L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekBar, progress);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone reaches every group, because each mask tested in executeBindings includes
            // it.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        // Variable id 6 is the item; any other id reports false.
        if (6 == variableId) {
            this.setItem((ContinueWatchingItem)variable);
            handled = true;
        }
        return handled;
    }
}

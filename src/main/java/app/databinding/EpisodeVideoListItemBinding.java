/*
 * Binds one episode list row to a MediaProgressViewHolder. It fills the media's introduction, show
 * title, title and image, a progress/duration label, a duration label, a seek bar position, an
 * offline marker and a bookmark area, and it calls download when the row container is clicked.
 * Each observable field of the view model is registered under a local id: 0 media, 1 hasProgress,
 * 2 durationText, 3 isSavedToOffline, 4 progress. A change to one of them sets that id's bit in
 * dirtyFlags, setViewModel sets 0x20 and invalidateAll sets 0x40. executeBindings takes and clears
 * the bits under the lock and rewrites only the views whose mask meets them, and every mask
 * includes 0x20 and 0x40.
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

import app.viewholder.MediaProgressViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;

public class EpisodeVideoListItemBinding extends ContinueWatchingAudioBinding2 implements ClickHandler.Listener {

    /**
     * No included layouts, so mapBindings only has plain view slots to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slots in the bindings
     * array; the private constructor passes slot 11 as the ConstraintLayout, 12 as the ImageView
     * and 13 as the ImageButton to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        EpisodeVideoListItemBinding.sViewsWithIds.put(R.id.item_video_image, 11);
        EpisodeVideoListItemBinding.sViewsWithIds.put(R.id.item_bookmark_offline, 12);
        EpisodeVideoListItemBinding.sViewsWithIds.put(R.id.item_episode_more_button, 13);
    }

    /**
     * One ClickHandler with source id 1; it is set on the container during a full rebind and
     * forwards to onClick.
     */
    private final View.OnClickListener clickListener;
    private final LinearLayout bookmarkLayout;
    private final RelativeLayout containerLayout;
    private final TextView progressText;
    private final View offlineBadge;
    private final ImageView itemImage;
    private final TextView secondaryText;
    private final LinearLayout rootLayout;
    /**
     * Pending-update bits: 0x1 to 0x10 follow local field ids 0 to 4, 0x20 is a new view model and
     * 0x40 a full rebind; read and written only under synchronized(this).
     */
    private long dirtyFlags;

    public EpisodeVideoListItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // 14 is the number of view slots in this layout; mapBindings fills the array from the view
        // tags and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, EpisodeVideoListItemBinding.sIncludes, EpisodeVideoListItemBinding.sViewsWithIds));
    }

    private EpisodeVideoListItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 5 is the number of observable fields this binding can register, matching local ids 0 to
        // 4 in onFieldChange; slots 3, 4, 5 and 7 become the superclass text views and seek bar.
        super(bindingComponent, root, 5, (ImageView) bindings[12], (ImageButton) bindings[13], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (ConstraintLayout) bindings[11], (SeekBar) bindings[7]);
        // All bits are set while constructing; invalidateAll at the end replaces this value with
        // 0x40.
        this.dirtyFlags = -1L;
        // The tags the layout used to locate bound views are cleared once the references are held.
        this.timeDivider.setTag((Object) null);
        this.textDate.setTag((Object) null);
        this.textTitle.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.containerLayout = (RelativeLayout) bindings[1];
        this.containerLayout.setTag((Object) null);
        this.offlineBadge = (View) bindings[10];
        this.offlineBadge.setTag((Object) null);
        this.itemImage = (ImageView) bindings[2];
        this.itemImage.setTag((Object) null);
        this.bookmarkLayout = (LinearLayout) bindings[6];
        this.bookmarkLayout.setTag((Object) null);
        this.progressText = (TextView) bindings[8];
        this.progressText.setTag((Object) null);
        this.secondaryText = (TextView) bindings[9];
        this.secondaryText.setTag((Object) null);
        this.progressAudio.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        // Only schedules the first full bind; executeBindings runs later, not inside the
        // constructor.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; each case sets
        // one dirty bit, and returning true tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0: {
                return onChangeMedia((ObservableField<Media>) object, fieldId);
            }
            case 1: {
                return onChangeVisibilityFlag((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onChangeBookmarkFlag((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeProgress((ObservableField<Integer>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeMedia(final ObservableField<Media> face, final int fieldId) {
        // fieldId 0 means the whole observable value changed, which is what ObservableField.set
        // reports; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered for hasProgress under local id 1; bit 0x2 refreshes the bookmark area and the
     * secondary text.
     */
    private boolean onChangeVisibilityFlag(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered for durationText under local id 2; bit 0x4 refreshes both labels that contain the
     * duration.
     */
    private boolean onChangeSubtitle(final ObservableField<String> face, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered for isSavedToOffline under local id 3; bit 0x8 refreshes the offline marker.
     */
    private boolean onChangeBookmarkFlag(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered for progress under local id 4; bit 0x10 refreshes the seek bar.
     */
    private boolean onChangeProgress(final ObservableField<Integer> face, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object o) {
        // 6 is the variable id for the view model; any other id returns false so the caller knows
        // nothing was set.
        if (6 == variableId) {
            this.setViewModel((MediaProgressViewHolder) o);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final MediaProgressViewHolder audioItem) {
        // Bit 0x20 is part of every update mask, so the next executeBindings re-reads and
        // re-registers all five fields of the new model.
        mediaPresenter = audioItem;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        // Observers of this binding learn that variable 6 changed before the rebind is scheduled.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means a change that arrives during binding sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MediaProgressViewHolder model = mediaPresenter;
        // Text direction is read only on a full rebind (0x40), not on model or field changes; on
        // an RTL device textAlignment becomes 3 and bit 256 is added, otherwise 2 and 128.
        final long alignmentDirty = dirtyFlags & 0x40L;
        int textAlignment;
        if (alignmentDirty != 0L) {
            final boolean rtl = DeviceInfo.isRtl();
            if (alignmentDirty != 0L) {
                dirtyFlags |= rtl ? 256L : 128L;
            }
            if (rtl) {
                textAlignment = 3;
            } else {
                textAlignment = 2;
            }
        } else {
            // This 0 is never applied, because the alignment setters also require 0x40.
            textAlignment = 0;
        }
        String introduction;
        String showTitle;
        String durationLabel;
        String progressLabel;
        String title;
        int progress;
        boolean hasProgress;
        boolean offline;
        String image;
        // 0x7F covers bits 0x1 to 0x40; with none of them set, every value stays at its default
        // and no view is touched.
        if ((0x7FL & dirtyFlags) != 0L) {
            // Media and durationText are read together because progressLabel needs both; 0x65 is
            // media, duration, new model and full rebind.
            if ((dirtyFlags & 0x65L) != 0L) {
                ObservableField<Media> mediaField;
                ObservableField<String> durationField;
                if (model != null) {
                    mediaField = model.media;
                    durationField = model.durationText;
                } else {
                    durationField = null;
                    mediaField = null;
                }
                // Registering again on each pass moves the listener to the current model's field,
                // or drops it when the model or field is null.
                updateRegistration(0, mediaField);
                updateRegistration(2, durationField);
                Media media;
                if (mediaField != null) {
                    media = mediaField.get();
                } else {
                    media = null;
                }
                String duration;
                if (durationField != null) {
                    duration = durationField.get();
                } else {
                    duration = null;
                }
                // The four media texts change only for media, model or full-rebind bits; a null
                // media sets them all to null.
                if ((dirtyFlags & 0x61L) != 0L && media != null) {
                    introduction = media.getIntroduction();
                    showTitle = media.getShowTitle();
                    title = media.getTitle();
                    image = media.getImage();
                } else {
                    introduction = null;
                    showTitle = null;
                    title = null;
                    image = null;
                }
                // Example: formatted progress 12:00 and duration 45:00 give " (12:00 / 45:00) ",
                // with the outer spaces kept.
                progressLabel = " (" + (media != null ? media.getFormattedProgress() : null) + " / " + duration + ") ";
                if ((dirtyFlags & 0x64L) != 0L) {
                    // With duration 45:00 this yields "(45:00)".
                    durationLabel = "(" + duration + ")";
                } else {
                    durationLabel = null;
                }
            } else {
                durationLabel = null;
                progressLabel = null;
                introduction = null;
                showTitle = null;
                title = null;
                image = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                ObservableBoolean hasProgressField;
                if (model != null) {
                    hasProgressField = model.hasProgress;
                } else {
                    hasProgressField = null;
                }
                updateRegistration(1, hasProgressField);
                if (hasProgressField != null) {
                    hasProgress = hasProgressField.get();
                } else {
                    // A missing model or field is treated as false.
                    hasProgress = false;
                }
            } else {
                hasProgress = false;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                ObservableBoolean offlineField;
                if (model != null) {
                    offlineField = model.isSavedToOffline;
                } else {
                    offlineField = null;
                }
                updateRegistration(3, offlineField);
                if (offlineField != null) {
                    offline = offlineField.get();
                } else {
                    offline = false;
                }
            } else {
                offline = false;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                ObservableField<Integer> progressField;
                if (model != null) {
                    progressField = model.progress;
                } else {
                    progressField = null;
                }
                updateRegistration(4, progressField);
                // safeUnbox turns a null Integer into 0, so a missing model or unset progress puts
                // the seek bar at 0.
                progress = ViewDataBinding.safeUnbox(progressField != null ? progressField.get() : null);
            } else {
                progress = 0;
            }
        } else {
            title = null;
            image = null;
            introduction = null;
            showTitle = null;
            progressLabel = null;
            durationLabel = null;
            hasProgress = false;
            progress = 0;
            offline = false;
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.timeDivider, introduction);
            TextViewBindingAdapter.setText(this.textDate, showTitle);
            TextViewBindingAdapter.setText(this.textTitle, title);
            ViewBindingUtils.loadImage(this.itemImage, image);
        }
        // The click listener, the tablet-only visibility of timeDivider and the text alignment are
        // set only on a full rebind and do not depend on the model.
        if ((0x40L & dirtyFlags) != 0L) {
            ViewBindingUtils.setVisible(this.timeDivider, DeviceInfo.isTablet());
            this.containerLayout.setOnClickListener(this.clickListener);
            // setTextAlignment exists only from API 17, so older builds keep the alignment from
            // the layout.
            if (ViewDataBinding.getBuildSdkInt() >= 17) {
                this.progressText.setTextAlignment(textAlignment);
                this.secondaryText.setTextAlignment(textAlignment);
            }
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            ViewBindingUtils.setVisible(this.offlineBadge, offline);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            // The same hasProgress value goes to setVisible for the bookmark area and to setGone
            // for the secondary text.
            ViewBindingUtils.setVisible(this.bookmarkLayout, hasProgress);
            ViewBindingUtils.setGone(this.secondaryText, hasProgress);
        }
        if ((dirtyFlags & 0x65L) != 0L) {
            TextViewBindingAdapter.setText(this.progressText, progressLabel);
        }
        if ((0x64L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryText, durationLabel);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.progressAudio, progress);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        final MediaProgressViewHolder m = mediaPresenter;
        if (m != null) {
            m.download();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is waiting, including the -1 set during construction.
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 instead of OR-ing is enough because 0x40 is part of every update
            // mask, so all views rebind.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }
}

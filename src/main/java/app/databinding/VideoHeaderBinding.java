/*
 * Binds a header row to a DividerViewHolder. The image URL loads into the icon, the subtitle goes
 * into the subtitle text, and the media's publish time and duration go to an AutoUpdateSeekBar,
 * which is passed to setGone with true when the duration is under 1. Fields are registered under
 * local ids 0 (imageUrl), 1 (media) and 2 (subtitle), whose changes set bits 0x1, 0x2 and 0x4; a
 * new view model sets 0x8 and invalidateAll sets 0x10. executeBindings takes and clears these bits
 * and updates only the views whose mask they hit, and clicks on the play button and content layout
 * both reach onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.ui.livewidget.DividerViewHolder;
import app.ui.livewidget.DividerViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class VideoHeaderBinding extends LiveAudioWidgetBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // header_title has an id but no binding expression; slot 6 goes to the superclass as its
        // TextView.
        sViewsWithIds = new SparseIntArray();
        VideoHeaderBinding.sViewsWithIds.put(R.id.header_title, 6);
    }

    /**
     * Source id 2 is for the play button and id 1 for the content layout; both end in onClick.
     */
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener containerClickListener;
    private final RelativeLayout contentLayout;
    private final FrameLayout rootFrame;
    /**
     * Pending bits 0x1 to 0x10, read and written only under synchronized(this).
     */
    private long dirtyFlags;

    public VideoHeaderBinding(final DataBindingComponent bindingComponent, final View root) {
        // 7 is the number of view slots in this layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, VideoHeaderBinding.sIncludes, VideoHeaderBinding.sViewsWithIds));
    }

    private VideoHeaderBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 3 is the number of observable fields this binding can register, matching local ids 0 to
        // 2.
        super(bindingComponent, root, 3, (Button) bindings[5], (TextView) bindings[6], (ImageView) bindings[2], (TextView) bindings[4], (AutoUpdateSeekBar) bindings[3]);
        this.dirtyFlags = -1L;
        this.playButton.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag((Object) null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.seekBar.setTag((Object) null);
        setRootTag(root);
        this.playClickListener = new ClickHandler(this, 2);
        this.containerClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTitle((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeMedia((ObservableField<Media>) object, fieldId);
            }
            case 2: {
                return onChangeDescription((ObservableField<String>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Registered for imageUrl under local id 0 in executeBindings; bit 0x1 reloads the icon image.
     */
    private boolean onChangeTitle(final ObservableField<String> face, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered for media under local id 1; bit 0x2 refreshes the seek bar's timestamp, duration
     * and visibility.
     */
    private boolean onChangeMedia(final ObservableField<Media> face, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered for subtitle under local id 2; bit 0x4 refreshes the subtitle text.
     */
    private boolean onChangeDescription(final ObservableField<String> face, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object o) {
        // 6 is the variable id for the view model; other ids return false.
        if (6 == variableId) {
            this.setViewModel((DividerViewHolder) o);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final DividerViewHolder spectateHeaderListItem) {
        // Bit 0x8 is in the image, media and subtitle masks, so a new model re-reads and
        // re-registers all three fields.
        viewModel = spectateHeaderListItem;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock so changes made during binding set new bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DividerViewHolder model = viewModel;
        String imageUrl = null;
        String description = null;
        long pubDateTimestamp;
        int duration;
        boolean noDuration;
        // 0x1F covers all five bits; each view update below checks its own mask, so defaults left
        // here are never written when their bits are clear.
        if ((0x1FL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableField<String> imageField;
                if (model != null) {
                    imageField = model.imageUrl;
                } else {
                    imageField = null;
                }
                // Registering again moves the listener to the current model's imageUrl, or drops
                // it when the model is null.
                this.updateRegistration(0, imageField);
                if (imageField != null) {
                    imageUrl = imageField.get();
                }
            }
            if ((dirtyFlags & 0x1AL) != 0L) {
                ObservableField<Media> mediaField;
                if (model != null) {
                    mediaField = model.media;
                } else {
                    mediaField = null;
                }
                this.updateRegistration(1, mediaField);
                Media media;
                if (mediaField != null) {
                    media = mediaField.get();
                } else {
                    media = null;
                }
                // A null media gives a timestamp and duration of 0.
                if (media != null) {
                    duration = media.getDuration();
                    pubDateTimestamp = media.getPubDateTimestamp();
                } else {
                    pubDateTimestamp = 0L;
                    duration = 0;
                }
                // Example: duration 0 makes noDuration true, so the seek bar is passed to setGone
                // with true; any duration of 1 or more gives false.
                noDuration = duration < 1;
            } else {
                pubDateTimestamp = 0L;
                duration = 0;
                noDuration = false;
            }
            if ((dirtyFlags & 0x1CL) != 0L) {
                ObservableField<String> descriptionField;
                if (model != null) {
                    descriptionField = model.subtitle;
                } else {
                    descriptionField = null;
                }
                this.updateRegistration(2, descriptionField);
                if (descriptionField != null) {
                    description = descriptionField.get();
                }
            }
        } else {
            pubDateTimestamp = 0L;
            noDuration = false;
            duration = 0;
        }
        // Click listeners are attached only on a full rebind (0x10), since they don't depend on
        // the model.
        if ((dirtyFlags & 0x10L) != 0x0L) {
            this.playButton.setOnClickListener(this.playClickListener);
            this.contentLayout.setOnClickListener(this.containerClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            ViewBindingUtils.loadImage(this.iconImage, imageUrl);
        }
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleText, description);
        }
        // All three seek bar updates share mask 0x1A, so they always come from the same media
        // snapshot.
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            ViewBindingUtils.setPublishedTimestamp(this.seekBar, pubDateTimestamp);
            ViewBindingUtils.setDuration(this.seekBar, duration);
            ViewBindingUtils.setGone(this.seekBar, noDuration);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 alone is enough because it is part of every mask, so every view is
            // rebound.
            this.dirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // Both source ids call onItemClick, so the play button and the content layout act the
        // same; with no model bound nothing happens.
        switch (sourceId) {
            case 1: {
                final DividerViewHolder k = viewModel;
                if (k != null) {
                    k.onItemClick();
                }
                break;
            }
            case 2: {
                final DividerViewHolder k2 = viewModel;
                if (k2 != null) {
                    k2.onItemClick();
                }
                break;
            }
        }
    }
}

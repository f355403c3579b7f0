/*
 * Binds a LiveAudioViewHolder to a media item layout made of an image, two text views and a seek
 * bar. Four observables of the holder (image URL, media, subtitle, selected) are watched as local
 * fields 0 to 3. A change to one of them, a new holder or a full rebind sets a bit in dirtyFlags.
 * ViewDataBinding later runs executeBindings, which takes and clears the bits and updates only the
 * views whose mask meets them. A click on the image layout passes through a ClickHandler to
 * onClick, which forwards it to the holder.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.livewidget.LiveAudioViewHolder;
import app.ui.livewidget.LiveAudioViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import callback.ClickHandler;

public class MediaImageBinding extends LiveAudioWidgetBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the item_media_image id to slot 6 of the bindings array, which the constructor hands to
     * the superclass as its ConstraintLayout.
     */
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_media_image, 6);
    }

    /**
     * Built with ClickHandler source id 1; onClick ignores the id, so every click lands in the
     * same handler.
     */
    private final View.OnClickListener onClickImage;

    /**
     * Pending-work bits: 0x1 image URL, 0x2 media, 0x4 subtitle, 0x8 selected, 0x10 holder
     * replaced, 0x20 full rebind. The initial -1 is overwritten with 0x20 by the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout imageLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final FrameLayout mediaFrame;


    public MediaImageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array (indices 0 to 6) with views found under root; the
        // private constructor then picks views out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MediaImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four observables registered in executeBindings.
        super(bindingComponent, root, 4, (TextView) bindings[2], (ConstraintLayout) bindings[6], (TextView) bindings[5], (AutoUpdateSeekBar) bindings[4]);
        // Clears the tags that mapBindings used to locate each view.
        titleView.setTag(null);
        durationView.setTag(null);
        mediaFrame = (FrameLayout) bindings[0];
        mediaFrame.setTag(null);
        imageLayout = (RelativeLayout) bindings[1];
        imageLayout.setTag(null);
        imageView = (ImageView) bindings[3];
        imageView.setTag(null);
        seekBar.setTag(null);
        setRootTag(root);
        // listeners
        onClickImage = new ClickHandler(this, 1);
        // Starts with the full-rebind bit, so the first pass attaches the listener and fills every
        // view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is taken; any other id returns false so the caller knows nothing was
        // set. An object of another type throws ClassCastException.
        if (6 == variableId) {
            setViewModel((LiveAudioViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveAudioViewHolder Holder) {
        this.viewModel = Holder;
        synchronized (this) {
            // 0x10 lies in all four masks 0x31, 0x32, 0x34 and 0x38, so a new holder makes the
            // next pass re-read and re-register every observable.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A local copy keeps the null check and the call on the same holder.
        final LiveAudioViewHolder viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onItemClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 image URL, 1 media, 2 subtitle,
        // 3 selected. Only fieldId 0, a change of the whole observable, marks a bit; other ids
        // return false.
        switch (localFieldId) {
            case 0:
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onMediaChanged((ObservableField<Media>) object, fieldId);
            case 2:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onVisibilityChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.imageUrl, so this bit reloads the image through mask 0x31.
     */
    private boolean onTextChanged(ObservableField<String> durationText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onMediaChanged(ObservableField<Media> media, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onVisibilityChanged(ObservableBoolean visible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets new bits and leads to another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final LiveAudioViewHolder viewModel = this.viewModel;
        String imageUrlValue;
        boolean noDuration;
        long pubDateTimestamp;
        String subtitleValue;
        int duration;
        int titleVisibility;
        // 0x3f covers all six input bits; with none set, every value falls back to null, 0 or
        // false, and no view is written.
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                ObservableField<String> imageUrl;
                if (viewModel != null) {
                    imageUrl = viewModel.imageUrl;
                } else {
                    imageUrl = null;
                }
                // With no holder the slot is registered with null, so the earlier imageUrl no
                // longer reports changes here.
                updateRegistration(0, imageUrl);
                if (imageUrl != null) {
                    imageUrlValue = imageUrl.get();
                } else {
                    imageUrlValue = null;
                }
            } else {
                imageUrlValue = null;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                ObservableField<Media> media;
                if (viewModel != null) {
                    media = viewModel.media;
                } else {
                    media = null;
                }
                // noDuration stays true unless the media reports a duration of at least 1. A
                // missing holder, a null media or a duration of 0 passes true to setGone for the
                // seek bar; a duration of 90 passes false.
                noDuration = true;
                updateRegistration(1, media);
                Media mediaValue;
                if (media != null) {
                    mediaValue = media.get();
                } else {
                    mediaValue = null;
                }
                if (mediaValue != null) {
                    duration = mediaValue.getDuration();
                    pubDateTimestamp = mediaValue.getPubDateTimestamp();
                } else {
                    pubDateTimestamp = 0L;
                    duration = 0;
                }
                if (duration >= 1) {
                    noDuration = false;
                }
            } else {
                pubDateTimestamp = 0L;
                noDuration = false;
                duration = 0;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                ObservableField<String> subtitle;
                if (viewModel != null) {
                    subtitle = viewModel.subtitle;
                } else {
                    subtitle = null;
                }
                updateRegistration(2, subtitle);
                if (subtitle != null) {
                    subtitleValue = subtitle.get();
                } else {
                    subtitleValue = null;
                }
            } else {
                subtitleValue = null;
            }
            long visibleFlags = dirtyFlags & 0x38L;
            if (visibleFlags != 0L) {
                ObservableBoolean visible;
                if (viewModel != null) {
                    visible = viewModel.selected;
                } else {
                    visible = null;
                }
                updateRegistration(3, visible);
                boolean visibleValue;
                if (visible != null) {
                    visibleValue = visible.get();
                } else {
                    visibleValue = false;
                }
                if (visibleFlags != 0L) {
                    dirtyFlags |= visibleValue ? 0x80L : 0x40L;
                }
                // Selected gives VISIBLE; not selected or no holder gives INVISIBLE, which hides
                // the title but keeps its space.
                titleVisibility = visibleValue ? View.VISIBLE : View.INVISIBLE;
            } else {
                titleVisibility = 0;
            }
        } else {
            pubDateTimestamp = 0L;
            imageUrlValue = null;
            subtitleValue = null;
            noDuration = false;
            titleVisibility = 0;
            duration = 0;
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // durationView receives the subtitle text.
            TextViewBindingAdapter.setText(durationView, subtitleValue);
        }
        // The listener does not depend on the holder, so it is set only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0L) {
            imageLayout.setOnClickListener(onClickImage);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            org.pritetix.utils.ViewBindingUtils.loadImage(imageView, imageUrlValue);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            // All three seek bar values are applied together under 0x32, so they come from the
            // same media snapshot.
            org.pritetix.utils.ViewBindingUtils.setPublishedTimestamp(seekBar, pubDateTimestamp);
            org.pritetix.utils.ViewBindingUtils.setDuration(seekBar, duration);
            org.pritetix.utils.ViewBindingUtils.setGone(seekBar, noDuration);
        }
    }
}

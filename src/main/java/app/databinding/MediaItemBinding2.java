/*
 * Binds a media list item so that seven observables of a BaseItemViewHolder drive the title,
 * subtitle, thumbnail, relative time and three visibility toggles. Observable changes arrive
 * through onFieldChange, which dispatches by registration slot to an onChange method that sets one
 * bit in dirtyFlags. setViewModel and invalidateAll set wider bits and request a rebind.
 * executeBindings later takes and clears the bits under the lock, re-reads only the observables
 * whose own bit, view-model bit or full-rebind bit is set, and pushes those values into the views.
 * Clicks on the percent layout are forwarded to the view model's bindContent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.items.BaseItemViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.ViewBindingAdapter;

public class MediaItemBinding2 extends PercentLayoutBinding implements ClickHandler.Listener {
    /**
     * Null because this layout has no included layouts and no views that are collected by id
     * alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created once in the constructor and attached to percentLayout only on a full rebind (0x100).
     */
    private final android.view.View.OnClickListener clickListener;
    // one bit per observed field (0x1..0x40), 0x80: view model set, 0x100: full rebind
    private long dirtyFlags;
    private final FrameLayout container;
    private final ImageView primaryImage;
    private final ImageView secondaryImage;

    /**
     * mapBindings collects the layout's 8 bound views into an array, and the private constructor
     * casts each entry by its position.
     */
    public MediaItemBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 holds vm.subtitle. fieldId 0 is the only change handled; it marks bit 0x2 and returns
     * true, so the library schedules a rebind.
     */
    private boolean onChangeSubtitle(final ObservableField<String> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds vm.imageUrl, so the bit 0x4 set here refreshes the thumbnail image.
     */
    private boolean onChangeDescription(final ObservableField<String> observableField, final int fieldId) {
        boolean changed = true;
        if (fieldId != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
        }
        return changed;
    }

    /**
     * Slot 3 holds vm.showDownload; bit 0x8 toggles secondaryImage.
     */
    private boolean onChangeVisible(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds vm.showLive; bit 0x40 toggles primaryImage.
     */
    private boolean onChangeEnabled(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds vm.showNew; bit 0x20 drives titleView visibility and the subtitle's top
     * padding.
     */
    private boolean onChangeSelected(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds vm.publishDate; bit 0x1 refreshes timeView.
     */
    private boolean onChangeTimestamp(final ObservableField<Long> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds vm.title; bit 0x10 resets the title text.
     */
    private boolean onChangeLabel(final ObservableField<String> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change by the slot number used in updateRegistration, so each cast must match the
     * type registered in that slot. An unknown slot returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeTimestamp((ObservableField)o, fieldId);
            }
            case 1: {
                return this.onChangeSubtitle((ObservableField)o, fieldId);
            }
            case 2: {
                return this.onChangeDescription((ObservableField)o, fieldId);
            }
            case 3: {
                return this.onChangeVisible((ObservableBoolean)o, fieldId);
            }
            case 4: {
                return this.onChangeLabel((ObservableField)o, fieldId);
            }
            case 5: {
                return this.onChangeSelected((ObservableBoolean)o, fieldId);
            }
            case 6: {
                return this.onChangeEnabled((ObservableBoolean)o, fieldId);
            }
        }
    }

    /**
     * sourceId and view are ignored, and a click does nothing while no view model is bound.
     */
    @Override
    public final void onClick(final int sourceId, final View view) {
        final BaseItemViewHolder vm = this.vm;
        if (vm != null) {
            vm.bindContent();
        }
    }
    /**
     * Bit 0x80 is part of every per-field mask, so the next pass re-reads and re-registers all
     * seven observables from the new view model. Id 6 is the same variable id that setVariable
     * accepts.
     */
    public void setViewModel(final BaseItemViewHolder vm) {
        this.vm = vm;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during binding
        // set fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final BaseItemViewHolder vm = this.vm;
        // These defaults remain when the view model or an observable is null: views then get null
        // text and image URL, false visibility and zero padding.
        Long publishDateValue = null;
        String subtitleText = null;
        String imageUrlValue = null;
        String titleText = null;
        boolean showDownloadValue = false;
        float spacing = 0.0f;
        boolean showNewValue = false;
        boolean showLiveValue = false;
        // 0x1FF covers all nine bits, and each inner mask is one field bit plus 0x80 and 0x100.
        // For example, if only the subtitle changed, the flags are 0x2, so only the 0x182 branch
        // reads and sets the subtitle.
        if ((dirtyFlags & 0x1FFL) != 0x0L) {
            if ((dirtyFlags & 0x181L) != 0x0L) {
                ObservableField<Long> publishDate = null;
                if (vm != null) {
                    publishDate = vm.publishDate;
                }
                // Points slot 0 at the current view model's observable, or at null, so a
                // previously bound model's field no longer marks this binding dirty.
                this.updateRegistration(0, (ObservableField)publishDate);
                if (publishDate != null) {
                    publishDateValue = publishDate.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0x0L) {
                ObservableField<String> subtitle = null;
                if (vm != null) {
                    subtitle = vm.subtitle;
                }
                this.updateRegistration(1, (ObservableField)subtitle);
                if (subtitle != null) {
                    subtitleText = subtitle.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0x0L) {
                ObservableField<String> imageUrl = null;
                if (vm != null) {
                    imageUrl = vm.imageUrl;
                }
                this.updateRegistration(2, (ObservableField)imageUrl);
                if (imageUrl != null) {
                    imageUrlValue = imageUrl.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0x0L) {
                ObservableBoolean showDownload = null;
                if (vm != null) {
                    showDownload = vm.showDownload;
                }
                this.updateRegistration(3, showDownload);
                if (showDownload != null) {
                    showDownloadValue = showDownload.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0x0L) {
                ObservableField<String> title = null;
                if (vm != null) {
                    title = vm.title;
                }
                this.updateRegistration(4, (ObservableField)title);
                if (title != null) {
                    titleText = title.get();
                }
            }
            if ((dirtyFlags & 0x1A0L) != 0x0L) {
                ObservableBoolean showNew = null;
                if (vm != null) {
                    showNew = vm.showNew;
                }
                this.updateRegistration(5, showNew);
                if (showNew != null) {
                    showNewValue = showNew.get();
                }
                if ((dirtyFlags & 0x1A0L) != 0x0L) {
                    long extraFlag;
                    if (showNewValue) {
                        extraFlag = 1024L;
                    }
                    else {
                        extraFlag = 512L;
                    }
                    dirtyFlags |= extraFlag;
                }
                // The padding uses the small spacing dimension when showNew is true and the none
                // dimension otherwise, read from subtitleView's resources.
                spacing = this.subtitleView.getResources().getDimension(showNewValue ? R.dimen.global_spacing_s : R.dimen.global_spacing_none);
            }
            if ((dirtyFlags & 0x1C0L) != 0x0L) {
                ObservableBoolean showLive = null;
                if (vm != null) {
                    showLive = vm.showLive;
                }
                this.updateRegistration(6, showLive);
                if (showLive != null) {
                    showLiveValue = showLive.get();
                }
            }
        }
        // The apply phase uses the same masks as the read phase, so a view is touched only when
        // its value was just read.
        if ((dirtyFlags & 0x190L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x1A0L) != 0x0L) {
            ViewBindingUtils.setVisible(this.titleView, showNewValue);
            ViewBindingAdapter.setPaddingTop(this.subtitleView, spacing);
        }
        if ((dirtyFlags & 0x184L) != 0x0L) {
            ViewBindingUtils.loadImage(this.thumbnailView, imageUrlValue);
        }
        if ((dirtyFlags & 0x182L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        // Only a full rebind attaches the listener; because the listener is final, attaching it
        // once is enough.
        if ((dirtyFlags & 0x100L) != 0x0L) {
            this.percentLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x181L) != 0x0L) {
            // publishDateValue is null when no view model or date is available.
            ViewBindingUtils.setRelativeTime(this.timeView, publishDateValue);
        }
        if ((dirtyFlags & 0x1C0L) != 0x0L) {
            ViewBindingUtils.setVisible(this.primaryImage, showLiveValue);
        }
        if ((dirtyFlags & 0x188L) != 0x0L) {
            ViewBindingUtils.setVisible(this.secondaryImage, showDownloadValue);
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
            // This replaces the flags rather than ORing them; 0x100 is in every mask, so the next
            // pass rebinds every view and the click listener.
            this.dirtyFlags = 256;
        }
        this.requestRebind();
    }
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        boolean handled = true;
        if (6 == variableId) {
            this.setViewModel((BaseItemViewHolder)value);
        }
        else {
            handled = false;
        }
        return handled;
    }

    /**
     * Seven observable slots are reserved. Index 0 is the root FrameLayout and 3 and 4 are the two
     * toggled images kept here; the other entries go to the superclass in the order given.
     */
    private MediaItemBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 7, null, (TextView)array[5], (ImageView)array[2], (TextView)array[6], (PercentRelativeLayout)array[1], (RelativeTimeTextView)array[7]);
        // The -1 is overwritten by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1;
        // Clears the binding tags once the views have been mapped.
        this.titleView.setTag((Object)null);
        this.thumbnailView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.percentLayout.setTag((Object)null);
        this.timeView.setTag((Object)null);
        this.container = (FrameLayout)array[0];
        this.container.setTag((Object)null);
        this.primaryImage = (ImageView)array[3];
        this.primaryImage.setTag((Object)null);
        this.secondaryImage = (ImageView)array[4];
        this.secondaryImage.setTag((Object)null);
        // Marks the root view as belonging to this binding, so the library can retrieve the
        // binding from the view.
        this.setRootTag(view);
        // Source id 1 is passed to ClickHandler, but onClick here does not look at it.
        this.clickListener = (android.view.View.OnClickListener)new ClickHandler(this, 1);
        // Queues the first full bind.
        this.invalidateAll();
    }
}

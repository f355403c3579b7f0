/*
 * Binds a BaseItemViewHolder's eight observable fields to a story row: two texts, a thumbnail URL,
 * a relative publish time, several visibility flags, and a top padding chosen by the showNew flag.
 * Taps on the content area are sent to bindContent. Each observable has its own dirty bit, 0x1 to
 * 0x80, in slot order. The presenter setter adds 0x100 and invalidateAll sets 0x200.
 * executeBindings tests masks made of one field bit plus 0x300, so a new presenter or a full pass
 * refreshes everything, while a single field change refreshes only its own views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.items.BaseItemViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;
import androidx.databinding.adapters.ViewBindingAdapter;

/**
 * The row views come from PercentLayoutBinding. This class adds the views that only this layout
 * binds, and is the listener for its own content-area clicks.
 */
public class ItemRelatedStoryBinding extends PercentLayoutBinding implements ClickHandler.Listener {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Every bound view carries a binding tag, so no id map or included layouts are needed.
        sViewsWithIds = null;
    }

    private final LinearLayout rootLayout;
    private final RelativeLayout contentLayout;
    /**
     * Visible when vm.showLive is true (slot 7, bit 0x80).
     */
    private final ImageView thumbnailView2;
    /**
     * Visible when vm.showDownload is true (slot 3, bit 0x8).
     */
    private final ImageView iconView;
    /**
     * Visible when vm.showBookmark is true, while the base rootView is hidden at the same time.
     */
    private final View dividerView;

    private final android.view.View.OnClickListener clickListener;
    // One bit per observable field or variable that still has to be rebound.
    private long mDirtyFlags;

    public ItemRelatedStoryBinding(final DataBindingComponent bindingComponent, final View root) {
        // 10 view slots are resolved from the tree before the private constructor distributes
        // them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemRelatedStoryBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 8 is the number of observable slots registered below, ids 0 to 7.
        super(bindingComponent, root, 8, (View) bindings[8], (TextView) bindings[5], (ImageView) bindings[2], (TextView) bindings[6], null, (RelativeTimeTextView) bindings[7]);
        // All bits are set until invalidateAll at the end replaces them with 0x200.
        mDirtyFlags = -1L;
        super.rootView.setTag((Object) null);
        super.titleView.setTag((Object) null);
        super.thumbnailView.setTag((Object) null);
        super.subtitleView.setTag((Object) null);
        super.timeView.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.thumbnailView2 = (ImageView) bindings[3];
        this.thumbnailView2.setTag((Object) null);
        this.iconView = (ImageView) bindings[4];
        this.iconView.setTag((Object) null);
        this.dividerView = (View) bindings[9];
        this.dividerView.setTag((Object) null);
        this.setRootTag(root);
        // Single click source with id 1. onClick does not check the id, so any further
        // ClickHandler here would also call onClicked.
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    /**
     * Sets bit 0x100, which every field mask (0x301 to 0x380) contains, so each field is reread
     * and its listener moved to the new presenter.
     */
    public void setViewModel(final BaseItemViewHolder viewModel) {
        this.vm = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a change that arrives mid-pass
            // schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final BaseItemViewHolder vm = this.vm;
        Long vmTimestampGet = null;
        String vmTitleGet = null;
        String vmThumbnailUrlGet = null;
        boolean vmSelectedGet = false;
        String vmSummaryGet = null;
        boolean vmEnabledGet = false;
        float subtitleViewPadding = 0.0F;
        boolean vmDownloadingGet = false;
        boolean vmExpandedGet = false;
        // 0x3FF covers the eight field bits, the presenter bit 0x100 and the invalidateAll bit
        // 0x200.
        if ((dirtyFlags & 0x3FFL) != 0L) {
            // Example: a showLive change sets 0x80. Only 0x80 & 0x380 is nonzero, so
            // thumbnailView2 is the one view updated.
            if ((dirtyFlags & 0x301L) != 0L) {
                ObservableField<Long> vmTimestamp = null;
                if (vm != null) {
                    vmTimestamp = vm.publishDate;
                }
                this.updateRegistration(0, vmTimestamp);
                if (vmTimestamp != null) {
                    // publishDate stays null when the presenter or field is missing, and null is
                    // passed on to setRelativeTime as is.
                    vmTimestampGet = vmTimestamp.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableField<String> vmTitle = null;
                if (vm != null) {
                    vmTitle = vm.title;
                }
                this.updateRegistration(1, vmTitle);
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                ObservableField<String> vmThumbnailUrl = null;
                if (vm != null) {
                    vmThumbnailUrl = vm.imageUrl;
                }
                this.updateRegistration(2, vmThumbnailUrl);
                if (vmThumbnailUrl != null) {
                    vmThumbnailUrlGet = vmThumbnailUrl.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                ObservableBoolean vmSelected = null;
                if (vm != null) {
                    vmSelected = vm.showDownload;
                }
                this.updateRegistration(3, vmSelected);
                if (vmSelected != null) {
                    vmSelectedGet = vmSelected.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                ObservableField<String> vmSummary = null;
                if (vm != null) {
                    vmSummary = vm.subtitle;
                }
                this.updateRegistration(4, vmSummary);
                if (vmSummary != null) {
                    vmSummaryGet = vmSummary.get();
                }
            }
            long dirtyFlags2 = 0L;
            if ((dirtyFlags2 = (dirtyFlags & 0x320L)) != 0L) {
                ObservableBoolean vmEnabled = null;
                if (vm != null) {
                    vmEnabled = vm.showNew;
                }
                this.updateRegistration(5, vmEnabled);
                if (vmEnabled != null) {
                    vmEnabledGet = vmEnabled.get();
                }
                if (dirtyFlags2 != 0L) {
                    dirtyFlags |= (long) (vmEnabledGet ? 2048L : 1024L);
                }
                // getDimension returns pixels as a float. showNew false picks global_spacing_none
                // and true picks global_spacing_s; the result becomes the subtitle view's top
                // padding.
                subtitleViewPadding = super.subtitleView.getResources().getDimension(
                        vmEnabledGet ? R.dimen.global_spacing_s : R.dimen.global_spacing_none);
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                ObservableBoolean vmDownloading = null;
                if (vm != null) {
                    vmDownloading = vm.showBookmark;
                }
                this.updateRegistration(6, vmDownloading);
                if (vmDownloading != null) {
                    vmDownloadingGet = vmDownloading.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                ObservableBoolean vmExpanded = null;
                if (vm != null) {
                    vmExpanded = vm.showLive;
                }
                this.updateRegistration(7, vmExpanded);
                if (vmExpanded != null) {
                    vmExpandedGet = vmExpanded.get();
                }
            }
        }
        // Both calls use the same showBookmark value, so rootView is hidden exactly when
        // dividerView is shown.
        if ((dirtyFlags & 0x340L) != 0L) {
            ViewBindingUtils.setInvisible(super.rootView, vmDownloadingGet);
            ViewBindingUtils.setVisible(this.dividerView, vmDownloadingGet);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            TextViewBindingAdapter.setText(super.titleView, vmSummaryGet);
        }
        // titleView visibility and the subtitle padding both follow showNew. subtitleViewPadding
        // holds a real value here only because the same 0x320 test computed it above.
        if ((dirtyFlags & 0x320L) != 0L) {
            ViewBindingUtils.setVisible(super.titleView, vmEnabledGet);
            ViewBindingAdapter.setPaddingTop(super.subtitleView, subtitleViewPadding);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            ViewBindingUtils.loadImage(super.thumbnailView, vmThumbnailUrlGet);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            TextViewBindingAdapter.setText(super.subtitleView, vmTitleGet);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            ViewBindingUtils.setRelativeTime(super.timeView, vmTimestampGet);
        }
        // Bit 0x200 comes only from invalidateAll, so the listener is attached on full passes
        // only.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.contentLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            ViewBindingUtils.setVisible(this.thumbnailView2, vmExpandedGet);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            ViewBindingUtils.setVisible(this.iconView, vmSelectedGet);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        final BaseItemViewHolder vm = this.vm;
        if (vm != null) {
            vm.bindContent();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, the bit included in every mask.
            mDirtyFlags = 512L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object obj, final int n) {
        boolean onChangeTimestamp = false;
        switch (localFieldId) {
            default: {
                return onChangeTimestamp;
            }
            case 0: {
                onChangeTimestamp = this.onChangeTimestamp((ObservableField<Long>) obj, n);
                return onChangeTimestamp;
            }
            case 1: {
                onChangeTimestamp = this.onChangeTitle((ObservableField<String>) obj, n);
                return onChangeTimestamp;
            }
            case 2: {
                onChangeTimestamp = this.onChangeSubtitle((ObservableField<String>) obj, n);
                return onChangeTimestamp;
            }
            case 3: {
                onChangeTimestamp = this.onChangeSelected((ObservableBoolean) obj, n);
                return onChangeTimestamp;
            }
            case 4: {
                onChangeTimestamp = this.onChangeSummary((ObservableField<String>) obj, n);
                return onChangeTimestamp;
            }
            case 5: {
                onChangeTimestamp = this.onChangeEnabled((ObservableBoolean) obj, n);
                return onChangeTimestamp;
            }
            case 6: {
                onChangeTimestamp = this.onChangeDownloading((ObservableBoolean) obj, n);
                return onChangeTimestamp;
            }
            case 7: {
                onChangeTimestamp = this.onChangeExpanded((ObservableBoolean) obj, n);
                return onChangeTimestamp;
            }
        }
    }

    private boolean onChangeTimestamp(final ObservableField<Long> vmTimestamp, final int n) {
        // Only property id 0, which observable fields report when set, marks the bit; true asks
        // the base class to rebind.
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds vm.title, so bit 0x2 refreshes the subtitle view's text.
     */
    private boolean onChangeTitle(final ObservableField<String> vmTitle, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field id 2 is vm.imageUrl, so this marks bit 0x4 for the thumbnail image.
     */
    private boolean onChangeSubtitle(final ObservableField<String> vmThumbnailUrl, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 holds vm.showBookmark, so bit 0x40 refreshes rootView and dividerView.
     */
    private boolean onChangeDownloading(final ObservableBoolean vmDownloading, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds vm.showDownload, so bit 0x8 refreshes iconView visibility.
     */
    private boolean onChangeSelected(final ObservableBoolean vmSelected, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 holds vm.showLive, so bit 0x80 refreshes thumbnailView2 visibility.
     */
    private boolean onChangeExpanded(final ObservableBoolean vmExpanded, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds vm.showNew, so bit 0x20 refreshes titleView visibility and the subtitle
     * padding.
     */
    private boolean onChangeEnabled(final ObservableBoolean vmEnabled, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds vm.subtitle, so bit 0x10 refreshes titleView's text.
     */
    private boolean onChangeSummary(final ObservableField<String> vmSummary, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        if (6 == n) {
            this.setViewModel((BaseItemViewHolder) o);
            return true;
        }
        return false;
    }
}

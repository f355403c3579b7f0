/*
 * Binds a LanguageViewHolder's five observables to a language row: localized and English names, a
 * featured flag that greys out and locks the row, a default flag that picks the add or remove
 * icon, and a selected flag on the divider. Taps on the row and on the check button both end in
 * onToggle. Each observable has its own dirty bit, 0x1 to 0x10, in slot order. setVm adds 0x20 and
 * invalidateAll sets 0x40. executeBindings recomputes only the values whose masks match, then
 * applies them to the views under the same masks.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.feed2.LanguageAdapter.LanguageViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

/**
 * Fills in the bindings declared by ItemSelectLanguagesBinding and is the listener for both of its
 * click sources.
 */
public class ItemSelectLanguagesBinding2 extends ItemSelectLanguagesBinding
        implements ClickHandler.Listener {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // All bound views carry binding tags, so no id map or includes are needed.
        sViewsWithIds = null;
    }

    /**
     * The outermost view; it is only untagged and not otherwise bound.
     */
    private final RelativeLayout rootLayout5;
    /**
     * Source id 1. It is attached to the base rootLayout, and the row is clickable only while the
     * language is not featured.
     */
    private final android.view.View.OnClickListener focusListener;
    /**
     * Source id 2, attached to checkButton on full passes.
     */
    private final android.view.View.OnClickListener clickListener;
    // One bit per observable field or variable that still has to be rebound.
    private long mDirtyFlags;

    public ItemSelectLanguagesBinding2(final DataBindingComponent bindingComponent, final View root) {
        // 6 view slots are resolved from the tree first.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSelectLanguagesBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 5 is the number of observable slots, ids 0 to 4.
        super(bindingComponent, root, 5, (TextView) bindings[3], (TextView) bindings[4], (ImageButton) bindings[5], (View) bindings[2], (RelativeLayout) bindings[1]);
        mDirtyFlags = -1L;
        super.nameView.setTag((Object) null);
        super.codeView.setTag((Object) null);
        super.checkButton.setTag((Object) null);
        super.divider.setTag((Object) null);
        super.rootLayout.setTag((Object) null);
        this.rootLayout5 = (RelativeLayout) bindings[0];
        this.rootLayout5.setTag((Object) null);
        this.setRootTag(root);
        this.focusListener = new ClickHandler(this, 1);
        this.clickListener = new ClickHandler(this, 2);
        this.invalidateAll();
    }

    @Override
    public void setVm(final LanguageViewHolder vm) {
        super.vm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets changes made during this pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final LanguageViewHolder vm = super.vm;
        boolean active = false;
        int codeViewAndroidTextColor = 0;
        int nameViewAndroidTextColor = 0;
        String vmNameLocalizedGet = null;
        Drawable checkButtonAndroidSrc = null;
        String vmNameEnglishGet = null;
        boolean vmIsSelectedGet = false;
        boolean notActive = false;
        // 0x7F covers the five field bits, the holder bit 0x20 and the invalidateAll bit 0x40.
        if ((dirtyFlags & 0x7FL) != 0L) {
            final long dirtyFlagsActive = dirtyFlags & 0x61L;
            // Example: isFeatured true gives active true. Both texts then take disabledTextColor,
            // nameView is disabled, checkButton is hidden, and the row stops taking focus and
            // clicks. False gives primaryTextColor and secondaryTextColor and an enabled,
            // clickable row.
            if (dirtyFlagsActive != 0L) {
                ObservableBoolean vmIsFeatured = null;
                if (vm != null) {
                    vmIsFeatured = vm.isFeatured;
                }
                this.updateRegistration(0, vmIsFeatured);
                if (vmIsFeatured != null) {
                    active = vmIsFeatured.get();
                }
                if (dirtyFlagsActive != 0L) {
                    long dirtyFlags2;
                    long dirtyFlags3;
                    if (active) {
                        dirtyFlags2 = (dirtyFlags | 0x100L);
                        dirtyFlags3 = 1024L;
                    }
                    else {
                        dirtyFlags2 = (dirtyFlags | 0x80L);
                        dirtyFlags3 = 512L;
                    }
                    dirtyFlags = (dirtyFlags2 | dirtyFlags3);
                }
                // notActive drives the enabled, focusable and clickable states set below.
                notActive = !active;
                if (active) {
                    codeViewAndroidTextColor = ViewDataBinding.getColorFromResource(super.codeView, R.color.disabledTextColor);
                }
                else {
                    codeViewAndroidTextColor = ViewDataBinding.getColorFromResource(super.codeView, R.color.secondaryTextColor);
                }
                if (active) {
                    nameViewAndroidTextColor = ViewDataBinding.getColorFromResource(super.nameView, R.color.disabledTextColor);
                }
                else {
                    nameViewAndroidTextColor = ViewDataBinding.getColorFromResource(super.nameView, R.color.primaryTextColor);
                }
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                ObservableField<String> vmNameLocalized = null;
                if (vm != null) {
                    vmNameLocalized = vm.nameLocalized;
                }
                this.updateRegistration(1, vmNameLocalized);
                if (vmNameLocalized != null) {
                    vmNameLocalizedGet = vmNameLocalized.get();
                }
            }
            final long dirtyFlagsDefault = dirtyFlags & 0x64L;
            if (dirtyFlagsDefault != 0L) {
                ObservableBoolean vmIsDefault = null;
                if (vm != null) {
                    vmIsDefault = vm.isDefault;
                }
                this.updateRegistration(2, vmIsDefault);
                boolean vmIsDefaultGet = false;
                if (vmIsDefault != null) {
                    vmIsDefaultGet = vmIsDefault.get();
                }
                if (dirtyFlagsDefault != 0L) {
                    long dirtyFlags2;
                    if (vmIsDefaultGet) {
                        dirtyFlags2 = 4096L;
                    }
                    else {
                        dirtyFlags2 = 2048L;
                    }
                    dirtyFlags |= dirtyFlags2;
                }
                Context checkButtonContext;
                int checkButtonDrawable;
                // isDefault true shows the remove-circle icon and false shows the add-circle icon.
                // A missing holder or field counts as false.
                if (vmIsDefaultGet) {
                    checkButtonContext = super.checkButton.getContext();
                    checkButtonDrawable = R.drawable.ic_remove_circle_black_semitransparent_24dp;
                }
                else {
                    checkButtonContext = super.checkButton.getContext();
                    checkButtonDrawable = R.drawable.ic_add_circle_outline_black_semitransparent_24dp;
                }
                checkButtonAndroidSrc = AppCompatResources.getDrawable(checkButtonContext, checkButtonDrawable);
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                ObservableBoolean vmIsSelected = null;
                if (vm != null) {
                    vmIsSelected = vm.isSelected;
                }
                this.updateRegistration(3, vmIsSelected);
                if (vmIsSelected != null) {
                    vmIsSelectedGet = vmIsSelected.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                ObservableField<String> vmNameEnglish = null;
                if (vm != null) {
                    vmNameEnglish = vm.nameEnglish;
                }
                this.updateRegistration(4, vmNameEnglish);
                if (vmNameEnglish != null) {
                    vmNameEnglishGet = vmNameEnglish.get();
                }
            }
        }
        // All six updates depend only on active, so they run under the same 0x61 mask that
        // computed it; otherwise they would read the default values.
        if ((dirtyFlags & 0x61L) != 0L) {
            super.nameView.setEnabled(notActive);
            super.nameView.setTextColor(nameViewAndroidTextColor);
            super.codeView.setTextColor(codeViewAndroidTextColor);
            ViewBindingUtils.setInvisible(super.checkButton, active);
            super.rootLayout.setFocusable(notActive);
            // setOnClick attaches focusListener and sets clickability to notActive, so taps on the
            // body of a featured row are ignored.
            ViewBindingAdapter.setOnClick(super.rootLayout, this.focusListener, notActive);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(super.nameView, vmNameLocalizedGet);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            TextViewBindingAdapter.setText(super.codeView, vmNameEnglishGet);
        }
        // Bit 0x40 comes only from invalidateAll, so the button listener is attached once per full
        // pass.
        if ((dirtyFlags & 0x40L) != 0L) {
            super.checkButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(super.checkButton, checkButtonAndroidSrc);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            // The divider's selected state follows vm.isSelected; a missing field gives false.
            super.divider.setSelected(vmIsSelectedGet);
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
            // 64 is 0x40, which every mask includes.
            mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object obj, final int n) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeActive((ObservableBoolean) obj, n);
            }
            case 1: {
                return this.onChangeDescription((ObservableField<String>) obj, n);
            }
            case 2: {
                return this.onChangeChecked((ObservableBoolean) obj, n);
            }
            case 3: {
                return this.onChangeSelected((ObservableBoolean) obj, n);
            }
            case 4: {
                return this.onChangeLabel((ObservableField<String>) obj, n);
            }
        }
    }

    /**
     * Slot 0 holds vm.isFeatured. Only property id 0 marks bit 0x1, and true asks for a rebind.
     */
    private boolean onChangeActive(final ObservableBoolean vmIsFeatured, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds vm.nameLocalized, so bit 0x2 refreshes nameView's text.
     */
    private boolean onChangeDescription(final ObservableField<String> vmNameLocalized, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds vm.isDefault, so bit 0x4 refreshes the check button icon.
     */
    private boolean onChangeChecked(final ObservableBoolean vmIsDefault, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds vm.isSelected, so bit 0x8 refreshes the divider.
     */
    private boolean onChangeSelected(final ObservableBoolean vmIsSelected, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds vm.nameEnglish, so bit 0x10 refreshes codeView's text.
     */
    private boolean onChangeLabel(final ObservableField<String> vmNameEnglish, final int n) {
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
            this.setVm((LanguageViewHolder) o);
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                final LanguageViewHolder vm = super.vm;
                boolean b2;
                if (vm != null) {
                    b2 = true;
                }
                else {
                    b2 = false;
                }
                if (b2) {
                    vm.onToggle();
                    break;
                }
                break;
            }
            case 2: {
                final LanguageViewHolder languageViewHolder = super.vm;
                boolean b3;
                if (languageViewHolder != null) {
                    b3 = true;
                }
                else {
                    b3 = false;
                }
                if (b3) {
                    languageViewHolder.onToggle();
                    break;
                }
                break;
            }
        }
    }
}

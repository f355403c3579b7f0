/*
 * Binds the language-selection screen to a SelectLanguagesViewModel. The list gets the adapter
 * held in vm.adapter, the action button gets an end drawable chosen by vm.isRtl, and clicks on the
 * button call vm.onDoneClicked. setVm and the two observables set bits in mDirtyFlags and ask for
 * a rebind. executeBindings then takes and clears those bits under the lock, re-reads only the
 * affected groups, and re-registers the observables so later changes come back through
 * onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compat.ResourceDrawables;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class FragmentSelectLanguageBinding extends CategoryReorderBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shadow_bottom, 3);
        // Slots 3 and 4 are looked up by id; slots 0 to 2 are tagged views, and all five are
        // handed to the base constructor.
        sViewsWithIds.put(R.id.fragment_select_language_next_wrapper, 4);
    }

    // 0x1: vm.adapter, 0x2: vm.isRtl, 0x4: vm, 0x8: invalidate all
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback5;

    public FragmentSelectLanguageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSelectLanguageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 2 is the number of observed fields: slot 0 holds vm.adapter and slot 1 holds
        // vm.isRtl, matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 2, (Button) bindings[2], (RelativeLayout) bindings[4],
                (RecyclerView) bindings[1], (View) bindings[3], (SimpleStatefulLayout) bindings[0]);
        this.actionButton.setTag(null);
        this.listView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // Button clicks are routed through ClickHandler back to onClick here, with source id 1;
        // the listener is created once and attached on a full bind.
        mCallback5 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a change from any other slot is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmField((androidx.databinding.ObservableField<app.feed2.LanguageAdapter>) object,
                        fieldId);
            case 1 :
                return onChangeVmFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmField(androidx.databinding.ObservableField<app.feed2.LanguageAdapter> VmField,
            int fieldId) {
        // 0 stands for a change of the whole observable
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeVmFlag(androidx.databinding.ObservableBoolean VmFlag, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false so the caller can tell that
        // the variable is not part of this layout.
        if (6 == variableId) {
            setVm((app.presenter.SelectLanguagesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(app.presenter.SelectLanguagesViewModel Vm) {
        mViewModel = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Bit 0x4 makes the next pass re-read both observables from the new view model; property 6
        // is then announced and a pass is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable vmIsRtlIc_arrow_back_white_18dpVmIsRtlActionButtonAndroidDrawableIcForwardWhite18dp = null;
        app.feed2.LanguageAdapter vmFieldGet = null;
        boolean vmIsRtlGet = false;
        androidx.databinding.ObservableBoolean vmIsRtl = null;
        app.presenter.SelectLanguagesViewModel vm = mViewModel;
        androidx.databinding.ObservableField<app.feed2.LanguageAdapter> vmField = null;

        // 0xf covers all four input bits; if none is set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is adapter 0x1, vm 0x4 and invalidate-all 0x8. For example, an isRtl-only change
            // (0x2) skips this group, and the list keeps its current adapter.
            if ((dirtyFlags & 0xdL) != 0) {


                if (vm != null) {
                    // read vm.adapter
                    vmField = vm.adapter;
                }
                // When vm is null, slot 0 is registered with null, nothing is observed there and
                // the list receives a null adapter.
                updateRegistration(0, vmField);


                if (vmField != null) {
                    // read vm.adapter.get()
                    vmFieldGet = vmField.get();
                }
            }
            // 0xe is isRtl 0x2, vm 0x4 and invalidate-all 0x8.
            if ((dirtyFlags & 0xeL) != 0) {


                if (vm != null) {
                    // read vm.isRtl
                    vmIsRtl = vm.isRtl;
                }
                updateRegistration(1, vmIsRtl);


                if (vmIsRtl != null) {
                    // read vm.isRtl.get()
                    vmIsRtlGet = vmIsRtl.get();
                }
                // Bits 0x20 and 0x10 record which drawable branch was taken; they are set only on
                // the local copy and are not read again in this method.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (vmIsRtlGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read vm.isRtl.get() ? ic_arrow_back_white_18dp : ic_arrow_forward_white_18dp
                vmIsRtlIc_arrow_back_white_18dpVmIsRtlActionButtonAndroidDrawableIcForwardWhite18dp
                        = vmIsRtlGet ? ResourceDrawables.getDrawable(
                        this.actionButton.getContext(), R.drawable.ic_arrow_back_white_18dp)
                        : ResourceDrawables
                                .getDrawable(this.actionButton.getContext(), R.drawable.ic_arrow_forward_white_18dp);


            }
        }
        // With a null vm or a null isRtl, vmIsRtlGet stays false, so the forward arrow is set.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setDrawableEnd(this.actionButton,
                    vmIsRtlIc_arrow_back_white_18dpVmIsRtlActionButtonAndroidDrawableIcForwardWhite18dp);
        }
        // 0x8 comes only from invalidateAll, so the listener is attached on the first pass after
        // construction and after each full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingUtils.setAdapter(this.listView, vmFieldGet);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        app.presenter.SelectLanguagesViewModel vm = mViewModel;


        // A click while no view model is bound does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onDoneClicked();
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
            // The flags are replaced by the single invalidate bit, which every mask in
            // executeBindings includes, so the next pass rebinds everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}

/*
 * Binds a layout that consists only of a root LinearLayout. Any object is accepted as variable 6
 * and is stored without affecting a view. executeBindings therefore only clears the dirty flags,
 * and invalidateAll only makes hasPendingBindings report a pending pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class SimpleLinearBinding extends EmptyItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the single view is bound by tag at index 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public SimpleLinearBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SimpleLinearBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Any object, null included, is accepted for id 6 since setVm takes Object; other ids
        // return false.
        if (6 == variableId) {
            setVm((Object) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(Object Vm) {
        // The value is stored without setting a dirty bit or requesting a rebind, since no view
        // reads it.
        mViewModel = Vm;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so a pass only marks the binding as up to date.
            mDirtyFlags = 0;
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
            // Any non-zero value works, because executeBindings never tests individual bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

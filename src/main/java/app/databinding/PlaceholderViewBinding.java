/*
 * Concrete binding for a layout made of a single placeholder view with no bound expressions. The
 * constructor maps the root into the one slot, clears its tag and calls invalidateAll, whose
 * single bit executeBindings simply clears. No observables are registered, so onFieldChange never
 * has work to do.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlaceholderViewBinding extends ArticleDividerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No child views are looked up by id; the only mapped view is the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final View placeholderView;

    public PlaceholderViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root placeholder view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlaceholderViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observables, and the parent takes no views.
        super(bindingComponent, root, 0
        );
        this.placeholderView = (View) bindings[0];
        this.placeholderView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; hasPendingBindings reports true until the scheduled
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

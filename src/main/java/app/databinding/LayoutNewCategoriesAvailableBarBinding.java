/*
 * Binding for a layout that has only a FrameLayout and no variables, so it has nothing to bind.
 * mDirtyFlags only tracks whether a rebind is still pending. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_new_categories_available_bar: one FrameLayout, no bound values.
 */
public class LayoutNewCategoriesAvailableBarBinding extends FrameLayoutBinding {

    /**
     * Both lookup tables are null because the layout has no included layouts and no extra views
     * with ids to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 1 before
     * the binding is used.
     */
    private long mDirtyFlags = -1L;

    public LayoutNewCategoriesAvailableBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, and bindings[0] is the root FrameLayout that the private
        // constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutNewCategoriesAvailableBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which is why onFieldChange never has anything to
        // report.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        // Clears the tag on the frame, then setRootTag ties the root view to this binding.
        this.frame.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, executing only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a rebind is pending. Setting it before requestRebind keeps
            // hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

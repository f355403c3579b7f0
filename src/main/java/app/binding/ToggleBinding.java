/*
 * A data binding for one root view with one bindable variable, checked. The public constructor
 * maps a single binding slot and passes it to the private constructor, which tags the root and
 * invalidates, so a rebind is requested at once. setVariable sends the checked key into the
 * inherited dirty field. executeBindings only clears dirtyFlags, which hasPendingBindings and
 * invalidateAll read and write under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.BR;

public class ToggleBinding extends BaseDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray SPARSE_VIEW_IDS = null;
    private final View rootView;
    /**
     * Starts at -1 so every flag bit reads as set until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public ToggleBinding(DataBindingComponent dataContext, View root) {
        // mapBindings is asked for one slot; the private constructor reads the root view from
        // bindings[0].
        this(dataContext, root, mapBindings(dataContext, root, 1, INCLUDES, SPARSE_VIEW_IDS));
    }

    @Override
    public boolean setVariable(int key, Object value) {
        boolean handled;

        if (BR.checked == key) {
            // The cast unboxes value, so a null value throws NullPointerException and a
            // non-Boolean value throws ClassCastException instead of returning false.
            setChecked((boolean) value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    public void setChecked(boolean value) {
        // This only stores the value; it neither changes dirtyFlags nor requests a rebind.
        dirty = value;
    }

    @Override
    protected void executeBindings() {
        // Locking on this matches hasPendingBindings and invalidateAll, so reads and writes of the
        // flags don't interleave.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings() reports pending work until executeBindings() resets
            // the flags to 0.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    private ToggleBinding(DataBindingComponent dataContext, View root, Object[] bindings) {
        // No local fields are registered with the superclass; onFieldChange below returns false
        // for any call.
        super(dataContext, root, 0);
        rootView = (View) bindings[0];
        this.rootView.setTag("fake");
        setRootTag(root);
        // Runs invalidateAll() during construction, so hasPendingBindings() is already true on a
        // new binding.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;

import app.holder.BR;

public class ToggleBinding extends BaseDataBinding {
    private static final i_2 INCLUDES = null;
    private static final SparseIntArray SPARSE_VIEW_IDS = null;
    private final View rootView;
    /**
     * Starts at -1 so every flag bit reads as set until l() clears it.
     */
    private long dirtyFlags = -1L;

    public ToggleBinding(f_2 dataContext, View root) {
        this(dataContext, root, C(dataContext, root, 1, INCLUDES, SPARSE_VIEW_IDS));
    }

    @Override
    public boolean O(int key, Object value) {
        boolean handled;

        // Only the checked variable is accepted; any other key returns false.
        if (BR.checked == key) {
            setChecked((boolean) value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    public void setChecked(boolean value) {
        dirty = value;
    }

    @Override
    protected void l() {
        // Flags are read and written under this instance's lock.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean x() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void z() {
        synchronized (this) {
            // Nonzero, so x() reports pending work until l() resets the flags to 0.
            dirtyFlags = 2;
        }
        H();
    }

    private ToggleBinding(f_2 dataContext, View root, Object[] bindings) {
        super(dataContext, root, 0);
        // Index 0 of the collected views is the root view.
        rootView = (View) bindings[0];
        this.rootView.setTag("fake");
        M(root);
        // Runs z() during construction, so x() is already true on a new binding.
        z();
    }

    @Override
    protected boolean D(int localFieldId, Object object, int fieldId) {
        // Always false, since no local fields are registered (count 0).
        return false;
    }
}

/*
 * Maps a sticky header title layout that has no variables and no bound expressions. The root is
 * kept here, the inner layout and the title text are handed to the base class, and executeBindings
 * only clears the dirty bits. It still follows the rebind cycle, so hasPendingBindings is true
 * from construction until the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

public class StickyHeaderTitleBinding extends LinearLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The inner layout and the title have ids only, so they fill slots 1 and 2, after the root
        // in slot 0.
        VIEWS_WITH_IDS.put(R.id.sticky_header_layout, 1);
        VIEWS_WITH_IDS.put(R.id.sticky_header_title, 2);
    }
    // views
    @NonNull
    private final LinearLayout stickyHeaderLayout;

    /**
     * Bit 0x1 comes from invalidateAll; no other bit is ever set.
     */
    private long mDirtyFlags = -1L;

    public StickyHeaderTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private StickyHeaderTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            );
        // The root is kept privately and its tag is cleared; no binding reads it.
        this.stickyHeaderLayout = (LinearLayout) bindings[0];
        this.stickyHeaderLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id, ignores the value and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Not Used
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass just clears the bits so that hasPendingBindings turns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

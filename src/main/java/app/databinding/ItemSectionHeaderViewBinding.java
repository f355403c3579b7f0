/*
 * Maps the sticky section header's views for ItemLayoutBinding so holders can reach them directly.
 * The binding has no variables and no observable slots. Its dirty flags only record that the first
 * pass after invalidateAll is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

/**
 * Binding of item_section_header_view, the sticky section header: its views are found by id and nothing
 * is bound.
 */
public class ItemSectionHeaderViewBinding extends ItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 1 to 3 are found by id. Index 0, the root LinearLayout, is found by its binding
        // tag, which is why only mMainLayout has its tag cleared.
        sViewsWithIds.put(R.id.sticky_header_layout, 1);
        sViewsWithIds.put(R.id.sticky_header_more_button, 2);
        sViewsWithIds.put(R.id.sticky_header_title, 3);
    }

    private long mDirtyFlags = -1L;

    public ItemSectionHeaderViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemSectionHeaderViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in order: root layout, header layout, more button image, title text.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (RelativeLayout) bindings[1], (ImageView) bindings[2],
                (TextView) bindings[3]);
        this.mMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every id without storing anything, so setting a variable never fails and
     * never changes a view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Stays true from invalidateAll until the next executeBindings clears the single 0x1 bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

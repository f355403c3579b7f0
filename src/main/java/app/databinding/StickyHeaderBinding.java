/*
 * Binds a sticky list header that has no variables. Its only work is to show or hide the divider
 * from the is_tablet boolean resource, on a pass triggered by invalidateAll. The title, more
 * button and inner layout are mapped by id and handed to the base class. The root and the divider
 * are kept here, and their tags are cleared.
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
import org.pritetix.utils.ViewBindingUtils;

public class StickyHeaderBinding extends RelativeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // These three views have ids only, so they fill slots 2 to 4, after the root in slot 0 and
        // the divider in slot 1.
        VIEWS_WITH_IDS.put(R.id.sticky_header_layout, 2);
        VIEWS_WITH_IDS.put(R.id.sticky_header_title, 3);
        VIEWS_WITH_IDS.put(R.id.sticky_header_more_button, 4);
    }
    // views
    @NonNull
    private final LinearLayout stickyHeaderLayout;
    @NonNull
    private final View divider;

    /**
     * Only bit 0x1, set by invalidateAll, is ever tested.
     */
    private long mDirtyFlags = -1L;

    public StickyHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private StickyHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        this.stickyHeaderLayout = (LinearLayout) bindings[0];
        this.stickyHeaderLayout.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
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
     * Returns true for every id while storing nothing.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            // The flag is read from the divider's own Resources, so it resolves against the
            // configuration of that view's context; setVisible receives true only when the
            // resource is true.
            ViewBindingUtils.setVisible(this.divider, this.divider.getResources().getBoolean(R.bool.is_tablet));
        }
    }
}

/*
 * Wraps the inflated placeholder row. The constructor maps the root and its button, then marks a
 * full rebind, and setVariable routes variable id 6 into setViewModel, which stores the item. No
 * view takes a value from the item, so executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.items.BookmarkItem;

/**
 * Binding of empty_layout_bookmarks_continue_watching, the placeholder row put before the
 * continue-watching row when there are no bookmarks. It keeps its BookmarkItem and binds nothing.
 */
public class EmptyLayoutBookmarksContinueWatchingBinding extends ButtonLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public EmptyLayoutBookmarksContinueWatchingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root LinearLayout and index 1 is the button handed
        // to ButtonLayoutBinding. The layout declares no included layouts and no views found only
        // by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private EmptyLayoutBookmarksContinueWatchingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, because nothing in this layout is watched for
        // changes.
        super(bindingComponent, root, 0, (Button) bindings[1]);
        // Clears the tags the layout used so mapBindings could find these views.
        this.mButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((BookmarkItem) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable BookmarkItem viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(6);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

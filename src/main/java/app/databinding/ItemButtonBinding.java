/*
 * Binds a single button inside a FrameLayout to an AddCategoryHolder. Clicks go through a
 * ClickHandler to onClick, which calls the holder's onClick when one is set. No view content
 * depends on the holder, so executeBindings only attaches the click listener when the
 * invalidate-all bit is present. setViewModel still sets its own bit and requests a pass, but that
 * pass changes nothing on screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.feed2.CategoryFeedAdapter;
import callback.ClickHandler;

public class ItemButtonBinding extends AddCategoryItemBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; both views are bound by tag at indexes 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: ViewModel, 0x2: invalidate all
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.Button mboundView1;
    private final View.OnClickListener mCallback4;

    public ItemButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // There are zero observed fields, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // One listener instance is kept and reused; onClick reads mViewModel at click time, so a
        // later setViewModel takes effect without reattaching the listener.
        mCallback4 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((CategoryFeedAdapter.AddCategoryHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CategoryFeedAdapter.AddCategoryHolder ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x2 comes only from invalidateAll; a view-model change (0x1) alone leaves the listener
        // as it was.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        boolean ViewModelJavaLangObjectNull = false;
        CategoryFeedAdapter.AddCategoryHolder ViewModel = mViewModel;


        // Clicks that arrive before a holder is set, or after it is set to null, are dropped.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {


            ViewModel.onClick();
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
            // The flags are replaced by the single invalidate bit, which alone drives the listener
            // step.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

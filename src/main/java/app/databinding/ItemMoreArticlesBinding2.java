/*
 * Turns the load-more button into the trigger for a CategoryFeedAdapter.MoreArticlesHolder. The
 * constructor builds one click listener that reads mViewModel when clicked, and a full rebind
 * (0x2) attaches it to the root button. setViewModel only sets 0x1 and relies on the listener
 * looking up the holder later.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed2.CategoryFeedAdapter;

/**
 * Binding of item_more_articles: the button is the root, and a click asks its MoreArticlesHolder to
 * load more. The holder sets the label itself.
 */
public class ItemMoreArticlesBinding2 extends ItemMoreArticlesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener moreClickListener;
    private long mDirtyFlags = -1L;

    public ItemMoreArticlesBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is mapped: the button that is also the layout root, at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemMoreArticlesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[0]);
        this.mRoot.setTag(null);
        setRootTag(root);
        // A click before any holder is set, or after it is set to null, does nothing.
        moreClickListener = v -> {
            CategoryFeedAdapter.MoreArticlesHolder viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.loadMore();
            }
        };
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
            setViewModel((CategoryFeedAdapter.MoreArticlesHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CategoryFeedAdapter.MoreArticlesHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's property id 6 and schedules a pass. That pass
        // leaves the click listener as it was, because bit 0x1 is not tested there.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Only the full-rebind bit attaches the listener, so it is set once after each
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mRoot.setOnClickListener(moreClickListener);
        }
    }
}

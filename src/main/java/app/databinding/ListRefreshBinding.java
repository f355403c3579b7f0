/*
 * Binds a LatestVideosViewModel to a stateful layout that holds a pull-to-refresh RecyclerView.
 * The item list and item binding feed the RecyclerView adapter, and the loading flag drives the
 * refresh indicator. Changes arrive through setViewModel, through observable callbacks routed to
 * onFieldChange, and through invalidateAll. Each of these ORs a bit into mDirtyFlags and schedules
 * a rebind. executeBindings then consumes those bits, so only the views whose inputs changed are
 * touched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.items.ArticleItem;
import app.presenter.LatestVideosViewModel;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

import org.pritetix.utils.ViewBindingUtils;

public class ListRefreshBinding extends RefreshableRecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks the item list, 0x2 the loading field, 0x4 the view model and 0x8 a full
     * rebind; the constructor's invalidateAll replaces the starting value of -1.
     */
    private long mDirtyFlags = -1;

    public ListRefreshBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's three bound views into an array; the private
        // constructor casts each index to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
                , (SimpleStatefulLayout) bindings[0]
        );
        this.mRecyclerView.setTag(null);
        this.mRefreshLayout.setTag(null);
        this.mStatefulLayout.setTag(null);
        setRootTag(root);
        // Flag 0x8 satisfies both the 0xd and 0xe masks, so the adapter and refresh state are set
        // once even before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((LatestVideosViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the item list and 1 is the loading field, matching the slots passed to
        // updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeItems((ObservableList<ArticleItem>) object, fieldId);
            case 1:
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(ObservableList<ArticleItem> videoItems, int localFieldId) {
        // Only field id 0 sets the bit and returns true, which asks the base class to schedule a
        // rebind; any other id is ignored.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableField<Boolean> loading, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 makes both the adapter branch and the refresh branch rerun for the new model.
     */
    public void setViewModel(LatestVideosViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableList<ArticleItem> viewModelVideoItems = null;
        boolean refreshing = false;
        OnItemBind<ArticleItem> viewModelItemBinding = null;
        LatestVideosViewModel viewModel = mViewModel;
        java.lang.Boolean loadingGet = null;

        // Example: if only loading changed, dirtyFlags is 0x2. Since 0x2 & 0xd is 0 the adapter is
        // left alone, while 0x2 & 0xe is nonzero, so only the refresh indicator updates.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelVideoItems = viewModel.videoItems;
                    viewModelItemBinding = viewModel.itemBinding;
                }
                // Registering null, as happens when there is no view model, drops the listener on
                // any list observed before.
                updateRegistration(0, viewModelVideoItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<java.lang.Boolean> loading = null;
                if (viewModel != null) {
                    loading = viewModel.loading;
                }
                updateRegistration(1, loading);
                if (loading != null) {
                    loadingGet = loading.get();
                }
                // safeUnbox turns a null Boolean, from a missing model or an empty field, into
                // false.
                refreshing = ViewDataBinding.safeUnbox(loadingGet);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.mRecyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelVideoItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingUtils.setRefreshing(this.mRefreshLayout, refreshing);
        }
    }
}

/*
 * Binds a VideoShowListPresenter to a swipe-refresh list: the presenter's items and item binding
 * feed the RecyclerView adapter, and its loading field drives the refresh indicator. The items
 * list and the loading field are observed under local ids 0 and 1. Their change callbacks and
 * setViewModel set bits in mDirtyFlags, and executeBindings redoes only the adapter group (mask
 * 0xd) or the refresh group (mask 0xe) as those bits require.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class RefreshableListBinding3 extends SwipeRecyclerBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final @Nullable android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RefreshableListBinding3(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the stateful layout, 1 the swipe-refresh layout and 2 the RecyclerView,
        // all passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RefreshableListBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable ids, the items list at 0 and the loading field
        // at 1.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
                );
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both group masks, 0xd and 0xe, so setting it alone reruns the adapter and
            // the refresh group.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((app.presenter.VideoShowListPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.presenter.VideoShowListPresenter ViewModel) {
        // The presenter itself is not registered, so only a further call to this setter marks bit
        // 0x4; changes inside the presenter reach the views only through items and loading.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItems((androidx.databinding.ObservableList<app.items.CategoryItem>) object, fieldId);
            case 1:
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<app.items.CategoryItem> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<app.items.CategoryItem> viewModelItems = null;
        java.lang.Boolean viewModelLoadingGet = null;
        OnItemBind<app.items.CategoryItem> viewModelItemBinding = null;
        app.presenter.VideoShowListPresenter viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelLoadingSafeUnbox = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is the items bit, the presenter bit and the full-rebind bit. Example: a loading
            // change alone gives 0x2, and 0x2 & 0xd is 0, so the adapter is not reset.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Registering on every pass moves the id-0 listener to the current list; a null
                // list drops it.
                updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateRegistration(1, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                // safeUnbox turns a null Boolean, whether from an unset field or a missing
                // presenter, into false, which stops the refresh indicator.
                viewModelLoadingSafeUnbox = safeUnbox(viewModelLoadingGet);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The item binding and the list are read in the same group, so a change to either is
            // applied in one call; with no presenter both arguments are null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs for a loading change, a new presenter or a full rebind.
            org.pritetix.utils.ViewBindingUtils.setRefreshing(this.swipeRefresh, viewModelLoadingSafeUnbox);
        }
    }

    // bit 0: viewModel.items, bit 1: viewModel.loading, bit 2: viewModel, bit 3: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

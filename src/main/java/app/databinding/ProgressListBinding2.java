/*
 * Binds a category-articles view model to a swipe-refresh list: the adapter goes into the
 * RecyclerView, the loading flag drives the refresh layout, and the tablet flag picks the progress
 * layout shown by the stateful layout. Bits 0x1 adapter, 0x2 tablet, 0x4 loading, 0x8 view model
 * and 0x10 full rebind are set by onFieldChange, setViewModel and invalidateAll. executeBindings
 * snapshots and clears them, re-reads and re-registers only the fields whose masks match, then
 * writes the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed2.StickyArticleAdapter;
import app.presenter.CategoryArticlesViewModel;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class ProgressListBinding2 extends RecyclerRefreshBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    public ProgressListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ProgressListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three observable slots are 0 for the adapter, 1 for the tablet layout and 2 for
        // loading.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask used by executeBindings, so the first pass sets
                // the adapter, the refresh state and the progress view.
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; other ids return false.
        if (6 == variableId) {
            setViewModel((CategoryArticlesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CategoryArticlesViewModel ViewModel) {
        // A new view model marks 0x8, which is in all three masks, so every field is re-read and
        // its listener moved to the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids match the updateRegistration calls; returning true queues a rebind.
        switch (localFieldId) {
            case 0 :
                return onDataChanged((ObservableField<StickyArticleAdapter>) object, fieldId);
            case 1 :
                return onTabletLayoutChanged((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onLoadingChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(ObservableField<StickyArticleAdapter> viewModelData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a value change on the field, marks bit 0x1.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onTabletLayoutChanged(ObservableField<Boolean> viewModelTabletLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableField<Boolean> viewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps bits set by changes that arrive
            // during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryArticlesViewModel viewModel = this.viewModel;
        StickyArticleAdapter viewModelDataGet;
        boolean viewModelLoadingGet;
        int progressLayout;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<StickyArticleAdapter> viewModelData;
                if (viewModel != null) {
                    viewModelData = viewModel.articlesAdapter;
                } else {
                    viewModelData = null;
                }
                // The registration follows the current model's articlesAdapter field; a null model
                // removes the listener, and null is then passed to setAdapter.
                updateRegistration(0, viewModelData);
                if (viewModelData != null) {
                    viewModelDataGet = viewModelData.get();
                } else {
                    viewModelDataGet = null;
                }
            } else {
                viewModelDataGet = null;
            }
            long layoutFlags = dirtyFlags & 0x1aL;
            if (layoutFlags != 0) {
                ObservableField<Boolean> viewModelTabletLayout;
                if (viewModel != null) {
                    viewModelTabletLayout = viewModel.tabletLayout;
                } else {
                    viewModelTabletLayout = null;
                }
                updateRegistration(1, viewModelTabletLayout);
                // safeUnbox yields false for a missing field or a null value, which selects
                // progress_layout_my_news.
                boolean tabletLayout = ViewDataBinding.safeUnbox(viewModelTabletLayout != null ? viewModelTabletLayout.get() : null);
                if (layoutFlags != 0) {
                    dirtyFlags |= tabletLayout ? 0x40L : 0x20L;
                }
                // For example, tabletLayout true gives progress_layout, while false or null gives
                // progress_layout_my_news.
                if (tabletLayout) {
                    progressLayout = R.layout.progress_layout;
                } else {
                    progressLayout = R.layout.progress_layout_my_news;
                }
            } else {
                progressLayout = 0;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<Boolean> viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                } else {
                    viewModelLoading = null;
                }
                updateRegistration(2, viewModelLoading);
                // A null or missing loading value unboxes to false, which is passed to
                // setRefreshing.
                viewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.get() : null);
            } else {
                viewModelLoadingGet = false;
            }
        } else {
            progressLayout = 0;
            viewModelLoadingGet = false;
            viewModelDataGet = null;
        }
        // Each view is written only when its mask matches. A loading change alone (0x4) matches
        // only 0x1c, so only the refresh layout is touched.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingUtils.setAdapter(this.recyclerView, viewModelDataGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingUtils.setRefreshing(this.refreshLayout, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingUtils.setProgressView(this.statefulLayout, progressLayout);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}

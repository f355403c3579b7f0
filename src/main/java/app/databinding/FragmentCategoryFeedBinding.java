/*
 * Drives the category feed screen from a CategoryPresenter. A call to setViewModel, or a change in
 * one of the presenter's two observable fields, sets dirty bits; executeBindings later reads and
 * clears them and refreshes only the affected views. Watching is set up inside executeBindings
 * through updateRegistration slots 0 and 1, so the presenter's fields are observed only after a
 * binding pass has run.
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

import app.feed2.CategoryHomeAdapter;
import app.presenter.CategoryPresenter;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.utils.ViewBindingUtils;

/**
 * Binding of fragment_category_feed: the presenter's categoriesState adapter goes to the list and
 * its loadingState to the refresh spinner. Dirty bits are 0x1 categoriesState, 0x2 loadingState,
 * 0x4 presenter and 0x8 full rebind.
 */
public class FragmentCategoryFeedBinding extends AbstractListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;

    public FragmentCategoryFeedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentCategoryFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two observable slots, one for categoriesState and one for loadingState. The
        // array puts the stateful layout at index 0, the refresh layout at 1 and the list at 2.
        super(bindingComponent, root, 2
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
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
            setViewModel((CategoryPresenter) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CategoryPresenter viewModel) {
        // The presenter is kept in the inherited subtitleView field, which executeBindings reads
        // back.
        this.subtitleView = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A fieldId of 0 means the whole observed field changed, and only slots 0 and 1 exist. For
        // example, a loadingState change arrives as slot 1 and sets 0x2, so the next pass runs
        // only the 0xe branch and leaves the adapter alone.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // its bit again and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryPresenter viewModel = this.subtitleView;
        CategoryHomeAdapter adapter = null;
        boolean refreshing = false;

        // 0xd is 0x1 | 0x4 | 0x8, so this runs for a new adapter value, a new presenter or a full
        // rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<CategoryHomeAdapter> categoriesState = viewModel != null ? viewModel.categoriesState : null;
            // Registers on the current field, or drops the watch when it is null, so later changes
            // come back through onFieldChange as slot 0.
            updateRegistration(0, categoriesState);
            if (categoriesState != null) {
                adapter = categoriesState.get();
            }
            ViewBindingUtils.setAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<Boolean> loadingState = viewModel != null ? viewModel.loadingState : null;
            updateRegistration(1, loadingState);
            // A null presenter, field or value unboxes to false, which stops the spinner.
            refreshing = ViewDataBinding.safeUnbox(loadingState != null ? loadingState.get() : null);
            ViewBindingUtils.setRefreshing(this.refreshLayout, refreshing);
        }
    }
}

/*
 * Binds a LiveFeedPresenter to a stateful layout wrapping a swipe-refresh container and a
 * RecyclerView. The presenter's adapter field supplies the list adapter and its isLoading field
 * drives the refresh indicator. Slot 0 observes adapter and slot 1 observes isLoading; each change
 * sets its own dirty bit and requests a rebind. executeBindings then writes only the view whose
 * mask covers a changed bit, while a new presenter or a full invalidation refreshes both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;
import app.feed2.LiveFeedAdapter2;
import org.pritetix.utils.ViewBindingUtils;
import app.presenter.LiveFeedPresenter;

public class StatefulRecyclerListBindingImpl extends RefreshListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StatefulRecyclerListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the bindings array: the stateful layout at 0, the refresh container at
        // 1 and the RecyclerView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StatefulRecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for the presenter's adapter field and 1 for isLoading.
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
        synchronized(this) {
                // 0x8 lies in both masks 0xd and 0xe, so a full invalidation resets both the
                // adapter and the refresh state.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; other ids return false so the caller knows the variable
        // is unused here.
        if (6 == variableId) {
            setViewModel((LiveFeedPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(LiveFeedPresenter ViewModel) {
        // Only the presenter's fields are observed, registered in executeBindings; the presenter
        // itself is not.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new presenter re-reads and re-registers both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration, and each case casts to that
        // slot's field type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ObservableField<LiveFeedAdapter2>) object, fieldId);
            case 1 :
                return onChangeIsRefreshing((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableField<LiveFeedAdapter2> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsRefreshing(ObservableField<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock so a change during this pass triggers
            // another pass rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsRefreshingGet = null;
        LiveFeedPresenter viewModel = mViewModel;
        boolean viewModelIsRefreshingGetBoolean = false;
        LiveFeedAdapter2 viewModelItemsGet = null;
        ObservableField<LiveFeedAdapter2> viewModelItems = null;
        ObservableField<java.lang.Boolean> viewModelIsRefreshing = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd combines invalidate, new presenter and adapter; for example an isLoading
                // change alone sets 0x2 and skips this block.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.adapter
                            viewModelItems = viewModel.adapter;
                        }
                        // Points slot 0 at the current adapter field so that replacing its value
                        // reaches onChangeViewModelItems.
                        updateRegistration(0, viewModelItems);

                        if (viewModelItems != null) {
                            // read viewModel.adapter.get()
                            viewModelItemsGet = viewModelItems.get();
                        }
                }
                // 0xe combines invalidate, new presenter and isLoading.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsRefreshing = viewModel.isLoading;
                        }
                        updateRegistration(1, viewModelIsRefreshing);

                        if (viewModelIsRefreshing != null) {
                            viewModelIsRefreshingGet = viewModelIsRefreshing.get();
                        }

                        // safeUnbox maps a null Boolean, whether from a missing presenter, field
                        // or value, to false, so the indicator is turned off.
                        viewModelIsRefreshingGetBoolean = ViewDataBinding.safeUnbox(viewModelIsRefreshingGet);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null adapter is passed through to ViewBindingUtils.setAdapter when no presenter or
            // value is present.
            ViewBindingUtils.setAdapter(this.recyclerView, viewModelItemsGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindingUtils.setRefreshing(this.refreshLayout, viewModelIsRefreshingGetBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

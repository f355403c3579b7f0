/*
 * Binds a category presenter to a stateful layout holding a swipe-refresh container and a
 * RecyclerView. The presenter's bookmarkState field supplies the RecyclerView adapter and its
 * loadingState field sets the refresh spinner. setVariable accepts an AudioListPresenter, while
 * executeBindings reads it as a BaseCategoryPresenter. Each of the two observed fields has its own
 * dirty bit, and executeBindings updates only the view whose mask contains a changed bit, so a
 * loading change leaves the adapter alone.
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
import app.feed2.CategoriesAdapter;
import org.pritetix.utils.ViewBindingUtils;
import app.presenter.AudioListPresenter;
import app.presenter.BaseCategoryPresenter;

public class StatefulRecyclerBindingImpl extends RecyclerListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StatefulRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the bindings array: the stateful layout at 0, the swipe-refresh
        // container at 1 and the RecyclerView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StatefulRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for bookmarkState and 1 for loadingState.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks 0xd and 0xe, so a full invalidation rebinds both the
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
        // Only variable id 6 is accepted; any other id returns false to report that this layout
        // does not use it.
        if (6 == variableId) {
            setViewModel((AudioListPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AudioListPresenter ViewModel) {
        // The presenter is not registered as an observable; only its two fields are, inside
        // executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also in both masks, so a new presenter causes both fields to be re-read and
            // re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each case casts to the field
        // type registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((ObservableField<CategoriesAdapter>) object, fieldId);
            case 1 :
                return onChangeIsRefreshing((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelList(ObservableField<CategoriesAdapter> ViewModelList, int fieldId) {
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
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsRefreshingGet = null;
        CategoriesAdapter viewModelListGet = null;
        BaseCategoryPresenter viewModel = this.viewModel;
        boolean viewModelIsRefreshingGetBoolean = false;
        ObservableField viewModelList = null;
        ObservableField viewModelIsRefreshing = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd combines invalidate, new presenter and bookmarkState; for example a
                // loadingState change alone sets only 0x2 and skips this block.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.bookmarkState
                            viewModelList = viewModel.bookmarkState;
                        }
                        // Points slot 0 at the current bookmarkState field so its later changes
                        // reach onChangeViewModelList.
                        updateRegistration(0, viewModelList);

                        if (viewModelList != null) {
                            // read viewModel.bookmarkState.get()
                            viewModelListGet = (CategoriesAdapter) viewModelList.get();
                        }
                }
                // 0xe combines invalidate, new presenter and loadingState.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loadingState
                            viewModelIsRefreshing = viewModel.loadingState;
                        }
                        updateRegistration(1, viewModelIsRefreshing);

                        if (viewModelIsRefreshing != null) {
                            viewModelIsRefreshingGet = (java.lang.Boolean) viewModelIsRefreshing.get();
                        }

                        // safeUnbox turns a null Boolean, from a missing presenter, field or
                        // value, into false, so the spinner is stopped instead of the unboxing
                        // failing.
                        viewModelIsRefreshingGetBoolean = ViewDataBinding.safeUnbox(viewModelIsRefreshingGet);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null adapter reaches ViewBindingUtils.setAdapter when no presenter or value is
            // present.
            ViewBindingUtils.setAdapter(this.recyclerView, viewModelListGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindingUtils.setRefreshing(this.swipeRefreshLayout, viewModelIsRefreshingGetBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

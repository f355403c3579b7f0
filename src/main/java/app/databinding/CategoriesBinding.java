/*
 * Binds the category ordering screen: a CategoryOrderPresenter supplies an observable adapter for
 * the list, and the action button forwards clicks back to the presenter. setViewModel and changes
 * to the observed adapter field set bits in mDirtyFlags and ask for a rebind. executeBindings then
 * copies and clears those bits and updates only the views whose mask they hit. The click listener
 * reaches onClick through ClickHandler, which reads the current presenter at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.CategoryOrderAdapter;
import app.presenter.CategoryOrderPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class CategoriesBinding extends StatefulListBinding3 implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views are found by id into slots 3 and 4 of the five-slot array; slots 0 to 2
        // hold the stateful root, the list and the button.
        sViewsWithIds.put(R.id.shadow_bottom, 3);
        sViewsWithIds.put(R.id.fragment_categories_confirm_wrapper, 4);
    }

    private final View.OnClickListener mCallback5;

    public CategoriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is declared, matching the single updateRegistration(0, ...) in
        // executeBindings.
        super(bindingComponent, root, 1
                , (Button) bindings[2]
                , (RelativeLayout) bindings[4]
                , (RecyclerView) bindings[1]
                , (View) bindings[3]
                , (SimpleStatefulLayout) bindings[0]
        );
        this.mActionButton.setTag(null);
        this.mRecyclerView.setTag(null);
        this.mStateLayout.setTag(null);
        setRootTag(root);
        // Created once here; executeBindings attaches it only on a 0x4 full pass, and a click
        // lands in onClick with id 1.
        mCallback5 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
            setViewModel((CategoryOrderPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CategoryOrderPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Setting the presenter marks bit 0x2, which falls in the 0x7 mask but not the 0x4 one, so
        // the adapter is re-read while the button listener is left as it is.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemWrapper((ObservableField<CategoryOrderAdapter>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemWrapper(ObservableField<CategoryOrderAdapter> ItemWrapperObservableField, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being erased.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryOrderAdapter viewModelAdapterGet = null;
        ObservableField<CategoryOrderAdapter> viewModelAdapter = null;
        CategoryOrderPresenter viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.adapter
            if (viewModel != null) {
                viewModelAdapter = viewModel.adapter;
            }
            // Runs even with a null field, so slot 0 follows the current presenter's field rather
            // than one from a replaced presenter.
            updateRegistration(0, viewModelAdapter);

            // read viewModel.adapter.get()
            if (viewModelAdapter != null) {
                viewModelAdapterGet = viewModelAdapter.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mActionButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null presenter or an empty field passes null here; what that does to the list
            // depends on ViewBindingUtils.
            ViewBindingUtils.setAdapter(this.mRecyclerView, viewModelAdapterGet);
        }
    }

    @Override
    public final void onClick(int arg0, View callbackArg_0) {
        CategoryOrderPresenter viewModel = mViewModel;

        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onOrderChanged();
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    */
}

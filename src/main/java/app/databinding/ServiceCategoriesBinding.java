/*
 * Takes a CategoriesPresenter and binds its adapter field to the RecyclerView and its
 * hasSelectedItems flag to the retry button's visibility and the slot-3 button's enabled state.
 * These two observables are registered under local ids 0 and 1, and their callbacks and
 * setViewModel set bits in mDirtyFlags. executeBindings recomputes the adapter group (mask 0xd),
 * the flag group (mask 0xe), or, on a full rebind, attaches both click listeners. Both listeners
 * end in the presenter's onDoneClick.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickHandler;
import org.pritetix.ctvideo.R;

/**
 * Binds a CategoriesPresenter to a list, a retry button and a next button. Clicks reach
 * onClick through ClickHandler, tagged with the source ids given below.
 */
public class ServiceCategoriesBinding extends BaseStatefulBinding implements ClickHandler.Listener {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final @Nullable android.util.SparseIntArray sViewsWithIds;
    // bit 0: viewModel.categories, bit 1: viewModel.loading, bit 2: viewModel, bit 3: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Nullable
    private final android.view.View.OnClickListener mNextClickListener;
    @Nullable
    private final android.view.View.OnClickListener mBackClickListener;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView3;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4, 5 and 6 are found by id; the superclass gets them together with the list and
        // retry button at slots 1 and 2, and null for one of its views.
        sViewsWithIds.put(R.id.stateful_layout, 4);
        sViewsWithIds.put(R.id.shadow_bottom, 5);
        sViewsWithIds.put(R.id.fragment_select_categories_service_next_wrapper, 6);
    }

    public ServiceCategoriesBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 through 6, one for each view used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ServiceCategoriesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable ids, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.RelativeLayout) bindings[6]
                , null
                , (android.view.View) bindings[5]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[4]
        );
        this.recyclerView.setTag(null);
        this.retryButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mNextClickListener = new ClickHandler(this, 2);
        mBackClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit and every mask tested in executeBindings contains it, so
            // the adapter, the listeners and the button states are all redone.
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
            setViewModel((app.presenter.CategoriesPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.presenter.CategoriesPresenter ViewModel) {
        // Writes the superclass's viewModel field; the presenter is not registered as observable,
        // so only this setter marks bit 0x4.
        this.viewModel = ViewModel;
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
                // Case 0 casts to the adapter field registered under id 0 and case 1 to the
                // boolean registered under id 1; other ids return false and cause no rebind.
                return onChangeViewModelCategories((androidx.databinding.ObservableField<app.feed2.CategoryItemAdapter>) object, fieldId);
            case 1:
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCategories(androidx.databinding.ObservableField<app.feed2.CategoryItemAdapter> ViewModelCategories, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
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
        app.feed2.CategoryItemAdapter viewModelCategoriesGet = null;
        app.presenter.CategoriesPresenter viewModel = this.viewModel;
        androidx.databinding.ObservableField<app.feed2.CategoryItemAdapter> viewModelCategories = null;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableBoolean viewModelLoading = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.categories
                    viewModelCategories = viewModel.adapter;
                }
                updateRegistration(0, viewModelCategories);

                if (viewModelCategories != null) {
                    // read viewModel.categories.get()
                    viewModelCategoriesGet = viewModelCategories.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.hasSelectedItems;
                }
                updateRegistration(1, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no presenter, or an adapter field holding nothing, null is passed to
            // setAdapter.
            org.pritetix.utils.ViewBindingUtils.setAdapter(this.recyclerView, viewModelCategoriesGet);
        }
        // Listeners are attached only on a full rebind; onClick reads viewModel when the click
        // happens, so a new presenter needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {
            this.retryButton.setOnClickListener(mBackClickListener);
            this.mboundView3.setOnClickListener(mNextClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: hasSelectedItems true shows the retry button and enables the slot-3 button;
            // false, or no presenter, hides it and disables the other.
            org.pritetix.utils.ViewBindingUtils.setVisible(this.retryButton, viewModelLoadingGet);
            this.mboundView3.setEnabled(viewModelLoadingGet);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Source 2 comes from the slot-3 button and source 1 from the retry button; both call
        // onDoneClick, and with no presenter the click is dropped.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                app.presenter.CategoriesPresenter viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDoneClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                app.presenter.CategoriesPresenter viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDoneClick();
                }
            }
        }
    }
}

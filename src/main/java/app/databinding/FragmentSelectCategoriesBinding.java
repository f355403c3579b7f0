/*
 * Binds a category picker screen to a CategoriesPresenter. The presenter's observable adapter
 * field feeds the RecyclerView, and its hasSelectedItems flag enables one button and controls the
 * visibility of the other. Both buttons get their click handlers only on full invalidation. Each
 * click reads the current presenter and calls onDoneClick on it, so replacing the presenter needs
 * no new listeners. Two observable slots, one per field, set their own dirty bits on change, and
 * executeBindings uses masks so each change rewrites only the views that depend on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.CategoryItemAdapter;
import app.presenter.CategoriesPresenter;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class FragmentSelectCategoriesBinding extends BaseStatefulBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The shadow view and the button wrapper have ids but no bindings, so they take slots 4
        // and 5, after the tagged views in slots 0 to 3.
        VIEWS_WITH_IDS.put(R.id.shadow_bottom, 4);
        VIEWS_WITH_IDS.put(R.id.fragment_select_categories_service_next_wrapper, 5);
    }
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * Both handlers are built once in the constructor and attached in executeBindings only when
     * bit 0x8 is set; they hold no presenter themselves.
     */
    private final View.OnClickListener mCallback2;

    /**
     * Dirty bits: 0x1 means the adapter field changed (slot 0), 0x2 means hasSelectedItems changed
     * (slot 1), 0x4 means the presenter was replaced, and 0x8 means full invalidation.
     */
    private long mDirtyFlags = -1L;

    public FragmentSelectCategoriesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentSelectCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the adapter field and 1 for hasSelectedItems.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[1]
            , (Button) bindings[2]
            , (RelativeLayout) bindings[5]
            , (Button) bindings[3]
            , (View) bindings[4]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.retryButton.setTag(null);
        this.reloadButton.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // Each handler is given this binding and a number; onClick switches on the same numbers, 1
        // and 2, to tell the two sources apart.
        mCallback2 = new ClickHandler(this, 2);
        // Sets bit 8, the only bit that makes executeBindings attach the click handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8L is the same bit as the 0x8 tested in executeBindings.
                mDirtyFlags = 8L;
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
        if (6 == variableId) {
            setViewModel((CategoriesPresenter) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CategoriesPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast is unchecked; slot 0 only ever receives viewModel.adapter through
                // updateRegistration(0, ...).
                return onChangeCategory((ObservableField<CategoryItemAdapter>) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategory(ObservableField<CategoryItemAdapter> Category, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both source ids end in onDoneClick, so the two buttons act the same when clicked.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                CategoriesPresenter viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel is read once into a local so the null check and the call see the same
                // presenter. With no presenter, the click does nothing.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDoneClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                CategoriesPresenter viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDoneClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps any change that arrives mid-pass
            // for the next pass.
            mDirtyFlags = 0;
        }
        // field viewModel.adapter
        ObservableField<CategoryItemAdapter> categoryViewModelAdapter = null;
        // viewModel.hasSelectedItems
        ObservableBoolean viewModelHasSelectedItems = null;
        // viewModel
        CategoriesPresenter viewModel = this.viewModel;
        // viewModel.hasSelectedItems.get()
        boolean viewModelHasSelectedItemsGet = false;
        // viewModel.adapter.get()
        CategoryItemAdapter viewModelAdapterGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so a hasSelectedItems change alone (0x2) skips the adapter read
            // and leaves the RecyclerView's adapter as it is.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        categoryViewModelAdapter = viewModel.adapter;
                    }
                    updateRegistration(0, categoryViewModelAdapter);


                    if (categoryViewModelAdapter != null) {
                        // read viewModel.adapter.get()
                        viewModelAdapterGet = categoryViewModelAdapter.get();
                    }
            }
            // 0xe is 0x2|0x4|0x8, the matching mask for the selection flag.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasSelectedItems
                        viewModelHasSelectedItems = viewModel.hasSelectedItems;
                    }
                    // Registering the current value, even null, stops observing a flag that
                    // belonged to a replaced presenter.
                    updateRegistration(1, viewModelHasSelectedItems);


                    if (viewModelHasSelectedItems != null) {
                        // read viewModel.hasSelectedItems.get()
                        viewModelHasSelectedItemsGet = viewModelHasSelectedItems.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // With no presenter or an empty field, setAdapter receives null.
            ViewBindingUtils.setAdapter(this.recyclerView, viewModelAdapterGet);
        }
        // Only full invalidation sets 0x8. A new presenter (0x4) does not reattach listeners, and
        // none is needed because the handlers read the presenter on each click.
        if ((dirtyFlags & 0x8L) != 0) {

            this.retryButton.setOnClickListener(mCallback1);
            this.reloadButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no selection or no presenter the value is false: retryButton is disabled and
            // setVisible receives false for reloadButton.
            this.retryButton.setEnabled(viewModelHasSelectedItemsGet);
            ViewBindingUtils.setVisible(this.reloadButton, viewModelHasSelectedItemsGet);
        }
    }
}

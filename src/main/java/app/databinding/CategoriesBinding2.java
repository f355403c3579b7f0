/*
 * Binds a category-selection screen to a SelectCategoriesViewModel. The constructor gets five
 * views from the root, creates one click listener and calls invalidateAll, which schedules the
 * first binding pass. Setting the view model, or a change to the view model's observable adapter
 * field, sets a bit in dirtyFlags and asks for a rebind. executeBindings reads and clears those
 * bits, reads viewModel.adapter, registers it as local field 0 and hands its current value to the
 * RecyclerView through ViewBindingUtils.setAdapter. A click on the action button reaches onClick
 * through ClickHandler and calls the view model's onSave.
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

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

import app.feed2.SelectCategoriesAdapter;
import callback.ClickHandler;
import app.presenter.SelectCategoriesViewModel;

public class CategoriesBinding2 extends PageContentBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have no binding expressions. The
     * shadow goes to slot 3 and the confirm wrapper to slot 4, which the constructor then casts to
     * View and RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shadow_bottom, 3);
        sViewsWithIds.put(R.id.fragment_categories_confirm_wrapper, 4);
    }

    // listeners

    private final View.OnClickListener clickListener;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the first pass
     * clears it. Every read and write happens under synchronized(this).
     */
    private long dirtyFlags = -1L;

    public CategoriesBinding2(DataBindingComponent bindingComponent, View root) {
        // The array size of 5 covers slots 0 to 4, the highest index used by the constructor's
        // casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CategoriesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observable registration, id 0, made in
        // executeBindings.
        super(bindingComponent, root, 1
                , (Button) bindings[2]
                , (RelativeLayout) bindings[4]
                , (RecyclerView) bindings[1]
                , (View) bindings[3]
                , (SimpleStatefulLayout) bindings[0]
        );
        this.actionButton.setTag(null);
        this.recyclerView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // This runs after clickListener is assigned, because the 0x4 bit set here makes
        // executeBindings attach that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x4 alone falls inside the 0x7 mask, so a full
            // invalidation rereads the adapter and also re-attaches the click listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable this layout accepts, and it is the same id that setViewModel
        // passes to notifyPropertyChanged. Any other id returns false so the caller knows nothing
        // was set.
        if (6 == variableId) {
            setViewModel((SelectCategoriesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SelectCategoriesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The unchecked cast holds because local field 0 is only ever registered with
                // viewModel.adapter.
                return onChangeState((ObservableField<SelectCategoriesAdapter>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeState(ObservableField<SelectCategoriesAdapter> field, int fieldId) {
        // ObservableField reports a new value with field id 0, so only that id marks the adapter
        // dirty (bit 0x1).
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    /**
     * Copies the field into a local so the null check and the onSave call use the same reference;
     * without a view model the click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel
        SelectCategoriesViewModel viewModel1 = viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel1) != (null);
        // viewModel.onSave()
        if (viewModelJavaLangObjectNull) {

            viewModel1.onSave();
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a change that arrives during
        // this pass sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectCategoriesAdapter stateGet = null;
        SelectCategoriesViewModel viewModel1 = this.viewModel;
        ObservableField<SelectCategoriesAdapter> viewModelAdapter = null;


        // Mask 0x7 covers adapter change (0x1), new view model (0x2) and full invalidation (0x4).
        // For example, only 0x2 set still rereads and re-registers the adapter field from the new
        // view model.
        if ((dirtyFlags & 0x7L) != 0) {




                        if(viewModel1 != null) {
                            // read viewModel.adapter
                            viewModelAdapter = viewModel1.adapter;
                        }
                        // Runs even when viewModelAdapter is null, so local field 0 always follows
                        // the current view model's field rather than a replaced one.
                        updateRegistration(0, viewModelAdapter);

                        if(viewModelAdapter != null) {
                            // read viewModel.adapter.get()
                            stateGet = viewModelAdapter.get();
                        }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full invalidation (bit 0x4) attaches the listener; a view-model or adapter
            // change leaves it as it is.
            this.actionButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // stateGet stays null when there is no view model or no adapter field, and that null
            // is passed on as well.
            ViewBindingUtils.setAdapter(this.recyclerView, stateGet);
        }

    }

}

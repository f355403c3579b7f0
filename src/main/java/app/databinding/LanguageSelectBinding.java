/*
 * Binds a list screen to a ServiceSelectionViewModel. The recycler shows the view model's items
 * through a binding-collection adapter, and the button's enabled state follows the showSelected
 * flag and confirms the choice on click. Dirty bits join the parts: 1 when the items list changes,
 * 2 when showSelected changes, 4 when a new view model is set and 8 on a full invalidate.
 * executeBindings clears the mask, re-reads only what those bits touch, and then updates the
 * button and the adapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.items.ServiceItem;
import app.tv2.ServiceSelectionViewModel;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import callback.ClickHandler;

public class LanguageSelectBinding extends FragmentMediaListBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    // Bit flags marking which bound values still need to be rebound.
    private long dirtyFlags = -1L;
    private final View.OnClickListener clickListener;
    private final FrameLayout container;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // These four views are located by resource id into slots 3 to 6 of the seven-slot array;
        // the root, list and button take slots 0, 1 and 2.
        VIEWS_WITH_IDS.put(R.id.stateful_layout, 3);
        VIEWS_WITH_IDS.put(R.id.shadow_top, 4);
        VIEWS_WITH_IDS.put(R.id.shadow_bottom, 5);
        VIEWS_WITH_IDS.put(R.id.fragment_select_language_next_wrapper, 6);
    }

    public LanguageSelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private boolean onItemsChanged(ObservableList<ServiceItem> observableList, int id) {
        // Only field id 0 marks the list dirty; returning true makes the base class schedule a
        // rebind.
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1L;
            return true;
        }
    }

    private boolean onEnabledChanged(ObservableBoolean observableBoolean, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 2L;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the items list and slot 1 the showSelected flag, matching the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return onItemsChanged((ObservableList) object, fieldId);
            case 1:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    public void setViewModel(ServiceSelectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is part of both read masks, 13 and 14, so a new view model refreshes the
            // adapter and the button state together.
            this.dirtyFlags = this.dirtyFlags | 4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ServiceSelectionViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null ? true : false;
        if (viewModelNotNull) {
            viewModel.confirmService();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ServiceSelectionViewModel viewModel = this.viewModel;
        boolean viewModelNotNull;
        boolean viewModelIsLoadedGet = false;
        OnItemBind<ServiceItem> itemBinding = null;
        ObservableList<ServiceItem> viewModelItems = null;
        if ((15 & dirtyFlags) != 0L) {
            // 13 is 8 + 4 + 1, so a full invalidate, a new view model or a list change re-reads
            // itemBinding and items.
            if ((dirtyFlags & 13L) != 0L) {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    itemBinding = viewModel.itemBinding;
                    viewModelItems = viewModel.items;
                }
                updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 14L) != 0L) {
                // The variable first holds the null check and is then overwritten by the flag's
                // value, so a missing view model or flag leaves the button disabled.
                viewModelIsLoadedGet = viewModel != null;
                ObservableBoolean viewModelIsLoaded = null;
                if (viewModelIsLoadedGet) {
                    viewModelIsLoaded = viewModel.showSelected;
                }
                updateRegistration(1, viewModelIsLoaded);
                viewModelIsLoadedGet = viewModelIsLoaded != null ? viewModelIsLoaded.get() : false;
            }
        }
        if ((14 & dirtyFlags) != 0L) {
            this.retryButton.setEnabled(viewModelIsLoadedGet);
        }
        if ((8 & dirtyFlags) != 0L) {
            // The listener is attached only on a full invalidate, since onClick reads the view
            // model when the tap happens.
            this.retryButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 13) != 0L) {
            // With no view model, a null item binding and list are passed on; the remaining
            // adapter options are always null here.
            BindingRecyclerViewAdapters.setAdapter(this.itemList, BindingCollectionAdapters.toItemBinding(itemBinding), viewModelItems, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    private LanguageSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields match the two observable slots; the parent class receives the button,
        // the next wrapper, the list, both shadows and the stateful layout.
        super(bindingComponent, root, 2,
                (Button) bindings[2],
                (RelativeLayout) bindings[6],
                (RecyclerView) bindings[1],
                (View) bindings[5],
                (View) bindings[4],
                (SimpleStatefulLayout) bindings[3]);
        this.retryButton.setTag(null);
        this.itemList.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) {
            setViewModel((ServiceSelectionViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a live-feed pager page to a ContainerItem by giving its RecyclerView the adapter held in
 * the item's observable adapter field. setItem marks bit 2, a change of the adapter field marks
 * bit 1, and the constructor's invalidateAll sets bit 4. Any of these makes executeBindings
 * re-register the field and pass its current adapter, or null, to ViewBindingUtils.setAdapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.BaseListAdapter;

import app.livefeed.ContainerItem;

import org.pritetix.utils.ViewBindingUtils;

public class ContainerBinding extends LiveFeedPagerItemBinding {

    // region Data
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No view is looked up by id alone; both slots come from binding tags.
     */
    private static final SparseIntArray viewsWithIds = null;
    // endregion

    // region Resources
    private final FrameLayout rootLayout;
    // endregion

    // region Field
    private long dirtyFlags = -1L;
    // endregion

    // region Initializing
    public ContainerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root FrameLayout and 1 the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }


    private ContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the adapter field, at id 0.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);

        // Ui
        recyclerView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Init binder
        setRootTag(root);
        // Replaces the initial -1 flags with 4 and schedules the first pass.
        invalidateAll();
    }
    // endregion

    // region Set data
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 6 maps to setItem; other ids return false.
        if (6 == variableId) {
            setItem((ContainerItem) variable);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setItem(ContainerItem item) {
        // The item itself is not registered, so only its adapter field is watched for changes.
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    // endregion

    // region Boolean callbacks
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 return false and request no rebind.
        if (localFieldId == 0) {
            return this.onChangeItem((ObservableField<BaseListAdapter>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeItem(ObservableField<BaseListAdapter> baseListAdapter, int n) {
        // Only fieldId 0, sent when the field's value is set, marks bit 1.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    // endregion

    // region VieModel
    @Override
    protected void executeBindings() {
        long currentFlags;
        synchronized (this) {
            // Cleared under the lock, so a change during the pass schedules another pass.
            currentFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ContainerItem itemViewModel = this.mItem;
        BaseListAdapter listAdapter = null;

        // 7 = 1 | 2 | 4, so an adapter field change, a new item and the full rebind all reach the
        // adapter update.
        if ((7L & currentFlags) != 0L) {
            ObservableField<BaseListAdapter> adapterField = null;

            if (itemViewModel != null) {
                adapterField = itemViewModel.adapter;
            }

            // Points local field 0 at the current item's field, or unregisters it when there is no
            // item.
            this.updateRegistration(0, adapterField);

            if (adapterField != null) {
                listAdapter = adapterField.get();
            }
        }

        if ((7L & currentFlags) != 0L) {
            // With no item or an empty field, listAdapter stays null and null is passed to
            // setAdapter.
            ViewBindingUtils.setAdapter(this.recyclerView, listAdapter);
        }
    }
    // endregion
}

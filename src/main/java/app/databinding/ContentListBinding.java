/*
 * Binds a RecyclerView to the adapter held in a ProgramListViewHolder's item field. Setting the
 * holder, or changing that field, sets a dirty bit and requests a rebind. executeBindings
 * registers the field in slot 0 and passes its current value to ViewBindingUtils.setAdapter. Dirty
 * bits are 0x1 item, 0x2 new holder and 0x4 full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.CategoryPagerAdapter;
import app.viewholder.ProgramListViewHolder;

public class ContentListBinding extends ShowPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;

    public ContentListBinding(DataBindingComponent bindingComponent, View root) {
        // The RecyclerView is the root and the only view, so the mapped array has one slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ContentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The second 1 is the observable slot count: slot 0, the holder's item field.
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[0]);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    private boolean onChangeViewModelItem(ObservableField<CategoryPagerAdapter> viewModelItem, int fieldId) {
        // Only fieldId 0, a change to the whole field, sets bit 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItem((ObservableField<CategoryPagerAdapter>) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((ProgramListViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ProgramListViewHolder aViewModel) {
        this.viewModel = aViewModel;
        synchronized (this) {
            // 0x2 is inside the 0x7 mask, so a new holder re-reads and re-registers its item
            // field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryPagerAdapter viewModelItemGet = null;

        // 0x7 covers all three bits, so any dirty state re-reads the field.
        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableField<CategoryPagerAdapter> vmItem = null;
            if (viewModel != null)  {
                vmItem = viewModel.item;
            }

            // A null holder passes null here, which drops any registration left from a previous
            // holder.
            updateRegistration(0, vmItem);

            if (vmItem != null) {
                viewModelItemGet = vmItem.get();
            }
        }

        if ((dirtyFlags & 0x7L) != 0L) {
            // A null holder or an empty field passes a null adapter to the RecyclerView.
            org.pritetix.utils.ViewBindingUtils.setAdapter(this.recyclerView, viewModelItemGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone still matches the 0x7 mask, so the next pass reassigns the adapter.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

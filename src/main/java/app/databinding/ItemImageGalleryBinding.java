/*
 * Binds one RecyclerView to the adapter held in the view model's observable item field, through
 * ViewBindingUtils.setAdapter. The item field occupies observable slot 0 and sets bit 0x1 when it
 * changes; setViewModel sets 0x2, and invalidateAll sets 0x4. Every bit falls inside mask 0x7, so
 * any change re-reads the field and sets the adapter again. With no view model or an empty field,
 * null is passed as the adapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ContinueWatchingPagerAdapter;
import app.viewholder.MediaListViewHolder;

import org.pritetix.utils.ViewBindingUtils;

/**
 * Binds a RecyclerView to the adapter held in the view model's item field.
 */
public class ItemImageGalleryBinding extends ContinueWatchingPagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 item field changed, 0x2 view model replaced, 0x4 full invalidation.
     */
    private long dirtyFlags;

    public ItemImageGalleryBinding(DataBindingComponent component, View view) {
        // Only one view slot is mapped, and the constructor hands it to the base class as the
        // pager RecyclerView.
        this(component, view, mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    private ItemImageGalleryBinding(DataBindingComponent component, View view, Object[] bindings) {
        // One observable slot, 0, for viewModel.item.
        super(component, view, 1
            , (RecyclerView) bindings[0]
            );
        dirtyFlags = -1L;
        this.continueWatchingPager.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(MediaListViewHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies in mask 0x7, so the next pass reads item from the new view model and
            // rebinds the adapter.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((ObservableField<ContinueWatchingPagerAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItem(ObservableField<ContinueWatchingPagerAdapter> ViewModelItem, int fieldId) {
        // Only fieldId 0 marks the item as dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot of the flags and clearing them under the lock lets changes made during
        // the pass set new bits for a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContinueWatchingPagerAdapter viewModelItemGet = null;
        ObservableField<ContinueWatchingPagerAdapter> ViewModelItem = null;
        MediaListViewHolder ViewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.item
                        ViewModelItem = ViewModel.item;
                    }
                    // Keeps slot 0 on the current item field, so a replaced view model's field
                    // stops triggering rebinds.
                    updateRegistration(0, ViewModelItem);


                    if (ViewModelItem != null) {
                        // read viewModel.item.get()
                        viewModelItemGet = ViewModelItem.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: item.set(adapter) sets 0x1, so the pass re-reads item.get() and passes that
            // adapter on. A null view model passes null instead.
            ViewBindingUtils.setAdapter(this.continueWatchingPager, viewModelItemGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit remains, such as 0x4 after invalidateAll until the next
            // pass runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean returnedValue = true;
        switch (variableId) {
            // Only id 6 is accepted; other ids return false, and a value of the wrong type fails
            // the cast.
            case 6:
                setViewModel((MediaListViewHolder) variable);
                break;
            default:
                returnedValue = false;
        }
        return returnedValue;
    }
}

/*
 * Binds a section header with a nested list to a BookmarkItem. The top shadow's visibility follows
 * the item's isChecked flag, the recycler shows its items through a binding-collection adapter,
 * and a header click calls onDeleteClick. Three registrations feed one dirty mask: slot 0
 * (isChecked) sets bit 1, slot 1 (items) bit 2 and slot 2 (the item itself) bit 4, with 8 meaning
 * a full invalidate. executeBindings clears the mask and refreshes only the parts whose bits are
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.items.BookmarkItem;
import app.items.ContinueWatchingItem;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class SectionHeaderBinding extends AbstractBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    // Bit flags marking which bound values still need to be rebound.
    private long dirtyFlags = -1L;
    private final LinearLayout containerLayout;
    private final RelativeLayout headerContainer;
    private final View.OnClickListener moreClickListener;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // The more button is found by resource id and placed in slot 4, which the parent class
        // receives as an ImageView.
        VIEWS_WITH_IDS.put(R.id.item_section_header_more_button, 4);
    }

    public SectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private boolean onSectionChanged(BookmarkItem bookmarkItem, int id) {
        // Only field id 0 counts here, so a change the item reports under another property id does
        // not trigger a rebind.
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 4L;
            return true;
        }
    }

    private boolean onExpandedChanged(ObservableBoolean observableBoolean, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1L;
            return true;
        }
    }

    private boolean onItemsChanged(ObservableList<ContinueWatchingItem> observableList, int id) {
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
        // Slot numbers follow the updateRegistration calls in setViewModel and executeBindings,
        // not the order of the handler methods above.
        switch (localFieldId) {
            case 0:
                return onExpandedChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onItemsChanged((ObservableList) object, fieldId);
            case 2:
                return onSectionChanged((BookmarkItem) object, fieldId);
            default:
                return false;
        }
    }

    public void setViewModel(BookmarkItem viewModel) {
        // The item itself is watched as slot 2 before it is stored, so its own change
        // notifications set bit 4 just as this setter does.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Any click from the single ClickHandler goes to onDeleteClick; with no item the click is
        // ignored.
        BookmarkItem item = this.viewModel;
        boolean itemNotNull = item != null ? true : false;
        if (itemNotNull) {
            item.onDeleteClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BookmarkItem viewModel = this.viewModel;
        boolean viewModelIsActiveGet = false;
        OnItemBind<ContinueWatchingItem> itemBinding = null;
        ObservableList<ContinueWatchingItem> viewModelItems = null;
        if ((15L & dirtyFlags) != 0L) {
            // 13 is 8 + 4 + 1: isChecked is re-read on a full invalidate, a new item or its own
            // change. Example: toggling isChecked sets bit 1 only, so the list block (14) is
            // skipped.
            if ((dirtyFlags & 13L) != 0L) {
                ObservableBoolean viewModelIsExpanded = null;
                if (viewModel != null) {
                    viewModelIsExpanded = viewModel.isChecked;
                }
                updateRegistration(0, viewModelIsExpanded);
                // A missing item or flag yields false for setVisible.
                viewModelIsActiveGet = viewModelIsExpanded != null ? viewModelIsExpanded.get() : false;
            }
            if ((dirtyFlags & 14L) != 0L) {
                // Both values stay null when there is no item, and passing null to
                // updateRegistration drops the previous list listener.
                itemBinding = null;
                if (viewModel != null) {
                    viewModelItems = viewModel.items;
                    itemBinding = viewModel.itemBinding;
                }
                updateRegistration(1, viewModelItems);
            }
        }
        if ((dirtyFlags & 13L) != 0L) {
            ViewBindingUtils.setVisible(this.topShadow, viewModelIsActiveGet);
        }
        if ((dirtyFlags & 8L) != 0L) {
            // The header listener is attached once per full invalidate; onClick reads the current
            // item at tap time.
            this.headerContainer.setOnClickListener(this.moreClickListener);
        }
        if ((dirtyFlags & 14L) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(itemBinding),
                    viewModelItems, null, null, null, null);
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

    private SectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three registration slots; slots 3, 4 and 2 supply the top
        // shadow, the more button and the list held by the parent class.
        super(bindingComponent, root, 3,
                (View) bindings[3],
                (ImageView) bindings[4],
                (RecyclerView) bindings[2]);
        this.topShadow.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.headerContainer = (RelativeLayout) bindings[1];
        this.headerContainer.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        this.moreClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) {
            setViewModel((BookmarkItem) variable);
        } else {
            return false;
        }
        return true;
    }
}

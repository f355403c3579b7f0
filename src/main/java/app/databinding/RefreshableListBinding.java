/*
 * Binds a swipe-refresh list screen to a ContinueWatchingPresenter: the presenter's items and
 * layout binder feed a recycler adapter, its isLoading value drives the refresh indicator, and its
 * isDarkStyle flag picks the stateful layout's background colour. Each of the three observables is
 * registered under a slot; a change sets its bit in mDirtyFlags and schedules a rebind.
 * executeBindings copies and clears the bits and updates only the views whose inputs changed.
 * Setting a presenter or calling invalidateAll sets a bit that every mask contains, so all three
 * views are refreshed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.items.ContinueWatchingItem;
import app.presenter.ContinueWatchingPresenter;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class RefreshableListBinding extends RecyclerRefreshBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All three views carry binding tags, so no id table is needed; mapBindings fills a 3-slot
     * array.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public RefreshableListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RefreshableListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching localFieldIds 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x10, which every mask in executeBindings
                // contains.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the presenter; any other id returns false.
        if (6 == variableId) {
            setViewModel((ContinueWatchingPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ContinueWatchingPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask, so each observable is read again and re-registered for the
            // new presenter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 isDarkStyle, 1 items, 2 isLoading. Only
        // fieldId 0 sets a bit and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeIsRefreshing((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItems((ObservableList<ContinueWatchingItem>) object, fieldId);
            case 2 :
                return onChangeIsEmpty((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsRefreshing(ObservableBoolean IsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(ObservableList<ContinueWatchingItem> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEmpty(ObservableField<Boolean> IsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
            // Changes that arrive during the pass set bits for the next one; the branch bits 0x20
            // and 0x40 go only into this local copy.
            mDirtyFlags = 0;
        }
        ContinueWatchingPresenter viewModel = mViewModel;
        int backgroundColor;
        ObservableList<ContinueWatchingItem> items;
        OnItemBind<ContinueWatchingItem> itemBinder;
        boolean empty;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is the dark-style slot, presenter or full rebind.
            long refreshingFlags = dirtyFlags & 0x19L;
            if (refreshingFlags != 0) {
                ObservableBoolean isRefreshing;
                if (viewModel != null) {
                    isRefreshing = viewModel.isDarkStyle;
                } else {
                    isRefreshing = null;
                }
                updateRegistration(0, isRefreshing);
                boolean refreshing;
                if (isRefreshing != null) {
                    refreshing = isRefreshing.get();
                } else {
                    refreshing = false;
                }
                if (refreshingFlags != 0) {
                    dirtyFlags |= refreshing ? 0x40L : 0x20L;
                }
                // The dark style switches the background to the darker inverted colour.
                backgroundColor = getColorFromResource(statefulLayout, refreshing
                        ? R.color.windowBackgroundInvertedDarker
                        : R.color.windowBackground);
            } else {
                backgroundColor = 0;
            }
            // 0x1a is items, presenter or full rebind. layoutBinder is read with the list but not
            // observed, so a new binder takes effect only when the presenter is set again or
            // everything is invalidated.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    itemBinder = viewModel.layoutBinder;
                    items = viewModel.items;
                } else {
                    items = null;
                    itemBinder = null;
                }
                // Observing the list under slot 1 lets a list change set bit 0x2 and run
                // setAdapter again.
                updateRegistration(1, items);
            } else {
                items = null;
                itemBinder = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<Boolean> isEmpty;
                if (viewModel != null) {
                    isEmpty = viewModel.isLoading;
                } else {
                    isEmpty = null;
                }
                updateRegistration(2, isEmpty);
                empty = safeUnbox(isEmpty != null ? isEmpty.get() : null);
            } else {
                empty = false;
            }
        } else {
            backgroundColor = 0;
            empty = false;
            itemBinder = null;
            items = null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Wraps the presenter's OnItemBind into an item binding; with no presenter both the
            // binder and the list are null, and the four trailing arguments are passed as null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(itemBinder), items, null, null, null, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The refresh state follows isLoading; a null value counts as false.
            ViewBindingUtils.setRefreshing(this.refreshLayout, empty);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // When this runs, backgroundColor holds a resolved resource colour, since the 0x19
            // test matches the block that sets it; the int is wrapped as a drawable.
            ViewBindingAdapter.setBackground(this.statefulLayout, Converters.convertColorToDrawable(backgroundColor));
        }
    }
    // dirty flag: bits 0x1-0x4 observed fields, 0x8 view model, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a MediaListPresenter to a bookmark list screen. Its item list and item binding feed the
 * RecyclerView adapter, its darkStyle flag picks the stateful layout's background colour, and its
 * loading field drives the swipe refresh indicator. The three observables are registered during
 * executeBindings, and each change sets a dirty bit through onFieldChange. requestRebind later
 * runs executeBindings, which copies and clears the flags under the lock and updates only the
 * views whose bits are set. The constructor calls invalidateAll, so the first pass writes all
 * three views.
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

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

import app.items.BookmarkItem;

import app.presenter.MediaListPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class RefreshableListBindingImpl extends RecyclerListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bits: 1 items, 2 dark style, 4 loading, 8 view model, 16 everything
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // No views are looked up by id; all three are found by binding tags, giving the mapped
        // order stateful layout, swipe layout, list.
        sViewsWithIds = null;
    }

    public RefreshableListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RefreshableListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Three observed-field slots: 0 for the item list, 1 for darkStyle, 2 for loading.
        super(bindingComponent, root, 3, (RecyclerView) objects[2], (SwipeRefreshLayout) objects[1], (SimpleStatefulLayout) objects[0]);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Only a change reported with mask 0 sets bit 1; any nonzero mask returns false, so no rebind
     * is scheduled.
     */
    private boolean onChangeState(ObservableList<BookmarkItem> list, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Handles slot 1, which holds the presenter's darkStyle flag, and sets bit 2, the bit the
     * background group reads.
     */
    private boolean onChangeLoading(ObservableBoolean observable, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Handles slot 2, which holds the presenter's loading field, and sets bit 4, the bit the
     * refresh group reads.
     */
    private boolean onChangeEmpty(ObservableField<Boolean> observable, int mask) {
        if (mask != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int mask) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeEmpty((ObservableField<Boolean>) observable, mask);
            }
            case 1: {
                return this.onChangeLoading((ObservableBoolean) observable, mask);
            }
            // Slot 0 falls through to the list handler below the switch.
            case 0:
        }
        return this.onChangeState((ObservableList<BookmarkItem>) observable, mask);
    }

    /**
     * Sets bit 8 so every group tied to the view model runs again; the observables themselves are
     * registered on the next bind, not here.
     */
    public void setViewModel(MediaListPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        // Property id 6 is the same id that setVariable accepts.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MediaListPresenter viewModel = this.viewModel;
        ObservableList<BookmarkItem> items;
        int backgroundColor;
        OnItemBind<BookmarkItem> itemList;
        boolean loading;
        // 0x1F covers bits 1 to 16; if none is set, every value keeps its default and every later
        // mask test fails as well.
        if ((dirtyFlags & 0x1FL) != 0L) {
            // 0x19 means items, view model or everything. For example, after setViewModel only bit
            // 8 is set, and 8 & 0x19 is nonzero, so the list is read again.
            if ((dirtyFlags & 0x19L) != 0L) {
                if (viewModel != null) {
                    items = viewModel.items;
                    itemList = viewModel.itemBinding;
                } else {
                    items = null;
                    itemList = null;
                }
                // Registering slot 0 again moves the listener to the current list, or drops it
                // when the list is null, so later list changes set bit 1.
                this.updateRegistration(0, items);
            } else {
                items = null;
                itemList = null;
            }
            long darkStyleDirty = dirtyFlags & 0x1AL;
            if (darkStyleDirty != 0L) {
                ObservableBoolean darkStyle;
                if (viewModel != null) {
                    darkStyle = viewModel.darkStyle;
                } else {
                    darkStyle = null;
                }
                this.updateRegistration(1, darkStyle);
                boolean dark;
                if (darkStyle != null) {
                    dark = darkStyle.get();
                } else {
                    dark = false;
                }
                if (darkStyleDirty != 0L) {
                    dirtyFlags |= dark ? 64L : 32L;
                }
                int colorRes = dark ? R.color.windowBackgroundInvertedDarker : R.color.windowBackground;
                // Resolves the chosen colour resource through the stateful layout's context.
                backgroundColor = ViewDataBinding.getColorFromResource(this.statefulLayout, colorRes);
            } else {
                backgroundColor = 0;
            }
            if ((dirtyFlags & 0x1CL) != 0L) {
                ObservableField<Boolean> loadingField;
                if (viewModel != null) {
                    loadingField = viewModel.loading;
                } else {
                    loadingField = null;
                }
                this.updateRegistration(2, loadingField);
                // safeUnbox turns a missing field or a null value into false, which stops the
                // refresh indicator.
                loading = ViewDataBinding.safeUnbox(loadingField != null ? loadingField.get() : null);
            } else {
                loading = false;
            }
        } else {
            loading = false;
            itemList = null;
            backgroundColor = 0;
            items = null;
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // Passes the item binding and list to the adapter helper; the trailing nulls leave the
            // adapter and its optional hooks unset.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(itemList), items, null, null, null, null);
        }
        if ((dirtyFlags & 0x1CL) != 0L) {
            // The loading value drives the refresh indicator of the swipe layout.
            ViewBindingUtils.setRefreshing(this.swipeRefreshLayout, loading);
        }
        if ((dirtyFlags & 0x1AL) != 0L) {
            // Runs when dark style, view model or everything is dirty; with no view model, dark
            // defaults to false and the light windowBackground colour is used.
            ViewBindingAdapter.setBackground(this.statefulLayout, Converters.convertColorToDrawable(backgroundColor));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough, because every mask tested in executeBindings includes it.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 6, the view model, is accepted; any other id reports false.
        if (6 == variableId) {
            this.setViewModel((MediaListPresenter) variable);
            return handled;
        }
        handled = false;
        return handled;
    }
}

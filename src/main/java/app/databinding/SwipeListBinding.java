/*
 * Binds a swipe-to-refresh list layout to a presenter. Two observable fields of the presenter are
 * registered as local fields: bookmarkState (0), which holds a CategoriesAdapter, and loadingState
 * (1), which holds a Boolean. executeBindings puts the adapter into the RecyclerView and the
 * Boolean into the SwipeRefreshLayout's refreshing state. Dirty bits are 0x1 for an adapter
 * change, 0x2 for a loading change, 0x4 for a new presenter and 0x8 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.utils.ViewBindingUtils;

import app.feed2.CategoriesAdapter;
import app.presenter.BaseCategoryPresenter;
import app.presenter.VideoListPresenter;

public class SwipeListBinding extends StatefulListBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are found by their tags in slots 0 to 2, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;

    public SwipeListBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 3 covers slots 0 to 2, which the constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SwipeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two registrations, ids 0 and 1, in
        // executeBindings.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The layout has no listeners, so a full invalidation (0x8) only forces both fields to
            // be reread.
            dirtyFlags = 0x8L;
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
        // Id 6 is the only variable accepted here; any other id returns false.
        if (6 == variableId) {
            setViewModel((VideoListPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(VideoListPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is inside both masks 0xd and 0xe, so a new presenter rereads both fields and
            // re-registers them.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItems((ObservableField<CategoriesAdapter>) object, fieldId);
            case 1:
                return onChangeRefreshing((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(ObservableField<CategoriesAdapter> field, int fieldId) {
        // ObservableField reports a new value with field id 0; only that id marks the adapter
        // dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshing(ObservableField<Boolean> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a change that arrives during
        // the pass triggers another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean refreshingGet = false;
        CategoriesAdapter itemsGet = null;
        // Read through the BaseCategoryPresenter type, so bookmarkState and loadingState are
        // accessed as members of that type.
        BaseCategoryPresenter videoListPresenter = this.viewModel;
        java.lang.Boolean refreshingGetBaseCategoryPresenter = null;
        ObservableField<CategoriesAdapter> itemsGetVideoListPresenter = null;
        ObservableField<Boolean> refreshingVideoListPresenter = null;


        if ((dirtyFlags & 0xfL) != 0) {


                        // 0xd is 0x8, 0x4 and 0x1. For example, a loading-only change (0x2) skips
                        // this block and the adapter is left as it is.
                        if ((dirtyFlags & 0xdL) != 0) {
                                if(videoListPresenter != null) {
                                    // read videoListPresenter.items
                                    itemsGetVideoListPresenter = videoListPresenter.bookmarkState;
                                }
                                // Runs even when the field is null, so registration 0 always
                                // follows the current presenter.
                                updateRegistration(0, itemsGetVideoListPresenter);


                                if(itemsGetVideoListPresenter != null) {
                                    // read videoListPresenter.items.get()
                                    itemsGet = itemsGetVideoListPresenter.get();
                                }
                        }
                        // 0xe is 0x8, 0x4 and 0x2: full invalidation, a new presenter, or a
                        // loading change.
                        if ((dirtyFlags & 0xeL) != 0) {


                            if(videoListPresenter != null) {
                                // read videoListPresenter.refreshing
                                refreshingVideoListPresenter = videoListPresenter.loadingState;
                            }
                            updateRegistration(1, refreshingVideoListPresenter);

                            if(refreshingVideoListPresenter != null) {
                                refreshingGetBaseCategoryPresenter = refreshingVideoListPresenter.get();
                            }
                            // read videoListPresenter.refreshing.get()
                            refreshingGet = safeUnbox(refreshingGetBaseCategoryPresenter);
                        }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // itemsGet is null when the presenter or its field is missing, and that null is passed
            // on.
            ViewBindingUtils.setAdapter(this.recyclerView, itemsGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindingUtils.setRefreshing(this.swipeRefreshLayout, refreshingGet);
        }

    }
}

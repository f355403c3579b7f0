/*
 * Binds a home list screen to a HomePresenter. The presenter's adapter field feeds the
 * RecyclerView, and its loading flag drives the SwipeRefreshLayout spinner. Two included bar
 * layouts inside the container are held as header and footer child bindings. setViewModel and
 * observable changes set bits in mDirtyFlags and request a rebind. executeBindings takes the bits,
 * updates the views whose masks match and then runs both child bindings. onFieldChange maps slots
 * 0 and 3 to presenter fields and slots 1 and 2 to handlers for the included bars.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed2.CategoryHomeAdapter;
import app.presenter.HomePresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;

public class NewContentListBinding extends StatefulListWithHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The FrameLayout at binding index 3 holds two includes; their bindings are created into
        // slots 4 and 5 of the mapped array, which become header and footer.
        sIncludes.setIncludes(3, new String[]{"layout_new_articles_available_bar", "layout_new_categories_available_bar"}, new int[]{4, 5}, new int[]{R.layout.layout_new_articles_available_bar, R.layout.layout_new_categories_available_bar});
        sViewsWithIds = null;
    }

    private final FrameLayout container;
    // One bit per observed field, included binding or variable; a set bit means its bindings must run again
    private long mDirtyFlags = -1L;

    public NewContentListBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: 0 to 3 for views in this layout, 4 and 5 for the included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NewContentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local observable slots match the four cases in onFieldChange.
        super(bindingComponent, root, 4, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1], (FrameBinding) bindings[4], (FrameLayoutBinding) bindings[5], (SimpleStatefulLayout) bindings[0]);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.container = (FrameLayout) bindings[3];
        this.container.setTag(null);
        // setContainedBinding makes a child's rebind requests go through this binding, which then
        // runs the child from executeBindings.
        setContainedBinding(this.header);
        setContainedBinding(this.footer);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        // Pending work in either included bar counts as pending here, since this binding runs
        // them.
        if (header.hasPendingBindings()) return true;
        if (footer.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is in every mask in executeBindings (57, 49, 56), so all presenter-driven
            // updates rerun.
            mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so the included bars redo all of their own bindings in
        // the same pass.
        header.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    private boolean onChangeState(ObservableField<CategoryHomeAdapter> viewModelState, int fieldId) {
        // ObservableField and ObservableBoolean send field id 0 on set. Other ids leave the flags
        // unchanged and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCategoriesBar(FrameLayoutBinding headerCategoriesBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bits 0x2 and 0x4 are not in any mask in executeBindings. They make
                // hasPendingBindings report true until the next pass.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeArticlesBar(FrameBinding headerArticlesBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeState((ObservableField<CategoryHomeAdapter>) object, fieldId);
            case 1:
                return onChangeCategoriesBar((FrameLayoutBinding) object, fieldId);
            case 2:
                return onChangeArticlesBar((FrameBinding) object, fieldId);
            case 3:
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so any LiveData they observe follows the same
        // lifecycle.
        this.header.setLifecycleOwner(lifecycleOwner);
        this.footer.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(HomePresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 is in masks 49 and 56, so a new presenter rereads both the adapter and the
            // loading flag.
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        CategoryHomeAdapter stateGet = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HomePresenter viewModel = this.viewModel;
        boolean loadingGet = false;
        // Example: a loading change alone gives 0x8. 57 & 8 enters the block. 49 & 8 is zero, so
        // the adapter is left alone, and 56 & 8 is nonzero, so loading is reread.
        if ((57L & dirtyFlags) != 0L) {
            if ((49 & dirtyFlags) != 0L) {
                ObservableField<CategoryHomeAdapter> state = viewModel != null ? viewModel.adapter : null;
                // A null presenter registers null, which drops the slot's previous field and
                // leaves stateGet null.
                updateRegistration(0, state);
                stateGet = state != null ? state.get() : null;
            }
            if ((56L & dirtyFlags) != 0L) {
                // Slot 3 holds the presenter's loading field, so its changes arrive in
                // onChangeLoading and set 0x8.
                ObservableBoolean loading = viewModel != null ? viewModel.loading : null;
                updateRegistration(3, loading);
                if (loading != null) {
                    loadingGet = loading.get();
                }
                loadingGet = ViewDataBinding.safeUnbox(loadingGet);
            }
        }
        if ((49 & dirtyFlags) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setAdapter(recyclerView, stateGet);
        }
        if ((56 & dirtyFlags) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setRefreshing(refreshLayout, loadingGet);
        }
        // Both children run on every pass, whatever this binding's dirty bits are; a child with
        // nothing pending does no work.
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(footer);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        if (6 == variableId) {
            setViewModel((HomePresenter) value);
            handled = true;
        }
        return handled;
    }
}

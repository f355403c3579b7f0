/*
 * Binds a refreshable list screen to an ArticlePresenter2. The detailViewModel field supplies the
 * RecyclerView adapter, loading shows or hides a FrameLayout container, and refreshing drives the
 * SwipeRefreshLayout spinner. These three fields sit in observable slots 0, 1 and 2, and
 * onFieldChange turns their change notices into bits 0x1, 0x2 and 0x4. setViewModel sets 0x8 and
 * invalidateAll sets 0x10. executeBindings consumes the bits, re-registers the fields it rereads
 * and applies only the matching view updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed2.NativeArticleAdapter;
import app.presenter.ArticlePresenter2;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public class StatefulListBinding extends StatefulRecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout container;
    // One bit per observed field or variable; a set bit means its bindings must run again
    private long mDirtyFlags = -1L;

    public StatefulListBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: stateful layout 0, refresh layout 1, recycler 2 and container 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StatefulListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, one per presenter field.
        super(bindingComponent, root, 3, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1], (SimpleStatefulLayout) bindings[0]);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.container = (FrameLayout) bindings[3];
        this.container.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask in executeBindings (31, 25, 26, 28), so all three updates
            // rerun.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private boolean onChangeItemField(ObservableField<NativeArticleAdapter> viewModelItem, int fieldId) {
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

    private boolean onChangeLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(ObservableBoolean viewModelEmpty, int fieldId) {
        // Slot 2 holds the presenter's refreshing flag, so this handler fires when refreshing
        // changes, and its bit 0x4 drives the spinner update.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemField((ObservableField<NativeArticleAdapter>) object, fieldId);
            case 1:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeEmpty((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public void setViewModel(ArticlePresenter2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in masks 25, 26 and 28, so a new presenter rereads and re-registers all three
            // fields.
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        NativeArticleAdapter itemFieldGet = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ArticlePresenter2 viewModel = this.viewModel;
        boolean loadingGet = false;
        boolean refreshingGet = false;
        // Example: refreshing turns on, giving 0x4. 31 & 4 enters the block and 28 & 4 rereads
        // refreshing as true. 25 & 4 and 26 & 4 are zero, so only the spinner is updated.
        if ((31L & dirtyFlags) != 0L) {
            if ((25 & dirtyFlags) != 0L) {
                ObservableField<NativeArticleAdapter> itemField = viewModel != null ? viewModel.detailViewModel : null;
                // A null presenter registers null, which drops the slot's previous field and
                // leaves the adapter value null.
                updateRegistration(0, itemField);
                itemFieldGet = itemField != null ? itemField.get() : null;
            }
            if ((26 & dirtyFlags) != 0L) {
                ObservableBoolean loading = viewModel != null ? viewModel.loading : null;
                updateRegistration(1, loading);
                // With no presenter or no field, loadingGet and refreshingGet stay false, and
                // those defaults are passed to the view helpers.
                if (loading != null) {
                    loadingGet = loading.get();
                }
            }
            if ((28 & dirtyFlags) != 0L) {
                ObservableBoolean refreshing = viewModel != null ? viewModel.refreshing : null;
                updateRegistration(2, refreshing);
                if (refreshing != null) {
                    refreshingGet = refreshing.get();
                }
                refreshingGet = ViewDataBinding.safeUnbox(refreshingGet);
            }
        }
        if ((25 & dirtyFlags) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setAdapter(recyclerView, itemFieldGet);
        }
        if ((28 & dirtyFlags) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setRefreshing(swipeRefreshLayout, refreshingGet);
        }
        if ((26 & dirtyFlags) != 0L) {
            // The container's visibility tracks loading, separately from the swipe spinner, which
            // tracks refreshing.
            org.pritetix.utils.ViewBindingUtils.setVisible(container, loadingGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        if (6 == variableId) {
            setViewModel((ArticlePresenter2) value);
            handled = true;
        }
        return handled;
    }
}

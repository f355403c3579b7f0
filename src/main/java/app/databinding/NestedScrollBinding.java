/*
 * Binds a search list screen to a SearchPresenter: the presenter's suggestions field supplies the
 * RecyclerView adapter, and its isLoading flag drives the visibility of the list and of the nested
 * scroll view. Observable callbacks and setViewModel set bits of a dirty mask under the object's
 * lock. executeBindings swaps the mask for zero and refreshes only the views behind set bits. The
 * constructor's invalidateAll forces the first full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.SearchPresenter;
import app.feed2.ArticleSearchAdapter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.utils.ViewBindingUtils;

public class NestedScrollBinding extends ListBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Bits: 1 means the suggestions field changed, 2 the loading flag, 4 that the view model was
     * replaced, and 8 a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final NestedScrollView mboundView1;

    public NestedScrollBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private NestedScrollBinding(DataBindingComponent bindingComponent, View root, Object[] os) {
        // Of the three mapped views, slot 2 is the list and slot 0, the root, is the stateful
        // layout; up to two observables are tracked.
        super(bindingComponent, root, 2, (RecyclerView) os[2], (SimpleStatefulLayout) os[0]);
        this.mRecyclerView.setTag(null);
        this.mboundView1 = (NestedScrollView) os[1];
        this.mboundView1.setTag(null);
        this.mStatefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeItems((ObservableField) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeLoading((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeItems(ObservableField<ArticleSearchAdapter> oldItems, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLoading(ObservableBoolean oldLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 belongs to masks 13 and 14, so the next pass re-reads both the suggestions and the
     * loading flag and re-registers their listeners.
     */
    public void setViewModel(SearchPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Stays false when the view model or its flag is null, so a missing presenter is bound the
        // same way as not loading.
        boolean loading = false;
        ObservableField<ArticleSearchAdapter> observableField;
        ObservableBoolean isLoading;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ArticleSearchAdapter viewModelSuggestionsGet = null;
        SearchPresenter viewModel2 = this.viewModel;
        // 15 is the union of all bits; with no bits set, nothing is read and neither update below
        // runs.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (viewModel2 != null) {
                    observableField = viewModel2.suggestions;
                } else {
                    observableField = null;
                }
                updateRegistration(0, observableField);
                if (observableField != null) {
                    viewModelSuggestionsGet = observableField.get();
                }
            }
            if ((dirtyFlags & 14) != 0) {
                if (viewModel2 != null) {
                    isLoading = viewModel2.isLoading;
                } else {
                    isLoading = null;
                }
                updateRegistration(1, isLoading);
                if (isLoading != null) {
                    loading = isLoading.get();
                } else {
                    loading = false;
                }
            }
        }
        // The adapter is set again whenever bit 1, 4 or 8 is set, even if the suggestions value
        // itself has not changed.
        if ((dirtyFlags & 13) != 0) {
            ViewBindingUtils.setAdapter(this.mRecyclerView, viewModelSuggestionsGet);
        }
        if ((dirtyFlags & 14) != 0) {
            // Example: isLoading turning true sets bit 2. Because 2 & 14 is nonzero, true is
            // passed to setVisible for the list and to setGone for the scroll view; because 2 & 13
            // is zero, the adapter is left alone.
            ViewBindingUtils.setVisible(this.mRecyclerView, loading);
            ViewBindingUtils.setGone(this.mboundView1, loading);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 != variableId) {
            return false;
        }
        setViewModel((SearchPresenter) variable);
        return true;
    }
}

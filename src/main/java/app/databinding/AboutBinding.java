/*
 * Binds the about screen layout: mapBindings fills a three-slot array with the root stateful
 * layout at 0, the scroll view at 1 and the web view at 2, and the superclass keeps them. No view
 * here is driven by a binding expression. setViewModel only stores the presenter, and
 * executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.TextPresenter;

import org.pritetix.ctvideo.R;

public class AboutBinding extends WebContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot indexes here must match the casts in the private constructor: 1 is cast to the
        // NestedScrollView and 2 to the WebView.
        sViewsWithIds.put(R.id.about_scroll_view, 1);
        sViewsWithIds.put(R.id.about_web_view, 2);
    }

    private long mDirtyFlags = -1;

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable slot count, so updateRegistration is never used and
        // onFieldChange is never reached.
        super(bindingComponent, root, 0,
                (NestedScrollView) bindings[1],
                (WebView) bindings[2],
                (SimpleStatefulLayout) bindings[0]);
        this.statefulLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
            // Bit 0x2 is the only flag this class sets. Any nonzero value makes hasPendingBindings
            // report true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(TextPresenter viewModel) {
        // No dirty bit is set and no rebind is requested, because no view reads the presenter.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; any other id returns false so the caller can
        // tell nothing was set.
        if (6 == variableId) {
            setViewModel((TextPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}

/*
 * Binds a swipe-to-refresh article web screen to an ArticlePresenter2, so the refresh spinner
 * follows the presenter's observable refreshing flag. setViewModel or invalidateAll set a dirty
 * bit and request a rebind. executeBindings later takes and clears the bits, reads the flag,
 * registers a listener on it and pushes its value to the SwipeRefreshLayout. When that
 * ObservableBoolean changes, onFieldChange sets bit 0x1 so the next pass re-reads it. The dirty
 * bits are the only state these paths share, and every access to them is guarded by this object's
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.ArticlePresenter2;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.utils.ViewBindingUtils;

public class FragmentArticleDetailWebBinding extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The web view has an id rather than a binding tag, so it goes into slot 1 of the bindings
        // array; slot 0 is the root.
        VIEWS_WITH_IDS.put(R.id.fragment_article_detail_webView, 1);
    }

    /**
     * Dirty bits: 0x1 means the refreshing flag changed, 0x2 means the view model was replaced,
     * and 0x4 means full invalidation. Starting at -1 makes hasPendingBindings report true until
     * the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentArticleDetailWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the size of the bindings array that mapBindings fills: the root and the web
        // view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentArticleDetailWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateRegistration(0, ...) uses for the
        // refreshing flag.
        super(bindingComponent, root, 1
            , (SwipeRefreshLayout) bindings[0]
            , (ArticleOkHttpWebView) bindings[1]
            );
        // swipeRefresh is the root in slot 0; its tag was only needed to find it while mapping.
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings runs even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((ArticlePresenter2) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ArticlePresenter2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone is enough for executeBindings to re-read the refreshing flag from the
            // new presenter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the refreshing flag registered in executeBindings; there is no other
                // slot, so any other id returns false.
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        // A fieldId of 0 signals that the observable's value as a whole changed; returning true
        // asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel.refreshing
        ObservableBoolean viewModelRefreshing = null;
        // viewModel
        ArticlePresenter2 viewModel = this.viewModel;
        // viewModel.refreshing != null
        boolean viewModelRefreshingJavaLangObjectNull = false;
        // viewModel.refreshing.get()
        boolean viewModelRefreshingGet = false;

        // Mask 0x7 covers all three bits. For example, setViewModel leaves 0x2, and 0x2 & 0x7 is
        // nonzero, so the flag is re-read.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelRefreshing = viewModel.refreshing;
                }
                // Registration runs even when the value is null, so a replaced or removed
                // presenter no longer has its old flag observed.
                updateRegistration(0, viewModelRefreshing);


                viewModelRefreshingJavaLangObjectNull = (viewModelRefreshing) != (null);
                // With no presenter or no flag, the value stays false and the spinner is turned
                // off.
                if (viewModelRefreshingJavaLangObjectNull) {


                    viewModelRefreshingGet = viewModelRefreshing.get();
                }
                viewModelRefreshingGet = ViewDataBinding.safeUnbox(viewModelRefreshingGet);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingUtils.setRefreshing(this.swipeRefresh, viewModelRefreshingGet);
        }
    }
}

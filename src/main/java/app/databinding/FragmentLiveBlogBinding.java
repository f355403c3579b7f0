/*
 * Binds a live blog screen to an ArticlePresenter. The presenter's saving flag drives the
 * swipe-refresh spinner, and its loading flag decides whether the web container is enabled. Each
 * flag is an ObservableBoolean registered in its own slot, so a change to one sets only its own
 * dirty bit, and the next executeBindings re-reads and rewrites only the views that depend on it.
 * Replacing the presenter or invalidating sets bits that both paths test, so both flags are
 * re-read.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.ArticlePresenter;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.utils.ViewBindingUtils;

public class FragmentLiveBlogBinding extends StatefulWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The web view has only an id and lands in slot 3. Slots 0 to 2 hold the stateful root,
        // the swipe layout and the container.
        VIEWS_WITH_IDS.put(R.id.fragment_live_blog_web_view, 3);
    }
    // views
    @NonNull
    private final FrameLayout webContainer;

    /**
     * Dirty bits: 0x1 means loading changed (slot 0), 0x2 means saving changed (slot 1), 0x4 means
     * the presenter was replaced, and 0x8 means full invalidation.
     */
    private long mDirtyFlags = -1L;

    public FragmentLiveBlogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentLiveBlogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the loading flag and 1 for the saving flag.
        super(bindingComponent, root, 2
            , (SwipeRefreshLayout) bindings[1]
            , (ArticleOkHttpWebView) bindings[3]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.swipeRefresh.setTag(null);
        this.webContainer = (FrameLayout) bindings[2];
        this.webContainer.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (6 == variableId) {
            setViewModel((ArticlePresenter) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ArticlePresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the loading flag and slot 1 the saving flag, as registered in
                // executeBindings.
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        // field viewModel.saving
        ObservableBoolean viewModelSaving = null;
        // field viewModel.loading
        ObservableBoolean viewModelLoading = null;
        // viewModel.loading.get()
        boolean viewModelLoadingGet = false;
        // viewModel.saving.get()
        boolean viewModelSavingGet = false;
        // viewModel
        ArticlePresenter viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so only a loading change, a new presenter or invalidation
            // re-reads loading. For example, flags of 0x2 from a saving change give 0x2 & 0xd = 0,
            // so loading is skipped and webContainer is not touched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            // 0xe is 0x2|0x4|0x8, the matching mask for the saving path.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saving
                        viewModelSaving = viewModel.saving;
                    }
                    updateRegistration(1, viewModelSaving);


                    if (viewModelSaving != null) {
                        // read viewModel.saving.get()
                        viewModelSavingGet = viewModelSaving.get();
                    }
                    viewModelSavingGet = ViewDataBinding.safeUnbox(viewModelSavingGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // A null presenter or null flag leaves viewModelSavingGet false, which turns the
            // spinner off.
            ViewBindingUtils.setRefreshing(this.swipeRefresh, viewModelSavingGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // In the same way, a missing presenter or loading flag disables the container.
            this.webContainer.setEnabled(viewModelLoadingGet);
        }
    }
}

/*
 * Concrete binding for a screen layout whose root is a SimpleStatefulLayout and whose ViewPager is
 * found by id. The layout binds no expressions, so the dirty-flag cycle is minimal: invalidateAll
 * sets one bit, requestRebind schedules executeBindings, and executeBindings only clears the bits.
 * setVariable accepts the view model under id 6 and simply stores it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;

import app.presenter.BlankViewModel;

public class FragmentMyNewsBinding extends PagerScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ViewPager has no binding tag, so mapBindings finds it by this id and puts it in slot
        // 1 of a two-slot array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_my_news_viewpager, 1);
    }

    public FragmentMyNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMyNewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager) bindings[1]
            , (SimpleStatefulLayout) bindings[0]
        );
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initializer, and invalidateAll replaces that
        // with the single bit 0x2 before scheduling the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the pass only records that no work is pending.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            setViewModel((BlankViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Only stores the model; executeBindings here never reads it, so no dirty bit or rebind is
     * requested.
     */
    public void setViewModel(@Nullable BlankViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}

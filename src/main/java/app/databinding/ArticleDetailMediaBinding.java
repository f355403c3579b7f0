/*
 * Binds a layout whose root is a ConstraintLayout holding a PlayerView, and hands the player view
 * to the base class. The view model is only stored as a field. No binding expression reads it, so
 * executeBindings does no view work and only clears the dirty bits. invalidateAll and the
 * constructor only make hasPendingBindings report a pending pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter;

import com.google.android.exoplayer2.ui.PlayerView;

import org.pritetix.ctvideo.R;

public class ArticleDetailMediaBinding extends VideoHeaderItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the player's view id to slot 1 of the bindings array so mapBindings finds that view by
     * id; slot 0 is the tagged root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.article_detail_media_player, 1);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public ArticleDetailMediaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots are scanned: the root at index 0 and the player at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ArticleDetailMediaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (PlayerView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((NativeArticleAdapter.VideoViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(NativeArticleAdapter.VideoViewHolder ViewModel) {
        mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value is enough here, because executeBindings clears the flags without
            // testing which bits are set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

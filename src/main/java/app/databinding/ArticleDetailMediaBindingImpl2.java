/*
 * Binds the article-detail video layout by mapping two views: the root ConstraintLayout and a
 * PlayerView found by the article_detail_media_player id. It accepts a
 * NativeArticleAdapter.VideoViewHolder as its only variable. It observes no fields, and its bind
 * pass only clears the dirty flags, so it writes no values into the views. The holder is simply
 * kept on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter;

import com.google.android.exoplayer2.ui.PlayerView;

import org.pritetix.ctvideo.R;

public class ArticleDetailMediaBindingImpl2 extends ItemArticleDetailMediaVideoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This id fills index 1 of the mapped view array; index 0, the root container, is found by
        // its binding tag.
        sViewsWithIds.put(R.id.article_detail_media_player,1);
    }

    /**
     * Starts with every bit set, so a binding created before invalidateAll still reports pending
     * work.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mediaContainer;

    public ArticleDetailMediaBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private ArticleDetailMediaBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Zero observed-field slots are reserved, which is why onFieldChange returns false for
        // every call.
        super(bindingComponent, root, 0, (PlayerView) objects[1]);
        this.mediaContainer = (ConstraintLayout) objects[0];
        this.mediaContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int mask) {
        return false;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean trueVar = true;
        // Variable id 6 is the view model; any other id is reported as not handled, so another
        // binding can take it.
        if (6 == variableId) {
            this.setViewModel((NativeArticleAdapter.VideoViewHolder) variable);
        } else {
            trueVar = false;
        }
        return trueVar;
    }

    @Override
    public void setViewModel(NativeArticleAdapter.VideoViewHolder viewModel) {
        // Stores the holder without setting a flag or requesting a rebind, since no view here
        // depends on it.
        this.mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}

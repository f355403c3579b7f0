/*
 * Binds a media item layout whose only bound view is a player view, handed to the parent class
 * from slot 1 of the mapped view array, while slot 0 holds the root constraint layout. No
 * observable is watched and no view property is written. The dirty mask only tracks whether a pass
 * is pending, and executeBindings just clears it.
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

public class ArticleDetailMediaBinding2 extends ItemArticleDetailMediaAudioBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.article_detail_media_player, 1);
    }

    public ArticleDetailMediaBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        // Nothing is applied to views, so the pass only resets the mask that hasPendingBindings
        // reads.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this class sets; any nonzero value makes hasPendingBindings
            // report true until the next pass.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    private ArticleDetailMediaBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (PlayerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(NativeArticleAdapter.AudioViewHolder item) {
        // The item is stored without setting a dirty bit or requesting a rebind, since
        // executeBindings never reads it.
        this.viewModel = item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 6 is the only one accepted; other ids return false and leave the item unset.
        if (6 == variableId) {
            setItem((NativeArticleAdapter.AudioViewHolder) variable);
        } else {
            return false;
        }
        return true;
    }
}

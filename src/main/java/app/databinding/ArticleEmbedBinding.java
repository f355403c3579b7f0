/*
 * Binds the article embed item layout to an embed view holder, but holds no expressions: views are
 * located once in the constructor and executeBindings only clears the dirty bits. The base class
 * keeps the model and the layout found by id, and this class adds only the root layout and the
 * flag bookkeeping that the binding runtime polls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter.EmbedViewHolder;

import org.pritetix.ctvideo.R;

public class ArticleEmbedBinding extends ItemArticleDetailEmbedBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings fills slot 1 with the view carrying this id and slot 0 with the root, which
        // gives the array length of 2 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_article_detail_embed_layout, 1);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    private final LinearLayout mboundView0;

    public ArticleEmbedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ArticleEmbedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only full-refresh bit here; any non-zero value makes hasPendingBindings
            // report true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((EmbedViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the holder: no dirty bit is set and no rebind is requested, and executeBindings
     * never reads it.
     */
    public void setViewModel(EmbedViewHolder ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

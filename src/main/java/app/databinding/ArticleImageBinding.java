/*
 * Binds an article's image into a single photo view inside the root layout. The setter and the
 * full-invalidate path set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * those bits and, when the article bit or the full-rebind bit is set, loads the article image into
 * the photo, or loads null when no article is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ArticleImageBinding extends ItemArticleDetailHeaderPhotoBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final @Nullable android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView photo;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ArticleImageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root layout and slot 1 the photo; no
        // views are looked up by id and no layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ArticleImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class that this binding registers no observable fields, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.photo = (android.widget.ImageView) bindings[1];
        this.photo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-rebind bit rather than OR-ing it in;
            // executeBindings tests mask 0x3, which covers this bit, so the photo is always
            // reloaded.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false, so the caller can tell the
        // value was not taken.
        if (1 == variableId) {
            setArticle((org.pritetix.model.entity.ArticleDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setArticle(@Nullable org.pritetix.model.entity.ArticleDetail Article) {
        this.mArticle = Article;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a setArticle arriving during
            // binding sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pritetix.model.entity.ArticleDetail article = mArticle;
        java.lang.String articleGetImage = null;
        boolean articleJavaLangObjectNull = false;

        // Example: after setArticle the flags are 0x1, and 0x1 & 0x3 is non-zero, so the image is
        // read; with a null article the string stays null and null reaches loadImage.
        if ((dirtyFlags & 0x3L) != 0) {
            articleJavaLangObjectNull = (article) != (null);
            if (articleJavaLangObjectNull) {
                // read article.getImage()
                articleGetImage = article.getImage();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            org.pritetix.utils.ViewBindingUtils.loadImage(this.photo, articleGetImage);
        }
    }

    // bit 0: article, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

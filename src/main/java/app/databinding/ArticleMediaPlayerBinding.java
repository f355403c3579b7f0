/*
 * Binds a layout whose root ConstraintLayout holds one PlayerView, which it passes to the
 * AudioHeaderBinding base, and keeps a view model reference that no binding reads. Construction
 * maps two view slots, and invalidateAll then marks the binding dirty and requests a rebind.
 * executeBindings only clears the flags, so hasPendingBindings turns false after one pass. No
 * observable field is ever registered, so onFieldChange always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter.AudioViewHolder;

import com.google.android.exoplayer2.ui.PlayerView;

import org.pritetix.ctvideo.R;

public class ArticleMediaPlayerBinding extends AudioHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 of the bindings array is the player view, and index 0 is the root layout.
        sViewsWithIds.put(R.id.article_detail_media_player, 1);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public ArticleMediaPlayerBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private ArticleMediaPlayerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // A local field count of 0 means this binding has no observable slots to register.
        super(component, view, 0
            , (PlayerView) bindings[1]
            );
        dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(AudioViewHolder ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean returnedValue = true;
        switch (variableId) {
            // Id 6 is the only variable accepted; any other id returns false, and a value of the
            // wrong type fails the cast.
            case 6:
                setViewModel((AudioViewHolder) variable);
                break;
            default:
                returnedValue = false;
        }
        return returnedValue;
    }
}

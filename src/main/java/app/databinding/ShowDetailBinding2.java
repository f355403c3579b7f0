/*
 * Binds a show-info row in a media player list: the category icon follows the bound
 * ShowInfoHolder's category observable, and the action button forwards clicks to that holder.
 * setItem, the category callback and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock, reloads the icon whenever any bit is
 * set, and attaches the button listener only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.feed2.MediaPlayerAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class ShowDetailBinding2 extends ItemMediaPlayerShowInfoBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block, so the title TextView is located by its id rather than a binding
     * tag and lands at index 3 of the mapped array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final android.view.View.OnClickListener clickListener;
    // 0x1: category changed, 0x2: item set, 0x4: full rebind
    private long dirtyFlags;
    private final FrameLayout container;
    private final Button actionButton;

    static {
        sViewsWithIds.put(R.id.txt_show_detail_title, 3);
    }

    /**
     * mapBindings collects 4 views, and the private constructor casts each entry by its position.
     */
    public ShowDetailBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Only fieldId 0 is handled; it sets the category bit and returns true, so the library
     * requests a rebind.
     */
    private boolean onChangeCategory(final ObservableField<Category> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(final MediaPlayerAdapter.ShowInfoHolder item) {
        this.viewModel = item;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // The click is dropped when no holder is bound; sourceId and view are unused.
        final MediaPlayerAdapter.ShowInfoHolder viewModel = this.viewModel;
        final boolean nonnull = viewModel != null ? true : false;
        if (nonnull) {
            viewModel.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps changes that arrive mid-bind for the next
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String icon = null;
        final MediaPlayerAdapter.ShowInfoHolder viewModel = this.viewModel;
        // Every bit reaches this branch, so any change re-reads the whole chain. A null holder,
        // field, category or icon leaves icon null, and loadImage then receives null.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            ObservableField<Category> category = null;
            if (viewModel != null) {
                category = viewModel.category;
            }
            // Slot 0 follows the current holder's category field, so a replaced holder's field
            // stops marking this binding dirty.
            this.updateRegistration(0, (ObservableField)category);
            Category categoryValue = null;
            if (category != null) {
                categoryValue = category.get();
            }
            if (categoryValue != null) {
                icon = categoryValue.getIcon();
            }
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            ViewBindingUtils.loadImage(this.iconImage, icon);
        }
        // The listener is final, so attaching it on the full-rebind bit alone is enough.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags with the full-rebind bit 0x4, which the 0x7 checks also include.
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeCategory((ObservableField)o, fieldId);
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        boolean handled = true;
        if (6 == variableId) {
            this.setItem((MediaPlayerAdapter.ShowInfoHolder)value);
        }
        else {
            handled = false;
        }
        return handled;
    }

    private ShowDetailBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // One observable slot is reserved. Array index 1 is the icon image and 3 the title text
        // found by id; 0 and 2 are kept here as container and actionButton.
        super(bindingComponent, view, 1, (ImageView)array[1], (TextView)array[3]);
        // Overwritten by invalidateAll below.
        this.dirtyFlags = -1;
        this.iconImage.setTag((Object)null);
        this.container = (FrameLayout)array[0];
        this.container.setTag((Object)null);
        this.actionButton = (Button)array[2];
        this.actionButton.setTag((Object)null);
        // Tags the root so the library can find this binding from the view, after the view tags
        // were cleared.
        this.setRootTag(view);
        this.clickListener = (android.view.View.OnClickListener)new ClickHandler(this, 1);
        // Queues the first full bind, which also attaches the button listener.
        this.invalidateAll();
    }
}

/*
 * Binds an audio show info row: the image view shows the icon of the category held in the holder's
 * observable field, and the action button forwards clicks to the holder. setViewModel and changes
 * of the category field mark dirtyFlags and request a rebind; executeBindings clears the flags,
 * re-registers the field and reloads the icon. The click listener is attached once, on the full
 * rebind that the constructor starts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.feed2.MediaPlayerAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.ViewBindingUtils;

/**
 * Binds a ShowInfoAudioHolder: the icon comes from its category field, and the action button calls
 * onClick. Dirty bits: 1 category field, 2 view model, 4 full rebind.
 */
public class CategoryBinding extends AudioShowInfoBinding
        implements ClickHandler.Listener {

    // region Data
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the title view, found by id, to slot 3, which becomes the TextView passed to the
     * superclass.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.txt_show_detail_title, 3);
    }
    // endregion


    // region Resources
    private final Button actionButton;
    private final FrameLayout rootLayout;
    // endregion


    // region Callback
    private final View.OnClickListener clickListener;
    // endregion


    // region Field
    private long dirtyFlags = -1L;
    // endregion


    // region Initializing
    public CategoryBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the 4 views of the layout into the array that the private constructor reads by
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }


    private CategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, only the category field at id 0; slot 1 is the
        // image and slot 3 the title.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[3]);
        imageView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (Button) bindings[2];
        this.actionButton.setTag(null);

        // Associates the root view with this binding so the binding can be looked up from it.
        setRootTag(root);
        // The only listener uses index 1, which onClick does not check. It is attached to
        // actionButton on a full rebind.
        this.clickListener = new ClickHandler(this, 1);
        // Replaces the initial -1 flags with 4, so the first pass both loads the icon and attaches
        // the listener.
        invalidateAll();
    }
    // endregion


    // region Set data
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 6 is handled; other ids return false.
        if (6 == variableId) {
            setViewModel((MediaPlayerAdapter.ShowInfoAudioHolder) variable);
        } else {
            result = false;
        }
        return result;
    }


    @Override
    public void setViewModel(MediaPlayerAdapter.ShowInfoAudioHolder viewModel) {
        // The holder itself is not registered, so only passing a new holder here sets bit 2;
        // changes inside the holder other than its category field go unnoticed.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(6);
        // Schedules executeBindings, where bit 2 falls inside mask 7.
        super.requestRebind();
    }
    // endregion


    // region Callbacks
    @Override
    public final void onClick(int index, View view) {
        // Only one callback is registered, so the index is not checked
        MediaPlayerAdapter.ShowInfoAudioHolder currentItem = this.mViewModel;
        // A click arriving while no holder is set does nothing.
        boolean hasViewModel = currentItem != null;
        if (hasViewModel) {
            currentItem.onClick();
        }
    }
    // endregion


    // region Boolean callbacks
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings, since dirtyFlags starts at -1.
            return this.dirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other local field id returns false, so no rebind is requested.
        if (localFieldId == 0) {
            return this.onChangeCategory((ObservableField<Category>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeCategory(ObservableField<Category> category, int n) {
        // Reacts only to fieldId 0, the id an ObservableField reports when its value is set.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    // endregion


    // region ViewModel
    @Override
    protected void executeBindings() {
        long currentFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set while this pass runs schedule another
            // one.
            currentFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Initialize data source
        MediaPlayerAdapter.ShowInfoAudioHolder itemViewModel = this.mViewModel;
        String icon = null;

        // Mask 7 takes in the category field, the holder and the full rebind, so a change in any
        // of them reloads the icon.
        if ((currentFlags & 7L) != 0L) {
            ObservableField<Category> categoryField = null;

            if (itemViewModel != null) {
                categoryField = itemViewModel.category;
            }

            // Moves the listener for local field 0 to the current holder's category field, or
            // removes it when there is none.
            this.updateRegistration(0, categoryField);
            Category category = null;

            if (categoryField != null) {
                category = categoryField.get();
            }
            // With no holder, field or category, icon stays null and loadImage receives null.
            if (category != null) {
                icon = category.getIcon();
            }
        }

        if ((currentFlags & 7L) != 0L) {
            ViewBindingUtils.loadImage(this.imageView, icon);
        }

        // Set click listener
        if ((currentFlags & 4L) != 0L) {
            // Attached only on the full rebind, bit 4.
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }
    // endregion
}

/*
 * Binds an editor's choice section to a CategoryFeedAdapter.EditorsChoiceHolder: the RecyclerView
 * gets the ArticleAdapter from the holder's sectionAdapter field, and a divider view is shown or
 * hidden by device type. setItem marks bit 2, a change of the sectionAdapter field marks bit 1 and
 * invalidateAll sets bit 4. executeBindings snapshots these bits, updates the adapter on any of
 * them and sets the divider only on the full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ArticleAdapter;
import app.feed2.CategoryFeedAdapter;

import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ViewBindingUtils;

public class SectionBinding2 extends EditorsChoiceItemBinding {

    // region Data
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No view is looked up by id alone; every slot comes from binding tags.
     */
    private static final SparseIntArray viewsWithIds = null;
    // endregion


    // region Resources
    private final LinearLayout rootLayout;
    private final View dividerView;
    // endregion


    // region Field
    private long dirtyFlags = -1L;
    // endregion


    // region Initializing
    public SectionBinding2(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root, 1 the RecyclerView and 2 the divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }


    private SectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: sectionAdapter, at id 0.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);

        recyclerView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);

        setRootTag(root);
        // The first pass runs with bit 4, so it sets both the adapter and the divider.
        invalidateAll();
    }
    // endregion


    // region Set data
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 6 maps to setItem; other ids return false.
        if (6 == variableId) {
            setItem((CategoryFeedAdapter.EditorsChoiceHolder) variable);
        } else {
            result = false;
        }
        return result;
    }


    @Override
    public void setItem(CategoryFeedAdapter.EditorsChoiceHolder item) {
        // The holder itself is not observed; only its sectionAdapter field is.
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    // endregion


    // region Boolean callbacks
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        if (localFieldId == 0) {
            // Local field 0 is the sectionAdapter field registered in executeBindings.
            return this.onChangeTitle((ObservableField<ArticleAdapter>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeTitle(ObservableField<ArticleAdapter> articleAdapter, int n) {
        // Only fieldId 0, sent when the field's value is set, marks bit 1.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    // endregion


    // region VieModel
    @Override
    protected void executeBindings() {
        long currentFlags;
        synchronized (this) {
            // Cleared under the lock, so a change during this pass schedules another pass.
            currentFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CategoryFeedAdapter.EditorsChoiceHolder itemViewModel = this.item;
        ArticleAdapter articleAdapter = null;

        // 7 covers bits 1, 2 and 4, so a new holder, a new adapter in its field or a full rebind
        // all refresh the RecyclerView.
        if ((7L & currentFlags) != 0L) {
            ObservableField<ArticleAdapter> adapterField = null;

            if (itemViewModel != null) {
                adapterField = itemViewModel.sectionAdapter;
            }

            // Points local field 0 at the current holder's field, or clears it when there is no
            // holder.
            this.updateRegistration(0, adapterField);

            if (adapterField != null) {
                articleAdapter = adapterField.get();
            }
        }

        if ((7L & currentFlags) != 0L) {
            // null is passed when the holder or its field is missing.
            ViewBindingUtils.setAdapter(this.recyclerView, articleAdapter);
        }

        if ((currentFlags & 4L) != 0L) {
            // Checked only on the full rebind (bit 4), so a new holder does not re-evaluate the
            // divider; it is passed the negation of DeviceInfo.isTablet().
            ViewBindingUtils.setVisible(this.dividerView, !DeviceInfo.isTablet());
        }
    }
    // endregion
}

/*
 * Binds a section header row: a text view shows the string in the view model's title observable,
 * and a divider's visibility follows the is_tablet boolean resource. Changes are kept as bits in
 * dirtyFlags: 0x1 means the title observable changed, 0x2 a new view model, and 0x4 a full rebind.
 * requestRebind leads to executeBindings, which snapshots and clears those bits and then updates
 * only the views whose masks they hit. Bits are set in three ways: setVariable or setViewModel,
 * the observable callback through onFieldChange, and invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.feed2.CategoryFeedAdapter;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemHeaderBinding extends SectionHeaderBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final View divider;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1L;

    public ItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped from the inflated root, and with no included layouts and no id
        // table, none of them is found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private boolean onChangeTitle(ObservableField<String> fieldData, int fieldId) {
        // Only field id 0, a change to the observable's whole value, marks the title bit; any
        // other id returns false, so no rebind is requested.
        if (fieldId == 0)
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(CategoryFeedAdapter.SectionHeaderHolder viewModel) {
        this.itemModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 6 matches the only variable id setVariable accepts, so listeners on this
        // binding hear of the new view model.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means that a change arriving while views
            // are being updated sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CategoryFeedAdapter.SectionHeaderHolder viewModel = this.itemModel;
        // 0x7 covers the title observable, a new view model and a full rebind; for example,
        // setViewModel alone leaves 0x2, and 0x2 & 0x7 is non-zero, so the title is read again.
        long titleDirtyFlags = dirtyFlags & 0x7L;
        String titleGet = null;
        ObservableField<String> title = null;

        if (titleDirtyFlags != 0L) {

            if (viewModel != null) {
                // read viewModel.title
                title = viewModel.title;
            }
            // Registering on every pass moves the listener to the current model's title field;
            // with a null model it registers null, and the text is then set to null.
            updateRegistration(0, title);


            if (title != null) {
                // read viewModel.title.get()
                titleGet = title.get();
            }
        }
        if (titleDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
        // The divider depends only on a resource, so it is set on a full rebind (0x4) and not on
        // title or view-model changes.
        if ((dirtyFlags & 0x4L) != 0L) {
            View dividerView = this.divider;
            ViewBindingUtils.setVisible(dividerView, dividerView.getResources().getBoolean(R.bool.is_tablet));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because every mask in executeBindings
            // includes 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private ItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        // Each mapped view's tag is cleared once it is taken from the bindings array; setRootTag
        // then ties the root to this binding, and invalidateAll schedules the first full pass.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id returns false and leaves the binding
        // unchanged.
        if (6 == variableId) {
            setViewModel((CategoryFeedAdapter.SectionHeaderHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Binds a ListItemViewHolder's text observable to one TextView inside a LinearLayout. Slot 0
 * tracks the text field and sets bit 1 on change, setViewModel sets bit 2, and invalidateAll sets
 * bit 4. executeBindings takes and clears the bits and, if any of the three is set, re-registers
 * the field and writes its current value, or null when the view model or field is missing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.items.ListItemViewHolder;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlaybackTitleBinding extends LiveSectionHeaderBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Null because both views are found by their binding tags alone.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final TextView titleView;
    /**
     * The constructor's invalidateAll replaces this initial all-ones value with 4.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;

    public PlaybackTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    /**
     * Only property id 0, the whole value, marks the text dirty; other ids return false.
     */
    private boolean onChangeHeaderModelText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(@Nullable ListItemViewHolder viewModel) {
        // Sets bit 2, notifies property 6 and schedules a rebind; the text updates on the next
        // executeBindings pass.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ListItemViewHolder viewModel = this.viewModel;
        String headerModelText = null;
        // 7 covers all three bits, so a text change, a new view model or a full refresh each
        // reread the field.
        if ((dirtyFlags & 7L) != 0L) {
            ObservableField<String> headerModelTextObservableField = null;
            if (viewModel != null) {
                headerModelTextObservableField = viewModel.text;
            }

            // Moves slot 0's listener to the current text field, or drops it when there is none,
            // so later text changes reach onChangeHeaderModelText.
            this.updateRegistration(0, headerModelTextObservableField);
            if (headerModelTextObservableField != null) {
                headerModelText = headerModelTextObservableField.get();
            }
        }

        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, headerModelText);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits with 4, which mask 7 includes, forcing a full reread.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    private PlaybackTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, matching the single text field registered in executeBindings.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView)bindings[1];
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeHeaderModelText((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            this.setViewModel((ListItemViewHolder)variable);
        } else {
            handled = false;
        }

        return handled;
    }
}

/*
 * Shows a LanguageAdapter.LanguageSectionViewHolder's title in the header TextView. setViewModel
 * marks the holder as replaced and onFieldChange marks the title as changed. Whenever any of the
 * three bits is set, executeBindings re-reads the title and re-registers slot 0 on the current
 * holder's field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feed2.LanguageAdapter;

/**
 * Binding of item_select_languages_section_header: the holder's title goes to the header text.
 * Dirty bits: 0x1 title, 0x2 holder replaced, 0x4 full rebind.
 */
public class ItemSelectLanguagesSectionHeaderBinding extends LanguagesSectionHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public ItemSelectLanguagesSectionHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemSelectLanguagesSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved for the title; the TextView is the root and the only
        // mapped view.
        super(bindingComponent, root, 1, (TextView) bindings[0]);
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((LanguageAdapter.LanguageSectionViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LanguageAdapter.LanguageSectionViewHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-field change (fieldId 0) of slot 0 counts. For example, a new title value
        // sets 0x1, and the next pass rewrites the text.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LanguageAdapter.LanguageSectionViewHolder viewModel = this.viewModel;
        // 0x7 covers all three bits, so every kind of change goes through the same read of the
        // title.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> title = viewModel != null ? viewModel.title : null;
            // Moves the watch to the current holder's title, or drops it when the holder is null,
            // so changes to a previous holder's title no longer reach this header.
            updateRegistration(0, title);
            // With no holder or no title, the text is set from null.
            TextViewBindingAdapter.setText(this.headerText, title != null ? title.get() : null);
        }
    }
}

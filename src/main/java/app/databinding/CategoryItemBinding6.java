/*
 * Binds one selectable category tile: the holder's observable item wrapper provides a category,
 * whose name and icon fill the text and the image, and an observable selected flag, which drives
 * the visibility of two overlay views. Each level of that chain has its own observation slot (0
 * item, 1 wrapper, 2 category, 3 selected), and a change in any one sets its own dirty bit.
 * executeBindings re-reads the chain from the holder downward, then applies only the view updates
 * whose masks the pending bits hit. A click on the root layout calls onToggleSelected on the
 * current holder.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.feed2.CategoryItemAdapter.CategoryItemViewHolder;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class CategoryItemBinding6 extends ItemFirstStartCategoryBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id: all six slots of the mapped array come from tagged views, with
     * bindings[0] the CardView root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView3;
    private final TextView mboundView4;
    private final View mboundView5;
    private final ImageView mboundView6;
    private final View.OnClickListener mCallback64;

    public CategoryItemBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CategoryItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots match the four updateRegistration calls in executeBindings.
        super(bindingComponent, root, 4
                , (ImageView) bindings[2]
                , (PercentRelativeLayout) bindings[1]
        );
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView3 = (CardView) bindings[0];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[3];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[4];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[5];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // The click reaches onClick with id 1 through ClickHandler.
        mCallback64 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-refresh bit and sits in every mask tested in executeBindings, so
            // the first pass sets the image, the text, the visibility and the click listener.
            mDirtyFlags = 0x20L;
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
            setViewModel((CategoryItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CategoryItemViewHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 lies in both the 0x37 and 0x3b masks, so a new holder re-reads and
            // re-applies both the category and the selection state.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot numbers here are the ones passed to updateRegistration; each handler turns
                // a change in its slot into one dirty bit.
                return onChangeItemWrapper((ObservableField<CategoryItemWrapper>) object, fieldId);
            case 1:
                // The wrapper itself is registered in slot 1, so a change it reports with fieldId
                // 0 also forces the category and the selection to be read again.
                return onChangeWrapper((CategoryItemWrapper) object, fieldId);
            case 2:
                return onChangeCategory((ObservableField<Category>) object, fieldId);
            case 3:
                return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemWrapper(ObservableField<CategoryItemWrapper> ItemWrapperObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWrapper(CategoryItemWrapper Wrapper, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCategory(ObservableField<Category> CategoryObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelItemWrapperCategoryGetName = null;
        String viewModelItemWrapperCategoryGetIcon = null;
        boolean viewModelItemWrapperIsSelectedGet = false;
        ObservableField<CategoryItemWrapper> viewModelItemWrapper = null;
        CategoryItemWrapper viewModelItemWrapperGet = null;
        CategoryItemViewHolder viewModel = this.viewModel;
        ObservableField<Category> viewModelItemWrapperCategory = null;
        Category viewModelItemWrapperCategoryGet = null;
        ObservableBoolean viewModelItemWrapperIsSelected = null;

        // 0x3f covers every bit, so any pending change re-reads the item and the wrapper; the
        // nested masks then limit which branches follow.
        if ((dirtyFlags & 0x3fL) != 0) {
            // read viewModel.item
            if (viewModel != null) {
                viewModelItemWrapper = viewModel.item;
            }
            updateRegistration(0, viewModelItemWrapper);

            // read viewModel.item.get()
            if (viewModelItemWrapper != null) {
                viewModelItemWrapperGet = viewModelItemWrapper.get();
            }
            // Re-registering on each pass moves observation onto the wrapper currently held,
            // including null when the item field is empty.
            updateRegistration(1, viewModelItemWrapperGet);

            // 0x37 omits the selected bit 0x8, so toggling selection alone skips the category
            // read: flags of 0x8 fail this test (0x8 & 0x37 == 0) but pass the 0x3b test.
            if ((dirtyFlags & 0x37L) != 0) {
                if (viewModelItemWrapperGet != null) {
                    // read viewModel.item.get().category
                    viewModelItemWrapperCategory = viewModelItemWrapperGet.category;
                }
                updateRegistration(2, viewModelItemWrapperCategory);

                if (viewModelItemWrapperCategory != null) {
                    // read viewModel.item.get().category.get()
                    viewModelItemWrapperCategoryGet = viewModelItemWrapperCategory.get();
                }

                // If any link of the chain is null, the name and the icon stay null and are still
                // pushed to the views below.
                if (viewModelItemWrapperCategoryGet != null) {
                    viewModelItemWrapperCategoryGetName = viewModelItemWrapperCategoryGet.getName();
                    viewModelItemWrapperCategoryGetIcon = viewModelItemWrapperCategoryGet.getIcon();
                }
            }
            // 0x3b omits the category bit 0x4, so a new category object does not cause the
            // selection state to be re-read or re-applied.
            if ((dirtyFlags & 0x3bL) != 0) {
                if (viewModelItemWrapperGet != null) {
                    // read viewModel.item.get().isSelected
                    viewModelItemWrapperIsSelected = viewModelItemWrapperGet.isSelected;
                }
                updateRegistration(3, viewModelItemWrapperIsSelected);

                if (viewModelItemWrapperIsSelected != null) {
                    // read viewModel.item.get().isSelected.get()
                    viewModelItemWrapperIsSelectedGet = viewModelItemWrapperIsSelected.get();
                }
            }
        }
        if ((dirtyFlags & 0x37L) != 0) {
            ViewBindingUtils.loadImage(this.imageView, viewModelItemWrapperCategoryGetIcon);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelItemWrapperCategoryGetName);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is set only on a full invalidation (0x20). It reads viewModel at click
            // time, so replacing the model needs no new listener.
            this.rootLayout.setOnClickListener(mCallback64);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // The same selected value drives both overlay views, so they change together; a broken
            // chain passes false to both.
            ViewBindingUtils.setVisible(this.mboundView5, viewModelItemWrapperIsSelectedGet);
            ViewBindingUtils.setVisible(this.mboundView6, viewModelItemWrapperIsSelectedGet);
        }
    }

    @Override
    public final void onClick(int arg0, View callbackArg_0) {
        CategoryItemViewHolder viewModel = this.viewModel;

        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click that arrives with no holder set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.onToggleSelected();
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x20 before the
     * first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.get()
        flag 2 (0x4L): item.get().category
        flag 3 (0x8L): item.get().isSelected
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    */
}

/*
 * Binds a category row to a ListItemViewHolder: the title shows the category's name or the plain
 * text depending on the holder's visible flag, the image's visibility follows the selected flag,
 * and clicks on the content layout call onCategoryClick. Observable changes and the setter mark
 * bits in mDirtyFlags. requestRebind later runs executeBindings, which takes and clears those bits
 * under the lock and redraws only the views whose masks they hit. View lookup in the constructor
 * must finish before invalidateAll, because the first pass touches every view field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.items.ListItemViewHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class CategoryItemBinding5 extends SectionHeaderBinding2 implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits 0x1 to 0x8 mark observable slots 0 to 3, 0x10 a new view model and 0x20 a full rebind.
     * 0x40 and 0x80 are only added to the local copy in executeBindings to pick the title source.
     * Starting at -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    // views for binding
    private final LinearLayout container;
    private final RelativeLayout contentLayout;
    private final TextView titleView;

    private final View dividerView;

    private final View.OnClickListener clickListener;

    public CategoryItemBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CategoryItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four observable slots: 0 holds viewModel.visible, 1 text, 2 category and 3
        // selected, as registered in executeBindings.
        super(bindingComponent, root, 4
            , (ImageView) bindings[3]
            );
        this.image.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.dividerView = (View) bindings[4];
        this.dividerView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Sets bit 0x20, so the first pass attaches the listener, sets the divider and fills the
        // title and image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 is inside every mask executeBindings
                // checks (0x37, 0x38 and 0x20), so this bit alone redraws everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is stored; any other id returns false. A non-null value of another
        // type fails the cast.
        if (6 == variableId) {
            setViewModel((ListItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ListItemViewHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The view model itself is not registered as an observable, so only its four fields
            // and later calls to this setter trigger rebinds.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n, but only for field id 0; other field ids and unknown slots
        // return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCategory((ObservableField<Category>) object, fieldId);
            case 3 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategory(ObservableField<Category> ViewModelCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Reads the view model at click time, so a click with no view model set does nothing.
        ListItemViewHolder viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onCategoryClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a change during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ListItemViewHolder viewModel = this.mViewModel;
        boolean viewModelSelectedGet = false;
        boolean viewModelVisibleGet;

        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x37 is every base bit except slot 3, so visible is re-read on a change to text,
            // category or visible, on a new view model or on a full rebind. A change to selected
            // alone only redraws the image.
            long visibleFlags = dirtyFlags & 0x37L;
            if (visibleFlags != 0L) {
                // read viewModel.visible
                ObservableBoolean viewModelVisible = viewModel != null ? viewModel.visible : null;
                updateRegistration(0, viewModelVisible);
                viewModelVisibleGet = viewModelVisible != null ? viewModelVisible.get() : false;
                if (visibleFlags != 0L) {
                    // Chooses which title source to read: true adds 0x80 (category name) and false
                    // adds 0x40 (text). Example: after invalidateAll with visible false,
                    // dirtyFlags becomes 0x60, so only text is registered and read.
                    dirtyFlags |= viewModelVisibleGet ? 0x80L : 0x40L;
                }
            } else {
                viewModelVisibleGet = false;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                // read viewModel.selected
                ObservableBoolean viewModelSelected = viewModel != null ? viewModel.selected : null;
                updateRegistration(3, viewModelSelected);
                if (viewModelSelected != null) {
                    viewModelSelectedGet = viewModelSelected.get();
                }
            }
        } else {
            viewModelVisibleGet = false;
        }
        String viewModelTextGet;
        if ((dirtyFlags & 0x40L) != 0L) {
            // read viewModel.text
            ObservableField<String> viewModelText = viewModel != null ? viewModel.text : null;
            updateRegistration(1, viewModelText);
            viewModelTextGet = viewModelText != null ? viewModelText.get() : null;
        } else {
            viewModelTextGet = null;
        }
        String viewModelCategoryGetName;
        if ((dirtyFlags & 0x80L) != 0L) {
            // read viewModel.category
            ObservableField<Category> viewModelCategory = viewModel != null ? viewModel.category : null;
            updateRegistration(2, viewModelCategory);
            Category viewModelCategoryGet = viewModelCategory != null ? viewModelCategory.get() : null;
            viewModelCategoryGetName = viewModelCategoryGet != null ? viewModelCategoryGet.getName() : null;
        } else {
            viewModelCategoryGetName = null;
        }
        long titleFlags = dirtyFlags & 0x37L;
        // viewModel.visible.get() ? viewModel.category.get().getName() : viewModel.text.get()
        String viewModelGetNameViewModelTextGet = titleFlags != 0L ? viewModelVisibleGet ? viewModelCategoryGetName : viewModelTextGet : null;
        if ((dirtyFlags & 0x38L) != 0L) {
            ViewBindingUtils.setVisible(this.image, viewModelSelectedGet);
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            this.contentLayout.setOnClickListener(clickListener);
            // Runs only on a full rebind, since neither the listener nor the divider's dependence
            // on the is_tablet resource changes with the view model.
            ViewBindingUtils.setGone(this.dividerView, this.dividerView.getResources().getBoolean(R.bool.is_tablet));
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelGetNameViewModelTextGet);
        }
    }
}

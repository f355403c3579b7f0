/*
 * Binds a selectable region category card to a RegionCategoryViewHolder. executeBindings follows a
 * chain of observables. The holder's item field gives a CategoryItemWrapper, whose category field
 * gives the Category for the icon and name, and whose isSelected flag drives the selection
 * indicator and bookmark icon. Each link is registered in its own slot, 0 to 3, so a change at any
 * level sets a dirty bit, and the rebind re-reads the chain from the top. Taps on the root layout
 * call onToggleSelected on the holder.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feed2.RegionCategoryAdapter.RegionCategoryViewHolder;

import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.ViewBindingUtils;
import callback.ClickHandler;

public class CategoryItemBinding2 extends CategoryItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * These three views and the card are held here rather than in the superclass; the constructor
     * takes them from slots 3 to 5 and 0.
     */
    private final View mSelectedIndicator;
    private final TextView mTitle;
    private final ImageView mBookmarkIcon;

    private final View.OnClickListener mCallback;


    /**
     * Replaced with 0x20 by invalidateAll at the end of the constructor. Bits are 0x1 item, 0x2
     * wrapper, 0x4 category, 0x8 selected, 0x10 new holder and 0x20 full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final androidx.cardview.widget.CardView mCardView;

    public CategoryItemBinding2(DataBindingComponent bindingComponent, View root) {
        // The six slots are: 0 the card root, 1 the root layout, 2 the thumbnail, 3 the title, 4
        // the selected indicator and 5 the bookmark icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CategoryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the observable slot count, matching slots 0 to 3 in executeBindings.
        super(bindingComponent, root, 4,
                (ImageView) bindings[2],
                (PercentRelativeLayout) bindings[1]);
        this.thumbnailImage.setTag(null);
        this.rootLayout.setTag(null);
        this.mCardView = (androidx.cardview.widget.CardView) bindings[0];
        this.mCardView.setTag(null);

        this.mTitle = (TextView) bindings[3];
        this.mTitle.setTag(null);
        this.mSelectedIndicator = (View) bindings[4];
        this.mSelectedIndicator.setTag(null);
        this.mBookmarkIcon = (ImageView) bindings[5];
        this.mBookmarkIcon.setTag(null);
        this.setRootTag(root);

        // listeners
        this.mCallback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside 0x3f, 0x37, 0x3b and 0x20, so the next pass refreshes every view
            // and attaches the click listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((RegionCategoryViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RegionCategoryViewHolder aViewModel) {
        this.viewModel = aViewModel;
        synchronized (this) {
            // 0x10 is in both 0x37 and 0x3b, so a new holder refreshes the image, the name and the
            // selection views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((ObservableField<CategoryItemWrapper>) object, fieldId);
            case 1 :
                // Slot 1 holds the wrapper object itself, registered as a whole, so any change it
                // reports with fieldId 0 sets bit 0x2.
                return onChangeViewModelWrapper((CategoryItemWrapper) object, fieldId);
            case 2 :
                return onChangeViewModelCategory((ObservableField<org.pritetix.model.entity.Category>) object, fieldId);
            case 3 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItem(ObservableField<CategoryItemWrapper> viewModelItem, int fieldId) {
        // Only fieldId 0, a change to the whole observable, sets a bit. Other ids return false and
        // no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWrapper(CategoryItemWrapper item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCategory(ObservableField<org.pritetix.model.entity.Category> viewModelCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean viewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // The holder is read at tap time; with no holder set, the tap does nothing.
        RegionCategoryViewHolder vm = viewModel;
        boolean condition = (vm != null);
        if (condition) {
            vm.onToggleSelected();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CategoryItemWrapper wrapperItem = null;


        org.pritetix.model.entity.Category category = null;
        String categoryName = null;
        String thumbnailImage = null;


        boolean selectedGet = false;
        app.feed2.RegionCategoryAdapter.RegionCategoryViewHolder vm = viewModel;

        // 0x3f covers all six bits. The wrapper is re-read on every pass because both later
        // branches depend on it.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // item = vm.item.get()
            ObservableField<CategoryItemWrapper> vmItem = null;
            if (vm != null) {
                vmItem = vm.item;
            }
            updateRegistration(0, vmItem);
            wrapperItem = null;
            if (vmItem != null) {
                wrapperItem = vmItem.get();
            }
            // Passing a null wrapper drops slot 1's old registration, so a previous wrapper stops
            // reporting into this row.
            updateRegistration(1, wrapperItem);


            // 0x37 is every bit except the selection bit 0x8, so toggling selection does not
            // reload the image or the name.
            if ((dirtyFlags & 0x37L) != 0L) {
                // category = item.category.get()
                ObservableField<org.pritetix.model.entity.Category> categoryGet = null;
                if (wrapperItem != null) {
                    categoryGet = wrapperItem.category;
                }
                this.updateRegistration(2, categoryGet);
                category = null;
                if (categoryGet != null) {
                    category = categoryGet.get();
                }


                categoryName = null;
                thumbnailImage = null;

                // A null category leaves the name and icon null, and those nulls are still passed
                // to the views below.
                if (category != null) {
                    categoryName = category.getName();
                    thumbnailImage = category.getIcon();
                }

            }


            // Example: if only isSelected flips, only 0x8 is set. This branch runs (0x3b includes
            // 0x8) and the 0x37 branch is skipped.
            if ((dirtyFlags & 0x3bL) != 0l) {
                ObservableBoolean wrapperSelected = null;
                if (wrapperItem != null) {
                    wrapperSelected = wrapperItem.isSelected;
                }
                this.updateRegistration(3, wrapperSelected);

                if (wrapperSelected != null) {
                    selectedGet = wrapperSelected.get();
                }
            }
        }


        if ((dirtyFlags & 0x37L) != 0L) {
            ViewBindingUtils.loadImage(this.thumbnailImage, thumbnailImage);
            TextViewBindingAdapter.setText(this.mTitle, categoryName);
        }

        if ((dirtyFlags & 0x20L) != 0L) {
            // Attached only on a full invalidation; onClick reads the current holder, so swapping
            // holders needs no new listener.
            this.rootLayout.setOnClickListener(this.mCallback);
        }

        if ((dirtyFlags & 0x3bL) != 0L) {
            // The indicator and the bookmark icon always share one visibility value.
            ViewBindingUtils.setVisible(this.mSelectedIndicator, selectedGet);
            ViewBindingUtils.setVisible(this.mBookmarkIcon, selectedGet);
        }
    }


}

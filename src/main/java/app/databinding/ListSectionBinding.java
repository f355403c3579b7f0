/*
 * Binds a section row of a category selection list to a SelectCategoriesAdapter.RegionViewHolder
 * through androidx data binding. setViewModel and four observable callbacks (category items,
 * expanded, region name, service name) record change bits in mDirtyFlags. executeBindings takes
 * and clears those bits, reads only the affected values, and pushes them into the RecyclerView
 * adapter, two text views and a spacer's visibility. There are no click listeners, so the
 * full-rebind bit only forces every value to be re-read.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feed2.RegionCategoryAdapter;
import app.feed2.SelectCategoriesAdapter;

import org.pritetix.utils.ViewBindingUtils;

public class ListSectionBinding extends SelectCategoriesRegionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Both are null: there are no included layouts and no view is located by resource id, so the
    // five slots passed to mapBindings are all that get mapped.
    sIncludes = null;
    sViewsWithIds = null;
  }


  // views
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final Space mboundView4;

  public ListSectionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ListSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of local observable ids, matching cases 0 to 3 in onFieldChange; index 3
    // is the RecyclerView held by the superclass.
    super(bindingComponent, root, 4
        , (RecyclerView) bindings[3]
        );
    this.recyclerView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (Space) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x20 is the full-rebind bit, and every data mask in executeBindings contains it (0x31, 0x32,
   * 0x34, 0x38), so the first pass reads all four values.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only variable id 6 is accepted; other ids return false.
    boolean variableSet = true;
    if (6 == variableId) {
      setViewModel((SelectCategoriesAdapter.RegionViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(SelectCategoriesAdapter.RegionViewHolder viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x10 stands for the view model reference and is in every data mask, so a new holder
      // re-reads all values and moves the four observable registrations to its fields.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes an observable change by the local id it was registered under in executeBindings; true
    // requests a rebind.
    switch (localFieldId) {
      case 0 :
        return onItemChanged((ObservableField<RegionCategoryAdapter>) object, fieldId);
      case 1 :
        return onLoadingChanged((ObservableBoolean) object, fieldId);
      case 2 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 3 :
        return onSubtitleChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * This handler and the next three set bit 0x1, 0x2, 0x4 or 0x8 only for fieldId 0, the
   * whole-value notification; other property ids return false.
   */
  private boolean onItemChanged(ObservableField<RegionCategoryAdapter> Item, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onLoadingChanged(ObservableBoolean Loading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onSubtitleChanged(ObservableField<String> Subtitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so changes during the pass mark new bits rather
    // than being dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SelectCategoriesAdapter.RegionViewHolder viewModel = mViewModel;
    String viewModelTitle = null;
    ObservableBoolean viewModelLoading = null;
    RegionCategoryAdapter viewModelItemGet = null;
    String viewModelSubtitle = null;
    boolean viewModelLoadingGet = false;
    ObservableField<String> viewModelTitleField = null;
    ObservableField<String> viewModelSubtitleField = null;
    ObservableField<RegionCategoryAdapter> viewModelItemField = null;

    // 0x3f covers bits 0x1 to 0x20; with none of them set, nothing is read or updated.
    if ((dirtyFlags & 0x3fL) != 0) {


        // With a null view model every value stays null or false, so the RecyclerView gets a null
        // adapter, both texts get null, and the spacer gets false.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.categoryItems
                    viewModelItemField = viewModel.categoryItems;
                }
                // Re-points local id 0 at the current holder's field, so a replaced holder's
                // categoryItems no longer triggers onItemChanged.
                updateRegistration(0, viewModelItemField);


                if (viewModelItemField != null) {
                    // read viewModel.categoryItems.get()
                    viewModelItemGet = viewModelItemField.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                // viewModel.expanded, held in viewModelLoading, decides whether the Space at index
                // 4 is shown.
                if (viewModel != null) {
                    // read viewModel.expanded
                    viewModelLoading = viewModel.expanded;
                }
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.expanded.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.regionName
                    viewModelTitleField = viewModel.regionName;
                }
                updateRegistration(2, viewModelTitleField);


                if (viewModelTitleField != null) {
                    // read viewModel.regionName.get()
                    viewModelTitle = viewModelTitleField.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serviceName
                    viewModelSubtitleField = viewModel.serviceName;
                }
                updateRegistration(3, viewModelSubtitleField);


                if (viewModelSubtitleField != null) {
                    // read viewModel.serviceName.get()
                    viewModelSubtitle = viewModelSubtitleField.get();
                }
        }
    }
    // Each view update repeats its read block's mask; for example, a regionName change (0x4) only
    // re-sets mboundView1's text.
    if ((dirtyFlags & 0x31L) != 0) {

        ViewBindingUtils.setAdapter(this.recyclerView, viewModelItemGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView2, viewModelSubtitle);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        ViewBindingUtils.setVisible(this.mboundView4, viewModelLoadingGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.categoryItems
      flag 1 (0x2L): viewModel.expanded
      flag 2 (0x4L): viewModel.regionName
      flag 3 (0x8L): viewModel.serviceName
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
    flag mapping end*/
}

/*
 * Binds a CategoryOrderAdapter.CategoryOrderViewHolder to a category row. It writes the holder's
 * regionName into titleView and its categoryName into durationView, and routes actionButton clicks
 * to onSelect. Changes set bits in mDirtyFlags under the object lock. executeBindings takes and
 * clears those bits, re-reads only the dirty observables, moves its listeners onto them and
 * updates the matching text view. The click listener is attached only during a full invalidation,
 * which the constructor triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.feed2.CategoryOrderAdapter;

import org.pritetix.ctvideo.R;

public class ReorderCategoryBindingImpl extends ItemOrderCategoryBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The row, the drag handle and the top divider have ids but no expressions, so they fill slots 4
   * to 6 after the tagged views in slots 0 to 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_reorder_one_row, 4);
    sViewsWithIds.put(R.id.item_reorder_categories_drag, 5);
    sViewsWithIds.put(R.id.item_reoder_categories_top_divider, 6);
  }
  // views
  private final RelativeLayout mRootLayout;
  private final View.OnClickListener mClickListener;

  /**
   * Bits: 0x1 is categoryName, 0x2 is regionName, 0x4 is the view model and 0x8 is a full
   * invalidation. The constructor's invalidateAll replaces the starting -1 with 0x8.
   */
  private long mDirtyFlags = -1L;

  public ReorderCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ReorderCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 2 observable slots, 0 for categoryName and 1 for regionName. The view model itself
    // is not registered, so only a new setViewModel call sets 0x4, never a change inside the
    // holder.
    super(bindingComponent, root, 2
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        );
    this.actionButton.setTag(null);
    this.titleView.setTag(null);
    this.durationView.setTag(null);
    this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    // Only variable id 6 is accepted; any other id returns false and leaves the row unchanged.
    if (6 == variableId) {
      setViewModel((CategoryOrderAdapter.CategoryOrderViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(CategoryOrderAdapter.CategoryOrderViewHolder ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Because 0x4 is in both the 0xd and 0xe masks, a new holder re-reads both text fields.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 goes to onSubtitleChanged and slot 1 to onTitleChanged. Each handler sets its own bit
    // only for fieldId 0, the id of a whole-value change, and returns true so a rebind is
    // requested.
    switch (localFieldId) {
      case 0 :
        return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    CategoryOrderAdapter.CategoryOrderViewHolder viewModel = this.viewModel;



    // The view model is copied to a local so it cannot be swapped between the check and the call;
    // with no view model the click is dropped.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.onSelect();
    }
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the bits under the lock, so a change made during this pass is bound on
    // the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel.regionName.get()
    java.lang.String viewModelTitle = null;
    // viewModel
    CategoryOrderAdapter.CategoryOrderViewHolder viewModel = this.viewModel;
    // viewModel.categoryName.get()
    java.lang.String viewModelSubtitle = null;
    // viewModel.categoryName
    androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle1 = null;
    // viewModel.regionName
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle1 = null;


    // 0xf is all four bits. 0xd is 0x8, 0x4 and 0x1, for the subtitle, and 0xe is 0x8, 0x4 and
    // 0x2, for the title. Example: changing only regionName sets 0x2, so 0xe matches, 0xd does
    // not, and durationView keeps its text.
    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.categoryName
          viewModelSubtitle1 = viewModel.categoryName;
        }
        // Moves slot 0's listener onto the current categoryName field; a null holder or field
        // leaves the subtitle null.
        updateRegistration(0, viewModelSubtitle1);


        if (viewModelSubtitle1 != null) {
          // read viewModel.categoryName.get()
          viewModelSubtitle = viewModelSubtitle1.get();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read viewModel.regionName
          viewModelTitle1 = viewModel.regionName;
        }
        // Same for slot 1 and regionName, which keeps later set calls on it reaching
        // onTitleChanged.
        updateRegistration(1, viewModelTitle1);


        if (viewModelTitle1 != null) {
          // read viewModel.regionName.get()
          viewModelTitle = viewModelTitle1.get();
        }
      }
    }
    // The click listener is attached only on a full invalidation.
    if ((dirtyFlags & 0x8L) != 0) {

      this.actionButton.setOnClickListener(mClickListener);
    }
    // The text is written even when it is null, which happens when the holder or its field is
    // absent.
    if ((dirtyFlags & 0xeL) != 0) {

      TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      TextViewBindingAdapter.setText(this.durationView, viewModelSubtitle);
    }
  }
}

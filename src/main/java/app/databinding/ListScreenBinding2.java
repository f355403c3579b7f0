/*
 * Binds an AudioShowListPresenter to a RecyclerView, a SwipeRefreshLayout and a stateful layout.
 * setViewModel stores the presenter and requests a rebind. executeBindings reads the presenter's
 * items list, item binding and loading flag, registers for changes on the list (slot 0) and the
 * flag (slot 1), and updates the adapter and the refresh indicator. Pending work is kept as bits
 * in dirtyFlags under a lock on this: 0x1 list, 0x2 loading flag, 0x4 presenter and 0x8 full
 * invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class ListScreenBinding2 extends AudioShowsBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  private long dirtyFlags = -1L;

  public ListScreenBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views are mapped. The constructor reads index 0 as the stateful layout, 1 as the swipe
    // layout and 2 as the RecyclerView.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private ListScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observable slots, matching the two updateRegistration calls in
    // executeBindings.
    super(bindingComponent, root, 2,
        (androidx.recyclerview.widget.RecyclerView) bindings[2],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1],
        (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
    );
    this.recyclerView.setTag(null);
    this.swipeRefreshLayout.setTag(null);
    this.statefulLayout.setTag(null);
    setRootTag(root);
    // invalidateAll leaves only 0x8 set, and both 0xd and 0xe contain it, so the first pass sets
    // both the adapter and the refresh state.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the presenter's items list and slot 1 is its loading field. Other slots report no
    // change.
    switch (localFieldId) {
      case 0:
        return onListChanged((androidx.databinding.ObservableList<app.items.ShowItem>) object, fieldId);
      case 1:
        return onRefreshingChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object,
            fieldId);
    }
    return false;
  }

  private boolean onListChanged(
      androidx.databinding.ObservableList<app.items.ShowItem> ListStringElements,
      int fieldId) {
    // Only field id 0 marks the list dirty. Other ids return false and cause no rebind.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onRefreshingChanged(
      androidx.databinding.ObservableField<java.lang.Boolean> ObservableBooleanrefreshing,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 6 matches the id that setViewModel sends to notifyPropertyChanged. Any other id is
    // refused with false.
    if (6 == variableId) {
      setViewModel((app.presenter.AudioShowListPresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable app.presenter.AudioShowListPresenter ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means that changes made during binding set
    // new bits for the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean refreshingGet = false;
    app.presenter.AudioShowListPresenter viewModel = this.viewModel;
    androidx.databinding.ObservableList<app.items.ShowItem> listStringElements = null;
    OnItemBind<app.items.ShowItem> listStringElementsItemBindingViewHolderBinding = null;
    androidx.databinding.ObservableField<java.lang.Boolean> ObservableBooleanrefreshing = null;
    java.lang.Boolean refreshingGetJavaLangBooleanTrue = null;

    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0) {
        // Without a presenter, both the list and the item binding become null, and
        // updateRegistration with null stops listening to the old list.
        if (viewModel != null) {
          listStringElements = viewModel.items;
          listStringElementsItemBindingViewHolderBinding = viewModel.itemBinding;
        } else {
          listStringElements = null;
          listStringElementsItemBindingViewHolderBinding = null;
        }
        updateRegistration(0, listStringElements);
      }
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          ObservableBooleanrefreshing = viewModel.loading;
        } else {
          ObservableBooleanrefreshing = null;
        }
        updateRegistration(1, ObservableBooleanrefreshing);
        if (ObservableBooleanrefreshing != null) {
          refreshingGetJavaLangBooleanTrue = ObservableBooleanrefreshing.get();
        }
        // safeUnbox turns a null Boolean into false, so a missing presenter or an unset loading
        // value stops the refresh indicator.
        refreshingGet = ViewDataBinding.safeUnbox(refreshingGetJavaLangBooleanTrue);
      }
    }

    // Example: a list change gives flags 0x1. 0x1 & 0xd is nonzero, so the adapter is set, while
    // 0x1 & 0xe is zero, so the refresh state is left alone.
    if ((dirtyFlags & 0xdL) != 0) {
      BindingRecyclerViewAdapters.setAdapter(this.recyclerView,
          BindingCollectionAdapters.toItemBinding(listStringElementsItemBindingViewHolderBinding), listStringElements, null, null, null, null);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      org.pritetix.utils.ViewBindingUtils.setRefreshing(this.swipeRefreshLayout, refreshingGet);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }
}

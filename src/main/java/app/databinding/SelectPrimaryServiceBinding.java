/*
 * Binds a ServiceSelectPresenter onto the primary-service picker. The picker has a recycler list
 * of selectable services, title texts and an icon that switch in update mode, and an action button
 * whose text, enabled state and click come from the presenter. The presenter's observable fields
 * are registered in slots 0 to 4; their changes set dirty bits and request a rebind. setViewModel
 * sets its own bit but does not register the presenter itself. executeBindings clears the bits
 * under the lock and recomputes only the groups whose masks they hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.items.ServiceSelectItem;
import app.presenter.ServiceSelectPresenter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class SelectPrimaryServiceBinding extends StatefulListBinding2 implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private final View.OnClickListener mClickListener;
  /**
   * Dirty bits: 1 is hasSelection, 2 selectionChanged, 4 items, 8 isUpdate in slot 3, 0x10
   * isUpdate in slot 4, 0x20 the presenter and 0x40 a full refresh. Higher bits are set only on
   * the local copy inside executeBindings.
   */
  private long mDirtyFlags = -1;

  static
  {
    sViewsWithIds.put(R.id.shadow_bottom, 6);
    // These views are matched by id, at indexes 6 and 7.
    sViewsWithIds.put(R.id.fragment_select_primary_service_next_wrapper, 7);
  }

  public SelectPrimaryServiceBinding(DataBindingComponent bindingComponent, View v)
  {
    this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 8, sIncludes, sViewsWithIds));
  }

  private SelectPrimaryServiceBinding(DataBindingComponent bindingComponent, View v, Object[] bindings) {
    // The local field count of 5 matches the five registration slots used in executeBindings.
    super(bindingComponent, v, 5, (TextView) bindings[3], (Button) bindings[5], (RelativeLayout) bindings[7], (RecyclerView) bindings[4], (TextView) bindings[2], (ImageView) bindings[1], (View) bindings[6], (SimpleStatefulLayout) bindings[0]);
    title.setTag(null);
    actionButton.setTag(null);
    listView.setTag(null);
    subtitle.setTag(null);
    iconImage.setTag(null);
    statefulLayout.setTag(null);
    setRootTag(v);
    mClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  private boolean onChangeUpdateFlag(ObservableBoolean observableBoolean, int i) {
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 8;
    }
    return true;
  }

  private boolean onChangeNextEnabledFlag(ObservableBoolean observableBoolean, int i) {
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 2;
    }
    return true;
  }

  private boolean onChangeSelectedFlag(ObservableBoolean observableBoolean, int i) {
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 16;
    }
    return true;
  }

  private boolean onChangeLoadingFlag(ObservableBoolean observableBoolean, int i) {
    // Slot 0 holds hasSelection. Its change sets bit 1, which falls under mask 0x63 and
    // re-evaluates whether the button is enabled.
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    return true;
  }

  private boolean onChangeServicesFlag(ObservableList<ServiceSelectItem> observableList, int i) {
    if(i != 0)
      return false;
    synchronized(this) {
      mDirtyFlags |= 4;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int i, Object obj, int j) {
    switch(i) {
      default:
        return false;
      case 0:
        return onChangeLoadingFlag((ObservableBoolean)obj, j);
      case 1:
        return onChangeNextEnabledFlag((ObservableBoolean)obj, j);
      case 2:
        return onChangeServicesFlag((ObservableList)obj, j);
      case 3:
        return onChangeUpdateFlag((ObservableBoolean)obj, j);
      // Case 4 is empty and falls out of the switch into the slot-4 handler below it.
      case 4:
    }
    return onChangeSelectedFlag((ObservableBoolean)obj, j);
  }

  /**
   * Only the variable is stored. Because the presenter itself is not registered, only its
   * observable fields notify this binding.
   */
  public void setViewModel(ServiceSelectPresenter serviceSelectPresenter) {
    viewModel = serviceSelectPresenter;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public final void onClick(int i, View v) {
    // Any click id confirms the selection. Before a presenter is set, the click is ignored.
    if(viewModel != null)
      viewModel.confirmSelection();
  }

  @Override
  protected void executeBindings() {
    long l;
    synchronized(this) {
      l = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ServiceSelectPresenter serviceSelectPresenter = viewModel;
    boolean nextEnabled = false;
    boolean isLoading = false;
    boolean isUpdate = false;
    String title = null;
    String description = null;
    String text = null;
    ItemBinding services = null;
    ObservableList<ServiceSelectItem> serviceList = null;
    if((0x7fL & l) != 0L) {
      // Mask 0x63 is hasSelection, selectionChanged, presenter or full refresh. Bit 0x4000 records
      // that selectionChanged was true, so hasSelection gets read below.
      if((0x63L & l) != 0L) {
        ObservableBoolean nextEnabledFlag = serviceSelectPresenter != null ? serviceSelectPresenter.selectionChanged : null;
        updateRegistration(1, nextEnabledFlag);
        if(nextEnabledFlag != null)
          nextEnabled = nextEnabledFlag.get();
        if((0x63L & l) != 0L)
          if(nextEnabled)
            l |= 0x4000L;
          else
            l |= 0x2000L;
      }
      if((0x64L & l) != 0L) {
        if(serviceSelectPresenter != null) {
          services = serviceSelectPresenter.selectableItems;
          serviceList = serviceSelectPresenter.items;
        }
        // This runs even with a null presenter, so slot 2 then holds no list.
        updateRegistration(2, serviceList);
      }
      if((0x68L & l) != 0L) {
        ObservableBoolean updatingFlag = serviceSelectPresenter != null ? serviceSelectPresenter.isUpdate : null;
        updateRegistration(3, updatingFlag);
        if(updatingFlag != null)
          isUpdate = updatingFlag.get();
        if((0x68L & l) != 0L) {
          long niceLong1, niceLong2;
          if(isUpdate) {
            niceLong1 = l | 256L;
            niceLong2 = 1024L;
          } else {
            niceLong1 = l | 128L;
            niceLong2 = 512L;
          }
          l = niceLong1 | niceLong2;
        }
        // The title string goes to the subtitle view and the description string to the title view.
        // isUpdate picks both strings.
        title = subtitle.getResources().getString(isUpdate ? R.string.select_primary_service_title_update : R.string.select_primary_service_title);
        description = this.title.getResources().getString(isUpdate ? R.string.select_primary_service_description_update : R.string.select_primary_service_description);
      }
      if((0x70L & l) != 0L) {
        // Slot 4 reads isUpdate as well, so the button text follows update mode: button_update
        // when true, button_next otherwise.
        ObservableBoolean selectedFlag = serviceSelectPresenter != null ? serviceSelectPresenter.isUpdate : null;
        updateRegistration(4, selectedFlag);
        boolean isSelected = selectedFlag != null ? selectedFlag.get() : false;
        if((0x70L & l) != 0L) {
          if(isSelected) {
            l |= 0x1000L;
          } else {
            l |= 0x800L;
          }
        }
        if(isSelected)
          text = actionButton.getResources().getString(R.string.button_update);
        else
          text = actionButton.getResources().getString(R.string.button_next);
      }
    }
    // hasSelection is read, and its slot 0 registration refreshed, only when selectionChanged was
    // true on this pass.
    if((0x4000L & l) != 0L) {
      ObservableBoolean loadingFlag = serviceSelectPresenter != null ? serviceSelectPresenter.hasSelection : null;
      updateRegistration(0, loadingFlag);
      if(loadingFlag != null)
        isLoading = loadingFlag.get();
    }
    // The button is enabled only when selectionChanged and hasSelection are both true. For
    // example, selectionChanged true with hasSelection false leaves it disabled.
    if((0x63L & l) == 0L)
      isLoading = false;
    else if(!nextEnabled)
      isLoading = false;
    if((0x68L & l) != 0L) {
      TextViewBindingAdapter.setText(this.title, description);
      TextViewBindingAdapter.setText(subtitle, title);
      iconImage.setSelected(isUpdate);
    }
    if((0x63L & l) != 0L)
      actionButton.setEnabled(isLoading);
    if((0x40L & l) != 0L)
      actionButton.setOnClickListener(mClickListener);
    if((0x70L & l) != 0L)
      TextViewBindingAdapter.setText(actionButton, text);
    // Hands the presenter's item binding and list to the recycler adapter when the list, the
    // presenter or a full refresh bit is set. The other adapter options are passed as null.
    if((0x64L & l) != 0L)
      BindingRecyclerViewAdapters.setAdapter(listView, services, serviceList, null, null, null, null);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x40 lies inside every mask, so the first pass computes all groups and attaches the
      // click listener.
      mDirtyFlags = 64L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int i, Object obj) {
    if(6 != i)
      return false;
    setViewModel((ServiceSelectPresenter)obj);
    return true;
  }
}

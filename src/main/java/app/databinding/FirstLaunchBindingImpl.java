/*
 * Attaches a click handler to the action button of a status layout and forwards each click to an
 * AnalyticsPresenter. The constructor creates one ClickHandler with source id 1, and invalidateAll
 * queues the pass that attaches it. A click later reaches onClick, which reads whatever presenter
 * is set at that moment. Setting the presenter only marks bit 0x1, which executeBindings never
 * tests, so a new presenter takes effect without any rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.presenter.AnalyticsPresenter;

import org.pritetix.ctvideo.R;
import callback.ClickHandler;

public class FirstLaunchBindingImpl extends ItemStatusBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final View.OnClickListener mCallback1;
  // one bit per binding expression that still has to be re-evaluated
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps layout ids to binding slots 2 to 5, the views that are looked up by id. Slot 0 is the
    // root stateful layout and slot 1 is the action button.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.fragment_first_launch_background, 2);
    sViewsWithIds.put(R.id.fragment_first_launch_title, 3);
    sViewsWithIds.put(R.id.fragment_first_launch_subtitle, 4);
    sViewsWithIds.put(R.id.fragment_first_launch_body, 5);
  }

  public FirstLaunchBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 6 is the size of the bindings array, covering slots 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FirstLaunchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
    this.actionButton.setTag(null);
    this.statefulLayout.setTag(null);
    setRootTag(root);
    // The handler is created before invalidateAll so that it already exists when the first pass
    // attaches it.
    mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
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
    // Only variable id 6 is accepted; any other id returns false.
    if (6 == variableId) {
      setPresenter((AnalyticsPresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(AnalyticsPresenter Presenter) {
    this.mViewModel = Presenter;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the only bit that executeBindings acts on, so the listener is attached again only
      // after invalidateAll.
      mDirtyFlags = 0x2L;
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
    // Only the full-refresh bit is checked. A pass started by setPresenter alone (mask 0x1)
    // changes no view.
    if ((dirtyFlags & 0x2L) != 0) {
      this.actionButton.setOnClickListener(mCallback1);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    AnalyticsPresenter viewModel = this.mViewModel;


    // With no presenter set, the click is dropped.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.onActionClick();
    }
  }
}

/*
 * Binds a PreferenceViewModel to a layout whose only bound behavior is a click on retryButton that
 * calls onOpenSettings on the current view model. There are no observable fields, so onFieldChange
 * always returns false and only two dirty bits exist: 1 for setViewModel and 2 for invalidateAll.
 * executeBindings attaches the listener only under bit 2. The listener looks up the view model at
 * click time, so a later setViewModel takes effect without reattaching.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;

import app.presenter.PreferenceViewModel;
import callback.ClickHandler;

public class NotificationsFragmentBinding extends ErrorStateBinding implements ClickHandler.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.fragment_notifications_background, 2);
    sViewsWithIds.put(R.id.stateful_layout, 3);
    sViewsWithIds.put(R.id.fragment_notifications_title, 4);
    sViewsWithIds.put(R.id.fragment_notifications_body, 5);
    sViewsWithIds.put(R.id.fragment_notifications_next_wrapper, 6);
  }

  private long mDirtyFlags = -1L;
  private final FrameLayout rootFrame;

  public NotificationsFragmentBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    // 7 slots: the five id-mapped views plus the two tagged ones.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, sIncludes, sViewsWithIds));
  }

  private NotificationsFragmentBinding(@NonNull DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // The 0 is the local field count; nothing is ever registered, which is why onFieldChange has
    // no cases.
    super(_bindingComponent, _root, 0, (View) _bindings[2], (TextView) _bindings[5], (Button) _bindings[1], (RelativeLayout) _bindings[6], (TextView) _bindings[4], (SimpleStatefulLayout) _bindings[3]);
    this.retryButton.setTag(null);
    this.rootFrame = (FrameLayout) _bindings[0];
    this.rootFrame.setTag(null);
    this.setRootTag(_root);
    // listeners
    nextClickListener = new ClickHandler(this, 1);
    // Sets bit 2 so the first executeBindings attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
      setViewModel((PreferenceViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setViewModel(@Nullable PreferenceViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 1 schedules a rebind, but executeBindings does nothing for it alone; onClick reads
      // this.viewModel directly.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only an invalidation attaches the listener.
    if ((dirtyFlags & 2L) != 0) {
      this.retryButton.setOnClickListener(this.nextClickListener);
    }
  }
  // Listener Stub Implementations
  private final View.OnClickListener nextClickListener;

  /**
   * The source id is ignored because the one ClickHandler, id 1, is the only source; a null view
   * model makes the click a no-op.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean ViewModelJavaLangObjectNull = false;
    // viewModel
    PreferenceViewModel viewModel = this.viewModel;
    ViewModelJavaLangObjectNull = (viewModel) != (null);
    if (ViewModelJavaLangObjectNull) {
      viewModel.onOpenSettings();
    }
  }

}

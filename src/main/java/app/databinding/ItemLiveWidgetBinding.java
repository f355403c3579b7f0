/*
 * Abstract data binding for a live widget list item that wraps a single RecyclerView. Callers
 * inflate it from the item_live_widget layout through the three-argument inflate. That form adds
 * the default binding component and delegates to the four-argument form. A subclass implements
 * setWidget to attach a LiveWidgetViewHolder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.livewidget.LiveWidgetViewHolder;

import org.pritetix.ctvideo.R;

public abstract class ItemLiveWidgetBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected LiveWidgetViewHolder viewModel;

  protected ItemLiveWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static ItemLiveWidgetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveWidgetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast is valid only because item_live_widget is bound to this class.
    return (ItemLiveWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget, root, attachToRoot, component);
  }

  public abstract void setWidget(LiveWidgetViewHolder widget);
}

/*
 * Base binding for the live-feed pager item layout. It exposes the layout's RecyclerView and holds
 * a ContainerItem that subclasses set through setItem. Both inflate overloads end in
 * inflateInternal with item_live_feed_pager; the shorter one supplies DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.livefeed.ContainerItem;
import org.pritetix.ctvideo.R;

public abstract class LiveFeedPagerItemBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected ContainerItem mItem;

  /**
   * The superclass receives the count of observable slots; the RecyclerView is kept as a public
   * final field.
   */
  protected LiveFeedPagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setItem(ContainerItem item);

  public static LiveFeedPagerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFeedPagerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot follows the usual LayoutInflater meaning, controlling whether the inflated
    // layout is added to root.
    return ViewDataBinding.<LiveFeedPagerItemBinding>inflateInternal(inflater, R.layout.item_live_feed_pager, root, attachToRoot, component);
  }
}

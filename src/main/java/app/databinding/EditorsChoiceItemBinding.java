/*
 * Base binding for the editors-choice item layout. It exposes the layout's RecyclerView and holds
 * an EditorsChoiceHolder item that subclasses set through setItem. Both inflate overloads end in
 * inflateInternal with item_editors_choice; the shorter one supplies DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.CategoryFeedAdapter;
import org.pritetix.ctvideo.R;

public abstract class EditorsChoiceItemBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected CategoryFeedAdapter.EditorsChoiceHolder item;

  /**
   * The superclass receives the count of observable slots; the RecyclerView is kept as a public
   * final field for the caller to use.
   */
  protected EditorsChoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setItem(CategoryFeedAdapter.EditorsChoiceHolder item);

  public static EditorsChoiceItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditorsChoiceItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot follows the usual LayoutInflater meaning, controlling whether the inflated
    // layout is added to root.
    return ViewDataBinding.<EditorsChoiceItemBinding>inflateInternal(inflater, R.layout.item_editors_choice, root, attachToRoot, component);
  }
}

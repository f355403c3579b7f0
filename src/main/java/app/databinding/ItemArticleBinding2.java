/*
 * Abstract data binding for an article list item that keeps final references to its seven views.
 * It offers static inflate methods that build the binding from the item_article layout. The
 * three-argument form fills in the default binding component and delegates to the four-argument
 * form, which asks ViewDataBinding to inflate and bind the layout and casts the result. A concrete
 * subclass implements setArticle to attach a BaseItemViewHolder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.BaseItemViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

public abstract class ItemArticleBinding2 extends ViewDataBinding {
  public final View accentView;

  public final ImageButton menuButton;

  public final TextView titleText;

  public final View separatorView;

  public final TextView summaryText;

  public final RelativeLayout contentLayout;

  public final RelativeTimeTextView timeText;

  protected BaseItemViewHolder viewModel;

  protected ItemArticleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View accentView, ImageButton menuButton, TextView titleText, View separatorView,
      TextView summaryText, RelativeLayout contentLayout, RelativeTimeTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accentView = accentView;
    this.menuButton = menuButton;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.summaryText = summaryText;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
  }

  public static ItemArticleBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemArticleBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the general ViewDataBinding type, so this cast holds only while
    // item_article is bound to this class.
    return (ItemArticleBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_article, root, attachToRoot, component);
  }

  public abstract void setArticle(BaseItemViewHolder article);
}

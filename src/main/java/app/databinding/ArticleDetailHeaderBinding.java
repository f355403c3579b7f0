/*
 * Holds the views of the article detail header layout and builds them from it. The inflate methods
 * hand R.layout.item_article_detail_header to ViewDataBinding.inflateInternal, and a concrete
 * subclass supplies setArticle to push an ArticleDetail into the five text views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.ArticleDetail;

public abstract class ArticleDetailHeaderBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView authorText;

  public final TextView subtitleText;

  public final RelativeTimeTextView publishedText;

  public final TextView categoryText;

  /**
   * Set through the subclass's setArticle; nothing in this class reads it.
   */
  protected ArticleDetail mArticle;

  protected ArticleDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView authorText, TextView subtitleText,
      RelativeTimeTextView publishedText, TextView categoryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.authorText = authorText;
    this.subtitleText = subtitleText;
    this.publishedText = publishedText;
    this.categoryText = categoryText;
  }

  public abstract void setArticle(ArticleDetail article);

  public static ArticleDetailHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not pass one; the four-argument
    // overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticleDetailHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header, root, attachToRoot, component);
  }
}

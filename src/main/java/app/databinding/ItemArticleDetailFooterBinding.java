/*
 * Abstract binding over a layout with one footer Button. It carries a FooterViewHolder and an
 * ObservableBoolean loading flag, which subclasses set through the two abstract setters. inflate
 * builds it from R.layout.item_article_detail_footer via ViewDataBinding.inflateInternal, and the
 * three-argument overload supplies DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.feed2.NativeArticleAdapter.FooterViewHolder;

public abstract class ItemArticleDetailFooterBinding extends ViewDataBinding {
  public final Button footerButton;

  protected FooterViewHolder articleDetailItem;
  /**
   * Kept as the observable itself rather than a boolean, so a subclass can register for its
   * changes.
   */
  protected ObservableBoolean loading;

  protected ItemArticleDetailFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button footerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerButton = footerButton;
  }

  public abstract void setArticleDetailItem(@Nullable FooterViewHolder articleDetailItem);

  public abstract void setLoading(@Nullable ObservableBoolean loading);

  @NonNull
  public static ItemArticleDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemArticleDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The returned binding is cast to this type; the bindingComponent argument is passed through
    // unchanged.
    return (ItemArticleDetailFooterBinding)ViewDataBinding.<ItemArticleDetailFooterBinding>inflateInternal(inflater, R.layout.item_article_detail_footer, root, attachToRoot, bindingComponent);
  }
}

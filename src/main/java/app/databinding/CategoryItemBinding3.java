/*
 * Holds a title text view and a close button from a bound layout, plus a protected
 * ShowClipsPresenter slot, leaving setup of the presenter to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presenter.ShowClipsPresenter;

public abstract class CategoryItemBinding3 extends ViewDataBinding {
  public final TextView titleText;

  public final ImageButton closeButton;

  protected ShowClipsPresenter mPresenter;

  protected CategoryItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageButton closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.closeButton = closeButton;
  }
}

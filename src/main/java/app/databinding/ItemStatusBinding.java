/*
 * Keeps references to the views of a status item: an image, three text views, an action button and
 * a SimpleStatefulLayout, along with a protected AnalyticsPresenter slot for a subclass to fill.
 * The constructor passes the binding component, root view and local field count to ViewDataBinding
 * and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presenter.AnalyticsPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class ItemStatusBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView titleText;

  public final Button actionButton;

  public final TextView subtitleText;

  public final TextView detailText;

  public final SimpleStatefulLayout statefulLayout;

  protected AnalyticsPresenter mViewModel;

  protected ItemStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView titleText, Button actionButton, TextView subtitleText,
      TextView detailText, SimpleStatefulLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.statefulLayout = statefulLayout;
  }
}

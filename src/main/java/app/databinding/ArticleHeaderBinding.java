/*
 * Holds direct references to the views of an article header row, together with the
 * ArticleViewModel being displayed. A subclass constructor passes each view in once, and the
 * fields are final, so they never change afterwards. No inflate method or view model setter is
 * declared here, so creating and binding the row happen elsewhere.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.feed2.ArticleViewModel;

import org.pritetix.misc.RelativeTimeTextView;

public abstract class ArticleHeaderBinding extends ViewDataBinding {
  public final ImageButton menuButton;

  public final ConstraintLayout itemLayout;

  public final LinearLayout infoLayout;

  public final TextView titleView;

  public final RelativeLayout headerLayout;

  public final TextView subtitleView;

  public final RelativeTimeTextView timeView;

  public final View divider;

  /**
   * Current header view model; it is protected so a subclass binding can read it when it pushes
   * values into the views above.
   */
  protected ArticleViewModel mViewModel;

  protected ArticleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton menuButton, ConstraintLayout itemLayout, LinearLayout infoLayout,
      TextView titleView, RelativeLayout headerLayout, TextView subtitleView,
      RelativeTimeTextView timeView, View divider) {
    // The base ViewDataBinding receives the root and the local field count before any view field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.menuButton = menuButton;
    this.itemLayout = itemLayout;
    this.infoLayout = infoLayout;
    this.titleView = titleView;
    this.headerLayout = headerLayout;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.divider = divider;
  }
}

/*
 * Abstract data binding for a media list item: play and share buttons, a thumbnail, an icon, title
 * and duration text, and a ConstraintLayout root, each stored once by the constructor. Unlike the
 * inflatable item bindings beside it, it has no inflate helpers or setter. Its protected
 * ArticleItem slot is not assigned in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMediaBinding2 extends ViewDataBinding {
  public final ImageButton playButton;

  public final ImageView thumbnailImage;

  public final ImageButton shareButton;

  public final TextView titleText;

  public final TextView durationText;

  public final ConstraintLayout rootLayout;

  public final ImageView iconImage;

  protected app.items.ArticleItem viewModel;

  protected ItemMediaBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton playButton, ImageView thumbnailImage, ImageButton shareButton, TextView titleText,
      TextView durationText, ConstraintLayout rootLayout, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.thumbnailImage = thumbnailImage;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.durationText = durationText;
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
  }
}

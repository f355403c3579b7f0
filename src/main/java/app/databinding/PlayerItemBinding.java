/*
 * Abstract base for a player item binding. It exposes the item's views (a generic view, title,
 * image, play button, cover, container, subtitle, control row and icon) and holds a BookmarkItem
 * for subclasses. Every view field is final and is assigned once from the constructor arguments,
 * in the same order as the parameters. The model field is left for subclasses to set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.items.BookmarkItem;

public abstract class PlayerItemBinding extends ViewDataBinding {
  /**
   * The model is protected and not final, so a subclass can replace it after construction.
   */
  protected BookmarkItem mViewModel;
  public final View mView;
  public final TextView mTitle;
  public final ImageView mImage;
  public final ImageButton mPlayButton;
  public final ImageView mCover;
  public final FrameLayout mContainer;
  public final TextView mSubtitle;
  public final RelativeLayout mControls;
  public final ImageView mIcon;


  protected PlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View mView,
      TextView mTitle, ImageView mImage, ImageButton mPlayButton, ImageView mCover,
      FrameLayout mContainer, TextView mSubtitle, RelativeLayout mControls, ImageView mIcon) {
    // The local field count is passed straight to ViewDataBinding and is not used here.
    super(_bindingComponent, _root, _localFieldCount);
    this.mView = mView;
    this.mTitle = mTitle;
    this.mImage = mImage;
    this.mPlayButton = mPlayButton;
    this.mCover = mCover;
    this.mContainer = mContainer;
    this.mSubtitle = mSubtitle;
    this.mControls = mControls;
    this.mIcon = mIcon;
  }
}

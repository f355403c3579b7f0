/*
 * Abstract binding for a layout with video playback and a browse grid. It exposes nine views (two
 * buttons, three texts, a poster image, a vertical grid, a video texture view and a controls
 * container) as public final fields, plus a MediaItemViewModel field for a subclass to fill. The
 * constructor forwards the component, root and local field count to ViewDataBinding and stores
 * each view exactly as passed, with no other logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import org.pritetix.leanback.utils.VideoTextureView;

import app.tv2.MediaItemViewModel;

public abstract class VideoBrowseBinding extends ViewDataBinding {

  /**
   * Protected and without a setter in this class, so only a subclass assigns it.
   */
  protected MediaItemViewModel mViewModel;

  public final Button retryButton;
  public final TextView titleText;
  public final TextView subtitleText;
  public final PercentRelativeLayout controlsLayout;
  public final ImageView posterImage;
  public final VerticalGridView browseGrid;
  public final VideoTextureView videoView;
  public final TextView durationText;
  public final Button closeButton;

  protected VideoBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button retryButton, TextView titleText, TextView subtitleText, PercentRelativeLayout controlsLayout, ImageView posterImage, VerticalGridView browseGrid, VideoTextureView videoView, TextView durationText, Button closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.controlsLayout = controlsLayout;
    this.posterImage = posterImage;
    this.browseGrid = browseGrid;
    this.videoView = videoView;
    this.durationText = durationText;
    this.closeButton = closeButton;
  }
}

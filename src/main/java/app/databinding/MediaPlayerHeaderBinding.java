/*
 * Inflates the media player header and holds its header layout, title, relative-time and subtitle
 * views, together with the Media shown. The three-argument inflate forwards to the four-argument
 * one with the default binding component. The Media value is then handed to setMedia, which a
 * concrete subclass implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;

public abstract class MediaPlayerHeaderBinding extends ViewDataBinding {
  public final LinearLayout headerLayout;

  public final TextView titleView;

  public final RelativeTimeTextView timeView;

  public final TextView subtitleView;

  /**
   * Protected so that the subclass implementing setMedia can keep the bound value and read it
   * while binding.
   */
  protected Media mMedia;

  protected MediaPlayerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, TextView titleView, RelativeTimeTextView timeView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.timeView = timeView;
    this.subtitleView = subtitleView;
  }

  public abstract void setMedia(Media media);

  public static MediaPlayerHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaPlayerHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on item_media_player_header producing a subclass of this type; attachToRoot
    // decides whether the new view is added to root.
    return (MediaPlayerHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_media_player_header, root, attachToRoot, component);
  }
}

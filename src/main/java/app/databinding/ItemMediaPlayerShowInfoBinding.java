/*
 * Abstract data binding for a show-info row in the media player list, holding an icon ImageView
 * and an info TextView. The short inflate adds the default binding component and calls the
 * four-argument form, which inflates item_media_player_show_info through ViewDataBinding and casts
 * the result. Subclasses implement setItem to attach a MediaPlayerAdapter.ShowInfoHolder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.MediaPlayerAdapter;

import org.pritetix.ctvideo.R;

public abstract class ItemMediaPlayerShowInfoBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView infoText;

  protected MediaPlayerAdapter.ShowInfoHolder viewModel;

  protected ItemMediaPlayerShowInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.infoText = infoText;
  }

  public static ItemMediaPlayerShowInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMediaPlayerShowInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns a plain ViewDataBinding, so the cast depends on this layout
    // producing this binding class.
    return (ItemMediaPlayerShowInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_media_player_show_info, root, attachToRoot, component);
  }

  public abstract void setItem(MediaPlayerAdapter.ShowInfoHolder item);
}

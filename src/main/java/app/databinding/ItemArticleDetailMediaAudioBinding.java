/*
 * Abstract data binding for an audio entry in an article detail list, holding one ExoPlayer
 * PlayerView. A static inflate pair builds it from the item_article_detail_media_audio layout, and
 * the shorter form supplies the default binding component. Subclasses implement setItem to attach
 * a NativeArticleAdapter.AudioViewHolder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter;

import com.google.android.exoplayer2.ui.PlayerView;

import org.pritetix.ctvideo.R;

public abstract class ItemArticleDetailMediaAudioBinding extends ViewDataBinding {
  public final PlayerView playerView;

  protected NativeArticleAdapter.AudioViewHolder viewModel;

  protected ItemArticleDetailMediaAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  public static ItemArticleDetailMediaAudioBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemArticleDetailMediaAudioBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal is typed as ViewDataBinding, so the cast relies on this layout mapping to
    // this binding class.
    return (ItemArticleDetailMediaAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_media_audio, root, attachToRoot, component);
  }

  public abstract void setItem(NativeArticleAdapter.AudioViewHolder item);
}

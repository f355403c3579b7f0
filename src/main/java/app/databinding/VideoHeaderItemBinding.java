/*
 * Inflates the video header of an article detail screen and holds its ExoPlayer PlayerView,
 * together with the NativeArticleAdapter.VideoViewHolder shown. The three-argument inflate
 * forwards to the four-argument one with the default binding component, and a concrete subclass
 * implements setViewModel.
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

public abstract class VideoHeaderItemBinding extends ViewDataBinding {
  public final PlayerView playerView;

  /**
   * Protected so that the subclass implementing setViewModel can keep the holder and read it.
   */
  protected NativeArticleAdapter.VideoViewHolder mViewModel;

  protected VideoHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  public static VideoHeaderItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoHeaderItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on item_article_detail_header_video producing a subclass of this type;
    // attachToRoot decides whether the new view is added to root.
    return (VideoHeaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header_video, root, attachToRoot, component);
  }

  public abstract void setViewModel(NativeArticleAdapter.VideoViewHolder viewModel);
}

/*
 * Binding for an audio header layout. It keeps the PlayerView found in that layout and a slot for
 * the audio view holder, which a concrete subclass binds through setViewModel. Callers get
 * instances from inflate, which resolves the layout resource; the subclass chosen during inflation
 * does the actual updates from data to views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import app.feed2.NativeArticleAdapter;

import org.pritetix.ctvideo.R;

public abstract class AudioHeaderBinding extends ViewDataBinding {
    public final PlayerView playerView;
    protected NativeArticleAdapter.AudioViewHolder viewModel;

    protected AudioHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }

    public abstract void setViewModel(NativeArticleAdapter.AudioViewHolder viewModel);

    /**
     * Delegates with DataBindingUtil's current default component, so a component registered there
     * applies to every header inflated this way.
     */
    public static AudioHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AudioHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header_audio, root, attachToRoot, component);
    }
}

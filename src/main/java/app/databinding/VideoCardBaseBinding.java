/*
 * Abstract binding for a single live-audio card in the live feed, with a thumbnail, a subtitle and
 * an AutoUpdateSeekBar. A caller inflates it with the static inflate method, then gives it a
 * LiveAudioHolder through setViewModel. The generated subclass then fills the views from that
 * holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.livewidget.LiveAudioHolder;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;

/**
 * Base of the single live-audio card in the live feed (item_live_feed_audio_single). It keeps the
 * bound views and the LiveAudioHolder given to setViewModel.
 */
public abstract class VideoCardBaseBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;
    public final TextView subtitleText;
    /**
     * A custom seek bar type from the app's misc package, exposed like the other views.
     */
    public final AutoUpdateSeekBar seekBar;

    /**
     * The holder most recently passed to setViewModel, or null before the first call.
     */
    protected LiveAudioHolder viewModel;

    protected VideoCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView thumbnailImage
            , TextView subtitleText
            , AutoUpdateSeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.subtitleText = subtitleText;
        this.seekBar = seekBar;
    }

    public abstract void setViewModel(LiveAudioHolder viewModel);

    public static VideoCardBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal builds the binding registered for the audio card layout, using the
        // default component. attachToRoot decides whether the new view is added to root straight
        // away.
        return (VideoCardBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_audio_single, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

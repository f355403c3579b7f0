/*
 * Declares the abstract data-binding class for the media player's audio show info row. It gives
 * typed access to the row's image and title views and holds a show info audio holder as its bound
 * variable. A concrete subclass supplies setViewModel. Instances come from the inflate methods,
 * which inflate the row layout with the default binding component unless a component is passed in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.MediaPlayerAdapter.ShowInfoAudioHolder;

import org.pritetix.ctvideo.R;

public abstract class AudioShowInfoBinding extends ViewDataBinding {
    public final ImageView imageView;
    protected ShowInfoAudioHolder mViewModel;
    public final TextView titleView;

    public abstract void setViewModel(ShowInfoAudioHolder viewModel);

    protected AudioShowInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView2, TextView titleView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView2;
        this.titleView = titleView2;
    }

    /**
     * Uses the application's default binding component, so callers do not have to pass one.
     */
    public static AudioShowInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AudioShowInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AudioShowInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_media_player_audio_show_info, root, attachToRoot, component);
    }
}

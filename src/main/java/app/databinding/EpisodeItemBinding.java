/*
 * Binding for an episode list item. It exposes the layout's title text, thumbnail, play icon and
 * container views, and holds the AudioListItem that a concrete subclass pushes into them through
 * setViewModel. The short inflate overload supplies the default binding component. The deprecated
 * long overload hands the layout resource to inflateInternal, which picks the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.audio.AudioListItem;

import org.pritetix.ctvideo.R;

public abstract class EpisodeItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView thumbnail;
    public final ImageView playIcon;
    public final LinearLayout container;
    protected AudioListItem viewModel;

    protected EpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView thumbnail, ImageView playIcon, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.playIcon = playIcon;
        this.container = container;
    }

    public abstract void setViewModel(AudioListItem viewModel);

    public static EpisodeItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EpisodeItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // inflateInternal returns a generic type, so the cast to EpisodeItemBinding happens on
        // return; a layout bound to another binding type fails here with a ClassCastException.
        return ViewDataBinding.inflateInternal(inflater, R.layout.tv_item_episode, root, attachToRoot, component);
    }
}

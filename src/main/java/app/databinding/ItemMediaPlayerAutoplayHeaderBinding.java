/*
 * Declares the base binding for the autoplay header of a media player list. It keeps the root
 * layout, autoplay switch and title, holds a MediaPlayerAdapter.AutoPlayHeaderHolder in
 * mViewModel, and leaves setViewModel to a subclass. The inflate methods create the
 * item_media_player_autoplay_header layout through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.MediaPlayerAdapter;

import org.pritetix.ctvideo.R;

public abstract class ItemMediaPlayerAutoplayHeaderBinding extends ViewDataBinding {

    protected MediaPlayerAdapter.AutoPlayHeaderHolder mViewModel;

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final SwitchCompat autoplaySwitch;
    @NonNull
    public final android.widget.TextView titleText;


    /**
     * The views arrive already found, and the constructor only stores them; _localFieldCount is
     * passed through to the base class.
     */
    protected ItemMediaPlayerAutoplayHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout root, SwitchCompat autoplaySwitch, android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.autoplaySwitch = autoplaySwitch;
        this.titleText = titleText;
    }

    
    public abstract void setViewModel(@Nullable MediaPlayerAdapter.AutoPlayHeaderHolder ViewModel);

    @NonNull
    public static ItemMediaPlayerAutoplayHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMediaPlayerAutoplayHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the inflated layout's binding extends this type.
        return (ItemMediaPlayerAutoplayHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_media_player_autoplay_header, root, attachToRoot, component);
    }

}

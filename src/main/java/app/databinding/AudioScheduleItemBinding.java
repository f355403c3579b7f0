/*
 * Base binding for the audio schedule item: it keeps references to five child views, leaves
 * setViewModel to a concrete subclass, and inflates the item_media_schedule_audio layout through
 * ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.MediaItemBase;
import org.pritetix.ctvideo.R;

public abstract class AudioScheduleItemBinding extends ViewDataBinding {

    protected MediaItemBase viewModel;

    public final ImageView coverImage;

    public final TextView durationText;

    public final ImageView audioIcon;

    public final ImageView playButton;

    public final TextView titleText;

    /**
     * _localFieldCount is passed on to ViewDataBinding, which sizes its slots for watched
     * observables from it.
     */
    protected AudioScheduleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView coverImage, ImageView playButton, TextView titleText, TextView durationText, ImageView audioIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.playButton = playButton;
        this.titleText = titleText;
        this.durationText = durationText;
        this.audioIcon = audioIcon;
    }

    public abstract void setViewModel(@Nullable MediaItemBase viewModel);

    /**
     * Uses the default component held by DataBindingUtil. The result is cast to this class, so a
     * layout bound to another binding class throws ClassCastException.
     */
    public static AudioScheduleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AudioScheduleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object _component) {
        return (AudioScheduleItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_media_schedule_audio, parent, attachToParent, _component);
    }
}

/*
 * Base binding for the media schedule item layout. It exposes left and right images, title and
 * subtitle texts and an action image, along with a protected MediaItemBase view model. Subclasses
 * supply setViewModel. The static inflate methods inflate item_media_schedule and return the
 * binding created for it, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

public abstract class MediaScheduleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView leftImage;
    @NonNull
    public final android.widget.ImageView rightImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView actionImage;
    protected app.items.MediaItemBase viewModel;
    protected MediaScheduleBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.ImageView leftImage
        , android.widget.ImageView rightImage
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.ImageView actionImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionImage = actionImage;
    }
    /**
     * Each concrete subclass must implement this. It is the public way to hand an item to the
     * binding, since viewModel itself is protected.
     */
    public abstract void setViewModel(@Nullable app.items.MediaItemBase viewModel);
    @NonNull
    public static MediaScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short form uses DataBindingUtil's default component, then delegates to the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MediaScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding created for item_media_schedule extends this class.
        return (MediaScheduleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_media_schedule, root, attachToRoot, component);
    }
}

/*
 * Abstract binding for a live-widget video row, exposing two TextViews, the ConstraintLayout
 * container and an AutoUpdateSeekBar, plus a LiveVideoViewHolder slot that the concrete subclass
 * sets. The two inflate methods are the entry points: the short one supplies the default binding
 * component and delegates to the long one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;

import app.ui.livewidget.LiveVideoViewHolder;

public abstract class ItemLiveWidgetLiveVideoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final AutoUpdateSeekBar seekBar;
    // variables
    protected LiveVideoViewHolder viewModel;

    /**
     * localFieldCount is the number of observables the concrete subclass may register; the views
     * arrive already located by that subclass.
     */
    protected ItemLiveWidgetLiveVideoBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ConstraintLayout container
        , TextView subtitleText
        , AutoUpdateSeekBar seekBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.subtitleText = subtitleText;
        this.seekBar = seekBar;
    }
    public abstract void setViewModel(@Nullable LiveVideoViewHolder ViewModel);
    @NonNull
    public static ItemLiveWidgetLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemLiveWidgetLiveVideoBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveWidgetLiveVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.item_live_widget_live_video and casts the generated binding; if that
        // layout's generated class did not extend this type, the cast would throw
        // ClassCastException.
        return (ItemLiveWidgetLiveVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_live_video, root, attachToRoot, bindingComponent);
    }
}

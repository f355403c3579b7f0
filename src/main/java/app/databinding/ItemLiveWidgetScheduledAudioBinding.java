/*
 * Declares the base binding for a scheduled audio item in the live widget: four public final views
 * (schedule time, root layout, title and subtitle) and a ScheduledAudioViewHolder that concrete
 * subclasses keep via setViewModel. Both inflate overloads end in inflateInternal with
 * item_live_widget_scheduled_audio, and the three-argument one fills in the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.livewidget.ScheduledAudioViewHolder;
import org.pritetix.ctvideo.R;

public abstract class ItemLiveWidgetScheduledAudioBinding extends ViewDataBinding {


    public final TextView scheduleTime;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Protected so that the subclass implementing setViewModel can store it and read it during
     * binding.
     */
    protected ScheduledAudioViewHolder mViewModel;

    protected ItemLiveWidgetScheduledAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView scheduleTime
            , ConstraintLayout rootLayout
            , TextView titleText
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scheduleTime = scheduleTime;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }


    public abstract void setViewModel(ScheduledAudioViewHolder viewModel);


    public static ItemLiveWidgetScheduledAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ItemLiveWidgetScheduledAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // The cast succeeds only if the layout's binding is this type or a subclass of it;
        // otherwise it throws ClassCastException.
        return (ItemLiveWidgetScheduledAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_scheduled_audio, root, attachToRoot, _bindingComponent);
    }
}

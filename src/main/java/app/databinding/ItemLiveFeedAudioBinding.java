/*
 * Declares the base binding for the live feed audio row: it holds the root constraint layout, the
 * title text and an AutoUpdateSeekBar as public final views, plus the AudioItemViewModel that a
 * concrete subclass stores through setViewModel. Callers create it through inflate, which loads
 * item_live_feed_audio and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.livewidget.AudioItemViewModel;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;

public abstract class ItemLiveFeedAudioBinding extends ViewDataBinding {


    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final AutoUpdateSeekBar audioSeekBar;

    protected AudioItemViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged and sets how many observables a subclass
     * can register.
     */
    protected ItemLiveFeedAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout
            , TextView titleText
            , AutoUpdateSeekBar audioSeekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.audioSeekBar = audioSeekBar;
    }


    public abstract void setViewModel(AudioItemViewModel viewModel);


    /**
     * Uses the default DataBindingComponent, so callers need not supply one.
     */
    public static ItemLiveFeedAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ItemLiveFeedAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (ItemLiveFeedAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_audio, root, attachToRoot, _bindingComponent);
    }
}

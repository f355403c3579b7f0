/*
 * Abstract binding for the continue-watching pager video layout. It holds the container, play
 * button, seek bar and two text views, plus the VideoMediaViewHolder that a concrete subclass
 * binds through setViewModel. The inflate overloads build it from
 * R.layout.item_continue_watching_pager_video.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.viewholder.VideoMediaViewHolder;

public abstract class ItemContinueWatchingPagerVideoBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final ImageButton playButton;

    public final SeekBar progressBar;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Protected so the implementing subclass can keep the holder passed to setViewModel and read
     * it while binding.
     */
    protected VideoMediaViewHolder viewModel;

    protected ItemContinueWatchingPagerVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton playButton, ConstraintLayout container, TextView titleText, TextView subtitleText, SeekBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(VideoMediaViewHolder ViewModel);

    public static ItemContinueWatchingPagerVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // Uses DataBindingUtil's default component; attachToParent decides whether the inflated
        // view is added to root.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemContinueWatchingPagerVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent, Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, typed as
        // this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_continue_watching_pager_video, root, attachToParent, component);
    }
}

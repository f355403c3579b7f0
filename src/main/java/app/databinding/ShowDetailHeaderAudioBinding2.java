/*
 * Types the views of an audio show-detail header (the constraint root, seek bar, controls row and
 * artwork) and declares setViewModel for a MediaSummary, which a concrete subclass implements.
 * Instances come from the static inflate methods, which build the view tree and the binding in one
 * step.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.MediaSummary;

import org.pritetix.ctvideo.R;

public abstract class ShowDetailHeaderAudioBinding2 extends ViewDataBinding {
    public final ConstraintLayout root;
    public final SeekBar seekBar;
    public final LinearLayout controlsLayout;
    public final ImageView artwork;
    protected MediaSummary viewModel;

    protected ShowDetailHeaderAudioBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, SeekBar seekBar, LinearLayout controlsLayout, ImageView artwork) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.seekBar = seekBar;
        this.controlsLayout = controlsLayout;
        this.artwork = artwork;
    }

    /**
     * Abstract here; the protected viewModel field it feeds is left for the implementing subclass.
     */
    public abstract void setViewModel(MediaSummary ViewModel);

    public static ShowDetailHeaderAudioBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component for the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShowDetailHeaderAudioBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the audio header layout under root and attaches it only when attachToRoot is
        // true.
        return ViewDataBinding.<ShowDetailHeaderAudioBinding2>inflateInternal(inflater, R.layout.item_show_detail_header_audio, root, attachToRoot, component);
    }
}

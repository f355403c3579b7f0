/*
 * Declares the typed view handles and the view-model slot for an audio player layout, on top of
 * the data binding base class. A concrete subclass locates the views, passes them through this
 * constructor and fills viewModel; this class holds no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.items.ContinueWatchingItem;

public abstract class AudioPlayerBinding extends ViewDataBinding {
    public final ImageButton previousButton;
    public final View divider;
    public final ImageView artwork;
    public final ImageButton nextButton;
    public final FrameLayout progressContainer;
    public final TextView titleView;
    public final RelativeLayout controlsLayout;
    public final SeekBar progressBar;
    public final TextView durationView;
    /**
     * Protected so that the concrete subclass can store the ContinueWatchingItem it binds; nothing
     * in this class sets it.
     */
    protected ContinueWatchingItem viewModel;

    protected AudioPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton previousButton, View divider, ImageView artwork, ImageButton nextButton, FrameLayout progressContainer, TextView titleView, RelativeLayout controlsLayout, SeekBar progressBar, TextView durationView) {
        // The base class receives the binding component, the root view and the count of observable
        // slots before the view handles are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.previousButton = previousButton;
        this.divider = divider;
        this.artwork = artwork;
        this.nextButton = nextButton;
        this.progressContainer = progressContainer;
        this.titleView = titleView;
        this.controlsLayout = controlsLayout;
        this.progressBar = progressBar;
        this.durationView = durationView;
    }
}

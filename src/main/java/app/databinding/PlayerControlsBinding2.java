/*
 * Declares a base binding for a player control row that holds nine views as public final fields:
 * play and share buttons, divider, thumbnail, media container, title, controls layout, seek bar
 * and time text. It also declares a ContinueWatchingItem field for subclasses, and every view
 * arrives through the constructor.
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

public abstract class PlayerControlsBinding2 extends ViewDataBinding {

    public final ImageButton playButton;
    public final View divider;
    public final ImageView thumbnailView;
    public final ImageButton shareButton;
    public final FrameLayout mediaContainer;
    public final TextView titleText;
    public final RelativeLayout controlsLayout;
    public final SeekBar progressBar;
    public final TextView timeText;

    /**
     * Left for subclasses to assign and read; this class only declares it.
     */
    protected ContinueWatchingItem mVm;

    protected PlayerControlsBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton playButton
            , View divider
            , ImageView thumbnailView
            , ImageButton shareButton
            , FrameLayout mediaContainer
            , TextView titleText
            , RelativeLayout controlsLayout
            , SeekBar progressBar
            , TextView timeText
    ) {
        // _localFieldCount goes to ViewDataBinding unchanged and fixes how many observables a
        // subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.divider = divider;
        this.thumbnailView = thumbnailView;
        this.shareButton = shareButton;
        this.mediaContainer = mediaContainer;
        this.titleText = titleText;
        this.controlsLayout = controlsLayout;
        this.progressBar = progressBar;
        this.timeText = timeText;
    }
}

/*
 * Abstract binding for a media-controls layout, holding previous and next buttons, elapsed,
 * remaining and title texts, the controls ConstraintLayout and a SeekBar, plus a
 * ContinueWatchingItem slot for a subclass. It has no inflate helpers or setter of its own; a
 * subclass passes the located views to the constructor and does the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.items.ContinueWatchingItem;

public abstract class MediaControlsBinding3 extends ViewDataBinding {
    // views
    @NonNull
    public final ImageButton previousButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final TextView elapsedText;
    @NonNull
    public final TextView remainingText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final SeekBar seekBar;
    // variables
    protected ContinueWatchingItem viewModel;

    protected MediaControlsBinding3(Object bindingComponent, View root, int localFieldCount
        , ImageButton previousButton
        , ImageButton nextButton
        , TextView elapsedText
        , TextView remainingText
        , TextView titleText
        , ConstraintLayout controlsLayout
        , SeekBar seekBar
    ) {
        // Java requires the super call before the final view fields are assigned; after that the
        // views are fixed for the binding's life.
        super(bindingComponent, root, localFieldCount);
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.elapsedText = elapsedText;
        this.remainingText = remainingText;
        this.titleText = titleText;
        this.controlsLayout = controlsLayout;
        this.seekBar = seekBar;
    }
}

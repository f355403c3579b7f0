/*
 * Abstract binding for the scheduled-video row of the live widget. It exposes the header, the
 * title, the time-range text and the ConstraintLayout root. The static inflate method returns the
 * generated subclass for that layout. A caller inflates it and then passes the row's
 * ScheduledVideoViewHolder to setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.livewidget.ScheduledVideoViewHolder;
import org.pritetix.ctvideo.R;

/**
 * Base of the scheduled video row in the live widget (item_live_widget_scheduled_video). It keeps
 * the bound views and the ScheduledVideoViewHolder given to setViewModel.
 */
public abstract class PlaylistItemBaseBinding extends ViewDataBinding {

    public final TextView header;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView timeRangeText;

    /**
     * The model bound to this row. It holds whatever the last setViewModel call passed, and is
     * null before the first one.
     */
    protected ScheduledVideoViewHolder playlistItem;

    protected PlaylistItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView header
            , ConstraintLayout rootLayout
            , TextView titleText
            , TextView timeRangeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.timeRangeText = timeRangeText;
    }

    public abstract void setViewModel(ScheduledVideoViewHolder viewModel);

    public static PlaylistItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal chooses the binding class from the layout id and uses the default
        // DataBindingComponent. The cast holds as long as that layout keeps producing a subclass
        // of this type.
        return (PlaylistItemBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_scheduled_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

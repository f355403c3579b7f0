/*
 * Abstract base for an audio bookmark item. It holds references to the image, bookmark button,
 * root layout, title, subtitle, seek bar and duration views, along with a BookmarkViewHolder view
 * model. Subclasses pass the views in and implement setViewModel, while the static inflate methods
 * inflate item_bookmark_audio_dark and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewholder.BookmarkViewHolder;

import org.pritetix.ctvideo.R;

abstract public class ItemBookmarkAudioBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final ImageButton bookmarkButton;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final SeekBar seekBar;
    public final TextView durationText;

    protected BookmarkViewHolder viewModel;

    /**
     * The view arguments come in a different order from the field declarations, so subclasses must
     * follow this parameter list and not the field order.
     */
    protected ItemBookmarkAudioBinding(Object component, View view, int localFieldCount,
        ImageView imageView, ImageButton bookmarkButton, TextView titleText,
        TextView subtitleText, TextView durationText, ConstraintLayout rootLayout,
        SeekBar seekBar) {
        super(component, view, localFieldCount);
        this.imageView = imageView;
        this.bookmarkButton = bookmarkButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
    }

    /**
     * Implementations store the holder in the protected viewModel field for their bindings to
     * read.
     */
    public abstract void setViewModel(BookmarkViewHolder ViewModel);

    public static ItemBookmarkAudioBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemBookmarkAudioBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        Object component) {
        // If the binding made for this layout is not of this type, the cast throws
        // ClassCastException.
        return (ItemBookmarkAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_bookmark_audio_dark, root, attachToRoot, component);
    }

}

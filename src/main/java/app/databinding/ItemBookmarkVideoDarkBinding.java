/*
 * Declares the views of the dark bookmarked-video item layout as final fields, together with a
 * protected BookmarkViewHolder slot. Instances come only from inflate, which asks the data binding
 * library for the binding of R.layout.item_bookmark_video_dark and casts the result to this type.
 * A concrete subclass supplies setVm.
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
import androidx.databinding.ViewDataBinding;

import app.viewholder.BookmarkViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

public abstract class ItemBookmarkVideoDarkBinding extends ViewDataBinding {

    // views
    public final ImageView thumbnailView;
    public final ImageButton bookmarkButton;
    public final RelativeTimeTextView timeView;
    public final TextView titleView;
    public final ConstraintLayout rootLayout;
    public final SeekBar seekBar;
    public final TextView durationView;
    // variables
    protected BookmarkViewHolder vm;

    protected ItemBookmarkVideoDarkBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView thumbnailView, ImageButton bookmarkButton, RelativeTimeTextView timeView, TextView titleView,
            ConstraintLayout rootLayout, SeekBar seekBar, TextView durationView) {
        // localFieldCount is how many observables a subclass may register; the view references are
        // fixed once the layout has been inflated.
        super(bindingComponent, root, localFieldCount);
        this.thumbnailView = thumbnailView;
        this.bookmarkButton = bookmarkButton;
        this.timeView = timeView;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.durationView = durationView;
    }

    /**
     * @return The data binding.
     */
    public static ItemBookmarkVideoDarkBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the component currently installed as the default in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBookmarkVideoDarkBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the binding produced for this layout is not a
        // subclass of this type.
        return (ItemBookmarkVideoDarkBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_bookmark_video_dark, root, attachToRoot, bindingComponent);
    }

    /**
     * The holder is passed in as the layout's vm variable; how the views react to it is left to
     * the concrete subclass.
     */
    public abstract void setVm(BookmarkViewHolder Vm);
}

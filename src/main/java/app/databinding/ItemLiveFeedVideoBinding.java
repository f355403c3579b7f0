/*
 * Declares the base binding for a live feed video item. It keeps the root layout, title text and
 * AutoUpdateSeekBar, holds the LiveFeedVideoViewModel in mViewModel, and leaves setViewModel to a
 * subclass. The inflate methods create the item_live_feed_video layout through the data binding
 * library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.livefeed.LiveFeedVideoViewModel;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;

public abstract class ItemLiveFeedVideoBinding extends ViewDataBinding {

    protected LiveFeedVideoViewModel mViewModel;

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AutoUpdateSeekBar seekBar;


    /**
     * Only stores the views it is given; _localFieldCount sets the number of observable slots in
     * the base class.
     */
    protected ItemLiveFeedVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout root, TextView titleText, AutoUpdateSeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.titleText = titleText;
        this.seekBar = seekBar;
    }

    
    public abstract void setViewModel(@Nullable LiveFeedVideoViewModel ViewModel);

    @NonNull
    public static ItemLiveFeedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveFeedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument may be null. The cast assumes the layout's binding extends this
        // type.
        return (ItemLiveFeedVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_video, root, attachToRoot, component);
    }

}

/*
 * Abstract binding base for a video item layout: two PercentRelativeLayout containers, a cover
 * image, a play icon, a VideoTextureView, and title, subtitle, duration and date texts. The
 * constructor only stores the nine views it is given, and mItem is a VideoEndViewModel slot for
 * the concrete binding to read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import org.pritetix.leanback.utils.VideoTextureView;

import app.tv2.VideoEndViewModel;

public abstract class VideoItemBinding3 extends ViewDataBinding {

    /**
     * Nothing in this class assigns mItem; setting it is left to the concrete binding.
     */
    protected VideoEndViewModel mItem;

    public final TextView titleView;

    public final PercentRelativeLayout mainLayout;

    public final ImageView coverImage;

    public final TextView subtitleView;

    public final PercentRelativeLayout controlsLayout;

    public final ImageView playIcon;

    public final VideoTextureView videoView;

    public final TextView durationView;

    public final TextView dateView;

    /**
     * The view parameters arrive in the order the concrete binding passes them, and each one is
     * stored in the final field of the same name.
     */
    protected VideoItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , PercentRelativeLayout mainLayout
        , ImageView coverImage
        , TextView subtitleView
        , PercentRelativeLayout controlsLayout
        , ImageView playIcon
        , VideoTextureView videoView
        , TextView durationView
        , TextView dateView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.mainLayout = mainLayout;
        this.coverImage = coverImage;
        this.subtitleView = subtitleView;
        this.controlsLayout = controlsLayout;
        this.playIcon = playIcon;
        this.videoView = videoView;
        this.durationView = durationView;
        this.dateView = dateView;
    }

}

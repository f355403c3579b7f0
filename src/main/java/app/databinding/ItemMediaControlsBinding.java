/*
 * Declares the base binding for a media controls item, holding references to nine views and a
 * BookmarkItem in mViewModel. It has no setter or inflate method, so a subclass must supply both
 * the views and the bound item.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.items.BookmarkItem;

public abstract class ItemMediaControlsBinding extends ViewDataBinding {

    protected BookmarkItem mViewModel;

    @NonNull
    public final View shadow;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.RelativeLayout controls;
    @NonNull
    public final ImageView icon;


    /**
     * Only stores the views it receives; _localFieldCount goes to the base class as the number of
     * observable slots.
     */
    protected ItemMediaControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View shadow, android.widget.TextView titleText, ImageView thumbnail, ImageButton playButton, ImageView badge, FrameLayout container, android.widget.TextView subtitleText, android.widget.RelativeLayout controls, ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadow = shadow;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.playButton = playButton;
        this.badge = badge;
        this.container = container;
        this.subtitleText = subtitleText;
        this.controls = controls;
        this.icon = icon;
    }

}

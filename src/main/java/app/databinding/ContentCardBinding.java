/*
 * Base binding for a card layout. It exposes a title, a subtitle, a divider, an image and a
 * RelativeLayout container as public final views, plus a protected BaseItemViewModel for a
 * subclass to bind. The constructor only passes the binding component, root and local field count
 * to ViewDataBinding and stores the views as given.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentCardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.RelativeLayout container;
    protected app.items.BaseItemViewModel mViewModel;
    protected ContentCardBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.view.View divider
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.imageView = imageView;
        this.container = container;
    }
}

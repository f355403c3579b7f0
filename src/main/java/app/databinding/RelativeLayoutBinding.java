/*
 * Declares an abstract data binding base that exposes a RelativeLayout container, an image view
 * and a title TextView to subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeLayoutBinding extends ViewDataBinding {

    // region Ui
    public final ImageView imageView;
    public final TextView titleText;

    public final RelativeLayout layoutContainer;
    // endregion

    // region Initializing
    protected RelativeLayoutBinding(Object obj, View view, int n, RelativeLayout containerLayout, ImageView imageView, TextView titleText) {
        // n is the number of observed local fields for ViewDataBinding; the three views are stored
        // as given.
        super(obj, view, n);
        this.layoutContainer = containerLayout;
        this.imageView = imageView;
        this.titleText = titleText;
    }
    // endregion
}

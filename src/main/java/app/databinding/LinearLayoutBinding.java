/*
 * Declares an abstract data binding base that exposes a LinearLayout container and a title
 * TextView to subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding extends ViewDataBinding {

    // region Ui
    public final TextView titleText;

    public final LinearLayout layoutContainer;
    // endregion

    // region Initializing
    protected LinearLayoutBinding(Object obj, View view, int n, LinearLayout containerLayout, TextView titleText) {
        // n is the number of observed local fields for ViewDataBinding; both views are stored as
        // given.
        super(obj, view, n);
        this.layoutContainer = containerLayout;
        this.titleText = titleText;
    }
    // endregion
}

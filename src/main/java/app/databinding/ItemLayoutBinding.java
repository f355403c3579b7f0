/*
 * Holds the four views of a list item layout, so callers can reach them directly without null
 * checks. It carries no view model and no binding logic of its own, leaving all of that to
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout mMainLayout;

    @NonNull
    public final RelativeLayout mSecondaryLayout;

    @NonNull
    public final ImageView mImageView;

    @NonNull
    public final TextView mTitleView;

    protected ItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout mainLayout
        , RelativeLayout secondaryLayout
        , ImageView imageView
        , TextView titleView
    ) {
        // _localFieldCount sizes the observable slots a subclass may register with
        // updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.mMainLayout = mainLayout;
        this.mSecondaryLayout = secondaryLayout;
        this.mImageView = imageView;
        this.mTitleView = titleView;
    }

}

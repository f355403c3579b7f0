/*
 * Abstract binding base for a layout with a ConstraintLayout container and a title TextView; it
 * holds both views plus a protected BaseShowItem slot for subclasses, and its constructor forwards
 * the binding component, root and observable count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.items.BaseShowItem;

public abstract class ConstraintTextBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView titleText;
    // variables
    protected BaseShowItem mViewModel;

    protected ConstraintTextBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout container
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }
}

/*
 * Abstract ViewDataBinding base that only forwards its constructor arguments and adds an untyped
 * protected userData slot for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {
    protected Object userData;

    protected BaseDataBinding(final Object bindingComponent, final View view, final int n) {
        super(bindingComponent, view, n);
    }

}

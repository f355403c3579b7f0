/*
 * Abstract base for these data bindings: construction goes straight to ViewDataBinding, and
 * subclasses get a shared dirty flag to set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class BaseDataBinding extends ViewDataBinding {
    protected boolean dirty;

    protected BaseDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

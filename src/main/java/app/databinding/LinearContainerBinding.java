/*
 * Base binding that exposes a single LinearLayout container. The constructor hands the component,
 * root and field count to ViewDataBinding and stores the container.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout container;
    protected LinearContainerBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}

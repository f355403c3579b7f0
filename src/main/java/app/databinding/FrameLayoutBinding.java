/*
 * Abstract binding that exposes one FrameLayout, frame, to subclasses. It stores the view and
 * passes the component, root and observable slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {

    public final FrameLayout frame;

    protected FrameLayoutBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }
}

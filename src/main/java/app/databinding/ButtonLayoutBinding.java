/*
 * Base for a layout holding one button that may be absent, together with the BookmarkItem it is
 * bound to; subclasses set the item and do the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.items.BookmarkItem;

public abstract class ButtonLayoutBinding extends ViewDataBinding {

    @Nullable
    public final Button mButton;

    /**
     * Set and read only by subclasses; this base class never touches it.
     */
    protected BookmarkItem mViewModel;

    protected ButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mButton = button;
    }
}

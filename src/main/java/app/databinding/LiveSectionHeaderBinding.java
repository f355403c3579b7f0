/*
 * Gives a live section header layout a typed binding with a ListItemViewHolder slot. Callers
 * inflate it through the static methods and supply the holder through the abstract setViewModel,
 * which a concrete subclass implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.ListItemViewHolder;

import org.pritetix.ctvideo.R;

public abstract class LiveSectionHeaderBinding extends ViewDataBinding {
    protected ListItemViewHolder viewModel;

    protected LiveSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(ListItemViewHolder ViewModel);

    public static LiveSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, then defers to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the header layout and attaches it to root only when attachToRoot is true.
        return ViewDataBinding.<LiveSectionHeaderBinding>inflateInternal(inflater, R.layout.item_section_header_live, root, attachToRoot, component);
    }
}

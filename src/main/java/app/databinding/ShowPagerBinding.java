/*
 * Binding for a show pager item layout. It exposes the layout's RecyclerView and holds a
 * ProgramListViewHolder slot, which a concrete subclass sets through setViewModel. The short
 * inflate overload passes DataBindingUtil's default component to the deprecated long overload,
 * which inflates the layout resource through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewholder.ProgramListViewHolder;

import org.pritetix.ctvideo.R;

public abstract class ShowPagerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected ProgramListViewHolder viewModel;

    protected ShowPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(ProgramListViewHolder viewModel);

    public static ShowPagerBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShowPagerBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_show_pager, root, attachToRoot, component);
    }
}

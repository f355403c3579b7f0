/*
 * Declares the abstract binding for a list screen. It exposes a RecyclerView, a SwipeRefreshLayout
 * and a SimpleStatefulLayout as public final fields, with a protected AudioListPresenter variable
 * for a subclass to bind. No setter or inflate helper is declared here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.AudioListPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SimpleStatefulLayout statefulLayout;
    protected AudioListPresenter viewModel;

    /**
     * Stores each view in the field of the same name; the superclass receives the observable slot
     * count.
     */
    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
        SimpleStatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statefulLayout = statefulLayout;
    }
}

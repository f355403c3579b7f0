/*
 * Holds the views of a list screen built around a SimpleStatefulLayout as public final fields: a
 * recycler, retry and reload buttons, an error layout and an empty view. It also has a presenter
 * field that it never assigns itself. The constructor hands the root and the local observable
 * count to ViewDataBinding and stores the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.CategoriesPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class BaseStatefulBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Button retryButton;
    public final RelativeLayout errorLayout;
    public final Button reloadButton;
    public final View emptyView;
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Not assigned in this class; left for subclasses to fill.
     */
    protected CategoriesPresenter viewModel;

    protected BaseStatefulBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, Button retryButton, RelativeLayout errorLayout, Button reloadButton, View emptyView, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.retryButton = retryButton;
        this.errorLayout = errorLayout;
        this.reloadButton = reloadButton;
        this.emptyView = emptyView;
        this.statefulLayout = statefulLayout;
    }
}

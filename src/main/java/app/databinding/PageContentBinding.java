/*
 * Abstract base for a list-page binding: it holds the action button, content layout, recycler
 * view, progress view and stateful layout that a subclass finds in the layout and passes up, plus
 * the view model that subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.SelectCategoriesViewModel;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class PageContentBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View progressView;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Bindable, so a subclass setter can report changes with notifyPropertyChanged; protected so
     * the subclass reads it directly.
     */
    @Bindable
    protected SelectCategoriesViewModel viewModel;

    protected PageContentBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, RelativeLayout contentLayout, RecyclerView recyclerView, View progressView, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.progressView = progressView;
        this.statefulLayout = statefulLayout;
    }
}

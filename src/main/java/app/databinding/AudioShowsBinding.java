/*
 * An abstract binding that exposes the list, its swipe-refresh wrapper and the stateful layout of
 * the audio show screen, while a subclass supplies setViewModel. BaseFragment reaches the stateful
 * layout by searching the view tree, not through this field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.AudioShowListPresenter;
import cz.kinst.jakub.view.SimpleStatefulLayout;

/**
 * Base binding of fragment_audio_shows: the audio show list in a swipe-refresh layout inside a
 * stateful layout, bound to an AudioShowListPresenter.
 */
public abstract class AudioShowsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    /**
     * Holds the presenter passed to setViewModel, so the subclass's layout expressions can read
     * it.
     */
    protected AudioShowListPresenter viewModel;

    protected AudioShowsBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statefulLayout = statefulLayout;
    }

    public abstract void setViewModel(@Nullable AudioShowListPresenter viewModel);
}

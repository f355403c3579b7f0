/*
 * Declares the view fields of an article list layout (a list, its container, a constraint layout,
 * an image and a stateful layout) plus a MediaPlayerPresenter slot for a subclass to fill. The
 * constructor only passes the component, root and observed-field count to ViewDataBinding and
 * keeps the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.MediaPlayerPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class ArticleListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final LinearLayout container;
    public final ConstraintLayout constraintLayout;
    public final ImageView imageView;
    public final SimpleStatefulLayout statefulLayout;

    /**
     * Null until a concrete binding assigns it; nothing in this class sets it.
     */
    protected MediaPlayerPresenter viewModel;

    protected ArticleListBinding(Object bindingComponent, View root, int index, LinearLayout container,
                                 ConstraintLayout layout, ImageView imageView, RecyclerView recyclerView,
                                 SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, index);
        this.container = container;
        this.constraintLayout = layout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.statefulLayout = statefulLayout;
    }
}

/*
 * Abstract base binding that exposes the views of a list layout with an empty view and a state
 * layout as public final fields, fixed once by the constructor. It keeps a CategoryOrderPresenter
 * for subclasses to bind against.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.presenter.CategoryOrderPresenter;

public abstract class StatefulListBinding3 extends ViewDataBinding {
    public final android.widget.Button mActionButton;
    public final android.widget.RelativeLayout mContainer;
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;
    public final android.view.View mEmptyView;
    public final cz.kinst.jakub.view.SimpleStatefulLayout mStateLayout;
    protected  CategoryOrderPresenter mViewModel;

    protected StatefulListBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button mActionButton
        , android.widget.RelativeLayout mContainer
        , androidx.recyclerview.widget.RecyclerView mRecyclerView
        , android.view.View mEmptyView
        , cz.kinst.jakub.view.SimpleStatefulLayout mStateLayout
        ) {
        // The local field count passed on sets how many observable slots a subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.mActionButton = mActionButton;
        this.mContainer = mContainer;
        this.mRecyclerView = mRecyclerView;
        this.mEmptyView = mEmptyView;
        this.mStateLayout = mStateLayout;
    }
}

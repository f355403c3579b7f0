/*
 * Abstract base for a show section screen binding. It exposes a nested ShowDetailHeaderBinding for
 * the app bar, the layout container, a RecyclerView, an image button, a relative layout, a scroll
 * view and a SimpleStatefulLayout, and holds a VideoShowPresenter for subclasses. All of these
 * references are final and are fixed by the constructor. The presenter field is left for
 * subclasses to assign.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.VideoShowPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class SectionBinding extends ViewDataBinding {
  protected VideoShowPresenter mViewModel;
  /**
   * The header is held as a binding rather than a view, so callers reach the header's own views
   * through it.
   */
  public final ShowDetailHeaderBinding mAppBar;
  public final LinearLayout mLayoutContainer;
  public final RecyclerView mRecyclerView;
  public final ImageButton mImageButton;
  public final RelativeLayout mRelativeLayout;
  public final ScrollView mScrollView;
  public final SimpleStatefulLayout mStatefulLayout;


  protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShowDetailHeaderBinding mAppBar, LinearLayout mLayoutContainer, RecyclerView mRecyclerView,
      ImageButton mImageButton, RelativeLayout mRelativeLayout, ScrollView mScrollView,
      SimpleStatefulLayout mStatefulLayout) {
    // The local field count goes to ViewDataBinding unchanged; subclasses decide how many
    // observables they register.
    super(_bindingComponent, _root, _localFieldCount);
    this.mAppBar = mAppBar;
    this.mLayoutContainer = mLayoutContainer;
    this.mRecyclerView = mRecyclerView;
    this.mImageButton = mImageButton;
    this.mRelativeLayout = mRelativeLayout;
    this.mScrollView = mScrollView;
    this.mStatefulLayout = mStatefulLayout;
  }
}

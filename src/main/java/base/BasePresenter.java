/*
 * Extends Holder with three things the screens share: a CompositeDisposable that is disposed in
 * onDestroy, a resumed flag that follows onResume and onPause, and the current state of the
 * stateful layout. Every show call goes through restoreState, which records the state name before
 * showing it, so setStatefulLayout can replay that state on a newly bound layout. After onDetach
 * the helper wraps no layout, and state changes are only recorded for the next layout. Context and
 * activity come from the attached view, and only when it is a Fragment.
 */
package base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base2.BaseActivity;
import app.holder.Holder;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.pritetix.misc.StatefulLayoutHelper;

/**
 * Base of the screen presenters: a Holder that keeps its subscriptions until the screen is gone
 * and drives the screen's stateful layout (content, progress, empty, offline). The state is kept
 * here, so a view bound again shows the state it had.
 */
public abstract class BasePresenter<V extends BaseView> extends Holder<V> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ViewState viewState = new ViewState();
    /**
     * Starts without a layout, so show calls made before setStatefulLayout only record the state.
     */
    private StatefulLayoutHelper stateLayout = new StatefulLayoutHelper(null);
    private boolean resumed;

    /**
     * Name of the shown state of the stateful layout.
     */
    public static final class ViewState {
        /**
         * A new presenter shows content until told otherwise.
         */
        private String name = SimpleStatefulLayout.State.CONTENT;

        public String getName() {
            return name;
        }
    }

    public void setStatefulLayout(@Nullable SimpleStatefulLayout layout) {
        stateLayout = new StatefulLayoutHelper(layout);
        // A new layout, for example after the view is recreated, shows the last recorded state
        // instead of its own default.
        restoreState(viewState.name);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the old layout so the presenter keeps no reference to a view that is gone; the
        // recorded state remains.
        stateLayout = new StatefulLayoutHelper(null);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes the subscriptions added so far; later ones are kept as usual.
     */
    public void clearDisposables() {
        // clear keeps the container usable, unlike the dispose call in onDestroy.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose, a CompositeDisposable stays disposed, and any subscription added later is
        // disposed at once.
        disposables.dispose();
    }

    @NonNull
    public V requireView() {
        V view = getAttachedView();
        if (view == null) {
            throw new IllegalStateException("No view is attached to " + getClass().getSimpleName());
        }
        return view;
    }

    @Nullable
    public FragmentActivity getActivity() {
        V view = getAttachedView();
        // Only a Fragment view yields an activity here; any other kind of view gives null.
        return view instanceof Fragment ? ((Fragment) view).getActivity() : null;
    }

    /**
     * The activity hosting the attached view, or null when none is attached.
     */
    @Nullable
    public BaseActivity getHost() {
        // Assumes the hosting activity is a BaseActivity; any other FragmentActivity makes the
        // cast throw ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Nullable
    public Context getContext() {
        // The activity serves as the context, so this is null whenever getActivity is.
        return getActivity();
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void showContent() {
        restoreState(SimpleStatefulLayout.State.CONTENT);
    }

    public void showLoading() {
        restoreState(SimpleStatefulLayout.State.PROGRESS);
    }

    public void showEmpty() {
        restoreState(SimpleStatefulLayout.State.EMPTY);
    }

    public void showError() {
        restoreState(SimpleStatefulLayout.State.OFFLINE);
    }

    /**
     * Shows the state of the given name, such as one read from getViewState() before a
     * temporary showLoading().
     */
    public void restoreState(String name) {
        // The name is recorded first, so the state is kept even while no layout is shown.
        viewState.name = name;
        switch (name) {
            case SimpleStatefulLayout.State.PROGRESS:
                stateLayout.showLoading();
                break;
            case SimpleStatefulLayout.State.EMPTY:
                stateLayout.showEmpty();
                break;
            case SimpleStatefulLayout.State.OFFLINE:
                stateLayout.showError();
                break;
            // CONTENT and any unknown name both show content, but an unknown name is still the one
            // recorded.
            default:
                stateLayout.showContent();
                break;
        }
    }
}

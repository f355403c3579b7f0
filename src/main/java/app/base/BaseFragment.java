/*
 * A generic fragment base that ties a presenter kept by HolderHelper to a data-bound layout.
 * onCreate finds the presenter class from the subclass's type arguments and lets HolderHelper
 * create or restore the presenter. onCreateView inflates the layout from getConfig and puts the
 * presenter into the binding. onViewCreated attaches the fragment as the view and gives the
 * presenter the first stateful layout found. The remaining lifecycle callbacks are forwarded to
 * HolderHelper in step, and the binding is dropped in onDestroyView.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.base2.BaseActivity;
import app.binding.ViewConfig;
import app.holder.Holder;
import app.holder.HolderHelper;
import app.holder.ProxyFactory;

import base.BasePresenter;
import base.BaseView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.DeviceInfo;

/**
 * Base of the phone and TV screens: inflates the layout named by createLayoutConfig() through data
 * binding, hands the presenter (the type argument P, kept across configuration changes) to the
 * binding, and binds the fragment to it as its view. The presenter's state calls drive the first
 * SimpleStatefulLayout in the layout.
 */
public abstract class BaseFragment<B extends ViewDataBinding, P extends BasePresenter<V>, V extends BaseView>
        extends Fragment implements BaseView {

    /**
     * Owns the presenter and its link to this view, and each lifecycle callback below forwards to
     * it.
     */
    private final HolderHelper<V, P> holderHelper = new HolderHelper<>();
    @Nullable
    private B binding;
    @Nullable
    public String screenTitle;

    public abstract ViewConfig createLayoutConfig();

    @Override
    public ViewConfig getConfig() {
        // A new ViewConfig is built on every call, so subclasses may return a fresh one each time.
        return createLayoutConfig();
    }

    /**
     * The toolbar style of this screen; null where the host has no toolbar for it.
     */
    @Nullable
    public ToolbarConfig.Screens getToolbarScreen() {
        return null;
    }

    @Nullable
    public String getFragmentTitle() {
        return screenTitle;
    }

    /**
     * The presenter class: the type argument P, found on the nearest generic superclass that
     * names it.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public Class<P> getViewModelClass() {
        // Walks up from the concrete subclass, so P is found even when it is fixed several levels
        // down. The walk stops before BaseFragment itself and returns null if no class names a
        // BasePresenter type argument.
        for (Class<?> type = getClass(); type != BaseFragment.class; type = type.getSuperclass()) {
            Class<?> presenterType = ProxyFactory.findTypeArgument(type, BasePresenter.class);
            if (presenterType != null) {
                return (Class<P>) presenterType;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter class is passed as a Holder class through a double cast. getArguments is
        // null when the fragment was created without arguments.
        holderHelper.onCreate(this, savedInstanceState, (Class<? extends Holder<V>>) (Class<?>) getViewModelClass(), getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewConfig config = getConfig();
        binding = DataBindingUtil.inflate(inflater, config.getLayoutRes(), container, false);
        // The presenter must already exist from onCreate, because the binding receives it here;
        // each layout must declare the variable with the id that the config gives.
        binding.setVariable(config.getVariableId(), getPresenter());
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached only once its widgets exist, so the presenter's calls back to the
        // fragment can reach them.
        holderHelper.setView((V) this);
        // The check covers the case where getViewModelClass found no presenter class.
        if (getPresenter() != null) {
            getPresenter().setStatefulLayout(findStatefulLayout(view));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        holderHelper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        holderHelper.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        holderHelper.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        holderHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // HolderHelper hears of the view's end before the binding is cleared to null.
        holderHelper.onDestroyView();
        super.onDestroyView();
        // From here on isViewReady returns false and getBinding returns null until the next
        // onCreateView.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        holderHelper.onDestroy(this);
    }

    /**
     * The binding, or null before onCreateView and after onDestroyView.
     */
    public B getBinding() {
        return binding;
    }

    public P getPresenter() {
        return holderHelper.getHolder();
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Run before this screen opens another one: hides the soft keyboard, so it does not stay
     * over the next screen.
     */
    public void prepareForNavigation() {
        View view = getView();
        if (view != null) {
            // The keyboard is hidden using the view's window token, which is why a missing view
            // skips the call.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isViewReady() {
        return binding != null;
    }

    public boolean isTablet() {
        return DeviceInfo.isTablet();
    }

    /**
     * Scrolls the screen's list back to its top; screens with a list override it.
     */
    public void scrollToTop() {
    }

    /**
     * Scrolls the screen back to its start, where it scrolls otherwise than by scrollToTop().
     */
    public void scrollToStart() {
    }

    /**
     * The default only dismisses the dialog; requestId lets an overriding screen tell its dialogs
     * apart.
     */
    public void onPositiveClicked(Dialog dialog, int requestId) {
        dialog.dismiss();
    }

    public void onNegativeClicked(Dialog dialog, int requestId) {
        dialog.dismiss();
    }

    @Nullable
    private static SimpleStatefulLayout findStatefulLayout(View view) {
        if (view instanceof SimpleStatefulLayout) {
            return (SimpleStatefulLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SimpleStatefulLayout found = findStatefulLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

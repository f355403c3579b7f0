/*
 * Adds home-toolbar helpers to BaseFragment for the tab screens. Each helper checks that the host
 * activity implements HomeActivityHost before casting, so on any other host the helpers do nothing
 * and cannot fail on the cast.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.listener.HomeActivityHost;

import base.BasePresenter;
import base.BaseView;

/**
 * Base of the home tab screens: a BaseFragment that sets the home toolbar (logo or title, tabs).
 * The calls do nothing where the host is not the home screen.
 */
public abstract class BaseListFragment<B extends ViewDataBinding, P extends BasePresenter<V>, V extends BaseView>
        extends BaseFragment<B, P, V> {

    /**
     * The tab screens add their items to the home toolbar's menu (MediaListFragment's schedule).
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework does not ask the fragment for its menu items, so the tab
        // screens' toolbar items would not appear.
        setHasOptionsMenu(true);
    }

    /**
     * Shows the service logo in the home toolbar.
     */
    protected void setupToolbar() {
        if (getHostActivity() instanceof HomeActivityHost) {
            ((HomeActivityHost) getHostActivity()).showToolbarLogo();
        }
    }

    /**
     * Removes the tabs another tab screen left in the home toolbar.
     */
    protected void updateToolbar() {
        hideTabs();
    }

    protected void setScreenTitle(String title) {
        // The title is stored even when the host is not the home screen, so getFragmentTitle still
        // returns it.
        screenTitle = title;
        if (getHostActivity() instanceof HomeActivityHost) {
            ((HomeActivityHost) getHostActivity()).showToolbarTitle(title);
        }
    }

    /**
     * The pager is handed to the host, which builds the toolbar tabs from it.
     */
    protected void showTabs(ViewPager pager) {
        if (getHostActivity() instanceof HomeActivityHost) {
            ((HomeActivityHost) getHostActivity()).setupTabs(pager);
        }
    }

    protected void hideTabs() {
        if (getHostActivity() instanceof HomeActivityHost) {
            ((HomeActivityHost) getHostActivity()).hideTabs();
        }
    }
}

package app.base;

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
        screenTitle = title;
        if (getHostActivity() instanceof HomeActivityHost) {
            ((HomeActivityHost) getHostActivity()).showToolbarTitle(title);
        }
    }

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

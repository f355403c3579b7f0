/*
 * Displays an HTML page in a web view and sets the toolbar title and analytics event from the
 * presenter's type. The presenter pushes the page through showText, while onActivityCreated reads
 * the type once to choose the toolbar title and the tracking call.
 */
package app.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.databinding.WebContentBinding;
import app.presenter.TextPresenter;
import app.base.BaseFragment;
import app.binding.ViewConfig;

import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.ctvideo.R;

public class AboutFragment extends BaseFragment<WebContentBinding, TextPresenter, TextPresenter.TextPageView> implements TextPresenter.TextPageView {

    /**
     * Creates argument bundle.
     *
     * @param type type of about screen
     * @return argument bundle
     */
    public static Bundle newInstance(final int type) {
        final Bundle arguments = new Bundle();
        // Returns only the bundle, not a fragment instance; the type is stored as an int under
        // "ARG_TYPE".
        arguments.putInt("ARG_TYPE", type);
        return arguments;
    }

    @Override
    public void showText(final String text) {
        if (getBinding() != null) {
            // The asset base URL makes relative links and images in the HTML resolve against the
            // app's assets; the call is skipped when the binding is null because the view no
            // longer exists.
            getBinding().webView.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 2 selects terms of use and 3 selects privacy; any other value, for example 1 or 0,
        // falls through to about us.
        switch (getPresenter().getType()) {
            case 2:
                getHostActivity().setToolbarTitle(R.string.about_terms);
                AnalyticsHelper.trackTermsOfUse();
                break;
            case 3:
                getHostActivity().setToolbarTitle(R.string.about_privacy);
                AnalyticsHelper.trackPrivacyPolicy();
                break;
            default:
                getHostActivity().setToolbarTitle(R.string.about_about_us);
                AnalyticsHelper.trackAboutUs();
                break;
        }
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_about, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.ABOUT;
    }

    @Override
    public void scrollToStart() {
        // Needs the view to exist, since the binding is used here without a null check.
        getBinding().scrollView.scrollTo(0, 0);
    }
}

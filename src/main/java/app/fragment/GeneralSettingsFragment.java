/*
 * Hosts the language selection list on the general settings screen. On view creation it marks the
 * host's result RESULT_OK and reports the screen to analytics. When the presenter calls
 * closeScreen, it tracks categories, starts category selection and finishes its own host.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.databinding.CategoryReorderBinding;

import ui.EndlessScrollListener;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.presenter.SelectLanguagesViewModel;

import app.base.BaseFragment;
import app.binding.ViewConfig;

public class GeneralSettingsFragment extends BaseFragment<CategoryReorderBinding, SelectLanguagesViewModel, SelectLanguagesViewModel.SelectLanguagesView> implements SelectLanguagesViewModel.SelectLanguagesView {

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SELECT_LANGUAGES;
    }

    @Override
    public void scrollToTop() {
        getBinding().listView.smoothScrollToPosition(0);
    }

    @Override
    public void closeScreen() {
        AnalyticsHelper.trackCategories();
        // Opens category selection with request code 99 in the settings layout, without full
        // screen.
        startActivityForResult(SimpleFragmentActivity.newIntentBuilder(getContext(), CategoriesSelectFragment.class)
                .setDisplayHomeAsUp(true)
                .setFullScreen(false)
                .setContentView2(R.layout.activity_simple_fragment_settings)
                .build(), 99);

        // Finishes the current host right after starting category selection, so back does not
        // return here.
        finishActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only with a host attached, but updateToolbar below is called
        // unconditionally.
        if(getHostActivity() != null) {
            getHostActivity().setToolbarTitle(AppContext.getString(R.string.settings_general_languages));
        }

        getHostActivity().updateToolbar();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set as soon as the view exists, so the host finishes with RESULT_OK however it is
        // closed.
        getHostActivity().setResult(Activity.RESULT_OK);
        AnalyticsHelper.trackLanguageSelectScreen();

        getBinding().listView.addOnScrollListener(new EndlessScrollListener(null, getBinding().dividerView));
    }

    public void finishActivity() {
        getHostActivity().finish();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_select_languages, getContext());
    }
}

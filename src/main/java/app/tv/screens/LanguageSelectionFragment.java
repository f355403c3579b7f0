package app.tv.screens;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.f_2;
import androidx.leanback.widget.u_2;
import androidx.leanback.widget.v_2;

import app.items.ServiceItem;
import app.playback.PlaybackManager;
import app.playback2.ModelPresenterBuilder;
import app.tv2.ServiceSelectionViewModel;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ViewModels;

public class LanguageSelectionFragment extends f_2 {

    private ServiceSelectionViewModel viewModel;

    public static LanguageSelectionFragment newInstance(boolean isUpdate, boolean isPreselected) {
        Bundle args = createArguments(isUpdate, isPreselected);
        LanguageSelectionFragment fragment = new LanguageSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks first launch as finished before the home activity starts. This activity is then
     * finished, so it does not stay behind home.
     */
    private void launchLeanbackHome() {
        AppSettings.setFirstLaunchFinished(true);
        Intent intent = new Intent(requireContext(), LeanbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        requireActivity().finish();
    }

    /**
     * On update, the language flow restarts in a fresh task (CLEAR_TASK drops the back stack) and
     * this activity ends. Otherwise the activity is recreated and PrimaryServiceFragment is opened
     * with false.
     */
    private void handleChoice(boolean isUpdate) {
        if (isUpdate) {
            onBeforeUpdate();
            Intent intent = GuidedStepActivity.createLanguageIntent(requireContext(), false, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        } else {
            reloadActivity();
            f_2.y1(requireFragmentManager(), PrimaryServiceFragment.newInstance(false));
        }
    }

    private void addLanguageAction(List<v_2> actions, ServiceItem language) {
        // The action id is the service id, and this is the action the view model receives back in
        // bindItem.
        v_2 languageAction = new ModelPresenterBuilder(requireActivity().getBaseContext())
                .item(language)
                .e(language.getService().getId())
                .g(language.title.get())
                .d(language.description.get())
                .b(11)
                .c(language.checked.get())
                .h();
        actions.add(languageAction);
    }

    /**
     * The two keys differ in case. Readers must use exactly "key_is_update" and
     * "KEY_IS_PRESELECTED".
     */
    public static Bundle createArguments(boolean isUpdate, boolean isPreselected) {
        Bundle args = new Bundle();
        args.putBoolean("key_is_update", isUpdate);
        args.putBoolean("KEY_IS_PRESELECTED", isPreselected);
        return args;
    }

    @Override
    public void T1(List<v_2> actions, Bundle savedInstanceState) {
        // Items without a service are skipped, because the action id is taken from
        // getService().getId().
        for (ServiceItem language : viewModel.items) {
            if (language.getService() == null) {
                continue;
            }
            addLanguageAction(actions, language);
        }
    }

    @Override
    public u_2.a_2 Y1(Bundle savedInstanceState) {
        String title = getString(R.string.select_language_title);
        String description = getString(R.string.select_language_title);
        Drawable icon = b0.f_2.f(getResources(), R.drawable.tv_ic_select_language_image, requireActivity().getTheme());
        return new u_2.a_2(title, description, "", icon);
    }

    /**
     * A non-null action goes to the view model. A null one falls through to the activity's
     * w().Z0().
     */
    @Override
    public void a2(v_2 action) {
        if (action != null) {
            viewModel.bindItem(action);
            return;
        }

        requireActivity().w().Z0();
    }

    public void reloadActivity() {
        // The activity is recreated first, then all playback stops.
        requireActivity().recreate();
        PlaybackManager.getInstance().stopAll();
    }

    private void onBeforeUpdate() {
    }

    private void exitApp() {
        launchLeanbackHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model is created before super.onCreate, since T1 reads viewModel.items.
        viewModel = ViewModels.create(this, ServiceSelectionViewModel.class, this::createViewModel);
        viewModel.checkedEvent.f(this, this::handleChoice);
        viewModel.closeEvent.f(this, this::onRecreateRequested);
        viewModel.navigateEvent.f(this, this::onExitRequested);
        super.onCreate(savedInstanceState);
    }

    private void onRecreateRequested(Void aVoid) {
        reloadActivity();
    }

    private void onExitRequested(Void aVoid) {
        exitApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the index of the first action whose C() is true to p2. If none matches, nothing
        // is called.
        int checkedPosition = 0;
        List<v_2> list = this.H1();
        for (v_2 action : list) {
            if (action.C()) {
                p2(checkedPosition);
                break;
            }
            checkedPosition++;
        }
    }

    private ServiceSelectionViewModel createViewModel() {
        // The fragment arguments holding the update and preselected flags go to the view model.
        return new ServiceSelectionViewModel(getArguments());
    }
}

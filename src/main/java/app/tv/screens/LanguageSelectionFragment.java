/*
 * A guided-step screen that lists language services from a view model as a single check group of
 * actions. Clicks go to the view model, which answers through three observed events. A checked
 * choice either restarts the language flow in a fresh task or recreates the activity and pushes
 * the primary-service step. A close event recreates the activity and stops playback, and a
 * navigate event marks first launch finished and opens the home activity. onResume moves the
 * selection to the checked action.
 */
package app.tv.screens;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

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

public class LanguageSelectionFragment extends GuidedStepSupportFragment {

    private ServiceSelectionViewModel viewModel;

    public static LanguageSelectionFragment newInstance(boolean isUpdate, boolean isPreselected) {
        Bundle args = createArguments(isUpdate, isPreselected);
        LanguageSelectionFragment fragment = new LanguageSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void launchLeanbackHome() {
        AppSettings.setFirstLaunchFinished(true);
        Intent intent = new Intent(requireContext(), LeanbackActivity.class);
        // NEW_TASK with CLEAR_TOP, followed by finishing this activity, leaves the home activity
        // on top with this screen gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        requireActivity().finish();
    }

    /**
     * Receives the checked event value: true replaces the whole task with a new language screen
     * built with flags false and true, while false recreates the activity and pushes the
     * primary-service step onto this fragment manager.
     */
    private void handleChoice(boolean isUpdate) {
        if (isUpdate) {
            onBeforeUpdate();
            Intent intent = GuidedStepActivity.createLanguageIntent(requireContext(), false, true);
            // setFlags overwrites any flags the intent already carries, and CLEAR_TASK empties the
            // existing task before the new screen starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        } else {
            reloadActivity();
            GuidedStepSupportFragment.add(requireFragmentManager(), PrimaryServiceFragment.newInstance(false));
        }
    }

    private void addLanguageAction(List<GuidedAction> actions, ServiceItem language) {
        GuidedAction languageAction = new ModelPresenterBuilder<>(requireActivity().getBaseContext())
                .withModel(language)
                .id(language.getService().getId())
                .title(language.title.get())
                .description(language.subtitle.get())
                .checkSetId(11)
                .checked(language.checked.get())
                .build();
        actions.add(languageAction);
    }

    /**
     * Stores both flags under these exact keys, which differ in case; the view model receives this
     * bundle through getArguments.
     */
    public static Bundle createArguments(boolean isUpdate, boolean isPreselected) {
        Bundle args = new Bundle();
        args.putBoolean("key_is_update", isUpdate);
        args.putBoolean("KEY_IS_PRESELECTED", isPreselected);
        return args;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        for (ServiceItem language : viewModel.items) {
            // Items without a service are skipped, because the action id comes from the service.
            if (language.getService() == null) {
                continue;
            }
            addLanguageAction(actions, language);
        }
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.select_language_title);
        String description = getString(R.string.select_language_title);
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.tv_ic_select_language_image, requireActivity().getTheme());
        return new GuidanceStylist.Guidance(title, description, "", icon);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // A non-null click is handed to the view model, whose events then drive navigation; a null
        // action only pops the back stack.
        if (action != null) {
            viewModel.bindItem(action);
            return;
        }

        requireActivity().getSupportFragmentManager().popBackStack();
    }

    public void reloadActivity() {
        // Recreates the activity first, then stops all playback on the shared manager.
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
        // The view model and its observers are set up before super.onCreate, because the leanback
        // base class calls onCreateActions from its own onCreate, and that reads viewModel.items.
        viewModel = ViewModels.create(this, ServiceSelectionViewModel.class, this::createViewModel);
        viewModel.checkedEvent.observe(this, this::handleChoice);
        viewModel.closeEvent.observe(this, this::onRecreateRequested);
        viewModel.navigateEvent.observe(this, this::onExitRequested);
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
        // Walks the actions in order and selects the first checked one, so if the third is
        // checked, position 2 is selected; with none checked, the selection is left as it is.
        int checkedPosition = 0;
        List<GuidedAction> list = this.getActions();
        for (GuidedAction action : list) {
            if (action.isChecked()) {
                setSelectedActionPosition(checkedPosition);
                break;
            }
            checkedPosition++;
        }
    }

    private ServiceSelectionViewModel createViewModel() {
        return new ServiceSelectionViewModel(getArguments());
    }
}

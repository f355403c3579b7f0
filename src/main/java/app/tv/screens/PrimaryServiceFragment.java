/*
 * Guided step that lets the user pick a primary service from the items of a
 * LanguageSelectionViewModel. The view model is built from the fragment arguments, and one radio
 * action is made for each item that has a service. A click is handed to the view model, whose
 * selectEvent then drives onServiceSaved. onServiceSaved stops playback, records setup as done and
 * restarts the home activity on a new task.
 */
package app.tv.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ViewModels;

import app.playback.PlaybackManager;
import app.playback2.ModelPresenterBuilder;
import app.items.ServiceSelectItem;
import app.tv2.LanguageSelectionViewModel;

public class PrimaryServiceFragment extends GuidedStepSupportFragment {

    private static final String KEY_IS_UPDATE = "key_is_update";

    private LanguageSelectionViewModel viewModel;

    /**
     * RESULT_OK is set only for a true event; playback is stopped and the app is restarted in both
     * cases.
     */
    private void onServiceSaved(boolean isSelected) {
        if (isSelected) {
            requireActivity().setResult(Activity.RESULT_OK);
        }
        PlaybackManager.getInstance().stopAll();
        restartToHome();
    }

    /**
     * The action id is the service id, and checked mirrors the item's visible flag; check set 11
     * makes the actions one radio group.
     */
    private void addServiceAction(List<GuidedAction> actions, ServiceSelectItem selectItem) {
        actions.add(new ModelPresenterBuilder<>(requireActivity().getBaseContext())
                .withModel(selectItem)
                .id(selectItem.selectedService.get().getId())
                .title(selectItem.title.get())
                .description(selectItem.subtitle.get())
                .checkSetId(11)
                .checked(selectItem.visible.get())
                .build());
    }

    public static Bundle createArgs(boolean isUpdate) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_UPDATE, isUpdate);
        return args;
    }

    public static PrimaryServiceFragment newInstance(boolean isUpdate) {
        Bundle args = createArgs(isUpdate);
        PrimaryServiceFragment fragment = new PrimaryServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both flags are saved before the home activity starts. CLEAR_TOP with NEW_TASK clears any
     * activities above an existing home instance, and this activity is finished as well.
     */
    private void restartToHome() {
        AppSettings.setPrimaryServiceSelected(true);
        AppSettings.setFirstLaunchFinished(true);
        startActivity(new Intent(requireContext(), LeanbackActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        requireActivity().finish();
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // Items whose selected service is null get no action, so the list can be shorter than
        // viewModel.items.
        for (ServiceSelectItem selectItem : viewModel.items) {
            if (selectItem.selectedService.get() != null) {
                addServiceAction(actions, selectItem);
            }
        }
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.select_primary_service_title);
        String breadcrumb = getString(R.string.select_primary_service_description);
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.tv_ic_select_primary_region, requireContext().getTheme());
        return new GuidanceStylist.Guidance(title,
                breadcrumb,
                "",
                icon);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action != null) {
            viewModel.bindItem(action);
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model and its observer are set before super.onCreate because
        // GuidedStepSupportFragment calls onCreateActions from its own onCreate, and
        // onCreateActions reads viewModel.items. In the reverse order that read would meet a null
        // viewModel.
        viewModel = ViewModels.create(this, LanguageSelectionViewModel.class, this::createViewModel);
        viewModel.selectEvent.observe(this, isSelected -> onServiceSaved((boolean) isSelected));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = 0;
        for (GuidedAction action : getActions()) {
            if (action.isChecked()) {
                setSelectedActionPosition(i);
                break;
            }
            i++;
        }
    }

    private LanguageSelectionViewModel createViewModel() {
        // Passes the whole arguments bundle, which carries the isUpdate flag written by
        // createArgs.
        return new LanguageSelectionViewModel(getArguments());
    }
}

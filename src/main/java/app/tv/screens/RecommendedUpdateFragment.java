/*
 * Prompt that offers an app update with two actions: open the store listing, or be reminded later.
 * The title and message come from the arguments and fall back to built-in strings when absent.
 * Update opens the store and finishes the activity. Later records the current time as the last
 * time the prompt was shown and finishes. A null action pops the back stack.
 */
package app.tv.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppSettings;

public class RecommendedUpdateFragment extends GuidedStepSupportFragment {

    private static final long ACTION_UPDATE = 0;
    private static final long ACTION_LATER = 1;

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    /**
     * Saves wall-clock time in milliseconds since the epoch, as returned by Date.getTime().
     */
    private void postponeUpdate() {
        AppSettings.setLastRecommendedUpdateDialogTime(new Date().getTime());
        requireActivity().finish();
    }

    private void openStore() {
        final String appPackageName = requireContext().getPackageName();
        // Tries the market scheme first; when no activity can handle it, the same package id is
        // opened through the web store page instead. The activity finishes either way.
        try {
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        requireActivity().finish();
    }

    private void addAction(List<GuidedAction> actions, long    id, String title, boolean checked) {
        actions.add(new GuidedAction.Builder(requireActivity().getBaseContext())
                .id(id)
                .title(title)
                .checkSetId(11)
                .checked(checked)
                .build());
    }

    /**
     * A null title or message is allowed; onCreateGuidance then uses the default strings.
     */
    public static RecommendedUpdateFragment newInstance(String title, String message) {
        RecommendedUpdateFragment fragment = new RecommendedUpdateFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TITLE, title);
        args.putSerializable(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        addAction(actions, ACTION_UPDATE, getString(R.string.recommended_update_update), false);
        addAction(actions, ACTION_LATER, getString(R.string.recommended_update_remind_later), false);
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        Bundle extras = getArguments();
        Objects.requireNonNull(extras);
        // A missing or null argument selects the default title; the same rule holds for the
        // message below.
        String title = extras.getString(ARG_TITLE) != null ? extras.getString(ARG_TITLE) :
                getString(R.string.recommended_update_alert_title);
        String message = extras.getString(ARG_MESSAGE) != null ? extras.getString(ARG_MESSAGE) :
                getString(R.string.recommended_update_alert_desc);
        return new GuidanceStylist.Guidance(
                title,
                message,
                "",
                null);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action != null) {
            // The ids are the long constants 0 and 1, so narrowing them to int keeps them
            // distinct; any other id does nothing.
            switch ((int) action.getId()) {
                case (int) ACTION_UPDATE:
                    openStore();
                    break;
                case (int) ACTION_LATER:
                    postponeUpdate();
                    break;
                default:
                    break;
            }
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = 0;
        // Moves focus to the first checked action; since both actions are built unchecked, focus
        // stays at the default position.
        for (GuidedAction action : getActions()) {
            if (action.isChecked()) {
                setSelectedActionPosition(i);
                break;
            }
            i++;
        }
    }
}

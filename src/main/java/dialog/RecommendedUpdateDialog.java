/*
 * Shows an alert asking the user to update the app, with title and message taken from the
 * arguments or from default strings. The update button opens the app's store page, trying the
 * store app first and falling back to the web page. The remind-later button records the current
 * time in AppSettings, which is how the prompt is postponed. Both buttons close the dialog, as
 * AlertDialog buttons do.
 */
package dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Date;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppSettings;

/**
 * Phone prompt for a recommended app update: update opens the store page, later postpones the
 * prompt for a day (the phone twin of the TV RecommendedUpdateFragment).
 */
public class RecommendedUpdateDialog extends DialogFragment {

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    /**
     * The values go into the argument bundle so they survive the fragment being recreated; either
     * may be null to get the default text.
     */
    public static RecommendedUpdateDialog newInstance(String title, String message) {
        RecommendedUpdateDialog dialog = new RecommendedUpdateDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Example: newInstance(null, "x") gives the default title with the message "x".
        String title = args.getString(ARG_TITLE) != null ? args.getString(ARG_TITLE) : getString(R.string.recommended_update_alert_title);
        String message = args.getString(ARG_MESSAGE) != null ? args.getString(ARG_MESSAGE) : getString(R.string.recommended_update_alert_desc);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.recommended_update_update, (dialog, which) -> openStore())
                .setNegativeButton(R.string.recommended_update_remind_later, (dialog, which) -> postponeUpdate())
                .create();
    }

    private void postponeUpdate() {
        // Stored as milliseconds since the epoch.
        AppSettings.setLastRecommendedUpdateDialogTime(new Date().getTime());
    }

    private void openStore() {
        String appPackageName = requireContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}

/*
 * Builds a yes/no alert from texts stored in its argument bundle and reports the answer to the
 * fragment set as its target, passing the dialog and the target request code. The caller must set
 * the target fragment before showing it; if the target is missing or is not a BaseFragment, the
 * answer is dropped. The optional neutral button only closes the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

/**
 * Yes/no question dialog. The answer goes to the target fragment's onPositiveClicked or
 * onNegativeClicked with the target request code.
 */
public class SetupDialog extends DialogFragment {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MESSAGE = "arg_message";
    private static final String ARG_POSITIVE = "arg_positive";
    private static final String ARG_NEGATIVE = "arg_negative";
    private static final String ARG_NEUTRAL = "arg_neutral";

    /**
     * @param neutral text of a third button that only closes the dialog, or null for none
     */
    public static SetupDialog newInstance(String title, String message, String positive, String negative, @Nullable String neutral) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        // A null neutral text is stored as null, which onCreateDialog reads as no third button.
        args.putString(ARG_NEUTRAL, neutral);
        SetupDialog dialog = new SetupDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_POSITIVE), (dialog, which) -> onAnswer(true))
                .setNegativeButton(args.getString(ARG_NEGATIVE), (dialog, which) -> onAnswer(false));
        if (args.getString(ARG_NEUTRAL) != null) {
            // A null listener still dismisses the dialog, so this button closes it without calling
            // the target.
            builder.setNeutralButton(args.getString(ARG_NEUTRAL), null);
        }
        return builder.create();
    }

    /**
     * Called from both button listeners; true means the positive button was pressed.
     */
    private void onAnswer(boolean positive) {
        Fragment target = getTargetFragment();
        // instanceof is false for a null target, so a dialog shown without a target answers
        // nobody.
        if (target instanceof BaseFragment) {
            if (positive) {
                ((BaseFragment<?, ?, ?>) target).onPositiveClicked(requireDialog(), getTargetRequestCode());
            } else {
                ((BaseFragment<?, ?, ?>) target).onNegativeClicked(requireDialog(), getTargetRequestCode());
            }
        }
    }
}

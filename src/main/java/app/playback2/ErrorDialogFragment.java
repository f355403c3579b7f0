/*
 * Shows one message string in an AlertDialog. newInstance stores the text in the fragment
 * arguments, and onCreateDialog reads it back and puts it in a text view inside an inflated
 * layout.
 */
package app.playback2;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.pritetix.ctvideo.R;

/**
 * Fragment that shows a text message in a dialog.
 */
public class ErrorDialogFragment extends DialogFragment {

    public static ErrorDialogFragment newInstance(String text) {
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreateDialog. Arguments are restored when the
        // fragment is re-created, unlike plain fields.
        args.putString("message_text", text);
        errorDialogFragment.setArguments(args);
        return errorDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are null if the fragment was created without newInstance, and the next line
        // would then throw.
        Bundle args = getArguments();
        String errorText = args.getString("message_text");

        View content = getActivity().getLayoutInflater().inflate(R.layout.tv_text_dialog, null);

        TextView textView =  (TextView)content.findViewById(R.id.text);
        textView.setText(errorText);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.TextDialog);
        alertDialogBuilder.setView(content);

        return alertDialogBuilder.create();
    }
}

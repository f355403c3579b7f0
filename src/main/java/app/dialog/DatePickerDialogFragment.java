/*
 * Dialog that shows a date picker starting at a given date, optionally capped at a latest date.
 * newInstance stores both dates in the arguments. onCreateDialog reads them back to build a
 * DatePickerDialog. When the user confirms, onDateSet turns the picked day into a Date and hands
 * it straight to the target fragment's onActivityResult, using the request code set with the
 * target.
 */
package app.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker for the schedule and episode date filters. The picked date goes back to the target
 * fragment's onActivityResult with RESULT_OK and the extra "selected_date_key".
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Argument keys used only between newInstance and onCreateDialog.
     */
    private static final String ARG_DATE = "arg_date";
    private static final String ARG_MAX_DATE = "arg_max_date";

    public static DatePickerDialogFragment newInstance(Date selected) {
        // With no maximum date, every day can be picked.
        return newInstance(selected, null);
    }

    /**
     * @param max the latest date that can be picked, or null for no limit
     */
    public static DatePickerDialogFragment newInstance(Date selected, @Nullable Date max) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, selected);
        // A null max is still stored under its key, and onCreateDialog reads it back as null.
        args.putSerializable(ARG_MAX_DATE, max);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Date selected = (Date) requireArguments().getSerializable(ARG_DATE);
        Date max = (Date) requireArguments().getSerializable(ARG_MAX_DATE);
        // Starts at the current date, which is what the dialog shows when no selected date was
        // given.
        Calendar calendar = Calendar.getInstance();
        if (selected != null) {
            calendar.setTime(selected);
        }
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the value is passed
        // without adjustment.
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (max != null) {
            // setMaxDate takes epoch milliseconds, so later days in the picker are greyed out.
            dialog.getDatePicker().setMaxDate(max.getTime());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Fragment target = getTargetFragment();
        // Without a target fragment the picked date is dropped and no result is delivered.
        if (target != null) {
            Calendar calendar = Calendar.getInstance();
            // set(year, month, day) changes only the date fields. The returned Date therefore
            // carries the current time of day, not midnight.
            calendar.set(year, month, dayOfMonth);
            Intent data = new Intent().putExtra("selected_date_key", calendar.getTime());
            // The result goes to the target fragment directly, not through the activity, and it is
            // always RESULT_OK.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }
}

/*
 * Full-screen error page that shows a string resource passed in as an argument, with a back button
 * that finishes the host activity. showErrorFragment swaps the page into the given container and
 * returns the commit's id. setupGuidance reads the argument during onCreate.
 */
package app.tv.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.ErrorSupportFragment;

import org.pritetix.ctvideo.R;

public class ErrorGuidanceFragment extends ErrorSupportFragment {

    private static final String ARG_ERROR_MESSAGE = "message";

    public static int showErrorFragment(FragmentActivity activity, int errorText, int container) {
        activity.getWindow().getDecorView();

        return activity.getSupportFragmentManager().beginTransaction()
                        .replace(container, newInstance(errorText), null)
                        .commit();
    }

    /**
     * The message is stored as a string resource id, not as text, and is resolved when the page is
     * created.
     */
    private static ErrorGuidanceFragment newInstance(int errorMessage) {
        ErrorGuidanceFragment fragment = new ErrorGuidanceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ERROR_MESSAGE, errorMessage);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupGuidance() {
        setTitle(getResources().getString(R.string.app_name));
        setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.lb_ic_sad_cloud, requireContext().getTheme()));

        String errorText;
        // Falls back to the common error text in two cases: when the argument is missing, through
        // the default value, and when the stored id names no string resource.
        try {
            errorText = getResources().getString(getArguments().getInt(ARG_ERROR_MESSAGE, R.string.tv_common_error));
        } catch (Resources.NotFoundException e) {
            errorText = getResources().getString(R.string.tv_common_error);
        }
        setMessage(errorText);
        setDefaultBackground(true);
        setButtonText(getResources().getString(R.string.tv_back));

        setButtonClickListener(this::onBackClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupGuidance();
    }

    private void onBackClicked(View backClickedView) {
        requireActivity().finish();
    }
}

/*
 * Settings step that lists every AutoPlay option as one radio choice, checks the current setting
 * and saves the choice the user clicks. onCreateActions builds the choices from AutoPlay.values(),
 * and onResume moves focus to the checked one. A click stores the option whose value equals the
 * action id and then finishes the activity.
 */
package app.tv.screens;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.utils.AutoPlay;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class AutoPlayFragment extends GuidedStepSupportFragment {

    public static AutoPlayFragment newInstance() {
        AutoPlayFragment fragment = new AutoPlayFragment();
        return fragment;
    }

    /**
     * Check set 11 groups all options into one radio set, so checking one unchecks the others; the
     * id carries the option's value to the click handler.
     */
    private void addOption(List<GuidedAction> actions, long    id, String title, boolean checked) {
        actions.add(new GuidedAction.Builder(requireActivity().getBaseContext())
                .id(id)
                .title(title)
                .checkSetId(11)
                .checked(checked)
                .build());
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        AutoPlay selected = AppSettings.getAutoPlay();
        for (AutoPlay option : AutoPlay.values()) {
            addOption(actions, option.getValue(), option.getTitle(requireContext()), option.equals(selected));
        }
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.media_autoplay);
        String breadcrumb = getString(R.string.tv_settings_autoplay_desc);
        Drawable icon =  ResourcesCompat.getDrawable(getResources(), R.drawable.ic_repeat_white_96dp, requireContext().getTheme());
        AnalyticsHelper.trackAutoplayScreen();
        return new GuidanceStylist.Guidance(title,
                breadcrumb,
                "",
                icon);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action != null) {
            AppSettings.saveAutoPlay(AutoPlay.fromValue((int) action.getId()));
            AnalyticsHelper.trackSettingsAutoplay(AutoPlay.ON.equals(AutoPlay.fromValue((int) action.getId())));
            requireActivity().finish();
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = 0;
        // Finds the index of the checked action, so the saved setting has focus on entry; for
        // example, if the third option is checked, the position is 2.
        for (GuidedAction action : getActions()) {
            if (action.isChecked()) {
                setSelectedActionPosition(i);
                break;
            }
            i++;
        }
    }
}

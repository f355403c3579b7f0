/*
 * Shows a two-choice screen, resume or start over, for a media item passed in the arguments under
 * "arg_media". onCreate reads the item, onCreateGuidance shows its title and introduction, and
 * onCreateActions adds actions with ids 1 and 2. A click starts playback through PlaybackManager,
 * opens PlaybackActivity and finishes the host activity.
 */
package app.tv.screens;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import logging.Logger;
import app.playback.PlaybackManager;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class ResumeChoiceFragment extends GuidedStepSupportFragment {
    private Media media;

    /**
     * Every action gets the same check set id, so the two choices form one group.
     */
    private void addAction(List<GuidedAction> actions, long id, String title) {
        actions.add(new GuidedAction.Builder(requireActivity().getBaseContext())
                .id(id)
                .title(title)
                .checkSetId(0)
                .build());
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        String title;
        // These ids must match the ones checked in onGuidedActionClicked.
        long resumeId = 1;
        long restartId = 2;
        title = getString(R.string.tv_continue_watching_resume);
        addAction(actions, resumeId, title);
        title = getString(R.string.tv_continue_watching_from_beginning);
        addAction(actions, restartId, title);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action != null) {
            long resumeId = 1;
            long restartId = 2;
            long actionId = action.getId();
            Intent intent;
            // Resume starts at the media's stored progress, as limited before the end by the
            // media; restart starts at 0. Any other id starts no playback but still opens
            // PlaybackActivity.
            if (actionId == resumeId) {
                AnalyticsHelper.trackResumeWatch(media);
                PlaybackManager.getInstance().playWatchlistItem(media, media.getProgressInMillsWithLimitBeforeEnd());
            } else if (actionId == restartId) {
                AnalyticsHelper.trackRestartWatch(media);
                PlaybackManager.getInstance().playWatchlistItem(media, 0L);
            }

            intent = new Intent(requireActivity(), PlaybackActivity.class);

            startActivity(intent);

            requireActivity().finish();
        } else {
            // A null action just pops the fragment back stack.
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public androidx.leanback.widget.GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        // Guidance has an empty breadcrumb and no icon.
        return new androidx.leanback.widget.GuidanceStylist.Guidance(media.getTitle(), media.getIntroduction(), "", null);
    }

    public static ResumeChoiceFragment newInstance(Bundle args) {
        ResumeChoiceFragment instance = new ResumeChoiceFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without the argument, the host activity is finished instead of showing choices.
        if (arguments != null && arguments.containsKey("arg_media")) {
            media = (Media) arguments.getParcelable("arg_media");
        } else {
            Logger.warn("There is no media supplied to decide its watch state");
            requireActivity().finish();
        }
    }
}

/*
 * Hosts a show's detail page as the view of its clips presenter. When asked to open an audio or
 * video item, it launches an unavailable-episode screen if the item has no playback URL. Otherwise
 * it hands the item and its playlist to the app-wide player and opens the player UI. In both cases
 * it then goes back to close itself. Empty-episode cases show short snackbars instead.
 */
package app.fragment;

import android.os.Bundle;

import com.google.android.material.snackbar.Snackbar;

import app.databinding.CategoryItemBinding3;
import app.presenter.ShowClipsPresenter;
import app.base.BaseFragment;
import app.base2.BaseActivity;
import app.binding.ViewConfig;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;

public class AboutShowFragment extends BaseFragment<CategoryItemBinding3, ShowClipsPresenter, ShowClipsPresenter.ShowClipsView>
        implements ShowClipsPresenter.ShowClipsView {

    /**
     * Returns a bundle rather than a fragment, holding the show as a Parcelable under "arg_show"
     * and the audio flag under "is_audio".
     */
    public static Bundle newInstance(Category show, boolean isAudioScreen) {
        Bundle args = new Bundle();
        args.putParcelable("arg_show", show);
        args.putBoolean("is_audio", isAudioScreen);
        return args;
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_about_show_page, requireContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return null;
    }

    @Override
    public void scrollToStart() {

    }

    @Override
    public void close() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void openAudio(Audio audio, final List<Audio> playlistAudios) {
        //if no playback url: open the media screen instead
        if (audio.getPlaybackUrl() == null) {
            // The unavailable screen is started as a full-screen, dark-themed activity with the
            // audio item as its arguments, so the user still sees the episode.
            startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), UnavailableEpisodeFragment.class)
                    .setFragmentArgs(UnavailableEpisodeFragment.createArguments(audio))
                    .setDisplayHomeAsUp(true).setFullScreen(true)
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build());

        } else {
            // Playback only starts when this item is not already the current media, so opening the
            // episode that is playing keeps its position instead of restarting. A new start begins
            // at the progress value the item reports.
            if (!RfeApplication.getInstance().getAudioPlayer().isCurrentMedia(audio)) {
                RfeApplication.getInstance().getAudioPlayer().play(audio, playlistAudios, audio.getProgressInMillsWithLimitBeforeEnd());
            }

            // The player UI is opened only when the host is a BaseActivity; with any other host,
            // playback still starts but no player is shown.
            if (getHostActivity() instanceof BaseActivity) {
                ((BaseActivity) getHostActivity()).openPlayer();
            }
        }
        // close this screen
        getHostActivity().onBackPressed();
    }


    @Override
    public void openVideo(Video video, final List<Video> playlistVideos) {
        //if no playback url: open the media screen instead
        if (video.getPlaybackUrl() == null) {
            startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), UnavailableEpisodeFragment.class)
                    .setFragmentArgs(UnavailableEpisodeFragment.createArguments(video))
                    .setDisplayHomeAsUp(true).setFullScreen(true)
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build());
        } else {
            // Videos go through the same player returned by getAudioPlayer and follow the same
            // rule as audio: no restart when the item is already current.
            if (!RfeApplication.getInstance().getAudioPlayer().isCurrentMedia(video)) {
                RfeApplication.getInstance().getAudioPlayer().play(video, playlistVideos, video.getProgressInMillsWithLimitBeforeEnd());
            }

            if (getHostActivity() instanceof BaseActivity) {
                ((BaseActivity) getHostActivity()).openPlayer();
            }
        }
        // close this screen
        getHostActivity().onBackPressed();
    }

    @Override
    public void showNoVideos() {
        // Needs the binding to exist, since its root view anchors the snackbar.
        Snackbar.make(getBinding().getRoot(), R.string.video_show_detail_no_episode_to_watch, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showNoAudio() {
        Snackbar.make(getBinding().getRoot(), R.string.audio_show_detail_no_episode_to_listen, Snackbar.LENGTH_SHORT).show();
    }
}

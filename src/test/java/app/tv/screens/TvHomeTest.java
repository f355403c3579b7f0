/*
 * Drives the TV home screen under Robolectric with a television configuration and the test content
 * server. Each test builds LeanbackActivity, waits for loading with AppStart.settle, then takes
 * the HomeFragment out of MainFragment's child fragment manager. Card clicks call the fragment's
 * click listener directly. The activity a click starts is read from the shadow of the host
 * activity and built by hand, because Robolectric only records started activities. PlaybackManager
 * is a singleton shared across tests, so each playback assertion reads whatever the last click
 * made active.
 */
package app.tv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.activity.NextActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.content.BookmarkModel;
import app.playback.PlaybackManager;
import screens.MainFragment;
import start.AppStart;
import start.WithContentServer;
import start.TvUiModeManager;

/**
 * TV home (T2), its update prompt (T8) and what its cards open: live playback (T3) and video detail (T4), against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = TvUiModeManager.class)
public class TvHomeTest extends WithContentServer {

    /** Opens the TV home; its rows, the live ones included, show at first display. */
    private static HomeFragment openHome() throws Exception {
        // setup() runs create, start, resume and visible; the settle afterwards lets the home
        // content load before any row is read.
        LeanbackActivity activity = Robolectric.buildActivity(LeanbackActivity.class).setup().get();
        AppStart.settle(2000);
        // Two lookups: the host frame holds MainFragment, and its child manager holds the home
        // page in the leanback scale frame. The cast fails with ClassCastException if a different
        // page is shown there.
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(
                org.pritetix.ctvideo.R.id.tv_frame_content);
        return (HomeFragment) main.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame);
    }

    /**
     * Scans rows in order, and the items within each row, for the first item whose class is
     * exactly type; a subclass does not match. Its row goes into rowOut[0] because the click
     * listener needs the row as well. Returns null and leaves rowOut untouched when nothing
     * matches.
     */
    private static Object firstOf(HomeFragment home, Class<?> type, ListRow[] rowOut) {
        ObjectAdapter rows = home.getAdapter();
        for (int i = 0; i < rows.size(); i++) {
            ListRow row = (ListRow) rows.get(i);
            for (int j = 0; j < row.getAdapter().size(); j++) {
                if (type == row.getAdapter().get(j).getClass()) {
                    rowOut[0] = row;
                    return row.getAdapter().get(j);
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsRows() throws Exception {
        HomeFragment home = openHome();
        // Each entry is a header name followed by its item count, so the expected string checks
        // the row order and the sizes together, e.g. "Latest videos 3".
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.getAdapter().size(); i++) {
            ListRow row = (ListRow) home.getAdapter().get(i);
            titles.add(row.getHeaderItem().getName() + " " + row.getAdapter().size());
        }
        // The stand-in's primary service has no video content, so the video categories row stays out.
        assertEquals("[Now playing 1, Listen live 1, Editors' choice 1, Latest videos 3, Audio 2, Most popular 1]", titles.toString());
        // Row 0 ("Now playing") must start with a live item, and row 2 (Editors' choice) must
        // start with video 3002 from the server data.
        assertTrue(((ListRow) home.getAdapter().get(0)).getAdapter().get(0) instanceof LiveVideo);
        assertEquals(3002, ((Video) ((ListRow) home.getAdapter().get(2)).getAdapter().get(0)).getId());
    }

    @Test
    public void liveCardPlaysFullscreen() throws Exception {
        HomeFragment home = openHome();
        ListRow[] row = new ListRow[1];
        Object live = firstOf(home, LiveVideo.class, row);
        assertNotNull(live);
        // Invokes the listener directly with null view holders, so only the item and its row
        // decide where the click leads.
        home.getOnItemViewClickedListener().onItemClicked(null, live, null, row[0]);
        Intent next = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a new activity; without this step nothing would run
        // the playback screen.
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, next).setup().get();
        AppStart.settle(1000);
        assertTrue(playback.getSupportFragmentManager().findFragmentById(
                org.pritetix.ctvideo.R.id.playback_controls_fragment) instanceof LeanbackPlaybackFragment);
        // The active media must equal the clicked item, which shows the intent carried it through
        // to PlaybackManager.
        assertEquals(live, PlaybackManager.getInstance().getActiveMedia());
        // A current media item shows that ExoPlayer itself was given the media, not only the
        // manager.
        assertNotNull(PlaybackManager.getInstance().getExoPlayer().getCurrentMediaItem());
    }

    @Test
    public void videoCardOpensDetail() throws Exception {
        HomeFragment home = openHome();
        ListRow[] row = new ListRow[1];
        Object video = firstOf(home, Video.class, row);
        assertNotNull(video);
        home.getOnItemViewClickedListener().onItemClicked(null, video, null, row[0]);
        Intent next = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
        // A longer settle than on home, so the detail page can load and bind before its views are
        // measured.
        AppStart.settle(2000);
        assertEquals(video, PlaybackManager.getInstance().getActiveMedia());
        VideoDetailFragment fragment = (VideoDetailFragment) detail.getSupportFragmentManager().findFragmentById(
                org.pritetix.ctvideo.R.id.tv_frame_content);
        // The detail's browse grid holds exactly one adapter item.
        assertEquals(1, fragment.getBinding().browseGrid.getAdapter().getItemCount());
        // findText finds the view showing the title; a height above zero shows it was laid out,
        // not only inflated.
        assertTrue(AppStart.findText(detail.getWindow().getDecorView(), ((Video) video).getTitle()).getHeight() > 0);
        // The video's picture fills the player's box until the first frame.
        assertEquals(fragment.getBinding().controlsLayout.getHeight(), fragment.getBinding().posterImage.getHeight());
        View save = AppStart.findText(detail.getWindow().getDecorView(), "Save");
        assertTrue(save.getHeight() > 0);
        // The settle after the click lets the bookmark write finish before hasMediaBookmark is
        // checked.
        save.performClick();
        AppStart.settle(1000);
        assertTrue(BookmarkModel.hasMediaBookmark((Video) video));
    }

    @Test
    public void updateStepOpensForNewerVersionOnly() throws Exception {
        LeanbackActivity home = Robolectric.buildActivity(LeanbackActivity.class).setup().get();
        AppStart.settle(1000);
        // With no recommended version set, the first start opens no other activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The next start sees a newer recommended version. The finally resets it so later tests
        // see none, even if building the activity throws.
        server.recommendVersion("9.9.9");
        try {
            home = Robolectric.buildActivity(LeanbackActivity.class).setup().get();
            AppStart.settle(1000);
        } finally {
            server.recommendVersion(null);
        }
        // The step activity is built from the intent recorded by the second home activity, not the
        // first.
        GuidedStepActivity step = Robolectric.buildActivity(GuidedStepActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                step.getSupportFragmentManager()) instanceof RecommendedUpdateFragment);
    }

    @Test
    public void nextUpCountsDownToNextVideo() throws Exception {
        List<Video> clips = new ArrayList<>();
        // Clips for id 301 are collected once the settle lets the load finish; the list needs at
        // least two clips for the next-up checks.
        MediaRepository.loadVideoClips(301).subscribe(clips::addAll);
        AppStart.settle(1000);
        // Playing the first clip with the whole list as its queue is what gives NextFragment a
        // next item.
        PlaybackManager.getInstance().playWithTypeAndList(clips.get(0), MediaType.HOME, clips);
        NextActivity next = Robolectric.buildActivity(NextActivity.class).setup().get();
        NextFragment fragment = (NextFragment) next.getSupportFragmentManager().findFragmentById(
                org.pritetix.ctvideo.R.id.tv_frame_content);
        // nextMedia must be the clip after the one playing.
        assertEquals(clips.get(1), fragment.getPresenter().nextMedia.get());
        // Advancing the main looper 1.1 seconds lets at least one countdown tick run, so the text
        // holds a whole number of seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String countdown = fragment.getPresenter().countdownText.get();
        // The pattern admits any whole number from 1 up with no leading zero; the text is also the
        // failure message.
        assertTrue(countdown, countdown.matches("Next in [1-9][0-9]* seconds:"));
        // The media lasts as long as its declared duration: the countdown runs out and the next item plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(clips.get(0).getDuration()));
        // Once the looper has advanced by the first clip's duration in seconds, the manager has
        // moved to the second clip and a playback activity has been started.
        assertEquals(clips.get(1), PlaybackManager.getInstance().getActiveMedia());
        assertEquals(PlaybackActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Plays media from a show's page through the shared audio player and a created
 * RfeMediaPlaybackService. After each UI click that asks for play, pause or resume, the matching
 * action is delivered to the service by hand. The episode test records the content API's broadcast
 * actions to learn when playing began. It then checks the mini player's view and view model,
 * resumes from the mini player, and opens and pauses from the full player. The video test opens a
 * video show's page directly, starts the full player from the page's intent, and follows its
 * full-screen button.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.content.ServiceRepository;
import app.player.MediaPlayerImpl;
import app.presenter.MediaPlayerPresenter2;
import app.player2.BasePlayerFragment;
import app.player2.VideoPlayerFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.activity.FullScreenActivity;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.mediaplayer.service.RfeMediaPlaybackService;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.misc.MiniMediaPlayerView.MiniPlayerViewModel;
import org.pritetix.model.entity.Category;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import start.AppStart;
import start.WithContentServer;

/**
 * P11: an episode played from a show's page shows in the mini player, whose button plays it again and whose tap
 * opens the full player, whose button pauses it; a video played from its show's page has a full player that lists the show's episodes and
 * whose full-screen button opens the full-screen player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class MiniPlayerTest extends WithContentServer {

    /**
     * This title is clicked on the show page and then looked for in both the mini player and the
     * full player.
     */
    private static final String EPISODE = "Morning Show: the new rail line";
    @Test
    public void playedEpisodeShowsInTheMiniPlayerWhichPlaysItAndOpensTheFullPlayer() throws Exception {
        MediaPlayerImpl player = RfeApplication.getInstance().getAudioPlayer();
        ServiceController<RfeMediaPlaybackService> service = Robolectric.buildService(RfeMediaPlaybackService.class).create();
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_audio).get();
        PhoneScreens.click(home, "Morning Show");
        Activity show = PhoneScreens.open(shadowOf(home).getNextStartedActivity(), CategoryMediaFragment.class);

        // Holds the action of every broadcast the content API sends while the recorder is
        // registered.
        List<String> events = new CopyOnWriteArrayList<>();
        BroadcastReceiver recorder = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        };
        // Registered before the click, so the playing event caused by this play cannot be missed.
        RfeApplication.getInstance().getContentApi().addListener(recorder);
        PhoneScreens.clickBeside(show.getWindow().getDecorView(), EPISODE);
        PhoneScreens.deliver(service, "ACTION_PLAY");
        MiniMediaPlayerView mini = show.findViewById(R.id.mini_player_view);
        // The mini player's broadcast listener is its view model; the pause check reads that
        // model's playing flag.
        MiniPlayerViewModel shown = (MiniPlayerViewModel) mini.getMediaPlayerBroadcastListener();
        await(() -> events.contains("E_PLAYER_PLAYING"));
        // Paused as the notification's button does (Robolectric's audio output may also have played the clip to its end).
        player.pausePlayer();
        PhoneScreens.deliver(service, "ACTION_PAUSE");
        // Both the player and the mini player's view model must report the pause; the view model
        // catching up shows the broadcast reached the view.
        await(() -> player.isPaused() && !shown.playing.get());
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertTrue(AppStart.texts(mini).toString(), AppStart.texts(mini).contains(EPISODE));

        // Cleared so the next wait only sees a playing event caused by the mini player's button.
        events.clear();
        mini.findViewById(R.id.mini_player_layout_play).performClick();
        PhoneScreens.deliver(service, "ACTION_RESUME");
        await(() -> events.contains("E_PLAYER_PLAYING"));
        // Unregistered once no more events are needed, so the recorder doesn't outlive this test.
        RfeApplication.getInstance().getContentApi().removeListener(recorder);

        // A tap on the mini player reaches its content view (DraggableView hands it on).
        ((View) mini.findViewById(R.id.mini_player_controls_layout).getParent()).performClick();
        // The mini player belongs to the show activity, so the full player's intent is taken from
        // there.
        Intent full = shadowOf(show).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), full.getComponent().getClassName());
        Activity fullPlayer = Robolectric.buildActivity(MediaPlayerActivity.class, full).setup().get();
        AppStart.settle(300);
        assertTrue(AppStart.texts(fullPlayer.getWindow().getDecorView()).contains(EPISODE));

        // The full player's play/pause button pauses the episode.
        ArrayList<View> playPause = new ArrayList<>();
        // The button is found by its Play/Pause content description rather than by an id.
        fullPlayer.getWindow().getDecorView().findViewsWithText(playPause, "Play/Pause", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        playPause.get(0).performClick();
        PhoneScreens.deliver(service, "ACTION_PAUSE");
        // Only the player is checked for this pause; the mini player's view model is not read
        // again.
        await(player::isPaused);
        service.destroy();
    }

    @Test
    public void aVideosFullPlayerListsItsShowsEpisodesAndOpensTheFullScreenPlayer() throws Exception {
        MediaPlayerImpl player = RfeApplication.getInstance().getAudioPlayer();
        ServiceController<RfeMediaPlaybackService> service = Robolectric.buildService(RfeMediaPlaybackService.class).create();
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_video).get();
        // The page of a video show, as its tile opens it (the primary service shows no video tab).
        Category show = new Category(301, "Evening News", ServiceRepository.getPrimaryService());
        Activity page = PhoneScreens.open(SimpleFragmentActivity.newIntentBuilder(home, AudioCategoryFragment.class)
                .setFragmentArgs(AudioCategoryFragment.newArguments(show)).setTheme2(R.style.AppTheme_DarkTheme).build(),
                AudioCategoryFragment.class);

        PhoneScreens.clickBeside(page.getWindow().getDecorView(), "Election called: the announcement");
        PhoneScreens.deliver(service, "ACTION_PLAY");
        // The click on the page started the full player, which is built here from that intent.
        MediaPlayerActivity full = Robolectric.buildActivity(MediaPlayerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The player fragment is looked up by BasePlayerFragment's simple name used as its tag,
        // and it must be the video variant.
        Fragment shown = full.getSupportFragmentManager().findFragmentByTag(BasePlayerFragment.class.getSimpleName());
        assertTrue(shown instanceof VideoPlayerFragment);

        // The full-screen button acts on a player past buffering.
        MediaPlayerPresenter2 presenter = ((VideoPlayerFragment) shown).getPresenter();
        // Waits until the audio player holds a player and the presenter's buffering flag has
        // cleared before the list is read and the button is clicked.
        await(() -> player.hasPlayer() && !presenter.buffering.get());
        String listed = AppStart.texts(full.getWindow().getDecorView()).toString();
        // Besides the clicked video, the list must show a line with the show's name and a day.
        assertTrue(listed, listed.contains("Election called: the announcement") && listed.contains("Evening News, yesterday"));
        full.findViewById(R.id.fragment_media_player_fullscreen_button).performClick();
        Intent intent = shadowOf(full).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        // FullScreenActivity learns which fragment to host from the FRAGMENT_CLASS_NAME extra.
        assertEquals(FullScreenPlayerFragment.class.getName(), intent.getStringExtra("FRAGMENT_CLASS_NAME"));
        // Running setup on this intent checks that the full-screen player starts without throwing.
        Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        service.destroy();
    }

    /** Lets the clock run (the player's thread works on it) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms of looper time plus 10 ms of sleep, about ten seconds
        // in all. The assertion after the loop fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}

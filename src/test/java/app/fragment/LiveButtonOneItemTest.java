/*
 * Trims the shared content data once for the class so that the radio stream is the only live item,
 * then checks two screens. On a tall phone, the home feed's live row uses the single live-audio
 * layout and has its pictures. On the audio tab, the toolbar live button starts the full player
 * with a LiveAudio item. After a created playback service receives the play action, the player is
 * still playing about five seconds later. stopPlayer stops the shared audio player after every
 * test.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.CategoryFeedAdapter;
import app.player.MediaPlayerImpl;

import com.google.gson.JsonArray;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.mediaplayer.service.RfeMediaPlaybackService;
import org.pritetix.model.entity.LiveAudio;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.WithContentServer;

/** P10: when live?mediadata=true holds one live item only, the home shows it and the live button plays it at once, and it goes on. */
@RunWith(RobolectricTestRunner.class)
public class LiveButtonOneItemTest extends WithContentServer {

    /** Only the radio, which is on day and night, is live: no TV stream, no live blog and nothing scheduled. */
    @BeforeClass
    public static void trimData() {
        // The edits change the server's JSON in place for the whole class: the video stream list
        // and the audio schedule are each replaced by an empty array.
        server.editData(data -> {
            data.getAsJsonObject("streams").add("video", new JsonArray());
            data.getAsJsonObject("schedule").add("audio", new JsonArray());
            // asList() returns a view backed by the JsonArray, so removeIf deletes the matching
            // entries from the data itself.
            data.getAsJsonArray("articles").asList().removeIf(a -> a.getAsJsonObject().get("type").getAsString().equals("l"));
        });
    }

    /** The home's live row is the radio's own, with its picture. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void homeShowsTheOneLiveRadioWithItsPicture() throws Exception {
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_home).get();
        // The fragment in the container is the home feed. Its list's adapter may not be set yet,
        // which is why the test waits for it.
        RecyclerView list = ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).getBinding().recyclerView;
        assertTrue(AppStart.waitUntil(() -> list.getAdapter() != null));
        CategoryFeedAdapter feed = (CategoryFeedAdapter) list.getAdapter();
        // findViewByPosition returns only rows that are laid out, which is the reason for the
        // 3000dp-tall screen in the qualifiers.
        int live = feed.findLiveItemPosition();

        assertEquals(R.layout.item_live_widget_live_audio_single, feed.getItemViewType(live));
        View row = list.getLayoutManager().findViewByPosition(live);
        assertNotNull(row);
        assertEquals(0, PhoneScreens.picturesNotLoaded(row));
    }

    /** The player's state outlives the test, and later tests expect nothing playing. */
    @After
    public void stopPlayer() {
        RfeApplication.getInstance().getAudioPlayer().stopPlayer(true);
    }

    @Test
    public void liveButtonPlaysTheOneLiveItem() throws Exception {
        // The first check at start sees the placeholder feed; the next one (on return) the loaded one.
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_audio).pause().resume().get();
        View live = home.findViewById(R.id.toolbar_live);
        assertTrue(AppStart.waitUntil(() -> live.getVisibility() == View.VISIBLE));

        live.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        assertTrue(AppStart.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        MediaPlayerImpl audio = RfeApplication.getInstance().getAudioPlayer();
        // If the check fails, the message is the player's current item.
        assertTrue(String.valueOf(audio.getItem()), audio.getItem() instanceof LiveAudio && audio.isPlayingLive());

        // A live stream has no end: the radio still plays seconds after it started.
        ServiceController<RfeMediaPlaybackService> service = Robolectric.buildService(RfeMediaPlaybackService.class).create();
        PhoneScreens.deliver(service, "ACTION_PLAY");
        // 50 rounds of 100 ms advance the main looper about five seconds, and the short real
        // sleeps give the player's own thread time to run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The failure message is the player's state. playWhenReady with neither a pause nor a
        // completion means the stream didn't stop on its own.
        assertTrue(audio.getState(), audio.getExoPlayer().getPlayWhenReady() && !audio.isPaused() && !audio.isCompleted());
        service.destroy();
    }
}

/*
 * Drives audio playback through the app's MediaPlayerImpl and RfeMediaPlaybackService. Player
 * calls start the service with an action intent, but Robolectric only records started services.
 * deliver therefore takes the recorded intent with the wanted action and passes it to
 * onStartCommand itself. Player events return as broadcasts to a listener on the content API and
 * are kept in events. await and until advance the main looper until an event or condition appears.
 * The second test uses the notification receiver's previous and next on a playlist from the
 * server.
 */
package org.pritetix.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import app.player.MediaPlayerImpl;

import org.pritetix.RfeApplication;
import org.pritetix.model.MediaRepository;
import org.pritetix.mediaplayer.service.RfeMediaPlaybackService;
import org.pritetix.mediaplayer.tools.NotificationPlaybackActionsReceiver;
import org.pritetix.model.entity.Audio;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import start.WithContentServer;

/** P11: an audio clip reaches the playing state through the service, and the notification's button pauses and plays it. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackTest extends WithContentServer {

    /**
     * Written by the broadcast listener and read by the polling in until, so a list safe for
     * concurrent reads and writes is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void audioClipPlaysAndNotificationPausesIt() throws Exception {
        RfeApplication app = (RfeApplication) RuntimeEnvironment.getApplication();
        // The listener is registered before playback starts, so no event is missed.
        app.getContentApi().addListener(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        });
        Audio audio = new Audio();
        audio.setTitle("Clip");
        // A real WAV file lets the player prepare the clip from disk without the network.
        audio.setOfflineFile(silentWav(new File(app.getCacheDir(), "clip.wav")));
        ServiceController<RfeMediaPlaybackService> service = Robolectric.buildService(RfeMediaPlaybackService.class).create();

        app.getAudioPlayer().play(audio);
        // Each delivered intent gets the next startId, 1 to 4 in this test.
        deliver(service, app, "ACTION_PLAY", 1);
        await("E_PLAYER_PLAYING");
        long end = System.currentTimeMillis() + 10000;
        // The foreground notification is polled for up to 10 seconds, since it appears some time
        // after the playing event.
        while (shadowOf(service.get()).getLastForegroundNotification() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // The play/pause action toggles; while playing it pauses, and the player then starts the
        // service with ACTION_PAUSE.
        new NotificationPlaybackActionsReceiver().onReceive(app, new Intent("playClick/pauseClick"));
        deliver(service, app, "ACTION_PAUSE", 2);
        await("E_PLAYER_PAUSED");
        assertFalse(app.getAudioPlayer().getExoPlayer().getPlayWhenReady());
        assertTrue(app.getAudioPlayer().isPaused());

        // A seek while paused (the full player's seek bar) sends a position tick; the button still plays again.
        app.getAudioPlayer().seekTo(1000);
        // The seek is passed to the service as its own ACTION_SEEK_TO intent, and a position event
        // must follow.
        deliver(service, app, "ACTION_SEEK_TO", 3);
        await("E_PLAYER_CURRENT_POSITION");
        new NotificationPlaybackActionsReceiver().onReceive(app, new Intent("playClick/pauseClick"));
        deliver(service, app, "ACTION_RESUME", 4);
        // The failure message lists every event seen, to show where playback stopped.
        until(() -> app.getAudioPlayer().getExoPlayer().getPlayWhenReady(), "playing again after " + events);
        // The service would otherwise go on posting to the next test's application.
        service.destroy();
    }

    @Test
    public void notificationNextAndPreviousStayWithinThePlaylist() throws Exception {
        // Clips of show 201 from the server; the test needs at least two.
        List<Audio> episodes = MediaRepository.loadAudioClipsAnyService(201).blockingFirst();
        MediaPlayerImpl player = ((RfeApplication) RuntimeEnvironment.getApplication()).getAudioPlayer();
        player.playWithList(episodes.get(0), episodes);
        NotificationPlaybackActionsReceiver receiver = new NotificationPlaybackActionsReceiver();

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("previous"));
        // Previous on the first entry stays on it.
        assertEquals(episodes.get(0).getId(), player.getItem().getId());
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("next"));
        assertEquals(episodes.get(1).getId(), player.getItem().getId());
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("next"));
        // After two nexts the item is the last episode; with a two-entry list this means next at
        // the end stays put.
        assertEquals(episodes.get(episodes.size() - 1).getId(), player.getItem().getId());
    }

    /** Hands the service the next intent the app started for it with the given action. */
    private static void deliver(ServiceController<RfeMediaPlaybackService> service, RfeApplication app, String action, int startId) {
        Intent intent;
        do {
            // Recorded starts with other actions are dropped on the way; when none matches, intent
            // ends null and onStartCommand receives null.
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !action.equals(intent.getAction()));
        service.get().onStartCommand(intent, 0, startId);
    }

    private void await(String event) throws InterruptedException {
        until(() -> events.contains(event), event + " in " + events);
    }

    private static void until(BooleanSupplier condition, String what) throws InterruptedException {
        // A 10-second deadline, advancing the looper 10 ms and sleeping 5 ms per round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Checked once more after the loop, so a timeout fails with the given message.
        assertTrue(what, condition.getAsBoolean());
    }

    private static File silentWav(File file) throws Exception {
        // 8000 samples per second for 30 seconds gives 240,000 samples; at 16 bits that is 480,000
        // data bytes after the 44-byte header.
        int samples = 8000 * 30;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // A standard RIFF/WAVE header: RIFF size 36 plus the data size, a 16-byte fmt chunk, PCM
        // format 1, one channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2 and 16 bits,
        // then the data size. The samples stay zero from allocate, which is silence.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }
}

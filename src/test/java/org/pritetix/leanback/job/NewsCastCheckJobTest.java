/*
 * Drives the newscast check worker under Robolectric and checks what the notification overlay does
 * with its result. Each test runs the worker through runCheck, reads the view of the
 * NotificationController singleton, and sends keys to it through press. The record of notified
 * newscasts in MediaRepository is shared across tests, so the tests that expect an overlay clear
 * it and set up an activity first; the background test does neither.
 */
package org.pritetix.leanback.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.notification.NotificationController;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.model.MediaRepository;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;
import start.WithContentServer;

/** The newscast check while the app is on screen: the stand-in server's newscast zone has a clip from the last hours. */
@RunWith(RobolectricTestRunner.class)
public class NewsCastCheckJobTest extends WithContentServer {

    /** Runs the worker on a background thread, as WorkManager does, while the main looper runs. */
    private static ListenableWorker.Result runCheck() throws Exception {
        // The parameters are built by hand from a one-time request, so the worker gets the id,
        // input and tags WorkManager would give it; the Runnable::run executor runs each task
        // inline on the calling thread.
        WorkRequest request = NewsCastCheckJob.createOneTimeRequest();
        WorkerParameters params = new WorkerParameters(request.getId(), request.getWorkSpec().input, request.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        Worker worker = (Worker) WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(RuntimeEnvironment.getApplication(), NewsCastCheckJob.class.getName(), params);
        // doWork runs off the main thread while this thread keeps settling the app, so work the
        // check hands to the main thread can finish instead of waiting on an idle looper.
        Future<ListenableWorker.Result> result = Executors.newSingleThreadExecutor().submit(worker::doWork);
        // Waits at most 100 rounds of settle(100); if the worker is still busy after that,
        // result.get() below blocks until it ends.
        for (int i = 0; i < 100 && !result.isDone(); i++) {
            AppStart.settle(100);
        }
        // Extra settling after doWork returns lets main-thread work it left behind, such as
        // showing the overlay, run before the caller looks at the view.
        AppStart.settle(500);
        return result.get();
    }

    private static boolean press(NotificationController controller, int keyCode) {
        // Sends a key-down event with a null view; the return value says whether the controller
        // consumed the key.
        return controller.onKey(null, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void aNewNewscastIsShownOnceOverTheScreenAndBackDismissesIt() throws Exception {
        // Paper keeps its books for the whole run: forget newscasts an earlier check may have shown.
        MediaRepository.clearNotifiedNewscasts();
        // An on-screen activity is set up here because this test expects the overlay; the
        // background test below sets up none and gets no view.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(ListenableWorker.Result.success(), runCheck());

        NotificationController controller = NotificationController.getInstance();
        assertTrue(controller.getView() != null);
        TextView title = controller.getView().findViewById(R.id.title);
        // The config's newscast intro stands in for the clip's title.
        assertEquals("The latest edition", title.getText().toString());
        assertTrue(press(controller, KeyEvent.KEYCODE_BACK));
        assertNull(controller.getView());

        // This newscast is now in the notified record, so a second check must not bring the
        // overlay back.
        runCheck();
        assertNull(controller.getView());
    }

    @Test
    public void leftAndRightMoveTheFocusBetweenWatchOnTheLeftAndDismissOnTheRight() throws Exception {
        MediaRepository.clearNotifiedNewscasts();
        Robolectric.buildActivity(Activity.class).setup();
        runCheck();
        NotificationController controller = NotificationController.getInstance();
        View watch = controller.getView().findViewById(R.id.watch);
        View dismiss = controller.getView().findViewById(R.id.dismiss);
        // When the overlay appears, focus starts on watch.
        assertTrue(watch.hasFocus());
        // Watch is the first button: left keeps the focus on it.
        assertTrue(press(controller, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(watch.hasFocus());
        assertTrue(press(controller, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(dismiss.hasFocus());
        assertTrue(press(controller, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(watch.hasFocus());
        // Closes the overlay so the singleton controller keeps no view into later tests.
        press(controller, KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void nothingIsLoadedWhileTheAppIsInTheBackground() throws Exception {
        // No activity is set up and the notified record is not cleared here; the worker still
        // reports success but leaves the controller without a view.
        assertEquals(ListenableWorker.Result.success(), runCheck());
        assertNull(NotificationController.getInstance().getView());
    }
}

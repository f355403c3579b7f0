package app.fragment;

import android.os.Bundle;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;

/** P8: the audio tab lists the shows of audiozones, and opens a show's episodes and the schedule. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabDraft {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void audioTabListsShows() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
        Bundle saved = new Bundle();
        saved.putInt("KEY_SELECTED_TAB", R.id.bottommbar_menu_audio);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup(saved).get();
        AppStart.settle(3000);
        AppStart.show(home, "audio-tab");
        AudioFragment f = (AudioFragment) home.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof AudioFragment).findFirst().orElse(null);
        System.out.println("frag " + f + " presenter " + (f == null ? null : f.getPresenter()));
        if (f != null && f.getPresenter() != null) {
            System.out.println("loading " + f.getPresenter().loadingState.get() + " adapter " + f.getPresenter().bookmarkState.get());
        }
    }
}

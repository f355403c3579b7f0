/*
 * Launches the splash screen with the leanback launcher's intent, with TvUiModeManager making the
 * app see a television from its start. It advances the looper until the splash screen starts
 * another activity, then builds that activity from its intent and saves it as target/tv-start.png.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.leanback.activity.SplashActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the TV app as the leanback launcher does (SplashActivity on a television), lets the intro end, follows
 * on to the next screen and prints it. Run: mvn -q test -Dtest=TvAppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = TvUiModeManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvAppStart extends WithContentServer {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // peek leaves the intent queued. Each round moves the looper clock 200 ms and sleeps 50
        // ms, so the intro gets up to 20 s of looper time.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // If nothing was started after the loop, the splash screen stays the one shown.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("intro went on to " + next.getComponent().getClassName());
            // The class named in the intent's component is loaded and must be an Activity, or
            // asSubclass throws ClassCastException.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        AppStart.settle(5000);
        AppStart.show(activity, "tv-start");
    }
}

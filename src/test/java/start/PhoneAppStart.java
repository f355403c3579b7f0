/*
 * Drives the phone app's first launch through ActivityController step by step rather than with one
 * setup call, because the home activity may finish at once. Whether onboarding runs depends only
 * on whether the home activity started another activity during onCreate. That intent builds the
 * onboarding screen, where two button presses and a dialog answer lead to an intent that builds a
 * second home activity. The server lives in a static field from @BeforeClass to @AfterClass.
 * Pictures go through showSafely, so a failed rendering is printed instead of failing the test.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the phone app as Android does (RfeApplication, then HomeActivity) against the stand-in server: the first
 * launch goes through onboarding as a user would (get started, then yes to notifications), then the home screen
 * loads, and its texts and a picture (target/phone-start.png) are shown. Run with
 * {@code mvn -q test -Dtest=PhoneAppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class PhoneAppStart {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
        System.out.println("content server: " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // An activity that finishes in onCreate goes straight to onDestroy on Android.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
        Activity first = home.get();
        // getNextStartedActivity removes the intent from the shadow's queue. It is read before
        // destroy, so even a finished activity reports what it started.
        Intent onboardingIntent = shadowOf(first).getNextStartedActivity();
        if (first.isFinishing()) {
            home.destroy();
        } else {
            // When the activity did not finish, the rest of its lifecycle runs up to visible, as
            // setup() would do.
            home.start().postCreate(null).resume().visible();
        }
        // Null when the home activity started nothing. The onboarding steps are then skipped, and
        // first stays the home activity built above.
        if (onboardingIntent != null) {
            // setup() runs the whole create-to-visible lifecycle with the intent the home activity
            // sent, so the onboarding screen gets the same extras.
            SimpleFragmentActivity onboarding = Robolectric.buildActivity(SimpleFragmentActivity.class,
                    onboardingIntent).setup().get();
            // Each 500 ms settle lets the screen's pending work run before its texts are read or a
            // button is pressed.
            AppStart.settle(500);
            showSafely(onboarding, "phone-onboarding");
            clickFirstButton(onboarding.getWindow().getDecorView());   // get started
            AppStart.settle(500);
            showSafely(onboarding, "phone-onboarding-notifications");
            clickFirstButton(onboarding.getWindow().getDecorView());   // next: asks about notifications
            AppStart.settle(500);
            // After the second press, answerYes presses the positive button of every AlertDialog
            // fragment showing at that moment.
            AppStart.answerYes(onboarding);
            AppStart.settle(500);
            // The intent that onboarding started is taken from the queue and used to build the
            // home activity that the rest of the test looks at.
            Intent homeIntent = shadowOf(onboarding).getNextStartedActivity();
            first = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        }
        // A -Dsettle.ms value replaces the 6 s default for letting the home screen load its
        // content.
        AppStart.settle(Long.getLong("settle.ms", 6000));
        showSafely(first, "phone-start");
    }

    /**
     * Catches Throwable, errors included, so a rendering or writing problem only prints a line.
     */
    private static void showSafely(Activity activity, String name) {
        try {
            AppStart.show(activity, name);
        } catch (Throwable e) {
            System.out.println("no picture of " + name + ": " + e);
        }
    }

    /**
     * Searches depth-first for the first visible Button that has a click listener, skipping hidden
     * subtrees whole. performClick returns true once a listener runs, which ends the search in
     * every caller above.
     */
    private static boolean clickFirstButton(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof Button && view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickFirstButton(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

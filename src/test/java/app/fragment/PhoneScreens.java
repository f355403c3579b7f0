/*
 * Holds steps the fragment tests share for driving screens under Robolectric. startOnTab and open
 * build activities and wait with AppStart.settle. click and clickBeside walk the view tree from a
 * text view found by its text to a clickable view. deliver takes started-service intents from the
 * application's shadow, and picturesNotLoaded counts empty picture views. The class keeps no state
 * of its own; everything goes through AppSettings, the Robolectric shadows and the views passed
 * in.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pritetix.RfeApplication;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.mediaplayer.service.RfeMediaPlaybackService;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import start.AppStart;

/** Steps the media tests share: the home screen on a tab, a click on a text, a service's intent, pictures not shown, a screen opened from an intent. */
final class PhoneScreens {

    private PhoneScreens() {
    }

    /** Starts the home screen past onboarding, restored onto the given bottom tab, and lets it load. */
    static ActivityController<HomeActivity> startOnTab(int tab) throws InterruptedException {
        // Both flags are set before the build, so HomeActivity starts past onboarding and the
        // notification screen.
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
        // The tab goes in as saved instance state under KEY_SELECTED_TAB, so the activity restores
        // onto it as it would after being recreated.
        Bundle saved = new Bundle();
        saved.putInt("KEY_SELECTED_TAB", tab);
        // The controller is returned rather than the activity, so callers can go on driving its
        // lifecycle.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup(saved);
        AppStart.settle(2000);
        return home;
    }

    /** Clicks the nearest clickable view around the text view showing the text. */
    static void click(Activity activity, String text) {
        View view = AppStart.findText(activity.getWindow().getDecorView(), text);
        // Climbs the parents until one is clickable; a text that is not on screen gives a null
        // view, and the test fails here.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Clicks the first clickable view beside the text view showing the text (a row's button). */
    static boolean clickBeside(View view, String text) {
        // Depth-first: when a group has a TextView child showing exactly the text, the first
        // clickable child of that same group is clicked, which may be the text view itself.
        // Otherwise the search goes on into the child.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    for (int j = 0; j < group.getChildCount(); j++) {
                        if (group.getChildAt(j).isClickable()) {
                            // performClick's result is passed back, so true means a click listener
                            // ran.
                            return group.getChildAt(j).performClick();
                        }
                    }
                }
                if (clickBeside(child, text)) {
                    return true;
                }
            }
        }
        // False when nothing below the view has the text with a clickable sibling.
        return false;
    }

    /** Hands the service the next intent the app started for it with the given action, as Android would. */
    static void deliver(ServiceController<RfeMediaPlaybackService> service, String action) {
        Intent intent;
        // Started-service intents are taken in order and those with other actions are dropped for
        // good; if the queue runs out, onStartCommand receives null.
        do {
            intent = shadowOf(RfeApplication.getInstance()).getNextStartedService();
        } while (intent != null && !action.equals(intent.getAction()));
        // Every delivery passes flags 0 and start id 1.
        service.get().onStartCommand(intent, 0, 1);
    }

    /** The laid-out picture views (no icons: those take the size of their own picture) that show no picture. */
    static int picturesNotLoaded(View view) {
        // Only shown ImageViews whose width is not WRAP_CONTENT count, each adding 1 when it has
        // no drawable. Any other view sums its children, so a row with one empty fixed-width
        // picture and one icon gives 1.
        if (view instanceof ImageView && view.isShown() && view.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return ((ImageView) view).getDrawable() == null ? 1 : 0;
        }
        int missing = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            missing += picturesNotLoaded(((ViewGroup) view).getChildAt(i));
        }
        return missing;
    }

    /** Starts the screen the intent asks for, as Android would, and lets it load. */
    static Activity open(Intent intent, Class<?> fragment) throws InterruptedException {
        // The intent must name the expected fragment, so opening a wrong screen fails here rather
        // than later.
        assertEquals(fragment.getName(), intent.getStringExtra("FRAGMENT_CLASS_NAME"));
        Activity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(2000);
        return activity;
    }
}

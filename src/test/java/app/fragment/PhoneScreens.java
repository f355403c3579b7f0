package app.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import start.AppStart;

/** Steps the media tests share: the home screen on a tab, a click on a text, a screen opened from an intent. */
final class PhoneScreens {

    private PhoneScreens() {
    }

    /** Starts the home screen past onboarding, restored onto the given bottom tab, and lets it load. */
    static ActivityController<HomeActivity> startOnTab(int tab) throws InterruptedException {
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
        Bundle saved = new Bundle();
        saved.putInt("KEY_SELECTED_TAB", tab);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup(saved);
        AppStart.settle(2000);
        return home;
    }

    /** Clicks the nearest clickable view around the text view showing the text. */
    static void click(Activity activity, String text) {
        View view = AppStart.findText(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Clicks the first clickable view beside the text view showing the text (a row's button). */
    static boolean clickBeside(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    for (int j = 0; j < group.getChildCount(); j++) {
                        if (group.getChildAt(j).isClickable()) {
                            return group.getChildAt(j).performClick();
                        }
                    }
                }
                if (clickBeside(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the screen the intent asks for, as Android would, and lets it load. */
    static Activity open(Intent intent, Class<?> fragment) throws InterruptedException {
        assertEquals(fragment.getName(), intent.getStringExtra("FRAGMENT_CLASS_NAME"));
        Activity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(2000);
        return activity;
    }
}

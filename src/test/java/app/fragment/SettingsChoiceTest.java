/*
 * Opens the settings and languages screens in SimpleFragmentActivity, without the content server,
 * and checks their texts, their switches and where they lead. The settings test flips both
 * switches and checks the values through AppSettings. It then opens a fresh settings screen to see
 * the stored values shown again. The languages test chooses the primary service's language,
 * presses Next and reads the next started activity from the Robolectric shadow.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.content.LanguageModel;
import app.content.ServiceRepository;
import app.databinding.SettingsBinding;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.AppStart;

/**
 * Settings (P14): a switch flipped on the settings screen is stored where the player and push read it, and shown
 * again; each row says what it is, and its Reset button confirms that the tips come back. The languages screen lists
 * the chosen languages and goes on to the section picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoiceTest {

    private static SettingsBinding openSettings() {
        Intent intent = SimpleFragmentActivity.newIntentBuilder(RuntimeEnvironment.getApplication(),
                SettingsFragment.class).setDisplayHomeAsUp(true).build();
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        // The settings fragment is the host's only fragment.
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The pending bindings are applied now, so the rows and switches show their state before
        // the caller reads them.
        fragment.getBinding().executePendingBindings();
        return fragment.getBinding();
    }

    @Test
    public void switchesAreStoredAndShownAgain() {
        SettingsBinding settings = openSettings();
        List<String> shown = AppStart.texts(settings.getRoot());
        assertTrue(shown.toString(), shown.containsAll(List.of("Breaking news and live alerts", "Autoplay", "Show the tips again")));
        // Reset answers with a toast, whose text must be the success string.
        AppStart.findText(settings.getRoot(), "Reset").performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_tooltips_reset_success),
                ShadowToast.getTextOfLatestToast());
        // The assertions tie secondSwitch to isMediaAutoPlay and firstSwitch to
        // areNotificationsEnabled: secondSwitch starts checked, and one click on each leaves
        // autoplay off and notifications on.
        assertTrue(settings.secondSwitch.isChecked());
        settings.secondSwitch.performClick();
        settings.firstSwitch.performClick();
        assertFalse(AppSettings.isMediaAutoPlay());
        assertTrue(AppSettings.areNotificationsEnabled());

        // A new activity can only show the stored values, so its switch states prove they were
        // saved, not just left on the old views.
        SettingsBinding reopened = openSettings();
        assertFalse(reopened.secondSwitch.isChecked());
        assertTrue(reopened.firstSwitch.isChecked());
    }

    @Test
    public void languagesScreenListsTheLanguagesAndNextOpensTheSectionPicker() throws Exception {
        // The primary service's language is chosen so that it is listed under My languages.
        LanguageModel.selectLanguage(ServiceRepository.getPrimaryService().asLanguage()).blockingFirst();
        Intent intent = SimpleFragmentActivity.newIntentBuilder(RuntimeEnvironment.getApplication(),
                GeneralSettingsFragment.class).setDisplayHomeAsUp(true).build();
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(500);
        List<String> shown = AppStart.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("My languages", "Русский", "Russian", "More languages")));

        AppStart.findText(activity.getWindow().getDecorView(), "Next").performClick();
        // Next must start the section picker for CategoriesSelectFragment and finish this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesSelectFragment.class.getName(), next.getStringExtra("FRAGMENT_CLASS_NAME"));
        assertTrue(activity.isFinishing());
    }
}

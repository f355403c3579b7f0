package app.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.databinding.SettingsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (P14): a switch flipped on the settings screen is stored where the player and push read it, and shown again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoiceTest {

    private static SettingsBinding openSettings() {
        Intent intent = SimpleFragmentActivity.newIntentBuilder(RuntimeEnvironment.getApplication(),
                SettingsFragment.class).setDisplayHomeAsUp(true).build();
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.getBinding().executePendingBindings();
        return fragment.getBinding();
    }

    @Test
    public void switchesAreStoredAndShownAgain() {
        SettingsBinding settings = openSettings();
        assertTrue(settings.secondSwitch.isChecked());
        settings.secondSwitch.performClick();
        settings.firstSwitch.performClick();
        assertFalse(AppSettings.isMediaAutoPlay());
        assertTrue(AppSettings.areNotificationsEnabled());

        SettingsBinding reopened = openSettings();
        assertFalse(reopened.secondSwitch.isChecked());
        assertTrue(reopened.firstSwitch.isChecked());
    }
}

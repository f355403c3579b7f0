/*
 * Answers the UI mode type from the system resources' configuration, instead of the mode type
 * ShadowUIModeManager keeps, for every UiModeManager in the run.
 */
package start;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUIModeManager;

/**
 * UiModeManager answering the mode type from the device configuration as Android does, so a test run with
 * {@code @Config(qualifiers = "television")} is a TV from the application's start on.
 */
@Implements(UiModeManager.class)
public class TvUiModeManager extends ShadowUIModeManager {

    @Implementation
    @Override
    protected int getCurrentModeType() {
        // The mask keeps the type bits and drops the night bits. For example, television with
        // night off is 0x14 and gives 4, which is UI_MODE_TYPE_TELEVISION.
        return Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    }
}

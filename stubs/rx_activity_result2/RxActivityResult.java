/*
 * register does nothing here.
 */
package rx_activity_result2;

import android.app.Application;

/**
 * Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult), which no registry
 * serves. Only the registration the app makes at start-up is here.
 */
public class RxActivityResult {

    public static void register(Application application) {
    }
}

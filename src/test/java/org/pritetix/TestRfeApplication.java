package org.pritetix;

import com.google.firebase.FirebaseApp;

/**
 * The application Robolectric creates in place of RfeApplication (it takes "Test" + the manifest's name). On a
 * device Firebase's own provider starts Firebase before the application; Robolectric creates no providers.
 */
public class TestRfeApplication extends RfeApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}

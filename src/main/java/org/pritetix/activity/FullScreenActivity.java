/*
 * Full-screen variant of SimpleFragmentActivity: enters full screen after the base setup and never
 * locks orientation, while newIntentBuilder targets this class so the same intent options apply.
 */
package org.pritetix.activity;

import android.content.Context;
import android.os.Bundle;

import app.base.BaseFragment;

public class FullScreenActivity extends SimpleFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enterFullScreen();
    }

    public static IntentBuilder newIntentBuilder(
            Context context, Class<? extends BaseFragment> fragmentClass) {
        return new IntentBuilder(context, FullScreenActivity.class, fragmentClass);
    }

    @Override
    public boolean isOrientationLocked() {
        return false;
    }
}

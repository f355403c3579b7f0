package app.base2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.pritetix.utils.DeviceInfo;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is localized before ViewPump wraps it, so views inflated through ViewPump
        // see the localized resources.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(DeviceInfo.localizedContext(newBase)));
    }

}

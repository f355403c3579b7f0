/*
 * Reads isEnabled once from AppSettings.canSendPage() when the presenter is created and then shows
 * content. The action click records a get-started analytics event and then asks the view to open
 * its target.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import base.BasePresenter;
import base.BaseView;

import org.pritetix.utils.AppSettings;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class AnalyticsPresenter extends BasePresenter<AnalyticsPresenter.AnalyticsView> {

    public final ObservableBoolean isEnabled = new ObservableBoolean();

    public void onActionClick() {
        AnalyticsHelper.trackGetStarted();
        getView().openTarget();
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // This is the only place the flag is set, so a setting changed later shows only when the
        // presenter is created again.
        isEnabled.set(AppSettings.canSendPage());
        showContent();
    }

    public interface AnalyticsView extends BaseView {
        void openTarget();
    }

}

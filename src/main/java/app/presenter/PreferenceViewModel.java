/*
 * Presenter that exposes a tablet flag for layouts and shows content at once. onOpenSettings
 * records an analytics event before asking the view to navigate to settings.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import base.BasePresenter;

import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.analytics.AnalyticsHelper;

import base.BaseView;

public class PreferenceViewModel extends BasePresenter<PreferenceViewModel.PreferenceView> {

  public final ObservableBoolean isTablet = new ObservableBoolean();

  @Override
  public void onCreate(Bundle state, Bundle args) {
    super.onCreate(state, args);
    isTablet.set(DeviceInfo.isTablet());
    showContent();
  }

  public void onOpenSettings() {
    AnalyticsHelper.trackAllowNotifications();
    // Tracking runs first, so the event is recorded even though navigation then leaves the screen.
    getView().navigateToSettings();
  }

  public interface PreferenceView extends BaseView {

    void navigateToSettings();
  }
}

/*
 * Onboarding step asking whether to enable live alerts. navigateToSettings shows a yes/no setup
 * dialog with this fragment as target; onPositiveClicked and onNegativeClicked log the answer,
 * store it through ServiceRepository and call openHome, which marks onboarding finished, starts
 * HomeActivity and finishes the current activity. FirstLaunchFragment brings this screen in
 * through showNotifications.
 */
package app.onboarding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import app.base2.BaseActivity;

import app.databinding.ErrorStateBinding;

import dialogs.SetupDialog;

import app.base.BaseFragment;

import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.presenter.PreferenceViewModel;

import app.content.ServiceRepository;

import app.binding.ViewConfig;

public class NotificationsFragment extends BaseFragment<ErrorStateBinding, PreferenceViewModel, PreferenceViewModel.PreferenceView> implements PreferenceViewModel.PreferenceView {

  /**
   * The analytics event fires on every factory call, before the fragment is shown; the arguments
   * bundle stays empty.
   */
  public static NotificationsFragment newInstance() {
    Bundle args = new Bundle();
    NotificationsFragment fragment = new NotificationsFragment();
    fragment.setArguments(args);
    AnalyticsHelper.trackAllowInitialNotifications();
    return fragment;
  }

  @Override
  public ViewConfig createLayoutConfig() {
    return new ViewConfig(R.layout.fragment_notifications, getContext());
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.NOTIFICATIONS;
  }

  @Override
  public void navigateToSettings() {
    final SetupDialog dialog = SetupDialog.newInstance(
            AppContext.getString(R.string.notification_setup_dialog_title),
            AppContext.getString(R.string.notification_setup_dialog_message),
            AppContext.getString(R.string.yes),
            AppContext.getString(R.string.no), null);
    // Ties the dialog to this fragment as its target, with request code 1.
    dialog.setTargetFragment(NotificationsFragment.this, 1);
    getHostActivity().showDialog(dialog);
  }

  public void onDataLoaded() {
  }

  @Override
  public void onResume() {
    super.onResume();
    getHostActivity().onFragmentResumed();
  }

  @Override
  public void onPositiveClicked(Dialog dialog, int requestId) {
    // Both answers record the choice, store it as the live alerts setting and go home; only the
    // boolean differs.
    AnalyticsHelper.trackNotificationSelect(true);
    super.onPositiveClicked(dialog, requestId);
    ServiceRepository.setLiveAlertsEnabled(true);
    openHome(getHostActivity(), true);
  }

  @Override
  public void onNegativeClicked(Dialog dialog, int requestId) {
    AnalyticsHelper.trackNotificationSelect(false);
    super.onNegativeClicked(dialog, requestId);
    ServiceRepository.setLiveAlertsEnabled(false);
    openHome(getHostActivity(), true);
  }

  public static void showNotifications(BaseActivity activity) {
    // Goes through newInstance, so each call also logs the allow-notifications event.
    activity.replaceFragment(NotificationsFragment.newInstance(), true, true);
  }

  /**
   * Both callers pass true, so in practice the notification screen is always disabled before first
   * launch is marked finished.
   */
  private static void openHome(BaseActivity activity, boolean finish) {
    if (finish) {
      markSetupDone();
    }
    AppSettings.setFirstLaunchFinished(true);
    Intent navHome = HomeActivity.createHomeIntent(activity);
    // NEW_TASK plus CLEAR_TOP, followed by finish(), means the current onboarding activity is gone
    // once HomeActivity starts.
    navHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(navHome);
    activity.finish();
  }

  private static void markSetupDone() {
    AppSettings.disableNotificationScreen();
  }
}

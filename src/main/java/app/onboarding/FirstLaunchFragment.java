/*
 * Welcome screen of the first-launch flow: on attach it allows page sending, logs the welcome
 * screen and, inside a SimpleFragmentActivity host, hides the toolbar and back navigation; on
 * create it clears queued showcases. openTarget moves on by replacing it with the notifications
 * screen.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;

import app.databinding.ItemStatusBinding;

import app.base.BaseFragment;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.presenter.AnalyticsPresenter;

import app.binding.ViewConfig;

public class FirstLaunchFragment extends BaseFragment<ItemStatusBinding, AnalyticsPresenter, AnalyticsPresenter.AnalyticsView> implements AnalyticsPresenter.AnalyticsView {

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    AppSettings.setCanSendPage(true);
    AnalyticsHelper.trackWelcomeScreen();
    // Other host types keep their toolbar and back navigation.
    if (getHostActivity() instanceof SimpleFragmentActivity) {
      getHostActivity().setToolbarVisible(false);
      getHostActivity().setBackNavigationEnabled(false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ShowcaseQueue.resetQueued();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Same host notification NotificationsFragment sends when it resumes.
    getHostActivity().onFragmentResumed();
  }

  @Override
  public ViewConfig createLayoutConfig() {
    return new ViewConfig(R.layout.fragment_first_launch, getContext());
  }

  public void onDataLoaded() {
  }

  @Override
  public void openTarget() {
    NotificationsFragment.showNotifications(getHostActivity());
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.FIRST_LAUNCH;
  }
}

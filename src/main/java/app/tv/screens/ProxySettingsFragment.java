/*
 * A guided-step screen for choosing the proxy connection mode from two options, automatic and off,
 * each checked against the stored setting. Choosing one passes the mode to the application's proxy
 * manager, logs an analytics event for that mode and finishes the activity. onResume moves the
 * selection to the checked option.
 */
package app.tv.screens;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.proxy.ProxyConnection;

public class ProxySettingsFragment extends GuidedStepSupportFragment {

    /**
     * Action ids carry the mode values so a click can map back through ProxyConnection.fromValue;
     * check set 10 makes the options mutually exclusive.
     */
    private void addOption(List<GuidedAction> actions, long id, String title, boolean checked) {
        GuidedAction svcChannel = new GuidedAction.Builder(requireActivity().getBaseContext())
                .id(id)
                .title(title)
                .checked(checked)
                .checkSetId(10)
                .build();
        actions.add(svcChannel);
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        ProxyConnection checked = AppSettings.getProxyConnection();

        ProxyConnection auto = ProxyConnection.AUTO;
        // An option is checked only when it equals the stored mode; if the stored mode is neither
        // of these two, no option starts checked.
        addOption(actions, auto.getValue(), auto.getTitle(requireContext()), auto.equals(checked));


        ProxyConnection none = ProxyConnection.OFF;
        addOption(actions, none.getValue(), none.getTitle(requireContext()), none.equals(checked));
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.settings_proxy);
        String description = getString(R.string.proxy_dialog_comment);
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vpn_key_white_96dp, requireContext().getTheme());
        // The screen event is logged each time the guidance is built.
        AnalyticsHelper.trackProxyScreen();
        return new GuidanceStylist.Guidance(title, description, "", icon);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action != null) {
            // The mode is applied before the analytics event is logged and before the activity
            // finishes.
            RfeApplication.getInstance().getProxyManager().setConnectionMode(ProxyConnection.fromValue((int) action.getId()));
            // Any mode other than AUTO, NEWNODE or PSIPHON is tracked as off.
            if (ProxyConnection.fromValue((int) action.getId()).equals(ProxyConnection.AUTO)) {
                AnalyticsHelper.trackProxyAuto();
            } else if (ProxyConnection.fromValue((int) action.getId()).equals(ProxyConnection.NEWNODE)) {
                AnalyticsHelper.trackProxyNewNode();
            } else if (ProxyConnection.fromValue((int) action.getId()).equals(ProxyConnection.PSIPHON)) {
                AnalyticsHelper.trackProxyPsiphon();
            } else {
                AnalyticsHelper.trackProxyOff();
            }
            requireActivity().finish();
        } else {
            // A null action pops the back stack without changing the mode.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects the first checked option in order, for example position 1 when off is stored.
        int checkedPosition = 0;
        List<GuidedAction> list = this.getActions();
        for (GuidedAction action : list) {
            if (action.isChecked()) {
                setSelectedActionPosition(checkedPosition);
                break;
            }
            checkedPosition++;
        }
    }
}

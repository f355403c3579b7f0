package app.tv.screens;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.f_2;
import androidx.leanback.widget.u_2;
import androidx.leanback.widget.v_2;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.proxy.ProxyConnection;

public class ProxySettingsFragment extends f_2 {

    private void addOption(List<v_2> actions, long id, String title, boolean checked) {
        v_2 svcChannel = new v_2.a_2(requireActivity().getBaseContext())
                .e(id)
                .g(title)
                .c(checked)
                .b(10)
                .h();
        actions.add(svcChannel);
    }

    @Override
    public void T1(List<v_2> actions, Bundle savedInstanceState) {
        // Only AUTO and OFF are offered. Each option's id is the connection's int value, so a2 can
        // map it back with fromValue.
        ProxyConnection checked = AppSettings.getProxyConnection();

        ProxyConnection auto = ProxyConnection.AUTO;
        addOption(actions, auto.getValue(), auto.getTitle(requireContext()), auto.equals(checked));


        ProxyConnection none = ProxyConnection.OFF;
        addOption(actions, none.getValue(), none.getTitle(requireContext()), none.equals(checked));
    }

    @Override
    public u_2.a_2 Y1(Bundle savedInstanceState) {
        String title = getString(R.string.settings_proxy);
        String description = getString(R.string.proxy_dialog_comment);
        Drawable icon = b0.f_2.f(getResources(), R.drawable.ic_vpn_key_white_96dp, requireContext().getTheme());
        // Tracked on every call to Y1, not once per fragment.
        AnalyticsHelper.trackProxyScreen();
        return new u_2.a_2(title, description, "", icon);
    }

    @Override
    public void a2(v_2 action) {
        if (action != null) {
            // The action id is cast back to int to look up the connection. The setting is applied
            // before analytics and before the activity finishes.
            RfeApplication.getInstance().getProxyManager().setConnectionMode(ProxyConnection.fromValue((int) action.c()));
            if (ProxyConnection.fromValue((int) action.c()).equals(ProxyConnection.AUTO)) {
                AnalyticsHelper.trackProxyAuto();
            } else if (ProxyConnection.fromValue((int) action.c()).equals(ProxyConnection.NEWNODE)) {
                AnalyticsHelper.trackProxyNewNode();
            } else if (ProxyConnection.fromValue((int) action.c()).equals(ProxyConnection.PSIPHON)) {
                AnalyticsHelper.trackProxyNewNode();
            } else {
                AnalyticsHelper.trackProxyOff();
            }
            requireActivity().finish();
        } else {
            requireActivity().w().Z0();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int checkedPosition = 0;
        List<v_2> list = this.H1();
        for (v_2 action : list) {
            // Passes the index of the first action whose C() is true to p2. If none matches,
            // nothing is called.
            if (action.C()) {
                p2(checkedPosition);
                break;
            }
            checkedPosition++;
        }
    }
}

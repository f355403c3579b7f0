package ui;

import android.content.Context;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ToastUtils;

/**
 * Short notices shown as toasts: the proxy state and a finished offline save.
 */
public class ToastHelper {

    public static void showProxyStatus(Context context, boolean proxyActive) {
        ToastUtils.showShortToast(context, proxyActive ? R.string.proxy_status_on : R.string.proxy_status_off);
    }

    public static void show(Context context) {
        ToastUtils.showShortToast(context, R.string.offline_saved_message);
    }
}

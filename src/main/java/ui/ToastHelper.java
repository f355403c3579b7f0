/*
 * Shows short toasts through ToastUtils and sends the local broadcast that asks bookmark lists to
 * reload.
 */
package ui;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

    /**
     * Tells the bookmark lists to reload, e.g. after an offline copy finished or failed.
     */
    public static void refreshBookmarks(Context context) {
        // Only receivers registered with LocalBroadcastManager for the refresh-bookmarks action
        // get this, and it stays inside the app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh-bookmarks"));
    }
}

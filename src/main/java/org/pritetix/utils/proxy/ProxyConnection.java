/*
 * Lists the proxy modes a user can pick, each pairing a stored integer with a title resource, and
 * converts saved integers back into modes.
 */
package org.pritetix.utils.proxy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;

public enum ProxyConnection {
    AUTO(0, R.string.proxy_auto),
    OFF(1, R.string.proxy_off),
    /**
     * NEWNODE and PSIPHON reuse the auto title.
     */
    NEWNODE(2, R.string.proxy_auto),
    PSIPHON(3, R.string.proxy_auto);

    private final int value;
    private final int title;

    ProxyConnection(int value, int title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Linear search over the constants; an unknown value such as 7 falls back to AUTO.
     */
    public static ProxyConnection fromValue(int value) {
        ProxyConnection proxyConnection = AUTO;
        for (ProxyConnection proxyConnectionLoop : ProxyConnection.values()) {
            if (proxyConnectionLoop.getValue() == value) {
                proxyConnection = proxyConnectionLoop;
                break;
            }
        }
        return proxyConnection;
    }

    /**
     * Only AUTO and OFF are offered, in that order, so list positions 0 and 1 match their stored
     * values.
     */
    public static String[] getTitles(Context context) {
        List<String> titles = new ArrayList<>();
        titles.add(context.getString(AUTO.title));
        titles.add(context.getString(OFF.title));
        return titles.toArray(new String[]{});
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }

    public int getValue() {
        return value;
    }
}

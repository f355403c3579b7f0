/*
 * Reports whether the device has a usable network, either statically from any Context or through
 * an instance bound to the application. Both paths read the active NetworkInfo from the system
 * ConnectivityManager and treat a missing one as offline. The static check also counts a network
 * that is still connecting, while the instance check requires a finished connection, so the two
 * can briefly disagree while a connection is being set up.
 */
package org.pritetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.pritetix.RfeApplication;

public class ConnectivityUtils
{


    private static final String TAG = RfeApplication.class.getSimpleName();

    private static final String[] HOSTS = new String[]{"http://www.google.com",
            "http://www.taobao.com",
            "http://www.yandex.ru",
            "http://vk.com",
            "http://www.belarus.by",
            "http://pyongyang.news-site.net",
            "http://www.kcna.kp",
            "http://www.kiss.uz",
            "http://www.cubana.cu",
            "http://www.ebc.et",
            "http://www.souq.sa",
            "http://www.almirsad.sd",
            "http://www.alwatan.sy",
            "http://www.zbird.tm"};

    public static int retryCount = 0;

    private RfeApplication application;

    /**
     * Accepts a network that is still connecting as available, so a true result does not yet
     * guarantee that traffic can flow.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public ConnectivityUtils(RfeApplication application) {

        this.application = application;
    }

    /**
     * Uses the application held since construction rather than a caller's context, and needs a
     * completed connection, like DeviceInfo.isNetworkConnected.
     */
    public boolean isConnected() {

        ConnectivityManager connectivityManager = getConnectivityManager();
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    private ConnectivityManager getConnectivityManager() {

        return (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


}

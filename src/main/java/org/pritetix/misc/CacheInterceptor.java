/*
 * Rewrites the Cache-Control header of each response after it returns. It sets a 24-hour max-age
 * when the device reports a network, and an only-if-cached, ten-year max-stale directive when it
 * does not.
 */
package org.pritetix.misc;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.pritetix.RfeApplication;
import org.pritetix.utils.ConnectivityUtils;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        if (ConnectivityUtils.isNetworkAvailable(RfeApplication.getInstance().getApplicationContext())) {
            int maxAge = 60 * 60 * 24; // read from cache for 24 hours
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        } else {
            // 60*60*24*365*10 is 315,360,000 seconds, which still fits in an int.
            int maxStale = 60 * 60 * 24 * 365 * 10; // tolerate 10-year stale
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
    }
}

/*
 * Sends each request to the network. If that throws an IOException or returns a non-success
 * status, it repeats the request, asking only for a cached copy up to ten years old.
 */
package org.pritetix.misc;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OfflineCacheInterceptor implements Interceptor {
    private Response proceedOffline(Request request, Chain chain) throws IOException {
        request = request.newBuilder()
                .cacheControl(new CacheControl.Builder()
                    .onlyIfCached()
                    .maxStale(10 * 365, TimeUnit.DAYS)
                    .maxAge(10 * 365, TimeUnit.DAYS)
                    .build())
                .build();

        return chain.proceed(request);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        try {
            Response response = chain.proceed(request);
            if (!response.isSuccessful()) {
                // The failed response is closed before the second proceed so its body is released.
                response.close();
                return proceedOffline(request, chain);
            }

            return response;
        } catch (IOException e){
            // An IOException from the cached-only retry itself is not caught here and reaches the
            // caller.
            return proceedOffline(request, chain);
        }
    }
}

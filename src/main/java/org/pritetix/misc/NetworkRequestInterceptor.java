/*
 * Logs the URL of each request passing through this OkHttp interceptor, then hands the request on
 * unchanged and returns the chain's response as is.
 */
package org.pritetix.misc;

import java.io.IOException;

import logging.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that logs each request that actually goes to the network (cache hits never
 * reach it).
 */
public class NetworkRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.d("Network request: %s", request.url());
        // The same request object goes on, so nothing sent or received is altered; an IOException
        // from the chain propagates to the caller.
        return chain.proceed(request);
    }
}

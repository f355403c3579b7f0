package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for Stetho's OkHttp network inspector (com.facebook.stetho:stetho-okhttp3), which no
 * registry serves. Requests pass through uninspected.
 */
public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The response comes back unwrapped, where Stetho's interceptor can wrap its body to
        // report what is read.
        return chain.proceed(chain.request());
    }
}

/*
 * Copies a Retrofit response's body, ETag header and status code at construction, so the response
 * itself need not be kept. toResult wraps the body in an Optional and logs whether it is empty.
 */
package app.api.cache;

import logging.Logger;

import org.pritetix.misc.Optional;

import retrofit2.Response;

public class CachedResponse<T> {
    private T body;
    private String eTag;
    private int code;

    public CachedResponse(Response<T> response) {
        body = response.body();
        eTag = response.headers().get("ETag");
        code = response.code();
    }

    public Optional<T> toResult() {
        Optional<T> cacheResponse = new Optional<>(body);
        if (cacheResponse.isEmpty())
            Logger.log("isEmpty");
        else
            Logger.log("cacheResponse " + body.toString());
        return cacheResponse;
    }

    public String getETag() {
        return eTag;
    }
}

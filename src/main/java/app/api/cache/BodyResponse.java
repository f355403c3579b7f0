/*
 * Keeps only the body of a Retrofit response and wraps it in an Optional when asked.
 */
package app.api.cache;

import org.pritetix.misc.Optional;

import retrofit2.Response;

public class BodyResponse<T> {
    private T body;

    public BodyResponse(Response<T> response) {
        body = response.body();
    }

    public Optional<T> toResult() {
        return new Optional<>(body);
    }
}

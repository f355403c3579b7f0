/*
 * Checks that CacheKeys caches conditionally. A full answer is stored in a Paper book together
 * with its ETag, and a later 304 answer yields that stored body instead of its own empty one.
 * Paper must be initialised with the application before any call. Both calls use the same tag key
 * and list key, which is how the second call finds what the first stored.
 */
package cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.paperdb.Paper;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/** A 304 answer reuses the body stored with the ETag of the last full answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheKeysTest {

    @Test
    public void notModifiedResponseReusesTheStoredBody() {
        Paper.init(RuntimeEnvironment.getApplication());
        // A successful answer with ETag "v1" passes its body through and records the tag under
        // TAG_ZONES.
        Response<String> full = Response.success("zones v1", Headers.of("ETag", "\"v1\""));
        assertEquals("zones v1", CacheKeys.cacheResponse(full, "TAG_ZONES", CacheKeys.getBookName(), "LIST_ZONES")
                .blockingFirst());
        assertEquals("\"v1\"", CacheKeys.cacheHeader("TAG_ZONES"));

        // A bare 304 raw response with an empty error body. Retrofit's error() needs an
        // unsuccessful raw response, and 304 falls outside 200-299.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(304).message("Not Modified")
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://localhost/").build()).build();
        Response<String> notModified = Response.error(ResponseBody.create("", MediaType.get("text/plain")), raw);

        assertEquals("zones v1", CacheKeys.cacheResponse(notModified, "TAG_ZONES", CacheKeys.getBookName(), "LIST_ZONES")
                .blockingFirst());
    }
}

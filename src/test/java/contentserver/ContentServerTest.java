/*
 * Runs the content server on a free port for each test and queries it with plain
 * HttpURLConnection. It checks answers the server works out from the request: filtering by zone,
 * ETag revalidation, and 404 for unknown ids. setUp starts a fresh server and tearDown stops it,
 * so no state carries from one test to the next. get only builds the connection; the request is
 * sent when the response code, a header or the body is first read.
 */
package contentserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Checks answers the stand-in content server computes from the request. */
public class ContentServerTest {

    private ContentServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and baseUrl carries it.
        server = ContentServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void articlesAreFilteredByZone() throws IOException {
        HttpURLConnection c = get("articles?zoneid=102&mediadata=true", null);
        assertEquals(200, c.getResponseCode());
        JsonElement articles = JsonParser.parseString(body(c));
        assertEquals(3, articles.getAsJsonArray().size());
        // Every returned article must have zone 102, so a server that ignored the filter would
        // fail here.
        articles.getAsJsonArray().forEach(a -> assertEquals(102, a.getAsJsonObject().get("zone").getAsInt()));
    }

    @Test
    public void matchingETagGets304AndOtherTagsTheBody() throws IOException {
        // The ETag from a first request is sent back in If-None-Match and must get 304; any other
        // tag, such as "old", must get 200 with the full body.
        String etag = get("articlezones", null).getHeaderField("ETag");
        assertEquals(304, get("articlezones", etag).getResponseCode());
        HttpURLConnection changed = get("articlezones", "\"old\"");
        assertEquals(200, changed.getResponseCode());
        assertTrue(body(changed).contains("Politics"));
    }

    @Test
    public void unknownIdsGet404() throws IOException {
        assertEquals(404, get("articledetail?articleid=5", null).getResponseCode());
        assertEquals(404, get("articles?zoneid=999&mediadata=true", null).getResponseCode());
        // Unknown ids at each of the three endpoints must get 404, not an empty answer.
        assertEquals(404, get("widget?widgetid=1&mediadata=true", null).getResponseCode());
    }

    private HttpURLConnection get(String path, String ifNoneMatch) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // If-None-Match is set only when a tag is given; null sends a plain request.
        if (ifNoneMatch != null) c.setRequestProperty("If-None-Match", ifNoneMatch);
        return c;
    }

    private static String body(HttpURLConnection c) throws IOException {
        // getInputStream throws IOException on error codes, so body is only called for 200 answers
        // here.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}

/*
 * Builds a Gson set up like the app's, with a date pattern plus adapters for content items and
 * Media, and feeds it hand-written JSON in the server's shape. The article test checks two things:
 * four mixed content blocks and the GMT publish hour survive parsing, and they survive a Parcel
 * round trip, block by block in class. The live-feed test checks that an episode tagged type "v"
 * becomes a Video. It also checks that a LiveStream parcel consumes exactly the bytes it wrote.
 */
package org.pritetix.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.articlecontent.ArticleContentGsonAdapter;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.base.Media;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Parses answers shaped like the content server's with the app's Gson set-up, and parcels them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleDetailParsingTest {

    /**
     * The pattern reads a weekday, day, month name, year, time and zone. The two adapters are what
     * pick a concrete class for each ArticleContentItem and Media entry.
     */
    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("EEE, dd MMM yyyy HH:mm:ss z")
            .registerTypeAdapter(ArticleContentItem.class, new ArticleContentGsonAdapter())
            .registerTypeAdapter(Media.class, new MediaGsonAdapter())
            .create();

    /**
     * The same video object is used twice: as a content block's itemData and inside the videos
     * array. It carries id 991, which imageMediaId also names.
     */
    private static final String VIDEO = "{\"id\": 991, \"siteId\": 54, \"title\": \"Clip\", \"url\": \"http://x/clip.mp4\","
            + " \"duration\": 95, \"width\": 1920, \"height\": 1080}";

    /**
     * The four blocks are an HTML block, an embedded video, an embed whose subtype the app does
     * not know, and an embed with a source and sizing data. All four must still become items, so
     * an unknown subtype is not dropped. imageMediaType "v" with id 991 points the header at the
     * video.
     */
    private static final String DETAIL = "{\"id\": 7, \"siteId\": 54, \"zone\": 101, \"zoneTitle\": \"Politics\","
            + " \"title\": \"Headline\", \"type\": \"a\", \"pubDate\": \"Mon, 14 Dec 2020 20:02:00 GMT\","
            + " \"imageMediaType\": \"v\", \"imageMediaId\": 991,"
            + " \"contentJson\": ["
            + "  {\"objectType\": \"Html\", \"itemType\": \"Builder\", \"objectIdentifier\": \"1\", \"html\": \"<p>One.</p>\"},"
            + "  {\"objectType\": \"Media\", \"itemType\": \"Video\", \"objectIdentifier\": 991, \"html\": \"\", \"itemData\": " + VIDEO + "},"
            + "  {\"objectType\": \"Embed\", \"itemType\": \"Infographics\", \"itemSubType\": \"Unknown thing\", \"html\": \"\"},"
            + "  {\"objectType\": \"Embed\", \"itemType\": \"Infographics\", \"itemSubType\": \"Telegram Share Link\", \"html\": \"\","
            + "   \"objectIdentifier\": 12, \"source\": \"https://t.me/x/1\", \"itemData\": {\"Width\": \"100%\", \"Height\": \"400\"}}"
            + " ],"
            + " \"videos\": [" + VIDEO + "], \"authors\": [{\"id\": 51, \"name\": \"Anna\"}]}";

    @Test
    public void parsesContentBlocksAndDateAndKeepsThemThroughAParcel() {
        ArticleDetail detail = GSON.fromJson(DETAIL, ArticleDetail.class);

        // Reading the parsed Date in a GMT calendar gives hour 20 from the string's 20:02 GMT,
        // whatever the JVM's default zone is.
        Calendar pubDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        pubDate.setTime(detail.getPubDate());
        assertEquals(20, pubDate.get(Calendar.HOUR_OF_DAY));
        assertEquals(4, detail.getContent().size());

        // writeParcelable stores the class name ahead of the fields. setDataPosition(0) rewinds so
        // readParcelable starts at that header. recycle comes only after the read.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(detail, 0);
        parcel.setDataPosition(0);
        ArticleDetail copy = parcel.readParcelable(ArticleDetail.class.getClassLoader());
        parcel.recycle();

        assertEquals(4, copy.getContent().size());
        for (int i = 0; i < 4; i++) {
            // Comparing classes pair by pair checks that each block type is written and re-created
            // in order, not just that the count matches.
            assertEquals(detail.getContent().get(i).getClass(), copy.getContent().get(i).getClass());
        }
        assertEquals("Anna", copy.getAuthors().get(0).getName());
        // Both checks use the parcelled copy, so the videos list and the image media type must
        // survive the round trip for the header to pick the video layout.
        assertNotNull(copy.getMainVideo());
        assertEquals(R.layout.item_article_detail_header_video, copy.getHeaderGraphicLayout());
    }

    @Test
    public void liveEpisodesAreTypedAndSurviveAParcel() {
        // The episode entry is tagged type "v" and is expected to come out as a Video. The audio
        // and blog lists are empty arrays.
        LiveFeed feed = GSON.fromJson("{\"audioLiveStreams\": [], \"liveBlogs\": [], \"videoLiveStreams\": [{\"id\": 2,"
                + " \"is24\": true, \"url\": \"http://x/tv.m3u8\", \"title\": \"TV\", \"episodes\": [{\"type\": \"v\", \"id\": 601,"
                + " \"pubDate\": \"Mon, 14 Dec 2020 18:00:00 GMT\", \"zone\": 6001, \"duration\": 1800, \"tubeId\": 2}]}]}",
                LiveFeed.class);
        LiveFeed.LiveStream stream = feed.getVideoLiveStreams().get(0);
        assertEquals(Video.class, stream.getEpisodes().get(0).getClass());

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(stream, 0);
        // An int written after the stream works as a sentinel. Reading 42 back shows the stream's
        // parcel code read exactly what it wrote, since any over- or under-read would shift this
        // value.
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        LiveFeed.LiveStream copy = parcel.readParcelable(LiveFeed.LiveStream.class.getClassLoader());
        int next = parcel.readInt();
        parcel.recycle();

        assertEquals(601, copy.getEpisodes().get(0).getId());
        assertEquals(42, next);
    }
}

/*
 * Feeds GearArticleConverter wearable DataMaps that hold only an id and a title, and checks the
 * JSON it builds. An id of the form article-service such as "123-54" is split into id "123" and
 * serviceId "54". An id with no dash or with two dashes is dropped from the array. The plain
 * Application config means the app's own Application class is not created.
 */
package org.pritetix.gear.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GearArticleConverterTest {

    /**
     * Builds the smallest entry the converter reads: the id and title keys only.
     */
    private static DataMap story(String id, String title) {
        DataMap dataMap = new DataMap();
        dataMap.putString("WearApp.KEY_ARTICLE_ID", id);
        dataMap.putString("WearApp.KEY_ARTICLE_TITLE", title);
        return dataMap;
    }

    @Test
    public void splitsArticleAndServiceIdsAndSkipsMalformedIds() {
        String json = new GearArticleConverter(Arrays.asList(
                story("123-54", "Kept"), story("124", "No service"), story("1-2-3", "Extra dash"))).toJson();

        JsonArray articles = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("articles");
        // Of the three inputs only "123-54" is well formed, so exactly one article remains.
        assertEquals(1, articles.size());
        JsonObject article = articles.get(0).getAsJsonObject();
        assertEquals("123", article.get("id").getAsString());
        assertEquals("54", article.get("serviceId").getAsString());
        assertEquals("Kept", article.get("title").getAsString());
    }
}

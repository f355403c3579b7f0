/*
 * Drives ArticleModel's loaders against the content server that the WithContentServer base
 * provides, and checks the parsed category list, article detail and search results. The first test
 * loads a zone and reads the ETag stored under the list's cache key. A raw conditional request
 * then proves the server now answers 304. A second load must still return the same list, so a
 * not-modified answer has to fall back to the stored copy instead of an empty body.
 */
package org.pritetix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.content.ServiceRepository;

import cache.CacheKeys;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.articlecontent.ArticleContentHtml;
import org.robolectric.RobolectricTestRunner;

import start.WithContentServer;

/** The app's Retrofit interfaces, driven through ArticleModel, parse the stand-in server's answers. */
@RunWith(RobolectricTestRunner.class)
public class ArticleModelServerTest extends WithContentServer {

    @Test
    public void zoneArticlesParseAndAnUnchangedETagReusesTheStoredList() throws Exception {
        Category economy = new Category(102, "Economy", ServiceRepository.getPrimaryService());
        // blockingFirst waits for the first emission, and get(0).second takes the article list of
        // the first pair in the category list.
        List<Article> fresh = ArticleModel.loadCategoryData(economy).blockingFirst().getCategoryList().get(0).second;
        assertEquals(3, fresh.size());
        assertEquals("Bread prices rise for the third month", fresh.get(0).getTitle());

        // The ETag saved by the first load is read back under the zone-specific key, so the
        // conditional request below uses exactly what the app stored.
        String etag = CacheKeys.cacheHeader("TAG_ARTICLE_LIST_102");
        HttpURLConnection check = (HttpURLConnection) new URL(server.baseUrl() + "articles?zoneid=102&mediadata=true").openConnection();
        check.setRequestProperty("If-None-Match", etag);
        assertEquals(304, check.getResponseCode());

        List<Article> again = ArticleModel.loadCategoryData(economy).blockingFirst().getCategoryList().get(0).second;
        // Equal lists show that the reload after a 304 gave back the stored articles rather than
        // an empty or failed result.
        assertEquals(fresh, again);
    }

    @Test
    public void articleDetailParsesItsNativeBlocks() {
        ArticleDetail detail = ArticleModel.loadArticleDetail(new Article(1002, 54)).blockingFirst();
        assertEquals("Snap election called for the autumn", detail.getTitle());
        assertEquals(2, detail.getAuthors().size());
        // At least one block must come out as ArticleContentHtml and three or more blocks in all,
        // so the server's native content array reached the entity as typed blocks.
        assertTrue(detail.getContent().stream().anyMatch(block -> block instanceof ArticleContentHtml));
        assertTrue(detail.getContent().size() >= 3);
    }

    @Test
    public void searchMatchesTitlesAndAFailedSearchIsEmpty() {
        // The query "budget" matches two titles. An unmatched query still emits, as an empty list,
        // rather than erroring or staying silent.
        assertEquals(2, ArticleModel.searchAllArticles("budget").blockingFirst().size());
        assertEquals(0, ArticleModel.searchAllArticles("nowhere").blockingFirst().size());
    }
}

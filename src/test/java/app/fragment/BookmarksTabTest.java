/*
 * Saves an article bookmark, then opens the Bookmarks tab against the content server. The first
 * test also records half progress for the first clip loaded for 201. It checks that the tab lists
 * the article, the Continue watching row and the half-played clip. The second test checks that a
 * manual refresh turns the spinner off and keeps the list shown. Each test deletes its bookmark at
 * the end so the shared Paper store doesn't carry it into other tests.
 */
package app.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.content.BookmarkModel;
import app.content.ServiceRepository;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.WithContentServer;

/** P12: a bookmarked article lists under the Bookmarks tab, and an episode left half-played in its continue-watching row. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTabTest extends WithContentServer {

    @Test
    public void bookmarkedArticleListsUnderBookmarks() throws Exception {
        // The article belongs to the primary service and points at an article page on the test
        // server.
        Article article = new Article(1001, ServiceRepository.getPrimaryService().getId(), server.baseUrl() + "a/1001.html");
        article.setTitle("Parliament passes the budget after a long night");
        Bookmark saved = BookmarkModel.saveArticle(article).blockingFirst();
        Audio half = MediaRepository.loadAudioClipsAnyService(201).blockingFirst().get(0);
        // A progress of 0.5f marks the clip as half played, which puts it in the continue-watching
        // row.
        MediaRepository.saveMediaProgress(half, 0.5f).blockingFirst();

        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_bookmarks).get();
        // The tab binds its list once the bookmarks and unfinished media have loaded.
        AppStart.waitUntil(() -> AppStart.texts(home.findViewById(R.id.container)).contains(half.getTitle()));
        List<String> shown = AppStart.texts(home.findViewById(R.id.container));
        assertTrue(shown.toString(), shown.contains("Parliament passes the budget after a long night"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Continue watching", half.getTitle())));
        // This deletion runs only if every assertion above passed.
        BookmarkModel.deleteBookmark(saved).blockingFirst();
    }

    @Test
    public void pullToRefreshEndsWithTheSpinnerOffAndTheListShown() throws Exception {
        Article article = new Article(1001, ServiceRepository.getPrimaryService().getId(), server.baseUrl() + "a/1001.html");
        article.setTitle("Parliament passes the budget after a long night");
        Bookmark saved = BookmarkModel.saveArticle(article).blockingFirst();
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_bookmarks).get();

        // A pull: its spinner shows, then the layout calls its listener.
        BookmarksFragment bookmarks = (BookmarksFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        bookmarks.getBinding().swipeRefreshLayout.setRefreshing(true);
        bookmarks.onRefresh();
        AppStart.settle(2000);
        // If the refresh never ended after onRefresh, isRefreshing would still be true here.
        assertFalse(bookmarks.getBinding().swipeRefreshLayout.isRefreshing());
        List<String> shown = AppStart.texts(home.findViewById(R.id.container));
        assertTrue(shown.toString(), shown.contains("Parliament passes the budget after a long night"));
        BookmarkModel.deleteBookmark(saved).blockingFirst();
    }
}

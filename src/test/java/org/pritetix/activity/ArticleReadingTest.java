/*
 * Opens articles, galleries and a search the ways the app opens them: the widget's intent, an
 * ACTION_VIEW deep link and the search intent. Each test settles, then checks texts, fragments or
 * presenter view states. A deep link lands on ArticleDetailActivity, which starts the next screen
 * and finishes itself, so the tests build that next activity from getNextStartedActivity.
 * openFromWidget and article build widget intents for article ids on the server's host. find does
 * a depth-first search of a view tree for the first view of a type, and the other tests in the
 * package can use it too.
 */
package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import app.feed2.NativeArticleAdapter;
import app.fragment.ArticleDetailFragment;
import app.fragment.ArticleDetailFragment2;
import app.fragment.PhotoDetailFragment;
import app.fragment.PhotoGalleryFragment;
import app.fragment.SearchFragment;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.misc.ExpandableTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.ArticleUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.AppStart;
import start.WithContentServer;

/** P5-P7: an article, a gallery and a search, opened the ways the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ArticleReadingTest extends WithContentServer {

    @Test
    public void widgetActionShowsNativeBlocksAuthorsAndRelatedStories() throws Exception {
        // Article 1002 is opened through the widget intent and must be shown by the native
        // ArticleDetailFragment.
        ArticleDetailActivity activity = openFromWidget(1002);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ArticleDetailFragment);
        String texts = String.join("|", AppStart.texts(activity.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("The election will be held in October."));
        assertTrue(texts, texts.contains("Election called: the announcement"));
        assertTrue(texts, texts.contains("Boris Reporter"));
        // An author's name, biography and email, in that order.
        assertTrue(texts, texts.matches("(?s).*Anna Writer\\|Covers politics\\.\\s*\\|anna@newsdesk\\.example.*"));
        assertTrue(texts, texts.contains("Related stories"));

        // A YouTube embed's web view is made before its row is bound.
        ArticleDetailActivity embeds = openFromWidget(1006);
        // Article 1006 holds an embed; a web view must be in the tree once the article has loaded.
        assertTrue(find(embeds.getWindow().getDecorView(), ArticleOkHttpWebView.class) != null);
    }

    /** A recycled video row follows the player of the video it now shows, not the one it showed before. */
    @Test
    public void aVideoRowBoundToAnotherVideoFollowsOnlyItsNewPlayer() throws Exception {
        RecyclerView first = find(openFromWidget(1002).getWindow().getDecorView(), RecyclerView.class);
        RecyclerView second = find(openFromWidget(1008).getWindow().getDecorView(), RecyclerView.class);
        // View types are layout ids, so this creates a bare video row from the first article's
        // adapter, not taken from either list.
        RecyclerView.ViewHolder row = first.getAdapter().onCreateViewHolder(first, R.layout.item_article_detail_media_video);
        first.getAdapter().onBindViewHolder(row, videoPosition(first));
        // The player bound from article 1002 is kept, to show below that the row no longer follows
        // it.
        Player old = find(row.itemView, PlayerView.class).getPlayer();
        second.getAdapter().onBindViewHolder(row, videoPosition(second));
        // Rebinding the same holder to article 1008's video shows the play button of the new
        // video.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.article_detail_media_video_play).getVisibility());

        // Starting the old player must not hide the play button of a row that now shows another
        // video. The player is stopped again afterwards.
        old.setPlayWhenReady(true);
        AppStart.settle(200);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.article_detail_media_video_play).getVisibility());
        old.setPlayWhenReady(false);

        // Closing the first article releases its own player, though a second article was opened after it.
        ((NativeArticleAdapter) first.getAdapter()).releasePlayers();
        first.getAdapter().onBindViewHolder(row, videoPosition(first));
        assertNotSame(old, find(row.itemView, PlayerView.class).getPlayer());
    }

    /** Opens an article as the widget's action does, and lets it load. */
    private static ArticleDetailActivity openFromWidget(int id) throws InterruptedException {
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.createWidgetIntent(RuntimeEnvironment.getApplication(), article(id, "a"))).setup().get();
        AppStart.settle(2000);
        return activity;
    }

    private static int videoPosition(RecyclerView list) {
        int position = 0;
        // The scan starts at position 0 and stops at the first video row, so the article must
        // contain one.
        while (list.getAdapter().getItemViewType(position) != R.layout.item_article_detail_media_video) {
            position++;
        }
        return position;
    }

    @Test
    public void deepLinkLoadsTheArticleAndShowsItAsAWebPage() throws Exception {
        // For a base URL ending in "mobapp2/", the link is the same host with "a/1001.html" in
        // place of that path.
        Uri link = Uri.parse(server.baseUrl().replace("mobapp2/", "a/1001.html"));
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        AppStart.settle(2000);

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The deep link is forwarded: the activity starts SimpleFragmentActivity with
        // ArticleDetailFragment2 and finishes itself.
        assertEquals(ArticleDetailFragment2.class.getName(), next.getStringExtra("FRAGMENT_CLASS_NAME"));
        assertTrue(activity.isFinishing());

        SimpleFragmentActivity web = Robolectric.buildActivity(SimpleFragmentActivity.class, next).setup().get();
        AppStart.settle(2000);
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        // The web page loads the "asim/1001.html" address on the same host, not the link that was
        // opened.
        assertEquals(server.baseUrl().replace("mobapp2/", "asim/1001.html"), shadowOf(page).getLastLoadedUrl());

        // A page that fails to load shows the offline view.
        WebResourceRequest failed = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(shadowOf(page).getLastLoadedUrl()) : false);
        // The error argument is null; the client must still switch the page to its offline state.
        shadowOf(page).getWebViewClient().onReceivedError(page, failed, null);
        AppStart.settle(500);
        assertEquals("offline", ((ArticleDetailFragment2) web.getSupportFragmentManager().getFragments().get(0))
                .getPresenter().getViewState().getName());
    }

    @Test
    public void deepLinkParsingTakesTheLastNumberOfAKnownHost() {
        String host = server.baseUrl().replace("mobapp2/", "");
        // In "news/2026/1003.html?x=1" the last number, 1003, is the article id, not 2026. The
        // host gives service 54.
        Article article = ArticleUtils.parseArticle(Uri.parse(host + "news/2026/1003.html?x=1"));
        assertEquals(1003, article.getId());
        assertEquals(54, article.getService().getId());
        // A path with no number gives no article.
        assertNull(ArticleUtils.parseArticle(Uri.parse(host + "news/latest.html")));
        // A path with a number on an unknown host also gives null.
        assertNull(ArticleUtils.parseArticle(Uri.parse("https://elsewhere.example/a/1003.html")));
    }

    @Test
    public void galleryShowsItsPhotoGridAndOnePhoto() throws Exception {
        Uri link = Uri.parse(server.baseUrl().replace("mobapp2/", "a/1005.html"));
        ArticleDetailActivity widget = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        AppStart.settle(1000);
        // Article 1005 is a gallery, so the deep link opens PhotoGalleryFragment.
        Intent galleryIntent = shadowOf(widget).getNextStartedActivity();
        assertEquals(PhotoGalleryFragment.class.getName(), galleryIntent.getStringExtra("FRAGMENT_CLASS_NAME"));

        SimpleFragmentActivity gallery = Robolectric.buildActivity(SimpleFragmentActivity.class, galleryIntent).setup().get();
        AppStart.settle(2000);
        RecyclerView grid = find(gallery.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(4, grid.getAdapter().getItemCount());

        PhotoGalleryFragment fragment = (PhotoGalleryFragment) gallery.getSupportFragmentManager().getFragments().get(0);
        // Position 2 opens the photo page on the third of four photos; the view arguments are
        // unused here, so null is passed.
        fragment.onItemClick(null, null, 2, 2);
        Intent photoIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoDetailFragment.class.getName(), photoIntent.getStringExtra("FRAGMENT_CLASS_NAME"));
        SimpleFragmentActivity photo = Robolectric.buildActivity(SimpleFragmentActivity.class, photoIntent).setup().get();
        AppStart.settle(1000);
        ViewPager pager = find(photo.getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // A caption reversed midway can be expanded again.
        ExpandableTextView caption = find(photo.getWindow().getDecorView(), ExpandableTextView.class);
        // Each call returns true when it changes the state, so expanding again after collapsing
        // must still work.
        assertTrue(caption.expand());
        assertTrue(caption.collapse());
        assertTrue(caption.expand());

        // A position past the list opens the first photo.
        fragment.onItemClick(null, null, 4, 4);
        SimpleFragmentActivity first = Robolectric.buildActivity(SimpleFragmentActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        AppStart.settle(1000);
        assertEquals(0, find(first.getWindow().getDecorView(), ViewPager.class).getCurrentItem());
    }

    @Test
    public void searchListsMatchesAndShowsTheEmptyStateWithoutThem() throws Exception {
        Intent intent = SimpleFragmentActivity.newIntentBuilder(RuntimeEnvironment.getApplication(), SearchFragment.class)
                .setDisplayHomeAsUp(true).build();
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Before any query the presenter is in its "empty" state.
        assertEquals("empty", fragment.getPresenter().getViewState().getName());
        SearchView searchView = find(activity.getWindow().getDecorView(), SearchView.class);

        // The true argument submits the query, as pressing search would.
        searchView.setQuery("budget", true);
        AppStart.settle(2000);
        String texts = String.join("|", AppStart.texts(activity.getWindow().getDecorView()));
        assertEquals("content", fragment.getPresenter().getViewState().getName());
        assertTrue(texts, texts.contains("Parliament passes the budget after a long night"));
        // Stories that don't match "budget", such as the bread prices story, must not be listed.
        assertFalse(texts, texts.contains("Bread prices"));

        searchView.setQuery("nowhere", true);
        AppStart.settle(2000);
        assertEquals("empty", fragment.getPresenter().getViewState().getName());
    }

    /** A tablet's result rows have their own layout and binding: each shows its section, then its story's title. */
    @Test
    @Config(qualifiers = "sw600dp-w800dp-h3000dp")
    public void searchOnATabletListsMatchesWithTheirTitles() throws Exception {
        // The phone test runs again under tablet qualifiers, where the result rows use their own
        // layout and binding.
        searchListsMatchesAndShowsTheEmptyStateWithoutThem();
    }

    @Test
    public void searchActionShowsTheQuery() {
        // A system search intent carrying the query in SearchManager.QUERY must show that query as
        // a toast.
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "budget");
        Robolectric.buildActivity(SearchActivity.class, intent).setup();
        assertTrue(ShadowToast.showedToast("budget"));
    }

    private static Article article(int id, String type) {
        // The service id 54 and the URL "a/<id>.html" on the server's host are those that the deep
        // link parsing maps to the same article.
        Article article = new Article(id, 54, server.baseUrl().replace("mobapp2/", "a/" + id + ".html"));
        article.setType(type);
        return article;
    }

    /**
     * The view itself is checked before its children, so a root of the wanted type is returned as
     * is. Children are searched in order, depth first, and null means none was found.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

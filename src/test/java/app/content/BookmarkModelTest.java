package app.content;

import static org.junit.Assert.assertEquals;

import io.paperdb.Paper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P12: a bookmarked article lists under the bookmarks, also after the store is opened again. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkModelTest {

    @Test
    public void savedArticleListsAndSurvivesRestart() {
        Article article = new Article(42, 1, "http://localhost/a/42.html");
        article.setTitle("Saved story");
        BookmarkModel.saveArticle(article).blockingFirst();

        // A new start opens the store on the same files again.
        Paper.init(RuntimeEnvironment.getApplication());
        List<Bookmark> bookmarks = BookmarkModel.allBookmarks().blockingFirst();
        assertEquals(1, bookmarks.size());
        assertEquals(42, bookmarks.get(0).getArticle().getId());
        assertEquals(1, BookmarkModel.bookmarksOfType(1).blockingFirst().size());
        assertEquals(0, BookmarkModel.bookmarksOfType(2).blockingFirst().size());
    }
}

/*
 * Checks that a bookmark saved through BookmarkModel is still listed after Paper.init reopens the
 * store on the same files. It counts the bookmarks of types 1 and 2 before saving, so entries left
 * by other tests don't affect the result.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // Paper keeps its books across the tests of one run, so other tests' bookmarks may be there.
        int articles = BookmarkModel.bookmarksOfType(1).blockingFirst().size();
        int audios = BookmarkModel.bookmarksOfType(2).blockingFirst().size();
        Article article = new Article(42, 1, "http://localhost/a/42.html");
        article.setTitle("Saved story");
        // blockingFirst waits for the save, so the bookmark is in the store before the store is
        // reopened.
        Bookmark saved = BookmarkModel.saveArticle(article).blockingFirst();

        // A new start opens the store on the same files again.
        Paper.init(RuntimeEnvironment.getApplication());
        List<Bookmark> bookmarks = BookmarkModel.allBookmarks().blockingFirst();
        assertTrue(bookmarks.stream().anyMatch(b -> b.getArticle() != null && b.getArticle().getId() == 42));
        // The check is relative to the counts taken before saving: exactly one more under type 1,
        // and the same number under type 2.
        assertEquals(articles + 1, BookmarkModel.bookmarksOfType(1).blockingFirst().size());
        assertEquals(audios, BookmarkModel.bookmarksOfType(2).blockingFirst().size());
        // Removes the bookmark so later tests in the run don't count it. This line is reached only
        // if every assertion above passed.
        BookmarkModel.deleteBookmark(saved).blockingFirst();
    }
}

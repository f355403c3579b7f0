/*
 * Holds one article for data binding, with observable flags for read state, favorite state and
 * formatted video duration. Favorite, share and open taps go to an ArticleActions callback.
 * Favorite state is read from BookmarkModel once at construction and is then flipped locally on
 * each tap.
 */
package app.items;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.content.BookmarkModel;

import org.pritetix.model.entity.Article;

public class ArticleItem {
    public final ObservableField<Article> article = new ObservableField<>();
    public final ObservableBoolean isRead = new ObservableBoolean(false);
    public final ObservableField<Boolean> isFavorite = new ObservableField<>();
    public final ObservableField<String> duration = new ObservableField<>();
    private ArticleActions actions;

    public ArticleItem(Article article, ArticleActions actions) {
        // A null article leaves article, isFavorite and duration unset; only isRead and the
        // callback are assigned.
        if (article != null) {
            this.article.set(article);
            this.isFavorite.set(BookmarkModel.hasArticleBookmark(article));
            this.duration.set(article.getArticleVideo() != null
                    ? article.getArticleVideo().getFormattedDuration() : "");
        }
        this.isRead.set(false);
        this.actions = actions;
    }

    public void onFavoriteClick() {
        actions.onFavorite(article.get());
        // The callback runs first, with the current article; the local flag is then inverted
        // without waiting for any result.
        isFavorite.set(!isFavorite.get());
    }

    public void onShareClick() {
        actions.onShare(article.get());
    }

    public void onOpenClick() {
        actions.openArticle(article.get());
    }

    public interface ArticleActions {
        void onFavorite(Article article);

        void onShare(Article article);

        void openArticle(Article article);
    }
}

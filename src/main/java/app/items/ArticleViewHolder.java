/*
 * Inflates item_my_news and makes itself the binding's view model, so the layout reads the
 * observable fields and calls onItemClick and onBookmarkClick. Holders are built only through
 * create. bind must run before any click, because both click handlers pass the article stored by
 * bind to the listener.
 */
package app.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkModel;
import app.databinding.ItemMyNewsBinding;

import org.pritetix.model.entity.Article;

/**
 * A My News article row (item_my_news); the holder is its binding's view model.
 */
public class ArticleViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<Article> article = new ObservableField<>();
    /**
     * The title's line limit.
     */
    public final ObservableInt count = new ObservableInt();
    /**
     * Shows the video icon.
     */
    public final ObservableBoolean download = new ObservableBoolean();
    public final ObservableBoolean bookmark = new ObservableBoolean();
    public final ObservableBoolean selected = new ObservableBoolean();
    private final ArticleClickListener listener;

    private ArticleViewHolder(ItemMyNewsBinding binding, ArticleClickListener listener, int titleLines) {
        super(binding.getRoot());
        this.listener = listener;
        // The line limit is fixed for the holder's whole life; bind never changes it.
        count.set(titleLines);
        binding.setViewModel(this);
    }

    public static ArticleViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleClickListener listener, int titleLines) {
        // attachToParent is false because the RecyclerView adds the row to the parent itself.
        return new ArticleViewHolder(ItemMyNewsBinding.inflate(inflater, parent, false), listener, titleLines);
    }

    public void bind(Article article, boolean selected) {
        this.article.set(article);
        download.set(article.isVideo());
        // The bookmark state is read again from BookmarkModel on every bind, so a rebind replaces
        // any icon flip made by onBookmarkClick.
        bookmark.set(BookmarkModel.hasArticleBookmark(article));
        this.selected.set(selected);
    }

    public void onItemClick() {
        listener.onArticleClicked(article.get());
    }

    /**
     * The icon flips at once, as the other article rows do.
     */
    public void onBookmarkClick() {
        // The listener is told first, and the icon is flipped without waiting for any result of
        // that call.
        listener.onBookmarkClicked(article.get());
        bookmark.set(!bookmark.get());
    }
}

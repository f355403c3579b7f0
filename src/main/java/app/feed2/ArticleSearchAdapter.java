/*
 * Feeds a RecyclerView of search results: one row per Article followed by a single empty trailing
 * row, so the count is the list size plus one. Positions below the list size use the search layout
 * and bind through ArticleViewHolder. The last position uses the empty layout and is never bound.
 * Row events from each holder go to the one ArticleListener that every holder created here shares.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkModel;
import app.databinding.SearchItemBinding;
import app.items.BaseItemViewHolder;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;

public class ArticleSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callbacks the holders invoke: a row tap, a category request built from the row's article,
     * and the row's action.
     */
    public interface ArticleListener {
        void onArticleClick(Article article);

        void onCategoryClick(Category category);

        void onArticleAction(Article article);
    }

    private List<Article> articles;

    private ArticleListener listener;

    public ArticleSearchAdapter(List<Article> articles, ArticleListener listener) {
        this.articles = articles;
        this.listener = listener;

        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls; they come from
        // getItemId.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The trailing empty row is outside the list, so it gets id 0 instead of an article id.
        if (position < articles.size()) {
            return articles.get(position).getId();
        }
        return 0;
    }

    /**
     * Empties and refills the list given to the constructor in place, so that list must be mutable
     * and the caller's reference sees the new contents; all rows are then redrawn.
     */
    public void setArticles(List<Article> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The trailing empty row has nothing to bind.
        if (getItemViewType(position) != R.layout.item_search) return;

        // True only for the final article: with 3 articles, position 2 gives 2 + 1 >= 3. The flag
        // drives showBookmark in bind.
        boolean last = position + 1 >= articles.size();
        ((ArticleViewHolder) holder).bind(articles.get(position), last);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.item_empty:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty, parent, false));
            case R.layout.item_search:
                return ArticleViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the empty row after the articles.
        return articles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < articles.size() ? R.layout.item_search : R.layout.item_empty;
    }

    /**
     * Exposes the bound article and BaseItemViewHolder's observable fields to the search item
     * layout through data binding.
     */
    public static class ArticleViewHolder extends BaseItemViewHolder {
        public final ObservableField<Article> article = new ObservableField<>();

        private SearchItemBinding binding;
        private ArticleListener listener;

        private ArticleViewHolder(SearchItemBinding binding, ArticleListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;

            // The flags start false, so a new row shows none of these markers before its first
            // bind.
            this.showProgress.set(false);
            this.showBookmark.set(false);
            this.showLive.set(false);
            this.showNew.set(false);

            this.binding.setViewModel(this);
        }

        static ArticleViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleListener listener) {
            SearchItemBinding binding = SearchItemBinding.inflate(inflater, parent, false);
            return new ArticleViewHolder(binding, listener);
        }

        @Override
        public void bindActions() {
            // The listener receives the article before showProgress is flipped, so the flag ends
            // as the opposite of its value at the tap.
            listener.onArticleAction(article.get());
            this.showProgress.set(!this.showProgress.get());
        }

        /**
         * Each field this method touches is set unconditionally, so a recycled holder keeps none
         * of these values from its previous article.
         */
        void bind(Article article, boolean isLast) {
            showBookmark.set(isLast);
            binding.getRoot().setVisibility(View.VISIBLE);
            this.article.set(article);
            title.set(article.getCategoryTitle());
            // The publish date is passed on as its getTime value; a null date throws here.
            publishDate.set(article.getPubDate().getTime());
            subtitle.set(article.getTitle());

            // showProgress starts as the article's bookmark state in BookmarkModel, and
            // bindActions later toggles it.
            this.showProgress.set(BookmarkModel.hasArticleBookmark(article));
            // showNew is true only for a non-null, non-empty category title.
            if (article.getCategoryTitle() != null && !article.getCategoryTitle().isEmpty()) {
                this.showNew.set(true);
            } else {
                this.showNew.set(false);
            }
            this.showLive.set(article.isVideo());
            this.showDownload.set(article.isPhotoGallery());

            // With no image the URL is cleared, which matters when a holder is recycled.
            this.imageUrl.set(article.getImage());
        }

        @Override
        public void bindContent() {
            listener.onArticleClick(article.get());
        }

        @Override
        public void onRecycle() {
            // Builds a Category from the article's category id, category title and service, and
            // passes it to onCategoryClick.
            listener.onCategoryClick(new Category(article.get().getCategoryId(), article.get().getCategoryTitle(), article.get().getService()));
        }
    }
}

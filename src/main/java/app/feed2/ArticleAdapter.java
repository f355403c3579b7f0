/*
 * Shows a list of articles in a RecyclerView with a single row kind, ArticleHolder, inflated from
 * ItemEditorsChoiceBinding. The adapter hands its HomeListener to each holder. The holder copies
 * article fields into observable fields inherited from BaseItemViewHolder, which the layout
 * binding reads. It also turns the inherited action callbacks into listener calls about the
 * article, its options or its category.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkModel;
import app.databinding.ItemEditorsChoiceBinding;
import app.items.BaseItemViewHolder;

import java.util.List;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Article> articles;
    private CategoryFeedAdapter.HomeListener listener;

    public ArticleAdapter(List<Article> articles, CategoryFeedAdapter.HomeListener listener) {
        this.articles = articles;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * The cast holds because onCreateViewHolder returns an ArticleHolder for every view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ArticleHolder) holder).bindArticle(articles.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ArticleHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
    }

    public static class ArticleHolder extends BaseItemViewHolder {
        public final ObservableField<Article> article = new ObservableField<>();

        private ItemEditorsChoiceBinding binding;
        private CategoryFeedAdapter.HomeListener listener;

        private ArticleHolder(ItemEditorsChoiceBinding binding, CategoryFeedAdapter.HomeListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;
            // These flags start off before any article is bound. setItem(this) then makes the
            // holder itself the binding's item, so the layout reads these observable fields
            // directly.
            this.showProgress.set(false);
            this.showBookmark.set(false);
            this.showLive.set(false);
            this.showDownload.set(false);
            this.showNew.set(false);
            this.binding.setItem(this);
        }

        static ArticleHolder create(LayoutInflater inflater, ViewGroup parent, CategoryFeedAdapter.HomeListener listener) {
            ItemEditorsChoiceBinding binding = ItemEditorsChoiceBinding.inflate(inflater, parent, false);
            return new ArticleHolder(binding, listener);
        }

        /**
         * Reports the bound article, then inverts showProgress, which is the flag bindArticle sets
         * from the bookmark state.
         */
        @Override
        public void bindActions() {
            listener.onArticleClicked(article.get());
            showProgress.set(!showProgress.get());
        }

        /**
         * Makes the row visible and fills it: the category title goes into title and the article
         * title into subtitle, and the publish date is stored as its getTime() value. showProgress
         * comes from BookmarkModel's bookmark check, and live and download follow the video and
         * photo-gallery flags.
         */
        void bindArticle(Article article) {
            binding.getRoot().setVisibility(View.VISIBLE);
            this.article.set(article);
            title.set(article.getCategoryTitle());
            publishDate.set(article.getPubDate().getTime());
            subtitle.set(article.getTitle());
            showProgress.set(BookmarkModel.hasArticleBookmark(article));
            showShare.set(true);
            showNew.set(true);
            showLive.set(article.isVideo());
            showDownload.set(article.isPhotoGallery());
            imageUrl.set(article.getImage());
        }

        @Override
        public void bindContent() {
            listener.onArticleOptionsClicked(article.get());
        }

        /**
         * Wraps the bound article's category id, title and service in a new Category for the
         * listener, so an article must have been bound before this runs.
         */
        @Override
        public void onRecycle() {
            listener.onCategoryClicked(new Category(article.get().getCategoryId(), article.get().getCategoryTitle(), article.get().getService()));
        }
    }
}

/*
 * Holds the same three article actions as ArticleAdapter.ArticleHolder, outside any adapter.
 * bindActions reports the article click and inverts showProgress, bindContent reports an options
 * click, and onRecycle reports the article's category as a new Category. Each reads the article
 * field and calls the listener.
 */
package app.feed2;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.items.BaseItemViewHolder;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;

public class ArticleViewModel extends BaseItemViewHolder {

    public ObservableField<Article> article;
    public ObservableField<String> title2;
    public ObservableBoolean expanded;
    private CategoryFeedAdapter.HomeListener listener;

    @Override
    public void bindActions() {
        listener.onArticleClicked(article.get());
        showProgress.set(!showProgress.get());
    }

    @Override
    public void bindContent() {
        listener.onArticleOptionsClicked(article.get());
    }

    @Override
    public void onRecycle() {
        listener.onCategoryClicked(new Category(article.get().getCategoryId(), article.get().getCategoryTitle(), article.get().getService()));
    }

    protected ArticleViewModel() {
        super(null);
    }
}

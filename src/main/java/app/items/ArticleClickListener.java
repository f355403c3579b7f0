/*
 * ArticleViewHolder calls onArticleClicked on a row tap, and onBookmarkClicked just before it
 * flips its own bookmark icon.
 */
package app.items;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;

/**
 * Actions of a My News article row: open the article, open its category, toggle its bookmark.
 */
public interface ArticleClickListener {
    void onArticleClicked(Article article);

    void onCategoryClicked(Category category);

    void onBookmarkClicked(Article article);
}

/*
 * Flattens category/article groups into one list of article rows for a RecyclerView and always
 * ends it with a single empty footer row. Rows are rebuilt from scratch on construction and on
 * setArticleGroups, and each rebuild is followed by a full redraw. Each row's type is its layout
 * resource id, and getItemViewType, onCreateViewHolder and onBindViewHolder all switch on it.
 * Article rows report the article id as a stable id, and the footer is stretched across every
 * column when a staggered grid lays out the list.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;

import app.items.ArticleClickListener;
import app.items.ArticleViewHolder;
import androidx.core.util.Pair;

public class ArticleAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One adapter position: a layout id used as the view type, plus the article for article rows;
     * the footer row has no article.
     */
    class ArticleRow {
        private Article article;
        private int type;

        ArticleRow(int type) {
            this.type = type;
        }

        ArticleRow(int type, Article article, boolean selected) {
            this.article = article;
            this.type = type;
        }

        public Article getArticle() {
            return article;
        }

        public int getType() {
            return type;
        }
    }

    private List<Pair<Category, List<Article>>> articleGroups;
    private List<ArticleRow> rows;
    /**
     * Column count handed to each ArticleViewHolder when it is created.
     */
    private int columns;
    private ArticleClickListener listener;
    /**
     * Per-group cap on article rows; the constructor never lets it drop below 2.
     */
    private int maxItems;

    public ArticleAdapter2(
            List<Pair<Category, List<Article>>> articleGroups,
            ArticleClickListener articleClickListener,
            int columns) {
        // The default cap is so large that every article in a group is shown in practice.
        this(articleGroups, articleClickListener, columns, 99999999);
    }

    public ArticleAdapter2(
            List<Pair<Category, List<Article>>> articleGroups,
            ArticleClickListener articleClickListener,
            int columns, int maxItems) {
        this.articleGroups = articleGroups;
        this.rows = new ArrayList<>();
        this.columns = columns;
        this.listener = articleClickListener;
        // Values below 2 are raised to 2, so a cap of 0 or a negative cap still shows up to two
        // articles per group.
        this.maxItems = Math.max(maxItems, 2);
        setHasStableIds(true);
        rebuildRows(articleGroups);
    }

    /**
     * Groups with a null or empty article list add nothing, and the category in each pair never
     * becomes a row. Example: with a cap of 3 and groups of 5, 0 and 2 articles, this gives 3 + 0
     * + 2 article rows plus the footer, 6 rows in all.
     */
    private List<ArticleRow> buildRows(List<Pair<Category, List<Article>>> articleGroups) {
        List<ArticleRow> articleRows = new ArrayList<ArticleRow>();
        for (Pair<Category, List<Article>> group : articleGroups) {
            if (group.second != null && group.second.size() > 0) {

                if (group.second.size() > 0) {
                    for (int i = 0; i < Math.min(group.second.size(), maxItems); i++) {
                        articleRows.add(new ArticleRow(R.layout.item_my_news, group.second.get(i), false));
                    }
                }
            }
        }
        // The footer is added even when every group is empty, so the list always holds at least
        // one row.
        articleRows.add(new ArticleRow(R.layout.item_empty));
        return articleRows;
    }

    private void rebuildRows(List<Pair<Category, List<Article>>> articleGroups) {
        this.rows.clear();
        this.rows.addAll(buildRows(articleGroups));
        // Every position may change on a rebuild, so a full data-set notification is the one that
        // keeps the RecyclerView consistent.
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        ArticleRow listItem = rows.get(position);
        switch (listItem.getType()) {
            case R.layout.item_my_news:
                // Article rows use the article id; the footer falls through to 0.
                return listItem.getArticle().getId();
        }
        return 0L;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getType();
    }

    public void setArticleGroups(List<Pair<Category, List<Article>>> articleGroups) {
        this.articleGroups = articleGroups;
        rebuildRows(articleGroups);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArticleRow listItem = rows.get(position);
        switch (listItem.getType()) {
            case R.layout.item_my_news:
                ((ArticleViewHolder) holder).bind(listItem.getArticle(), false);
                break;
            case R.layout.item_empty:
                // In a staggered grid the footer is made to span all columns, so it sits below
                // every column instead of inside one of them.
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    staggeredParams.setFullSpan(true);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.item_my_news:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return ArticleViewHolder.create(inflater, parent, listener, columns);
            case R.layout.item_empty:
                return new ItemViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
            default:
                // Types that buildRows never produces get no holder and yield null.
                return null;
        }
    }
}

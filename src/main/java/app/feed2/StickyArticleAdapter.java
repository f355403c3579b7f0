/*
 * Flattens category/article sections into rows and feeds them to a RecyclerView together with a
 * sticky header decoration. Each section that has a category gets a header row before its
 * articles, each section shows up to maxItems articles, and one empty footer ends the list. The
 * decoration calls the HeaderAdapter methods to learn which rows are headers, walks back from a
 * position to its section header, and inflates and binds a separate floating header view from that
 * row's category. Rows are rebuilt wholesale on construction, setSections and setMaxItems, and
 * each rebuild is followed by a full refresh.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.databinding.RelativeLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.DeviceInfo;

import app.items.ArticleViewHolder;
import app.items.CategoryViewHolder;
import app.items.StickyHeaderDecoration;
import app.items.ArticleClickListener;
import androidx.core.util.Pair;

public class StickyArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderDecoration.HeaderAdapter {

    /**
     * One row: a layout id used as the view type, plus a category for header rows or an article
     * for article rows; the footer carries neither.
     */
    class StickyRow {
        private Article article;
        private Category category;
        private int type;

        StickyRow(int type) {
            this.type = type;
        }

        StickyRow(int type, Category category) {
            this.type = type;
            this.category = category;
        }

        StickyRow(int type, Article article, boolean selected) {
            this.article = article;
            this.type = type;
        }

        public Article getArticle() {
            return article;
        }

        public Category getCategory() {
            return category;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Passed to each CategoryViewHolder for clicks on header rows inside the list; clicks on the
     * floating sticky header go to the article listener instead.
     */
    private CategoryViewHolder.CategoryClickListener sectionClickListener;
    private List<Pair<Category, List<Article>>> sections;
    private List<StickyRow> rows;
    private int columns;
    private ArticleClickListener listener;
    private int maxItems;

    public StickyArticleAdapter(
            List<Pair<Category, List<Article>>> sections,
            ArticleClickListener articleClickListener,
            CategoryViewHolder.CategoryClickListener sectionClickListener,
            int columns,
            int maxItems) {
        this.sections = sections;
        this.rows = new ArrayList<>();
        this.columns = columns;
        this.listener = articleClickListener;
        this.sectionClickListener = sectionClickListener;
        // Raised to at least 2, the same floor setMaxItems applies.
        this.maxItems = Math.max(maxItems, 2);
        setHasStableIds(false);
        rebuildRows(sections);
    }

    private List<StickyRow> buildRows(List<Pair<Category, List<Article>>> sections) {
        List<StickyRow> StickyRows = new ArrayList<StickyRow>();
        for (Pair<Category, List<Article>> section : sections) {
            // Null or empty sections add nothing, not even a header, and a section with articles
            // but no category lists its articles without a header.
            if (section.second != null && section.second.size() > 0) {
                if (section.first != null) {
                    StickyRows.add(new StickyRow(R.layout.item_my_news_section_header, section.first));
                }
                if (section.second.size() > 0) {
                    // Example: with a cap of 2 and sections (A, 4 articles) and (no category, 2
                    // articles), the rows are header A, two articles, two more articles and the
                    // footer, six rows in all.
                    for (int i = 0; i < Math.min(section.second.size(), maxItems); i++) {
                        StickyRows.add(new StickyRow(R.layout.item_my_news, section.second.get(i), false));
                    }
                }
            }
        }
        StickyRows.add(new StickyRow(R.layout.item_empty));
        return StickyRows;
    }

    private void rebuildRows(List<Pair<Category, List<Article>>> sections) {
        this.rows.clear();
        this.rows.addAll(buildRows(sections));
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        StickyRow listItem = rows.get(position);
        switch (listItem.getType()) {
            case R.layout.item_my_news:
                return listItem.getArticle().getId();
            case R.layout.item_my_news_section_header:
                // Header rows report the category id, article rows the article id, and the footer
                // 0.
                return listItem.getCategory().getId();
        }
        return 0L;
    }

    @Override
    public boolean isStickyPosition(int itemPosition) {
        // Every row counts as sticky, so the decoration can show a header for any position.
        return true;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public boolean isHeaderPosition(int itemPosition) {
        // -1 is RecyclerView's no-position value; it is not a header and is never used as an
        // index.
        if (itemPosition == -1) {
            return false;
        }
        return R.layout.item_my_news_section_header == rows.get(itemPosition).getType();
    }

    @Override
    public void onHeaderClick(int itemPosition) {
        // Only header rows respond. Their category is passed to the article listener's
        // onCategoryClicked, and nothing happens when either the category or the listener is null.
        if (R.layout.item_my_news_section_header == rows.get(itemPosition).getType()) {
            Category section = rows.get(itemPosition).getCategory();
            if (section != null && listener != null) {
                listener.onCategoryClicked(section);
            }
        }
    }

    @Override
    public int getSectionIndex(int itemPosition) {
        // Walks back to the nearest header row. In the six-row example, position 4 steps through
        // 3, 2 and 1 down to 0 (header A) and returns 0. A position with no header above it,
        // including -1, also ends at 0, whether or not row 0 is a header.
        int position = itemPosition;
        while (!isHeaderPosition(position)) {
            position--;
            if (position < 0) {
                position = 0;
                break;
            }
        }
        return position;
    }

    @Override
    public int getHeaderLayoutId(int pos) {
        // Rows that carry a category (header rows) get the header view layout; any other row gets
        // the empty layout.
        if (rows.get(pos).getCategory() != null) {
            return R.layout.item_my_news_section_header_view;
        }
        return R.layout.item_empty;
    }

    @Override
    public void bindHeader(View header, int headerPosition) {
        final StickyRow item = rows.get(headerPosition);
        // Rows without a category hide the sticky view, so it does not keep showing an older
        // title.
        if (item == null || item.getCategory() == null) {
            header.setVisibility(View.GONE);
            return;
        } else {
            // Binds the already inflated header view on each call and copies the category name
            // into its title.
            RelativeLayoutBinding headerBinding = (RelativeLayoutBinding) DataBindingUtil.bind(header);
            headerBinding.titleText.setText(item.getCategory().getName());
            // The direction is set only in the right-to-left case.
            if (DeviceInfo.isRtl()) {
                headerBinding.layoutContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getHeaderImageId() {
        return R.id.sticky_header_layout;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getType();
    }

    public void setSections(List<Pair<Category, List<Article>>> sections) {
        this.sections = sections;
        rebuildRows(sections);
    }

    public void setMaxItems(int maxItems) {
        // Updates the per-section cap and rebuilds the rows only when sections have been set.
        this.maxItems = Math.max(maxItems, 2);
        if (this.sections != null) {
            rebuildRows(this.sections);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickyRow listItem = rows.get(position);
        switch (listItem.getType()) {
            case R.layout.item_my_news:
                ((ArticleViewHolder) holder).bind(listItem.getArticle(), false);
                break;
            case R.layout.item_my_news_section_header:
                ((CategoryViewHolder) holder).bind(listItem.getCategory(), true);
            case R.layout.item_empty:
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
            case R.layout.item_my_news_section_header:
                inflater = LayoutInflater.from(parent.getContext());
                return CategoryViewHolder.create(inflater, parent, sectionClickListener);
            case R.layout.item_empty:
                return new ItemViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
        }
        // Unknown types get no holder and yield null.
        return null;
    }
}

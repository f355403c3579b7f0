/*
 * Builds the ordered FeedItem list for the home feed from a CategoriesDataWrapper. createItems
 * runs a fixed sequence over a wrapper built from the input: a leading article, then breaking
 * news, top stories, the latest newscast, an optional live widget, then category sections
 * interleaved with editors' choice and most popular blocks, and finally an empty trailing item.
 * The leading-article step removes the article it promotes from its source list, so every later
 * step must read the same wrapper to avoid showing it twice. findLiveInsertIndex scans the
 * finished items for the first header a live item may precede.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.List;

import app.items.ListItemViewHolder;
import app.ui.livewidget.LiveWidgetAdapter;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.DeviceInfo;
import androidx.core.util.Pair;

public class CategoryHomeAdapter extends CategoryFeedAdapter {

    public CategoryHomeAdapter(CategoriesDataWrapper data,
                               HomeListener homeListener,
                               LiveWidgetAdapter.OnItemActionListener liveListener,
                               ListItemViewHolder.ListItemListener listListener,
                               boolean hasMultipleTracks) {
        super(data, homeListener, liveListener, listListener, hasMultipleTracks);
    }

    public CategoryHomeAdapter(CategoriesDataWrapper data,
                               HomeListener homeListener,
                               LiveWidgetAdapter.OnItemActionListener liveListener,
                               ListItemViewHolder.ListItemListener listListener,
                               boolean hasMultipleTracks,
                               int columnCount) {
        super(data, homeListener, liveListener, listListener, hasMultipleTracks, columnCount);
    }

    @Override
    List<FeedItem> createItems(CategoriesDataWrapper data) {

        List<FeedItem> items = new ArrayList<>();

        // All later steps read dataCopy, including the removal done in addLeadingArticle.
        CategoriesDataWrapper dataCopy = new CategoriesDataWrapper(data);

        addLeadingArticle(items, dataCopy);

        // Checked after the leading article was removed, so a breaking list of one article
        // produces a leading item but no breaking section.
        if (hasBreakingNews(dataCopy)) {
            addCategorySection(items, Category.createBreakingNews(), dataCopy.getBreakingNewsList());
        }

        if (hasTopStories(dataCopy)) {
            addCategorySection(items, Category.createTopStories(), dataCopy.getTopStoryList());
        }

        if (dataCopy.getLatestNewsCast() != null) {
            items.add(new FeedItem(R.layout.item_latest_newscast, dataCopy.getLatestNewsCast()));
        }

        if (hasLive2(dataCopy)) {
            // Whatever item ends up just before the live widget is marked invisible, whatever kind
            // it is.
            if (!items.isEmpty()) {
                items.get(items.size() - 1).setVisible(false);
            }
            addLiveItem(items, dataCopy.getLiveData());
        }

        addRemainingSections(items, buildSections(dataCopy), collectCategoryRows(dataCopy));

        // A trailing empty-layout item is appended as the final entry, even when nothing else was
        // added.
        items.add(new FeedItem(R.layout.item_empty));

        return items;
    }

    private boolean hasBreakingNews(CategoriesDataWrapper data) {
        return data.getBreakingNewsList() != null && data.getBreakingNewsList().size() > 0;
    }

    private boolean hasTopStories(CategoriesDataWrapper data) {
        return data.getTopStoryList() != null && data.getTopStoryList().size() > 0;
    }

    private boolean hasLive2(CategoriesDataWrapper data) {
        return data.getLiveData() != null && !data.getLiveData().isEmpty() && data.getLiveData().hasLive();
    }

    private void addLiveItem(List<FeedItem> items, LiveDataWrapper liveData) {
        items.add(new LiveWidgetItem(liveData));
    }

    /**
     * @return index of the first regular category header or editors' choice / most popular header,
     * or the item count if there is none
     */
    @Override
    int findLiveInsertIndex() {
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            // Regular category headers qualify, except those whose category id is -1001 or -1002;
            // non-clickable headers qualify only when their title matches the editors' choice or
            // most popular string.
            if (item.getViewType() == R.layout.item_section_header && item.getCategory().getId() != -1001 && item.getCategory().getId() != -1002) {
                return i;
            } else if (item.getViewType() == R.layout.item_section_header_non_clickable
                    && (item.getTitle().equals(AppContext.getString(R.string.home_editors_choice_title))
                    || item.getTitle().equals(AppContext.getString(R.string.home_most_popular_title)))) {
                return i;
            }
        }
        return items.size();
    }

    /**
     * Priority is breaking news, then top stories, then the first category; the chosen article is
     * taken with remove(0), so e.g. breaking [a, b] shows a as the main article and leaves [b] for
     * the breaking section.
     */
    private void addLeadingArticle(List<FeedItem> items, CategoriesDataWrapper data) {
        Article article = null;
        if (hasBreakingNews(data)) {
            Category category = Category.createBreakingNews();
            article = data.getBreakingNewsList().remove(0);
        } else if (hasTopStories(data)) {
            Category category = new Category();
            category.setId(data.getTopStoryList().get(0).getCategoryId());
            category.setName(data.getTopStoryList().get(0).getCategoryTitle());
            article = data.getTopStoryList().remove(0);
        } else if (hasCategories(data) && !data.getCategoryList().get(0).second.isEmpty()) {
            article = data.getCategoryList().get(0).second.remove(0);
            Category category = data.getCategoryList().get(0).first;
        }
        if (article != null) {
            items.add(new FeedItem(R.layout.item_main_article, article));
        }
    }

    private boolean hasCategories(CategoriesDataWrapper data) {
        return data.getCategoryList() != null && data.getCategoryList().size() > 0;
    }

    private List<Pair<Category, List<Article>>> collectCategoryRows(CategoriesDataWrapper data) {
        List<Pair<Category, List<Article>>> categories = new ArrayList<>();
        if (hasCategories(data)) {
            // A new list is returned so addRemainingSections can remove pairs from it without
            // changing the wrapper's own list.
            categories.addAll(data.getCategoryList());
        }
        return categories;
    }

    private List<SectionBuilder> buildSections(CategoriesDataWrapper data) {
        List<SectionBuilder> sections = new ArrayList<>();
        if (data.getEditorsChoiceList() != null && data.getEditorsChoiceList().size() > 0) {
            // Editors choice
            SectionBuilder editorsChoice = buildEditorsChoiceSection(data.getEditorsChoiceList());
            sections.add(editorsChoice);
        }

        if (data.getMostPopularList() != null && data.getMostPopularList().size() > 0) {
            // Most popular
            SectionBuilder mostPopular = buildMostPopularSection(data.getMostPopularList());
            sections.add(mostPopular);
        }

        return sections;
    }

    private SectionBuilder buildEditorsChoiceSection(List<Article> editorsChoice) {
        SectionBuilder sectionBuilder = new SectionBuilder();
        sectionBuilder.add(new FeedItem(R.layout.item_section_header_non_clickable, AppContext.getString(R.string.home_editors_choice_title)));
        // Editors' choice is one item carrying the whole list, unlike most popular, which gets one
        // row per article.
        sectionBuilder.add(new FeedItem(R.layout.item_editors_choice, editorsChoice));
        return sectionBuilder;
    }

    private SectionBuilder buildMostPopularSection(List<Article> mostPopular) {
        SectionBuilder sectionBuilder = new SectionBuilder();
        sectionBuilder.add(new FeedItem(R.layout.item_section_header_non_clickable, AppContext.getString(R.string.home_most_popular_title)));
        for (Article popularCategory : mostPopular) {
            sectionBuilder.add(new FeedItem(R.layout.item_most_popular, popularCategory));
        }
        return sectionBuilder;
    }

    private void addRemainingSections(List<FeedItem> items, List<SectionBuilder> sections, List<Pair<Category, List<Article>>> categories) {

        // Put sections in-between categories:
        while (!sections.isEmpty() && categories.size() >= 2) {
            addNextCategory(items, categories);
            addNextCategory(items, categories);
            // The block is still added if addNextCategory ran out of usable categories during this
            // pass.
            sections.remove(0).addTo(items);
        }

        // Output the rest of categories
        for (Pair<Category, List<Article>> category : categories) {
            if (category.second != null && category.second.size() > 0) {
                addCategorySection(items, category.first, category.second);
            }
        }

        // Output the rest of sections
        for (SectionBuilder section : sections) {
            section.addTo(items);
        }
    }

    private void addNextCategory(List<FeedItem> items, List<Pair<Category, List<Article>>> categories) {
        // Keeps removing pairs until one actually produces a section, so empty or null categories
        // and ones trimmed to zero articles are skipped and consumed.
        while (!categories.isEmpty()) {
            Pair<Category, List<Article>> category = categories.remove(0);
            if (category.second != null && category.second.size() > 0 && addCategorySection(items, category.first, category.second)) {
                break;
            }
        }
    }

    private boolean addCategorySection(List<FeedItem> items, Category category, List<Article> categoryList) {
        // At most columnCount articles are shown per category.
        int articleCount = Math.min(categoryList.size(), columnCount);

        if (showCategoryTitles) {
            int columnWidth = DeviceInfo.getColumnCountFor(R.dimen.item_article_min_width);
            // With category titles shown, the count is cut down to a multiple of the device column
            // count, e.g. 5 articles with 2 columns become 4, and 1 article with 2 columns becomes
            // 0.
            int excess = (articleCount % columnWidth);
            articleCount -= excess;
        }


        // When the count reaches zero nothing is added, not even the header, and false tells
        // addNextCategory to try the next category.
        if (articleCount > 0) {
            items.add(new FeedItem(R.layout.item_section_header, category));
            List<Article> sublist = categoryList.subList(0, articleCount);
            for (Article article : sublist) {
                items.add(new FeedItem(R.layout.item_article, article, false, false));
            }
            return true;
        }
        return false;
    }

    /**
     * Groups a header with its rows so addRemainingSections can place the whole block at one
     * position.
     */
    private class SectionBuilder {
        private List<FeedItem> items = new ArrayList<>();

        public void add(FeedItem item) {
            items.add(item);
        }

        void addTo(List<FeedItem> items) {
            items.addAll(this.items);
        }
    }
}

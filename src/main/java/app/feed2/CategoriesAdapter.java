/*
 * Builds and edits a sectioned feed: an optional live section on top, then my-shows and all-shows
 * headers each followed by a program row, then subclass sections, and last a bookmarks header with
 * up to five bookmark rows. createItems assembles that order from a CategoriesDataWrapper. The add
 * and remove methods later patch the same list in place and send the matching notification after
 * each edit. Headers are recognized by view type plus localized title. Subclasses supply the
 * bookmark view type, the compact-layout flag, the live section and the extra sections.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.AppContext;

import app.items.ListItemViewHolder;
import app.viewholder.ItemActionListener;
import app.viewholder.MediaListViewHolder;
import app.viewholder.ProgramListViewHolder;
import app.ui.livewidget.LiveWidgetAdapter.OnItemActionListener;
import app.viewholders.ViewHolderFactory;

public abstract class CategoriesAdapter extends CategoryFeedAdapter {
    protected ItemActionListener presenter;
    protected ListItemViewHolder.ListItemListener headerListener;
    /**
     * Full bookmark list, which can be longer than the five rows shown; addBookmark and
     * removeBookmark use it to refill or trim the visible rows.
     */
    private List<Bookmark> bookmarks;

    /**
     * Null until the first createItems call, which uses that to choose between building the live
     * section and calling updateLive.
     */
    protected LiveDataWrapper liveData;

    /**
     * Only the live listener reaches the superclass; the presenter and header listener are kept
     * for onCreateViewHolder.
     */
    public CategoriesAdapter(CategoriesDataWrapper data, OnItemActionListener liveListener, ItemActionListener presenter, ListItemViewHolder.ListItemListener headerListener) {
        super(data, null,  liveListener, null, false);
        this.presenter = presenter;
        this.headerListener = headerListener;
    }

    /**
     * createItems gives the all-shows program row the same title as its header, so this notifies
     * the row following each title match.
     */
    private void refreshAllShowsHeader() {
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(AppContext.getString(R.string.media_category_all_shows), items.get(i).getTitle())) {
                notifyItemChanged(i + 1);
            }
        }

    }

    /**
     * Redraws every continue-watching pager row.
     */
    private void refreshContinueWatchingHeader() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getViewType() == R.layout.item_continue_watching_pager) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Adds a category to the my-shows row found at getMyShowsOffset, or creates the header and row
     * there. With offset 0 and items [all-shows header, all-shows row], index 0 is not the
     * my-shows header, so a new header goes to 0 and a one-category row to 1, announced as one
     * inserted range of 2. An empty list is left alone.
     */
    public void addMyShow(Category mediaCategory) {
        if (items.size() >= getMyShowsOffset() && !items.isEmpty()) {
            // A list ending exactly at the offset has no item to inspect, so the insert branch
            // runs.
            FeedItem item = items.size() > getMyShowsOffset() ? items.get(getMyShowsOffset()) : null;
            if (
                    item != null && item.getViewType() == R.layout.item_section_header_dark
                    && Objects.equals(AppContext.getString(R.string.media_category_my_shows), item.getTitle())
            ) {
                // The category goes first, and the existing row is only redrawn.
                items.get(getMyShowsOffset() + 1).getCategories().add(0, mediaCategory);
                notifyItemChanged(getMyShowsOffset() + 1);
            } else {
                List<Category> list = new ArrayList<>();
                list.add(mediaCategory);
                items.add(
                        getMyShowsOffset(),
                        new FeedItem(R.layout.item_section_header_dark, AppContext.getString(R.string.media_category_my_shows))
                );

                items.add(
                        getMyShowsOffset() + 1,
                        new FeedItem(list, AppContext.getString(R.string.media_category_my_shows))
                );

                notifyItemRangeInserted(getMyShowsOffset(), 2);
            }
        }
    }

    public boolean hasAllShowsHeader() {
        for (FeedItem item : items) {
            if (item.getViewType() == R.layout.item_section_header_dark
                    && Objects.equals(item.getTitle(), AppContext.getString(R.string.media_category_all_shows))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the row whose bookmark id matches and keeps the visible window filled. The scan
     * remembers the bookmarked header, relying on bookmarks being the last section. A match that
     * is the final item, right after its header, is the only row shown, so both the row and the
     * header go, the row first so the header index stays valid.
     */
    public void removeBookmark(Bookmark removingBookmark) {
        int size = items.size();
        int bookmarkHeaderPosition = 0;
        for (int i = 0; i < size; i++) {
            FeedItem item = items.get(i);

            if (item.getViewType() == R.layout.item_section_header_dark
                    && Objects.equals(AppContext.getString(R.string.bookmarked), item.getTitle())) {
                bookmarkHeaderPosition = i;
            }

            if (item.getViewType() == getBookmarkType()
                    && Objects.equals(item.getBookmark().getId(), removingBookmark.getId())) {
                if (i == items.size() - 1 && bookmarkHeaderPosition == (i - 1)) {
                    items.remove(i);
                    bookmarks.remove(removingBookmark);
                    notifyItemRemoved(i);

                    items.remove(bookmarkHeaderPosition);
                    notifyItemRemoved(bookmarkHeaderPosition);
                } else {
                    items.remove(i);
                    bookmarks.remove(removingBookmark);
                    notifyItemRemoved(i);
                    // With 7 bookmarks and 5 rows shown, removing one leaves 6, and
                    // bookmarks.get(4), the old sixth entry, is appended as the new last row.
                    if (bookmarks.size() >= 5) {
                        items.add(new FeedItem(getBookmarkType(), bookmarks.get(4), false, true));
                        int bookmarkLast = items.size() - 1;
                        notifyItemInserted(bookmarkLast);
                    }
                }
                break;
            }
        }
        refreshContinueWatchingHeader();
    }

    /**
     * If the category is the only one in the my-shows row, the row at offset + 1 and then the
     * header at offset are removed, higher index first, and announced as a range of 2. Otherwise
     * the category leaves the list and the row is redrawn. A category not in the row changes
     * nothing.
     */
    public void removeMyShow(Category mediaCategory) {
        if (items.size() > getMyShowsOffset() && !items.isEmpty()) {
            FeedItem item = items.get(getMyShowsOffset());
            if (
                    item.getViewType() == R.layout.item_section_header_dark
                    && Objects.equals(AppContext.getString(R.string.media_category_my_shows), item.getTitle())
            ) {
                List<Category> list = items.get(getMyShowsOffset() + 1).getCategories();
                if (list.contains(mediaCategory)) {
                    if (list.size() == 1) {
                        items.remove(getMyShowsOffset() + 1);
                        items.remove(getMyShowsOffset());

                        notifyItemRangeRemoved(getMyShowsOffset(), 2);
                    } else {
                        list.remove(mediaCategory);
                        notifyItemChanged(getMyShowsOffset() + 1);
                    }
                }
            }
        }
        refreshAllShowsHeader();
    }

    /**
     * Fixed ids let RecyclerView follow the live rows, pagers and known headers when the list is
     * rebuilt; other view types take the superclass id.
     */
    @Override
    public long getItemId(int position) {
        FeedItem liveRow = items.get(position);
        if (liveRow instanceof LiveFeedRow) {
            // Live rows use 10 to 15, chosen by page type and by whether there is a single entry.
            return ((LiveFeedRow) liveRow).getStableId();
        }

        int viewType = liveRow.getViewType();

        switch (viewType) {
            case R.layout.item_continue_watching_pager:
                return 21;

            case R.layout.item_show_pager:
                // Show pagers, and dark headers with an unknown title, fall through to the key
                // check below: 17 for the my-shows row, 19 otherwise.
                break;

            case R.layout.item_section_header_dark:
                String title = liveRow.getTitle();
                if (AppContext.getString(R.string.bookmarked).equals(title)) {
                    return 22;
                } else if (AppContext.getString(R.string.continue_watching).equals(title) || AppContext.getString(R.string.continue_listening).equals(title)) {
                    return 20;
                } else if (AppContext.getString(R.string.media_category_my_shows).equals(title)) {
                    return 16;
                } else if (AppContext.getString(R.string.media_category_all_shows).equals(title)) {
                    return 18;
                }
                break;
            default:
                return super.getItemId(position);
        }

        if (AppContext.getString(R.string.media_category_my_shows).equals(liveRow.getKey())) {
            return 17;
        }

        return 19;
    }

    /**
     * Inserts the bookmark right after the bookmarked header and prepends it to the full list.
     * Past five, the last adapter item is dropped, which is the bottom bookmark row since
     * bookmarks come last. Five shown plus one makes six, and the sixth goes, its index being the
     * new size.
     */
    public void addBookmark(Bookmark bookmark) {
        int bookmarkFirstPosition;
        int itemsSize = items.size();
        boolean added = false;
        for (int i = 0; i < itemsSize; i++) {
            FeedItem item = items.get(i);
            if (item.getViewType() == R.layout.item_section_header_dark
                    && Objects.equals(AppContext.getString(R.string.bookmarked), item.getTitle())) {
                items.add(i + 1, new FeedItem(getBookmarkType(), bookmark, false, false));
                bookmarkFirstPosition = i + 1;
                notifyItemInserted(bookmarkFirstPosition);

                bookmarks.add(0, bookmark);
                added = true;

                if (bookmarks.size() > 5) {
                    items.remove(items.size() - 1);
                    int bookmarkLast = items.size();
                    notifyItemRemoved(bookmarkLast);
                }
                break;
            }
        }

        // With no header yet, a header and one row marked last are appended and notified as two
        // rows starting at the old size.
        if (!added) {
            items.add(new FeedItem(R.layout.item_section_header_dark, AppContext.getString(R.string.bookmarked)));
            items.add(new FeedItem(getBookmarkType(), bookmark, false, true));
            bookmarks.add(0, bookmark);
            notifyItemRangeInserted(itemsSize, 2);
        }

    }

    @Override
    List<FeedItem> createItems(CategoriesDataWrapper categoriesDataWrapper) {
        List<FeedItem> items = new ArrayList<>();

        // The first call builds the live section into the new list. Later calls pass the live data
        // to updateLive, which edits the current adapter list, so the list built here gets no live
        // section of its own.
        if (liveData == null) {
            liveData = categoriesDataWrapper.getLiveData();
            addLiveSection(items);
        } else {
            updateLive(categoriesDataWrapper.getLiveData());
        }

        if (!categoriesDataWrapper.getMyPrograms().isEmpty()) {
            items.add(new FeedItem(R.layout.item_section_header_dark, AppContext.getString(R.string.media_category_my_shows)));
            items.add(new FeedItem(categoriesDataWrapper.getMyPrograms(), AppContext.getString(R.string.media_category_my_shows)));
        }

        if (!categoriesDataWrapper.getAllPrograms().isEmpty()) {
            items.add(new FeedItem(R.layout.item_section_header_dark, AppContext.getString(R.string.media_category_all_shows)));
            items.add(new FeedItem(categoriesDataWrapper.getAllPrograms(), AppContext.getString(R.string.media_category_all_shows)));
        }

        // Subclass sections go before bookmarks, which must stay last because addBookmark and
        // removeBookmark edit the list tail.
        addSections(items, categoriesDataWrapper);

        bookmarks = categoriesDataWrapper.getBookmarks();
        if (!categoriesDataWrapper.getBookmarks().isEmpty()) {
            addBookmarksSection(items, categoriesDataWrapper.getBookmarks());
        }

        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem feedItem = items.get(position);
        switch (feedItem.getViewType()) {
            case R.layout.item_section_header_dark:
                ListItemViewHolder header = (ListItemViewHolder) holder;
                header.bindText(feedItem.getTitle(), true);
                break;

            case R.layout.item_show_pager:
                ProgramListViewHolder holderProgram = (ProgramListViewHolder) holder;
                holderProgram.bind(feedItem);
                break;

            case R.layout.item_continue_watching_pager:
                MediaListViewHolder holderMedia = (MediaListViewHolder) holder;
                holderMedia.bind(feedItem);
                break;

            case R.layout.item_section_header_live:
                ((ListItemViewHolder) holder).setText(feedItem.getTitle());
                break;

            default:
                super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Single live layouts and any other type not listed here go to the superclass.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case R.layout.item_section_header_dark:
                holder = ListItemViewHolder.create(inflater, parent, false, headerListener);
                break;

            case R.layout.item_show_pager:
                holder = ViewHolderFactory.createSliderHolder(inflater, parent, presenter, usesCompactLayout());
                break;

            case R.layout.item_continue_watching_pager:
                holder = ViewHolderFactory.createBannerHolder(inflater, parent, presenter, usesCompactLayout());
                break;

            case R.layout.item_section_header_live:
                holder = ListItemViewHolder.createSimple(inflater, parent);
                break;

            case R.layout.item_live_feed_pager:
                holder = ViewHolderFactory.createGalleryHolder(inflater, parent, liveListener);
                break;

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    abstract void addSections(List<FeedItem> items, CategoriesDataWrapper categoriesDataWrapper);
    /**
     * Stops after the fifth bookmark or the final one, whichever comes first, and marks that row
     * last. For example, 8 bookmarks give a header and 5 rows, and 3 give a header and 3 rows.
     */
    protected void addBookmarksSection(List<FeedItem> items, List<Bookmark> bookmarks) {
        items.add(new FeedItem(R.layout.item_section_header_dark, AppContext.getString(R.string.bookmarked)));
        for (Bookmark bookmark : bookmarks) {
            boolean isLast = bookmarks.indexOf(bookmark) == 4 || bookmarks.indexOf(bookmark) == bookmarks.size() - 1;
            items.add(new FeedItem(getBookmarkType(), bookmark, false, isLast));
            if (isLast) break;
        }

    }

    abstract int getBookmarkType();
    abstract boolean usesCompactLayout();
    abstract void addLiveSection(List<FeedItem> items);

    @Override
    int findLiveInsertIndex() {
        return 0;
    }

    /**
     * Overridable index where the my-shows section starts.
     */
    protected int getMyShowsOffset() {
        return 0;
    }

    /**
     * Relies on the layout addLiveSection builds: a live header at 0 and a LiveFeedRow at 1. With
     * live content, that row takes the new data and is redrawn; without it, index 1 and then index
     * 0 are removed. If no live header is on top and live content exists, a fresh section is
     * inserted at 0 and counted as two rows.
     */
    @Override
    public void updateLive(LiveDataWrapper liveDataWrapper) {
        liveData = liveDataWrapper;
        if (!items.isEmpty() && items.get(0).getViewType() == R.layout.item_section_header_live)  {
            if (liveDataWrapper.hasLive()) {
                ((LiveFeedRow) items.get(1)).setLiveData(liveDataWrapper);
                notifyItemChanged(1);
            } else {
                items.remove(1);
                items.remove(0);
                notifyItemRangeRemoved(0, 2);
            }
        } else {
            if (liveDataWrapper.hasLive()) {
                List<FeedItem> liveSection = new ArrayList<>();
                addLiveSection(liveSection);
                items.addAll(0, liveSection);
                notifyItemRangeInserted(0, 2);
            }
        }
    }

    class LiveFeedRow extends FeedItem {
        // 0 = videos, 1 = audios, 2 = blogs
        int pageType;

        public LiveFeedRow(LiveDataWrapper liveData, int pageType) {
            super(liveData);
            this.pageType = pageType;
        }

        /**
         * Exactly one entry picks the single layout, any other count (zero included) picks the
         * pager, and an unknown page type picks the empty layout.
         */
        @Override
        public int getViewType() {
            switch (pageType) {
                case 0:
                    int videos = getLiveData().getLiveVideos().size();
                    if (videos == 1) {
                        return R.layout.item_live_feed_video_single;
                    }
                    return R.layout.item_live_feed_pager;

                case 1:
                    int audios = getLiveData().getLiveAudios().size();
                    if (audios == 1) {
                        return R.layout.item_live_feed_audio_single;
                    }
                    return R.layout.item_live_feed_pager;

                case 2:
                    int blogs = getLiveData().getLiveBlogs().size();
                    if (blogs == 1) {
                        return R.layout.item_live_feed_blog_single;
                    }
                    return R.layout.item_live_feed_pager;
            }
            return R.layout.item_empty;
        }

        /**
         * Changing between one and several entries changes the id, for example videos going from 1
         * to 3 moves it from 10 to 13, so RecyclerView treats the row as a new item.
         */
        public long getStableId() {
            switch (pageType) {
                case 0:
                    int videos = getLiveData().getLiveVideos().size();
                    if (videos == 1) {
                        return 10;
                    }
                    return 13;

                case 1:
                    int audios = getLiveData().getLiveAudios().size();
                    if (audios == 1) {
                        return 11;
                    }
                    return 14;

                case 2:
                    int blogs = getLiveData().getLiveBlogs().size();
                    if (blogs == 1) {
                        return 12;
                    }
                    return 15;
            }
            return 0;
        }

        public void setLiveData(LiveDataWrapper liveDataWrapper) {
            this.liveData = liveDataWrapper;
        }

    }
}

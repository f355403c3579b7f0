/*
 * Supplies a RecyclerView with a mixed category feed, and also serves as the data source for
 * StickyHeaderDecoration. The feed holds section headers, article rows, editor's choice and most
 * popular blocks, a latest newscast, more-articles buttons and one live row. A subclass builds the
 * flat list of FeedItem rows in createItems and chooses where a live row goes in
 * findLiveInsertIndex. Each row's view type is mostly a layout resource id, plus the literal 1 for
 * rows added by insertArticles, and that type drives both onCreateViewHolder and onBindViewHolder.
 * The nested static holders expose observable fields to data binding and forward clicks to the
 * HomeListener. setCategories and setColumnCount rebuild the whole list, while updateLive and
 * insertArticles edit it in place and send per-row notifications.
 */
package app.feed2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkModel;
import app.content.ServiceRepository;
import app.databinding.AddCategoryItemBinding;
import app.databinding.EditorsChoiceItemBinding;
import app.databinding.ItemArticleBinding2;
import app.databinding.ItemLayoutBinding;
import app.databinding.ItemMoreArticlesBinding;
import app.databinding.LatestNewscastItemBinding;
import app.databinding.MainArticleBinding;
import app.databinding.MostPopularItemBinding;
import app.databinding.SectionHeaderBinding3;
import app.items.BaseItemViewHolder;
import app.items.ListItemViewHolder;
import app.items.StickyHeaderDecoration;
import app.ui.livewidget.DividerViewHolder;
import app.ui.livewidget.LiveWidgetAdapter.OnItemActionListener;
import app.ui.livewidget.LiveWidgetViewHolder;
import app.ui.livewidget.ScheduledMediaViewHolder;
import app.viewholders.ViewHolderFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.GravitySnapHelper;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.DeviceInfo;

/**
 * The header callbacks read the same items list as the adapter, so every change to that list must
 * be paired with a notify call, or the decoration and the recycler will disagree about positions.
 */
public abstract class CategoryFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderDecoration.HeaderAdapter {
     /**
      * Flat row list whose indexes are adapter positions; its content and order come entirely from
      * the subclass's createItems plus the in-place edits below.
      */
     protected List<FeedItem> items;
     protected HomeListener listener;
     protected OnItemActionListener liveListener;
     /**
      * Holder of the most recently created full live widget row; findHeaderTitle and updateLive
      * reach its nested list through it, and it stays null until such a row is created.
      */
     private LiveWidgetViewHolder liveHolder;
     private ListItemViewHolder.ListItemListener sectionListener;
     /**
      * Kept at least 2 by both the constructor and setColumnCount.
      */
     protected int columnCount;
     /**
      * Maximum number of related articles a single loadMore inserts; set once in the constructor
      * as columnCount * 3, so 4 columns give 12.
      */
     protected int pageSize;
     protected boolean showCategoryTitles;
     /**
      * Last data passed in, kept so setColumnCount can rebuild the rows without new data.
      */
     private CategoriesDataWrapper categories;


     /**
      * 99999999 columns gives a pageSize of 299999997, still within int range, so a single
      * loadMore inserts every related article.
      */
     public CategoryFeedAdapter(CategoriesDataWrapper categories, HomeListener listener, OnItemActionListener liveListener, ListItemViewHolder.ListItemListener sectionListener, boolean showTitles) {
          this(categories, listener, liveListener, sectionListener, showTitles, 99999999);//show all as default
     }

     public CategoryFeedAdapter(CategoriesDataWrapper categories, HomeListener listener, OnItemActionListener liveListener, ListItemViewHolder.ListItemListener sectionListener, boolean showTitles, int columns) {
          this.showCategoryTitles = showTitles;
          this.listener = listener;
          this.liveListener = liveListener;
          this.sectionListener = sectionListener;
          this.categories = categories;
          // Clamps low values, so 1 column gives columnCount 2 and pageSize 6.
          this.columnCount = Math.max(columns, 2);
          this.pageSize = columnCount * 3;
          this.items = new ArrayList<>();
          // createItems runs here, before any subclass field initializer or constructor body has
          // run, so an implementation can rely only on the fields assigned above.
          reloadItems(categories);
          // This must happen before the adapter is attached, because RecyclerView rejects the
          // change once observers exist; together with getItemId it lets views be matched across
          // full reloads.
          setHasStableIds(true);
     }

     /**
      * Replaces every row with the subclass's createItems result and redraws all of them; used by
      * the constructor, setColumnCount and setCategories.
      */
     private void reloadItems(CategoriesDataWrapper categories) {
          items.clear();
          items.addAll(createItems(categories));
          notifyDataSetChanged();
     }

     abstract List<FeedItem> createItems(CategoriesDataWrapper categories);

     /**
      * Expands a more-articles row. The target row is found by reference comparison of its
      * category, the last match wins, and position 0 is used when nothing matches.
      */
     private void insertArticles(Category category, List<Article> relatedArticles) {
          //add items at category position
          int pos = 0;
          for (FeedItem item : items) {
               if (item.getCategory() == category) {
                    pos = items.indexOf(item);
               }
          }
          // Inserts at most pageSize articles, each taken from the front of relatedArticles, so
          // the caller's list shrinks. With pageSize 6 and 8 related articles, 6 rows are inserted
          // and 2 remain.
          int max = Math.min(relatedArticles.size(), pageSize);
          for (int i = 0; i < max; i++) {
               // View type 1 marks these inserted rows as highlighted and large-image; getItemId,
               // onBindViewHolder and onCreateViewHolder treat 1 like item_article.
               items.add(pos, new FeedItem(1, relatedArticles.remove(0), true, true));
               notifyItemInserted(pos);
               // Advancing pos keeps the inserted rows in their original order and keeps the
               // matched row directly after them.
               pos++;
          }
          // Once the related list is drained, the matched row, which now sits at pos, is removed.
          // For example, 4 related articles with pageSize 6 insert 4 rows and drop the button.
          if (relatedArticles.size() == 0) {
               items.remove(pos);
               notifyItemRemoved(pos);
          }
     }

     @Override
     public int getHeaderLayoutId(int position) {
          // Position 0 gets an empty header layout; every other section gets the section header
          // view.
          return position == 0 ? R.layout.item_empty : R.layout.item_section_header_view;
     }

     @Override
     public boolean isHeaderPosition(int position) {
          if (position == -1) {
               return false;
          }
          // Header rows are the three section header layouts and the three live layouts, so
          // getSectionIndex also stops at a live row.
          List<Integer> layoutIds = Arrays.asList(R.layout.item_section_header, R.layout.item_section_header_non_clickable, R.layout.item_section_header_dark, R.layout.item_live_widget, R.layout.item_live_widget_live_audio_single, R.layout.item_live_widget_live_video_single);
          return layoutIds.contains(items.get(position).getViewType());
     }

     @Override
     public boolean isStickyPosition(int position) {
          // Every row except the first may stick.
          return position > 0;
     }

     @Override
     public int getHeaderImageId() {
          return R.id.sticky_header_layout;
     }

     @Override
     public void onHeaderClick(int position) {
          // Taps on non-clickable headers are ignored; other headers report their category only
          // when both the category and the listener are non-null.
          if (R.layout.item_section_header_non_clickable == items.get(position).getViewType()) {
               return;
          }
          Category category = items.get(position).getCategory();
          if (category != null && listener != null) {
               listener.onCategoryClicked(category);
          }
     }

     @Override
     public void bindHeader(View view, int position) {
          // Position 0 is skipped because its header layout is the empty one.
          if (position > 0) {
               FeedItem item = items.get(position);
               if (item != null) {
                    ItemLayoutBinding binding = (ItemLayoutBinding) androidx.databinding.DataBindingUtil.bind(view);
                    // Live rows keep their header view as inflated; only section rows get a title,
                    // colours and the chevron.
                    if (R.layout.item_live_widget != item.getViewType() && R.layout.item_live_widget_live_audio_single != item.getViewType() && R.layout.item_live_widget_live_video_single != item.getViewType()) {
                         if (R.layout.item_section_header_non_clickable == items.get(position).getViewType()) {
                              // Non-clickable sections show their fixed title and hide the
                              // chevron, and the chevron image set below stays hidden.
                              binding.mTitleView.setText(item.getTitle());
                              binding.mImageView.setVisibility(View.GONE);
                         }
                         else if (showCategoryTitles) {
                              binding.mTitleView.setText(item.getCategory().getName());
                         }
                         else {
                              // With titles off, every section shows the same latest-stories
                              // string instead of a category name.
                              binding.mTitleView.setText(AppContext.getString(R.string.category_feed_latest_stories));
                         }

                         int color = ResourcesCompat.getColor(view.getResources(), R.color.secondaryTextColor, null);

                         binding.mMainLayout.setBackgroundResource(R.color.windowBackground);
                         binding.mTitleView.setTextColor(color);
                         binding.mImageView.setImageResource(R.drawable.ic_chevron_right_black_24dp);
                         if (DeviceInfo.isRtl()) {
                              binding.mSecondaryLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                         }
                    }
               }
          }
     }

     @Override
     public int getItemViewType(int position) {
          // The type is the row's layout id, or 1, and onCreateViewHolder maps it to a holder
          // class.
          return items.get(position).getViewType();
     }

     @Override
     public long getItemId(int position) {
          // Content rows take their article, category or video id, while one-off rows return fixed
          // small constants.
          FeedItem item = items.get(position);
          switch (item.getViewType()) {
               case R.layout.item_section_header:
                    // With titles off, all section headers share id 2.
                    return showCategoryTitles ? item.getCategory().getId() : 2;
               case R.layout.item_editors_choice:
                    return 1;
               case R.layout.item_article:
               // Rows inserted with type 1 use the article id, just like ordinary article rows.
               case 1:
                    return item.getArticle().getId();
               case R.layout.item_most_popular:
                    return item.getArticle().getId();
               case R.layout.item_main_article:
                    return item.getArticle().getId();
               case R.layout.item_add_category:
                    return 4;
               case R.layout.item_empty:
                    return 5;
               case R.layout.item_section_header_non_clickable: {
                    // Non-clickable headers are told apart by comparing their title with the
                    // localized editor's choice and most popular strings; any other title gets 4.
                    if (item.getTitle().equals(AppContext.getString(R.string.home_editors_choice_title))) {
                         return 6;
                    }
                    else if (item.getTitle().equals(AppContext.getString(R.string.home_most_popular_title))) {
                         return 3;
                    }
                    return 4;
               }
               case R.layout.item_more_articles:
                    return item.getCategory().getId();
               case R.layout.item_live_widget : {
                    return 7;
               }
               case R.layout.item_live_widget_live_audio_single : {
                    return 8;
               }
               case R.layout.item_live_widget_live_video_single : {
                    return 9;
               }
               case R.layout.item_latest_newscast : {
                    return item.getVideo().getId();
               }
               default:
                    // Every other type, including the two pager layouts, gets id 0.
                    return 0;

          }
     }

     @Override
     public int getItemCount() {
          return items.size();
     }

     @Override
     public int getSectionIndex(int position) {
          // Walks back to the nearest header row and returns its index, or 0 if none precedes it.
          // With a header at 3, position 6 gives 3.
          while (!isHeaderPosition(position)) {
               position--;
               if (position < 0) {
                    position = 0;
                    break;
               }
          }
          return position;
     }


     /**
     * @param recyclerView to find view holder
     * @return section header text view if scrolled to live item position
     */
     public View findHeaderTitle(RecyclerView recyclerView) {
          //find live widget position
          int livePosition = findLiveItemPosition();//widget (horizontal > scrollable) or header (vertical)
          // No row carries live data.
          if (livePosition == -1) {
               return null;
          }
          // The row holding live data is cast, so it must have been created as a LiveWidgetItem.
          LiveWidgetItem item = (LiveWidgetItem) items.get(livePosition);
          // For the full widget, the title sits in the first child of the nested horizontal list,
          // reached through liveHolder; the result is null while that child is not laid out.
          if (item.getViewType() == R.layout.item_live_widget) {
               if (liveHolder != null && liveHolder.binding.recyclerView.getLayoutManager() != null) {
                    View view = liveHolder.binding.recyclerView.getLayoutManager().findViewByPosition(0);//find first item view within live widget list
                    if (view != null) {
                         return view.findViewById(R.id.header_title);
                    }
               }
          } else if (item.getViewType() == R.layout.item_live_widget_live_video_single
               || item.getViewType() == R.layout.item_live_widget_live_audio_single) {
               //search main recycler view
               if (recyclerView.getLayoutManager() != null) {
                    // Single live rows are children of the outer list, so the lookup uses
                    // livePosition there; the result is null when that row is off screen.
                    View view = recyclerView.getLayoutManager().findViewByPosition(livePosition);
                    if (view != null) {
                         return view.findViewById(R.id.header_title);
                    }
               }
          }
          return null;
     }

     @Override
     public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
          FeedItem item = items.get(position);
          // Each holder receives showMore as its divider or more-link flag, computed from the
          // neighbouring rows.
          boolean showMore = false;
          switch (item.getViewType()) {
               case R.layout.item_section_header:
                    if (showCategoryTitles) {
                         // A category header shows more only when the next two rows are both plain
                         // articles, for example a header at 3 with articles at 4 and 5.
                         showMore = items.size() > position + 2
                              && items.get(position+1).getViewType() == R.layout.item_article
                              && items.get(position+2).getViewType() == R.layout.item_article;
                         ListItemViewHolder listHolder = (ListItemViewHolder) holder;
                         listHolder.bindCategory(item.getCategory(), showMore);
                    } else {
                         ListItemViewHolder listHolder = (ListItemViewHolder) holder;
                         listHolder.setText(AppContext.getString(R.string.category_feed_latest_stories));
                    }
                    break;
               case R.layout.item_editors_choice:
                    ((EditorsChoiceHolder) holder).bind(item.getArticles());
                    break;
               case R.layout.item_main_article:
                    ((MainArticleHolder) holder).bind(item, showCategoryTitles);
                    break;
               case R.layout.item_more_articles:
                    ((MoreArticlesHolder) holder).bind(item.getCategory(), item.getRelatedArticles());
                    break;
               case R.layout.item_article:
               case 1:
                    if (items.size() > position + 1) {
                         // An article shows its divider only when the next row is not another
                         // article, an inserted article or a more-articles button; the last row
                         // keeps false.
                         showMore = items.get(position + 1).getViewType() != R.layout.item_article && items.get(position + 1).getViewType() != 1 && items.get(position + 1).getViewType() != R.layout.item_more_articles;
                    }
                    ((ArticleHolder) holder).bind(item, showMore, item.highlighted);
                    break;
               case R.layout.item_most_popular: {
                    // Rank is the offset from the first most-popular row plus one, so with the
                    // first at 5, position 7 gets rank 3.
                    int rank = 0;
                    for (int i = 0; i < items.size(); i++) {
                         if (items.get(i).getViewType() == R.layout.item_most_popular) {
                              rank =  position - i + 1;
                              break;
                         }
                    }
                    // The divider appears only where the next row leaves the most-popular block.
                    showMore = items.size() > position + 1 && items.get(position + 1).getViewType() != R.layout.item_most_popular;
                    ((MostPopularHolder) holder).bind(item.getArticle(), showMore, rank);
                    break;
               }
               case R.layout.item_section_header_non_clickable:
                    ((SectionHeaderHolder) holder).bind(item.getTitle());
                    break;
               case R.layout.item_latest_newscast:
                    ((LatestNewscastHolder) holder).bind(item.getVideo());
                    break;
               case R.layout.item_live_widget:
                    ((LiveWidgetViewHolder) holder).bind(item.getLiveData());
                    break;
               case R.layout.item_live_widget_live_audio_single:
                    // Only the first live audio is shown; LiveWidgetItem picks this type only when
                    // the audio list has exactly one entry.
                    LiveAudio audio = item.getLiveData().getLiveAudios().get(0);
                    //is 24/7
                    ((DividerViewHolder) holder).bind(audio, false, audio.getLiveStream().is24());
                    break;
               case R.layout.item_live_widget_live_video_single:
                    // Likewise, only the first live video is shown, and this type requires exactly
                    // one live video.
                    LiveVideo video = item.getLiveData().getLiveVideos().get(0);
                    //single live without scheduler
                    ((ScheduledMediaViewHolder) holder).bind(video, video.getLiveStream().is24());
                    break;
          }
     }

     @NonNull
     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          LayoutInflater inflater = LayoutInflater.from(parent.getContext());
          RecyclerView.ViewHolder holder;
          switch (viewType) {
               case R.layout.item_section_header:
                    // The header holder is built with the titles flag and the section listener.
                    holder = ListItemViewHolder.createWithCheck(inflater, parent, showCategoryTitles, sectionListener);
                    break;
               case R.layout.item_section_header_non_clickable:
                    holder = SectionHeaderHolder.create(inflater, parent);
                    break;
               case R.layout.item_add_category:
                    holder = AddCategoryHolder.create(inflater, parent, listener);
                    break;
               case R.layout.item_editors_choice:
                    holder = EditorsChoiceHolder.create(inflater, parent, listener);
                    break;
               case R.layout.item_main_article:
                    holder = MainArticleHolder.create(inflater, parent, listener);
                    break;
               case R.layout.item_more_articles:
                    // This adapter is handed to the holder so its loadMore can call
                    // insertArticles.
                    holder = MoreArticlesHolder.create(inflater, parent, this);
                    break;
               // Type 1 rows from insertArticles reuse the ordinary article holder.
               case 1:
                    holder = ArticleHolder.create(inflater, parent, listener);
                    break;
               case R.layout.item_article:
                    holder = ArticleHolder.create(inflater, parent, listener);
                    break;
               case R.layout.item_most_popular:
                    holder = MostPopularHolder.create(inflater, parent, listener);
                    break;
               case R.layout.item_latest_newscast:
                    holder = LatestNewscastHolder.create(inflater, parent, listener);
                    break;
               case R.layout.item_live_widget: {
                    LiveWidgetViewHolder liveHolder = ViewHolderFactory.createDeviceHolder(inflater, parent, liveListener);
                    holder = liveHolder;
                    // Kept so updateLive and findHeaderTitle can reach the nested live list
                    // without a rebind.
                    this.liveHolder = liveHolder;
                    break;
               }
               case R.layout.item_live_widget_live_audio_single: {
                    holder = ViewHolderFactory.createLevelHolder(inflater, parent, liveListener);
                    break;
               }
               case R.layout.item_live_widget_live_video_single: {
                    holder = ViewHolderFactory.createAudioHolder(inflater, parent, liveListener);
                    break;
               }
               default: {
                    // Any other type, such as item_empty or the pager layouts, is inflated with
                    // the view type as its layout id into a plain holder, and onBindViewHolder
                    // binds nothing to it.
                    View view = inflater.inflate(viewType, parent, false);
                    holder = new ItemViewHolder(view);
                    break;
               }
          }
          return holder;
     }

     /**
     * find live widget item position
     * @return live item position, or -1 if there is none
     */
     public int findLiveItemPosition() {
          for (int i = 0; i < items.size(); i++) {
               // Tests the liveData field rather than the view type, and the first row carrying
               // live data wins.
               if (items.get(i).liveData != null) {
                    return i;
               }
          }
          return -1;
     }

     public boolean hasLiveItem() {
          // Same scan as findLiveItemPosition, reduced to a yes/no answer.
          for (int i = 0; i < items.size(); i++) {
               if (items.get(i).liveData != null) {
                    return true;
               }
          }
          return false;
     }

     /**
      * Index at which updateLive inserts a new live row; it must lie between 0 and items.size().
      */
     abstract int findLiveInsertIndex();

     public boolean isLargeImageAt(int position) {
          // Positions at or past the end return false.
          if (items.size() > position) {
               return items.get(position).isLargeImage();
          }
          return false;
     }

     public boolean isLoadedAt(int position) {
          if (items.size() > position) {
               return items.get(position).isLoaded();
          }
          return false;
     }

     public void setColumnCount(int count) {
          // Rows are rebuilt only when categories have been set; pageSize keeps the value computed
          // in the constructor.
          count = Math.max(count, 2);
          this.columnCount = count;
          if (categories != null) {
               reloadItems(categories);
          }
     }

     public void setCategories(CategoriesDataWrapper categories) {
          // The data is replaced and every row rebuilt with a full refresh.
          this.categories = categories;
          reloadItems(categories);
     }

     public void updateLive(LiveDataWrapper liveData) {
          // New live data either updates the existing live row, changes its layout, removes it, or
          // inserts a fresh row.
          int livePosition = findLiveItemPosition();
          if (livePosition != -1) {
               LiveWidgetItem currentLiveItem =  (LiveWidgetItem) items.get(livePosition);
               // Built only to learn which layout the new data needs, since LiveWidgetItem derives
               // its view type from its data.
               LiveWidgetItem newItem =  new LiveWidgetItem(liveData);
               if (liveData.hasLive()) {
                    // When a full widget stays a full widget, the nested adapter gets the data
                    // directly and the outer row is not notified, so the widget is not rebound.
                    if (newItem.getViewType() == currentLiveItem.getViewType() && currentLiveItem.getViewType() == R.layout.item_live_widget) {
                         if (liveHolder != null && liveHolder.adapter.get() != null) {
                              liveHolder.adapter.get().setLiveData(liveData);
                         }
                         // The wrapper is updated in place so later binds and view type lookups
                         // see the new data.
                         currentLiveItem.getLiveData().updateTo(liveData);
                    } else {
                         // Every other case updates in place and notifies the row. Because the
                         // type is read from the updated data, a single video row can turn into
                         // the full widget here.
                         currentLiveItem.getLiveData().updateTo(liveData);
                         notifyItemChanged(livePosition);
                    }
               } else {
                    // With nothing live left, the row is removed.
                    items.remove(livePosition);
                    notifyItemRemoved(livePosition);
               }
          } else {
               if (liveData.hasLive()) {
                    // A live row is added at the subclass's chosen index only when something is
                    // live.
                    int position = findLiveInsertIndex();
                    items.add(position, new LiveWidgetItem(liveData));
                    notifyItemInserted(position);
               }
          }
     }

     /**
      * One feed row. Which fields are filled depends on the constructor, and getters return null
      * for the rest; as an inner class, each row belongs to an adapter instance.
      */
     public class FeedItem {
          /**
           * Serves as the RecyclerView view type: usually a layout id, 1 for rows from
           * insertArticles, and 0 for live rows, whose type comes from LiveWidgetItem.
           */
          @LayoutRes private int viewType;
          private Category category;
          private Article article;
          private Video video;
          private List<Article> articles;
          protected LiveDataWrapper liveData;
          private List<Article> relatedArticles;
          private List<Category> categories;
          private boolean selected;
          /**
           * highlighted is passed to ArticleHolder as its new flag; largeImage is reported by
           * isLargeImageAt.
           */
          private boolean highlighted, largeImage;
          /**
           * Starts true; ArticleHolder maps it to the play icon and MainArticleHolder to its
           * visible field.
           */
          private boolean visible = true;
          /**
           * Left false by the flagged-article, bookmark, media-progress and both pager
           * constructors; every other constructor sets it, and isLoadedAt reports it.
           */
          private boolean loaded;
          private String title;
          private Bookmark bookmark;
          private MediaProgressWrapper mediaProgress;
          private List<MediaProgressWrapper> mediaProgressList;
          private String key;

          FeedItem(int viewType) {
               this.viewType = viewType;
               loaded = true;
          }
          FeedItem(@LayoutRes int viewType, Category category) {
               this.viewType = viewType;
               this.category = category;
               loaded = true;
          }
          public FeedItem(@LayoutRes int viewType, Video video) {
               this.viewType = viewType;
               this.video = video;
               loaded = true;
          }

          public FeedItem(int viewType, List<MediaProgressWrapper> mediaProgressList, String key) {
               // The viewType argument is ignored; the type is always the continue-watching pager
               // layout.
               this.viewType = R.layout.item_continue_watching_pager;
               this.mediaProgressList = mediaProgressList;
               this.key = key;
          }

          public FeedItem(List<Category> categories, String categoryKey) {
               // Category pager row keyed by categoryKey.
               this.viewType = R.layout.item_show_pager;
               this.categories = categories;
               this.key = categoryKey;
          }

          public FeedItem(LiveDataWrapper liveData) {
               // viewType stays 0; LiveWidgetItem supplies the real type, and the position lookups
               // find this row by its non-null liveData.
               this.liveData = liveData;
               this.loaded = true;
          }
          FeedItem(@LayoutRes int viewType, Article article, boolean highlighted, boolean isLargeImage) {
               // Used by insertArticles with type 1; loaded stays false.
               this.article = article;
               this.viewType = viewType;
               this.highlighted = highlighted;
               largeImage = isLargeImage;
          }
          public FeedItem(@LayoutRes int viewType, Article article) {
               this.viewType = viewType;
               this.article = article;
               loaded = true;
          }
          public FeedItem(@LayoutRes int viewType, List<Article> articles) {
               this.viewType = viewType;
               this.articles = articles;
               loaded = true;
          }
          FeedItem(@LayoutRes int viewType, String sectionTitle) {
               this.viewType = viewType;
               this.title = sectionTitle;
               loaded = true;
          }

          FeedItem(int viewType, Bookmark bookmark, boolean highlighted, boolean selected) {
               // Bookmark row; loaded and largeImage both stay false.
               this.bookmark = bookmark;
               this.viewType = viewType;
               this.highlighted = highlighted;
               this.selected = selected;
          }

          public FeedItem(int viewType, MediaProgressWrapper mediaProgress, boolean selected) {
               this.viewType = viewType;
               this.mediaProgress = mediaProgress;
               this.selected = selected;
          }

          public String getTitle() {
               return title;
          }

          public boolean isSelected() {
               return selected;
          }

          public int getViewType() {
               return viewType;
          }

          public List<Article> getArticles() {
               return articles;
          }

          public Article getArticle() {
               return article;
          }

          public Category getCategory() {
               return category;
          }

          public boolean isVisible() {
               return visible;
          }

          public Video getVideo() {
               return video;
          }

          public LiveDataWrapper getLiveData() {
               return liveData;
          }

          public List<Article> getRelatedArticles() {
               return relatedArticles;
          }

          public boolean isLargeImage() {
               return largeImage;
          }

          public boolean isLoaded() {
               return loaded;
          }

          public Bookmark getBookmark() {
               return bookmark;
          }

          public void setVisible(boolean visible) {
               this.visible = visible;
          }

          public List<Category> getCategories() {
               return categories;
          }

          public String getKey() {
               return key;
          }

          public MediaProgressWrapper getMediaProgress() {
               return mediaProgress;
          }

          public List<MediaProgressWrapper> getMediaProgressList() {
               return mediaProgressList;
          }
     }

     /**
      * Live row whose view type is recomputed from its current data on every call, so updating the
      * wrapper in place can change the layout RecyclerView expects.
      */
     class LiveWidgetItem extends FeedItem {
          public LiveWidgetItem(LiveDataWrapper liveData) {
               super(liveData);
          }

          @Override
          public int getViewType() {
               // The single layouts apply only to a single live without a scheduler. Exactly one
               // video wins over exactly one audio, and everything else uses the full widget.
               if (getLiveData().hasSingleLive() && !getLiveData().hasScheduler()) {
                    if (getLiveData().getLiveVideos().size() == 1) {
                         return R.layout.item_live_widget_live_video_single;
                    }
                    if (getLiveData().getLiveAudios().size() == 1) {
                         return R.layout.item_live_widget_live_audio_single;
                    }
               }
               return R.layout.item_live_widget;
          }
     }

     /**
      * Callbacks the row holders forward clicks to; the holders call it without a null check.
      */
     public interface HomeListener {
          void onCategoryClicked(Category category);
          void onArticleClicked(Article article);
          void onArticleOptionsClicked(Article article);
          void onAddCategoryClicked();
          void download(Media media);
     }

     public static class EditorsChoiceHolder extends RecyclerView.ViewHolder {
          /**
           * The layout observes this field through setItem(this), so setting a new ArticleAdapter
           * swaps the nested list's adapter.
           */
          public final ObservableField<ArticleAdapter> sectionAdapter = new ObservableField<>();
          private EditorsChoiceItemBinding binding;
          private HomeListener listener;
          private List<Article> articles;

          static EditorsChoiceHolder create(LayoutInflater inflater, ViewGroup parent, HomeListener listener) {
               EditorsChoiceItemBinding binding = EditorsChoiceItemBinding.inflate(inflater, parent, false);
               return new EditorsChoiceHolder(binding, listener);
          }

          private EditorsChoiceHolder(EditorsChoiceItemBinding binding, HomeListener listener) {
               super(binding.getRoot());
               this.listener = listener;
               this.binding = binding;
               binding.setItem(this);
          }

          /**
           * The nested adapter is created on the first bind and whenever a different article list
           * is bound. A bind with the same list just refreshes it.
           */
          void bind(List<Article> articles) {
               binding.getRoot().setVisibility(View.VISIBLE);
               // A snap helper aligning items to the start is attached on every bind.
               new GravitySnapHelper(Gravity.START).attachToRecyclerView(binding.recyclerView);
               if (sectionAdapter.get() == null || this.articles != articles) {
                    this.articles = articles;
                    sectionAdapter.set(new ArticleAdapter(articles, listener));
               }
               sectionAdapter.get().notifyDataSetChanged();
          }

     }

     /**
      * Add-category row; the layout receives this holder as its view model and calls onClick.
      */
     public static class AddCategoryHolder extends RecyclerView.ViewHolder {

          private HomeListener listener;

          static AddCategoryHolder create(LayoutInflater inflater, ViewGroup parent, HomeListener listener) {
               AddCategoryItemBinding binding = AddCategoryItemBinding.inflate(inflater, parent, false);
               return new AddCategoryHolder(binding, listener);
          }

          AddCategoryHolder(AddCategoryItemBinding binding, HomeListener listener) {
               super(binding.getRoot());
               this.listener = listener;
               binding.setViewModel(this);
          }

          public void onClick() {
               listener.onAddCategoryClicked();
          }
     }

     public static class MostPopularHolder extends BaseItemViewHolder {
          public final ObservableField<Article> article = new ObservableField<>();
          public ObservableField<String> rank = new ObservableField<>();
          private MostPopularItemBinding binding;
          private HomeListener listener;


          static MostPopularHolder create(LayoutInflater inflater, ViewGroup parent, HomeListener listener) {
               MostPopularItemBinding binding = MostPopularItemBinding.inflate(inflater, parent, false);
               return new MostPopularHolder(binding, listener);
          }

          private MostPopularHolder(MostPopularItemBinding binding, HomeListener listener) {
               super(binding.getRoot());
               this.listener = listener;
               this.binding = binding;
               // Flags start false before the layout is bound, so the first draw has defined
               // values.
               showProgress.set(false);
               showBookmark.set(false);
               showLive.set(false);
               showDownload.set(false);
               showNew.set(false);
               binding.setViewModel(this);
          }

          @Override
          public void bindActions() {
               // Reports the article, then flips showProgress locally; bind otherwise sets that
               // flag from the bookmark state.
               listener.onArticleClicked(article.get());
               showProgress.set(!showProgress.get());
          }

          @Override
          public void bindContent() {
               listener.onArticleOptionsClicked(article.get());
          }

          @Override
          public void onRecycle() {
               // Reports a Category built from the article's category id, category title and
               // service.
               listener.onCategoryClicked(new Category(article.get().getCategoryId(), article.get().getCategoryTitle(), article.get().getService()));
          }

          void bind(Article articleArg, boolean showDivider, int position) {
               // Here showBookmark carries the divider flag.
               showBookmark.set(showDivider);
               // Locale.getDefault can render the rank with the device locale's digits, while
               // Locale.US keeps ASCII digits, so rank 3 prints as "3".
               if (ServiceRepository.getPrimaryService().shouldLocalizeMostPopular()) {
                    rank.set(String.format(Locale.getDefault(), "%d", position));
               } else {
                    rank.set(String.format(Locale.US, "%d", position));
               }
               binding.getRoot().setVisibility(View.VISIBLE);
               article.set(articleArg);
               title.set(articleArg.getCategoryTitle());
               publishDate.set(articleArg.getPubDate().getTime());
               this.subtitle.set(articleArg.getTitle());
               // showProgress mirrors the bookmark state, while showLive, showDownload and
               // imageUrl follow the article's video, gallery and image data.
               showProgress.set(BookmarkModel.hasArticleBookmark(articleArg));
               showShare.set(true);
               showLive.set(articleArg.isVideo());
               showDownload.set(articleArg.isPhotoGallery());
               imageUrl.set(articleArg.getImage());
          }

     }

     /**
      * Plain title row for non-clickable sections, bound through observable fields.
      */
     public static class SectionHeaderHolder extends RecyclerView.ViewHolder {
          public final ObservableField<String> title = new ObservableField<>();
          private SectionHeaderBinding3 binding;

          static SectionHeaderHolder create(LayoutInflater inflater, ViewGroup parent) {
               SectionHeaderBinding3 binding = SectionHeaderBinding3.inflate(inflater, parent, false);
               return new SectionHeaderHolder(binding);
          }

          private SectionHeaderHolder(SectionHeaderBinding3 binding) {
               super(binding.getRoot());
               this.binding = binding;
               binding.setViewModel(this);
          }

          void bind(String categoryTitle) {
               title.set(categoryTitle);
               binding.getRoot().setVisibility(View.VISIBLE);
          }
     }

     /**
      * Latest newscast card; onClick passes the bound video to the listener's download.
      */
     public static class LatestNewscastHolder extends RecyclerView.ViewHolder {
          public final ObservableField<Video> video = new ObservableField<>();
          public final ObservableField<String> showTitle = new ObservableField<>();
          public final ObservableField<String> title = new ObservableField<>();
          public final ObservableField<Long> pubDate = new ObservableField<>();
          public final ObservableField<String> imageUrl = new ObservableField<>();
          private HomeListener listener;
          private LatestNewscastItemBinding binding;

          static LatestNewscastHolder create(LayoutInflater inflater, ViewGroup parent, HomeListener listener) {
               LatestNewscastItemBinding binding = LatestNewscastItemBinding.inflate(inflater, parent, false);
               return new LatestNewscastHolder(binding, listener);
          }

          private LatestNewscastHolder(LatestNewscastItemBinding binding, HomeListener listener) {
               super(binding.getRoot());
               this.listener = listener;
               this.binding = binding;
               binding.setItem(this);
          }

          void bind(Video articleVideo) {
               binding.getRoot().setVisibility(View.VISIBLE);
               video.set(articleVideo);
               showTitle.set(articleVideo.getShowTitle());
               pubDate.set(articleVideo.getPubDate().getTime());
               title.set(articleVideo.getTitle());
               imageUrl.set(articleVideo.getImage());
          }

          public void onClick() {
               listener.download(video.get());
          }
     }

     public static class ArticleHolder extends BaseItemViewHolder {
          public final ObservableField<Article> article = new ObservableField<>();
          private ItemArticleBinding2 binding;
          private HomeListener listener;


          static ArticleHolder create(LayoutInflater inflater, ViewGroup parent, HomeListener listener) {
               ItemArticleBinding2 binding = ItemArticleBinding2.inflate(inflater, parent, false);
               return new ArticleHolder(binding, listener);
          }

          private ArticleHolder(ItemArticleBinding2 binding, HomeListener listener) {
               super(binding.getRoot());
               this.listener = listener;
               this.binding = binding;
               showProgress.set(false);
               showBookmark.set(false);
               showLive.set(false);
               showNew.set(false);
               this.binding.setArticle(this);
          }

          @Override
          public void bindActions() {
               // Reports the article, then flips showProgress locally until the next bind resets
               // it from the bookmark state.
               listener.onArticleClicked(article.get());
               showProgress.set(!showProgress.get());
          }

          @Override
          public void bindContent() {
               listener.onArticleOptionsClicked(article.get());
          }

          @Override
          public void onRecycle() {
               // Reports a Category built from the article's category id, category title and
               // service.
               listener.onCategoryClicked(new Category(article.get().getCategoryId(), article.get().getCategoryTitle(), article.get().getService()));
          }

          void bind(FeedItem feedItem, boolean showDivider, boolean showNew) {
               Article articleArg = feedItem.getArticle();
               // Here showBookmark carries the divider flag, and showNew takes the row's
               // highlighted value.
               showBookmark.set(showDivider);
               binding.getRoot().setVisibility(View.VISIBLE);
               article.set(articleArg);
               title.set(articleArg.getCategoryTitle());
               publishDate.set(articleArg.getPubDate().getTime());
               this.subtitle.set(articleArg.getTitle());
               showProgress.set(BookmarkModel.hasArticleBookmark(articleArg));
               this.showNew.set(showNew);
               showShare.set(true);
               showLive.set(articleArg.isVideo());
               showDownload.set(articleArg.isPhotoGallery());
               imageUrl.set(articleArg.getImage());
               // Video articles show their formatted duration; all other articles get an empty
               // label.
               this.sectionLabel.set(articleArg.getArticleVideo() != null ? articleArg.getArticleVideo().getFormattedDuration() : "");
               // The row's visible flag drives the play icon.
               this.showPlayIcon.set(feedItem.isVisible());
          }

     }

     public static class MainArticleHolder extends RecyclerView.ViewHolder {
          public final ObservableField<Article> article = new ObservableField<>();
          public final ObservableField<Category> category = new ObservableField<>();
          public final ObservableField<Boolean> isBookmarked = new ObservableField<>();
          public final ObservableField<Boolean> showCategory = new ObservableField<>();
          public final ObservableField<String> duration = new ObservableField<>();
          public final ObservableBoolean visible = new ObservableBoolean();
          private HomeListener listener;

          static MainArticleHolder create(LayoutInflater inflater, ViewGroup parent, HomeListener listener) {
               MainArticleBinding binding = MainArticleBinding.inflate(inflater, parent, false);
               return new MainArticleHolder(binding, listener);
          }

          MainArticleHolder(MainArticleBinding binding, HomeListener listener) {
               super(binding.getRoot());
               this.listener = listener;
               // Starts false so onBookmarkClicked can toggle before any bind without unboxing
               // null.
               isBookmarked.set(false);
               binding.setViewModel(this);
          }

          public void onBookmarkClicked() {
               // Reports the article, then flips the bookmark icon locally; the next bind resets
               // it from BookmarkModel.
               listener.onArticleClicked(article.get());
               isBookmarked.set(!isBookmarked.get());
          }

          public void onClick() {
               listener.onArticleOptionsClicked(article.get());
          }

          /**
           * showCategory is the adapter's showCategoryTitles.
           */
          void bind(FeedItem item, boolean showCategory) {
               Article articleArg = item.getArticle();
               this.article.set(articleArg);
               this.category.set(item.getCategory());
               this.isBookmarked.set(BookmarkModel.hasArticleBookmark(articleArg));
               this.showCategory.set(showCategory);
               this.duration.set(articleArg.getArticleVideo() != null ? articleArg.getArticleVideo().getFormattedDuration() : "");
               this.visible.set(item.isVisible());
          }
     }

     public static class MoreArticlesHolder extends RecyclerView.ViewHolder {
          /**
           * RTL state captured once, when the holder is created.
           */
          public final ObservableBoolean localized = new ObservableBoolean();
          private ItemMoreArticlesBinding binding;
          private CategoryFeedAdapter adapter;
          /**
           * Same list object as the row's related articles, so articles taken by insertArticles
           * stay taken on later binds.
           */
          private List<Article> articles;
          private Category category;

          static MoreArticlesHolder create(LayoutInflater inflater, ViewGroup parent, CategoryFeedAdapter adapter) {
               ItemMoreArticlesBinding binding = ItemMoreArticlesBinding.inflate(inflater, parent, false);
               return new MoreArticlesHolder(binding, adapter);
          }

          MoreArticlesHolder(ItemMoreArticlesBinding binding, CategoryFeedAdapter adapter) {
               super(binding.getRoot());
               this.binding = binding;
               localized.set(DeviceInfo.isRtl());
               this.adapter = adapter;
               binding.setViewModel(this);
          }

          void bind(Category category, List<Article> articles) {
               this.category = category;
               this.articles = articles;
               String more_articles = binding.getRoot().getContext().getString(R.string.home_more_category);
               // The localized string is a format pattern that takes the category name as its
               // argument.
               String categoryName = String.format(more_articles, category.getName());
               binding.mRoot.setText(categoryName);
          }


          public void loadMore() {
               // Hands the category and its remaining articles to the adapter, which finds the row
               // by that same Category reference.
               adapter.insertArticles(category, articles);
          }
     }
}

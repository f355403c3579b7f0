/*
 * Picks the data-binding class for each inflated layout, for the androidx data binding runtime.
 * The static layoutIds table turns each R.layout id into an internal id from 1 to 146.
 * getDataBinder uses that id to choose one of three switch methods, each covering a block of up to
 * 50 ids. There the view's tag, which names the resource folder and the layout, selects the
 * concrete binding class or causes an IllegalArgumentException. getLayoutId maps such a tag back
 * to an R.layout id, convertBrIdToString maps BR ids 0 to 6 to property names, and
 * collectDependencies lists four library mappers to be used alongside this one.
 */
package org.pritetix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AboutBinding;
import app.databinding.ArticleAuthorBinding2;
import app.databinding.ArticleCategoryBinding;
import app.databinding.ArticleCategoryBinding2;
import app.databinding.ArticleDetailMediaBinding;
import app.databinding.ArticleDetailMediaBinding2;
import app.databinding.ArticleDetailMediaBindingImpl;
import app.databinding.ArticleDetailMediaBindingImpl2;
import app.databinding.ArticleEmbedBinding;
import app.databinding.ArticleFragmentBindingImpl;
import app.databinding.ArticleHeaderBindingImpl;
import app.databinding.ArticleImageBinding;
import app.databinding.ArticleItemBinding;
import app.databinding.ArticleItemBinding2;
import app.databinding.ArticleItemBinding3;
import app.databinding.ArticleItemBinding4;
import app.databinding.ArticleItemBindingImpl;
import app.databinding.ArticleItemBindingImpl2;
import app.databinding.ArticleItemBindingImpl3;
import app.databinding.ArticleListBindingImpl;
import app.databinding.ArticleMediaBinding;
import app.databinding.ArticleMediaPlayerBinding;
import app.databinding.ArticleRelatedStoriesHeaderBinding;
import app.databinding.ArticleTextBinding;
import app.databinding.ArticleTextBinding2;
import app.databinding.AudioItemBinding;
import app.databinding.AudioPlayerBindingImpl;
import app.databinding.AudioShowDetailBinding;
import app.databinding.AuthorItemBinding;
import app.databinding.BookmarkItemBinding;
import app.databinding.BookmarkItemBinding2;
import app.databinding.BookmarkItemBinding3;
import app.databinding.BookmarkItemBinding4;
import app.databinding.BookmarkItemBinding5;
import app.databinding.BookmarkItemBindingImpl;
import app.databinding.BookmarkMediaItemBinding;
import app.databinding.CategoriesBinding;
import app.databinding.CategoriesBinding2;
import app.databinding.CategoryBinding;
import app.databinding.CategoryDetailBinding;
import app.databinding.CategoryDetailBinding2;
import app.databinding.CategoryItemBinding2;
import app.databinding.CategoryItemBinding4;
import app.databinding.CategoryItemBinding5;
import app.databinding.CategoryItemBinding6;
import app.databinding.ContainerBinding;
import app.databinding.ContentListBinding;
import app.databinding.DateItemBinding;
import app.databinding.EmbedBinding;
import app.databinding.EmbedLayoutBinding;
import app.databinding.EmptyContentBinding;
import app.databinding.EmptyLayoutBookmarksContinueWatchingBinding;
import app.databinding.EpisodeDetailBinding;
import app.databinding.EpisodeVideoListItemBinding;
import app.databinding.EpisodesHeaderBinding;
import app.databinding.FavoriteCardItemBinding;
import app.databinding.FavoriteItemBinding;
import app.databinding.FirstLaunchBindingImpl;
import app.databinding.FragmentArticleDetailWebBinding;
import app.databinding.FragmentAudioScheduleBinding;
import app.databinding.FragmentAudioShowDetailBinding;
import app.databinding.FragmentCategoryFeedBinding;
import app.databinding.FragmentEpisodeDetailBinding;
import app.databinding.FragmentLiveBlogBinding;
import app.databinding.FragmentMyNewsBinding;
import app.databinding.FragmentNotificationsBinding;
import app.databinding.FragmentSelectCategoriesBinding;
import app.databinding.FragmentSelectLanguageBinding;
import app.databinding.LanguageItemBinding;
import app.databinding.LanguageSelectBinding;
import app.databinding.LayoutNewCategoriesAvailableBarBinding;
import app.databinding.ListRefreshBinding;
import app.databinding.ListScreenBinding2;
import app.databinding.ListSectionBinding;
import app.databinding.LiveFeedItemBinding;
import app.databinding.LiveVideoItemBinding;
import app.databinding.MediaControlsBinding;
import app.databinding.MediaGalleryTitleBinding;
import app.databinding.MediaHeaderBinding;
import app.databinding.MediaImageBinding;
import app.databinding.MediaItemBinding;
import app.databinding.MediaItemBinding2;
import app.databinding.MediaItemBinding3;
import app.databinding.MediaItemBinding4;
import app.databinding.MediaItemBinding5;
import app.databinding.MediaItemBindingImpl;
import app.databinding.MediaPlayerBinding;
import app.databinding.MediaPlayerBinding2;
import app.databinding.MediaPlayerBinding3;
import app.databinding.MediaPlayerBinding4;
import app.databinding.MediaPlayerBinding5;
import app.databinding.MediaPlayerBindingImpl;
import app.databinding.MediaPlayerFragmentBinding;
import app.databinding.MediaPlayerItemBindingImpl;
import app.databinding.MediaPlayerTitleBinding;
import app.databinding.MiniPlayerBinding2;
import app.databinding.NestedScrollBinding;
import app.databinding.NewContentListBinding;
import app.databinding.NotificationsFragmentBinding;
import app.databinding.PhotoPagerBinding;
import app.databinding.PlaceholderViewBinding;
import app.databinding.PlaybackTitleBinding;
import app.databinding.PlayerControlsBinding;
import app.databinding.PlayerHeaderBinding;
import app.databinding.PlaylistItemBinding;
import app.databinding.ProgressHeaderItemBinding;
import app.databinding.ProgressListBinding;
import app.databinding.ProgressListBinding2;
import app.databinding.RefreshableListBinding;
import app.databinding.RefreshableListBinding3;
import app.databinding.RefreshableListBindingImpl;
import app.databinding.RelatedContentBinding;
import app.databinding.ReorderCategoryBindingImpl;
import app.databinding.SectionBinding2;
import app.databinding.SectionHeaderBinding;
import app.databinding.SelectLanguageBindingImpl;
import app.databinding.SelectLanguageBindingImpl2;
import app.databinding.SelectPrimaryServiceBinding;
import app.databinding.SelectPrimaryServiceBinding2;
import app.databinding.ServiceCategoriesBinding;
import app.databinding.SettingsBinding2;
import app.databinding.SettingsGeneralBinding;
import app.databinding.ShowDetailBinding;
import app.databinding.ShowDetailBinding2;
import app.databinding.ShowDetailBinding3;
import app.databinding.ShowDetailHeaderAudioBinding;
import app.databinding.ShowItemBinding;
import app.databinding.ShowItemBinding2;
import app.databinding.SimpleLinearBinding;
import app.databinding.SimpleLinearBindingImpl;
import app.databinding.SimpleTextBinding;
import app.databinding.SingleFrameBinding;
import app.databinding.SingleLinearBinding;
import app.databinding.StatefulListBinding;
import app.databinding.StatefulRecyclerBindingImpl;
import app.databinding.StatefulRecyclerListBindingImpl;
import app.databinding.StickyHeaderBinding;
import app.databinding.StickyHeaderTitleBinding;
import app.databinding.SwipeListBinding;
import app.databinding.TextItemBinding;
import app.databinding.VideoCardBinding;
import app.databinding.VideoCardBinding2;
import app.databinding.VideoDetailEpisodesBinding;
import app.databinding.VideoHeaderBinding;
import app.databinding.VideoItemBinding;
import app.databinding.VideoItemBinding2;
import app.databinding.VideoItemBinding4;
import app.databinding.VideoItemBindingImpl;
import app.databinding.VideoItemBindingImpl2;
import app.databinding.VideoScheduleFragmentBindingImpl;
import app.databinding.ItemArticleBinding;
import app.databinding.ItemArticleDetailEmbedUnsupportedBinding;
import app.databinding.ItemButtonBinding;
import app.databinding.ItemHeaderBinding;
import app.databinding.ItemImageGalleryBinding;
import app.databinding.ItemMediaBinding;
import app.databinding.ItemMediaBinding3;
import app.databinding.ItemMediaDetailBinding;
import app.databinding.ItemMediaImageBinding;
import app.databinding.ItemMediaPlayerHeaderBinding;
import app.databinding.ItemMediaSeekBinding;
import app.databinding.ItemMoreArticlesBinding2;
import app.databinding.ItemRelatedStoryBinding;
import app.databinding.ItemSectionHeaderViewBinding;
import app.databinding.ItemSelectLanguagesBinding2;
import app.databinding.ItemSelectLanguagesSectionHeaderBinding;
import app.databinding.ItemShowPagerAudioBinding2;
import app.databinding.ItemSwitchBinding;
import app.databinding.ItemVideoBinding;
import app.databinding.ItemVideoBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.pritetix.ctvideo.R;

/**
 * Has no instance fields, so every call reads only static tables, and any two instances behave the
 * same. Adding a data-bound layout needs three tables to agree. layoutIds must give it an unused
 * internal id. The bind method whose block of 50 contains that id needs a case that tests every
 * tag variant. LayoutIdLookup needs one entry per variant. A layout missing from layoutIds makes
 * getDataBinder return null, and a folder variant missing from its case throws when such a view is
 * bound.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are internal ids 1 to 146; the static block at the end of the
   * class fills it. SparseIntArray.get answers 0 for an absent key, so 0 is never assigned as an
   * internal id. In both getDataBinder methods, 0 means the layout is not in this table. Only that
   * static block writes to the array.
   */
  final private static SparseIntArray layoutIds;
  /**
   * Builds the binding for internal ids 1 to 50. getDataBinder sends an id here when (id - 1) / 50
   * is 0: id 1 gives 0 / 50 and id 50 gives 49 / 50, both 0 under integer division. The caller has
   * already rejected a null tag. Each case either returns a new binding or throws, so the trailing
   * return null is reached only for an id with no case in this switch.
   */
  private final ViewDataBinding bindLayouts1To50(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Each comparison calls equals on the string literal, not on tag. A tag of another type
    // therefore just fails to match instead of causing a ClassCastException, and it ends in the
    // exception with its toString in the message.
    switch(internalId) {
      // Case labels are the internal ids assigned in the layoutIds static block, not R.layout
      // values. empty_layout_bookmarks_continue_watching gets 1 there, so this case handles it. A
      // single-variant layout accepts exactly one tag: the default layout folder, the layout name
      // and the _0 suffix.
      case  1: {
        if ("layout/empty_layout_bookmarks_continue_watching_0".equals(tag)) {
          return new EmptyLayoutBookmarksContinueWatchingBinding(bindingComponent, view);
        }
        // Throws instead of returning null, so a view whose tag does not belong to the requested
        // layout fails while binding rather than being taken for an unknown layout. The message
        // names the layout without its folder or suffix and appends the received tag as a string.
        throw new IllegalArgumentException("The tag for empty_layout_bookmarks_continue_watching is invalid. Received: " + tag);
      }
      // Only the matching tag is accepted, even if the tag names another layout this mapper knows.
      // For example, asking for fragment_about with a view tagged layout/fragment_home_0 fails
      // here with The tag for fragment_about is invalid. Received: layout/fragment_home_0. It does
      // not fall through to case 17.
      case  2: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new AboutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      // The class built for each internal id is fixed by this switch alone, and its name need not
      // follow the layout name: fragment_about_show_page yields ShowItemBinding2. Callers receive
      // it as ViewDataBinding, and code that needs members of the specific class casts to the
      // class constructed here.
      case  3: {
        if ("layout/fragment_about_show_page_0".equals(tag)) {
          return new ShowItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_show_page is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/fragment_article_detail_0".equals(tag)) {
          return new StatefulListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/fragment_article_detail_web_view_0".equals(tag)) {
          return new FragmentArticleDetailWebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_detail_web_view is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/fragment_audio_0".equals(tag)) {
          return new StatefulRecyclerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/fragment_audio_schedule_0".equals(tag)) {
          return new FragmentAudioScheduleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_schedule is invalid. Received: " + tag);
      }
      // First layout with more than one accepted tag. One R.layout id, and so the single internal
      // id 8, covers two folder variants, and each gives a different class. A view from the
      // sw600dp-land folder carries layout-sw600dp-land/fragment_audio_show_detail_0 and gets
      // FragmentAudioShowDetailBinding. A view from the default folder gets
      // AudioShowDetailBinding. A tag from any other folder falls through both tests and throws.
      case  8: {
        if ("layout-sw600dp-land/fragment_audio_show_detail_0".equals(tag)) {
          return new FragmentAudioShowDetailBinding(bindingComponent, view);
        }
        if ("layout/fragment_audio_show_detail_0".equals(tag)) {
          return new AudioShowDetailBinding(bindingComponent, view);
        }
        // Reached only when neither folder variant matched. The message names the layout but not
        // the folder, so the received tag it carries is what shows which folder the view came
        // from.
        throw new IllegalArgumentException("The tag for fragment_audio_show_detail is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/fragment_audio_shows_0".equals(tag)) {
          return new ListScreenBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_shows is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/fragment_bookmarks_0".equals(tag)) {
          return new RefreshableListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmarks is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/fragment_categories_order_0".equals(tag)) {
          return new CategoriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories_order is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/fragment_categories_select_0".equals(tag)) {
          return new CategoriesBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories_select is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/fragment_category_feed_0".equals(tag)) {
          return new FragmentCategoryFeedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_feed is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/fragment_continue_watching_list_0".equals(tag)) {
          return new RefreshableListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_continue_watching_list is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/fragment_edit_my_news_0".equals(tag)) {
          return new SettingsGeneralBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_my_news is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/fragment_first_launch_0".equals(tag)) {
          return new FirstLaunchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_launch is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new NewContentListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/fragment_live_blog_0".equals(tag)) {
          return new FragmentLiveBlogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_blog is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/fragment_live_feed_0".equals(tag)) {
          return new StatefulRecyclerListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_feed is invalid. Received: " + tag);
      }
      // Here the default-folder tag is tested before the sw600dp-land one, the reverse of case 8.
      // The order of the tests does not change the result, because each compares the whole tag for
      // equality and the two strings differ in their folder prefix.
      case  20: {
        if ("layout/fragment_media_audio_player_0".equals(tag)) {
          return new MediaPlayerBinding2(bindingComponent, view);
        }
        if ("layout-sw600dp-land/fragment_media_audio_player_0".equals(tag)) {
          return new MediaPlayerBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_audio_player is invalid. Received: " + tag);
      }
      // Landscape-tablet views get MediaPlayerBindingImpl and default views get
      // MediaPlayerFragmentBinding. Both tags map to R.layout.fragment_media_player in
      // LayoutIdLookup, so getLayoutId gives the same answer for either; only this switch tells
      // them apart.
      case  21: {
        if ("layout-sw600dp-land/fragment_media_player_0".equals(tag)) {
          return new MediaPlayerBindingImpl(bindingComponent, view);
        }
        if ("layout/fragment_media_player_0".equals(tag)) {
          return new MediaPlayerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_player is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_my_news_0".equals(tag)) {
          return new FragmentMyNewsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_news is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/fragment_my_news_date_0".equals(tag)) {
          return new ProgressListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_news_date is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment_my_news_topic_0".equals(tag)) {
          return new ProgressListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_news_topic is invalid. Received: " + tag);
      }
      // The second variant of this layout uses the plain sw600dp folder with no orientation part.
      // A tag from sw600dp-land is a different string, so it matches neither test and throws.
      case  25: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new FragmentNotificationsBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_notifications_0".equals(tag)) {
          return new NotificationsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_photo_detail_0".equals(tag)) {
          return new PhotoPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_detail is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/fragment_photo_gallery_0".equals(tag)) {
          return new ArticleFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_gallery is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new NestedScrollBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      // Follows the same two-folder pattern as case 25. Supporting another qualifier folder for
      // this layout would need a third test here and a third key in LayoutIdLookup; otherwise
      // views from that folder throw here.
      case  29: {
        if ("layout-sw600dp/fragment_select_categories_first_start_0".equals(tag)) {
          return new ServiceCategoriesBinding(bindingComponent, view);
        }
        if ("layout/fragment_select_categories_first_start_0".equals(tag)) {
          return new FragmentSelectCategoriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_categories_first_start is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/fragment_select_languages_0".equals(tag)) {
          return new FragmentSelectLanguageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_languages is invalid. Received: " + tag);
      }
      // For cases 31 and 32, the sw600dp and default folders produce classes with unrelated names.
      // Code that binds either layout without checking the runtime class can rely only on what
      // ViewDataBinding offers.
      case  31: {
        if ("layout-sw600dp/fragment_select_primary_language_0".equals(tag)) {
          return new LanguageSelectBinding(bindingComponent, view);
        }
        if ("layout/fragment_select_primary_language_0".equals(tag)) {
          return new SelectLanguageBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_primary_language is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout-sw600dp/fragment_select_primary_region_0".equals(tag)) {
          return new SelectPrimaryServiceBinding2(bindingComponent, view);
        }
        if ("layout/fragment_select_primary_region_0".equals(tag)) {
          return new SelectPrimaryServiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_primary_region is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new SettingsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      // The default folder is tested first and sw600dp-land second. As in every multi-variant
      // case, the folder prefix is the only difference between the accepted tags.
      case  34: {
        if ("layout/fragment_unavailable_episode_0".equals(tag)) {
          return new EpisodesHeaderBinding(bindingComponent, view);
        }
        if ("layout-sw600dp-land/fragment_unavailable_episode_0".equals(tag)) {
          return new EpisodeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unavailable_episode is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/fragment_video_0".equals(tag)) {
          return new SwipeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/fragment_video_fullscreen_player_0".equals(tag)) {
          return new MediaPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_fullscreen_player is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/fragment_video_latest_0".equals(tag)) {
          return new ListRefreshBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_latest is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/fragment_video_schedule_0".equals(tag)) {
          return new VideoScheduleFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_schedule is invalid. Received: " + tag);
      }
      // Default-folder views get VideoDetailEpisodesBinding and sw600dp-land views get
      // ShowDetailBinding. This is the last layout in the first block with two accepted tags.
      case  39: {
        if ("layout/fragment_video_show_detail_0".equals(tag)) {
          return new VideoDetailEpisodesBinding(bindingComponent, view);
        }
        if ("layout-sw600dp-land/fragment_video_show_detail_0".equals(tag)) {
          return new ShowDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_show_detail is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/fragment_video_shows_0".equals(tag)) {
          return new RefreshableListBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_shows is invalid. Received: " + tag);
      }
      // Internal ids follow the alphabetical order of layout names, so the item_ layouts start
      // here after the fragment_ ones. Nothing in the code depends on that order. It depends only
      // on each id being unique in layoutIds and having a case in the method for its block.
      case  41: {
        if ("layout/item_add_category_0".equals(tag)) {
          return new ItemButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_add_category is invalid. Received: " + tag);
      }
      // Default views of item_article get ArticleItemBindingImpl3 and sw600dp views get
      // ArticleItemBinding3. Both tags resolve to R.layout.item_article in getLayoutId.
      case  42: {
        if ("layout/item_article_0".equals(tag)) {
          return new ArticleItemBindingImpl3(bindingComponent, view);
        }
        if ("layout-sw600dp/item_article_0".equals(tag)) {
          return new ArticleItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/item_article_detail_author_0".equals(tag)) {
          return new AuthorItemBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_article_detail_author_0".equals(tag)) {
          return new ArticleAuthorBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_author is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/item_article_detail_divider_dashed_0".equals(tag)) {
          return new PlaceholderViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_divider_dashed is invalid. Received: " + tag);
      }
      // The only layout with three accepted tags: sw600dp, sw600dp-land and the default folder,
      // each with its own class. sw600dp and sw600dp-land are separate strings, so a tag from the
      // landscape tablet folder fails the first test and matches only the second.
      case  45: {
        if ("layout-sw600dp/item_article_detail_embed_0".equals(tag)) {
          return new ArticleEmbedBinding(bindingComponent, view);
        }
        if ("layout-sw600dp-land/item_article_detail_embed_0".equals(tag)) {
          return new EmbedLayoutBinding(bindingComponent, view);
        }
        if ("layout/item_article_detail_embed_0".equals(tag)) {
          return new EmbedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_embed is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/item_article_detail_embed_unsupported_0".equals(tag)) {
          return new ItemArticleDetailEmbedUnsupportedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_embed_unsupported is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/item_article_detail_footer_0".equals(tag)) {
          return new PlayerControlsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_footer is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/item_article_detail_header_0".equals(tag)) {
          return new ArticleHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/item_article_detail_header_audio_0".equals(tag)) {
          return new ArticleMediaPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header_audio is invalid. Received: " + tag);
      }
      // Highest id in this block: (50 - 1) / 50 = 0 still routes here. Id 51 gives 50 / 50 = 1 and
      // goes to bindLayouts51To100.
      case  50: {
        if ("layout/item_article_detail_header_gallery_0".equals(tag)) {
          return new ArticleMediaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header_gallery is invalid. Received: " + tag);
      }
    }
    // Not reached with the current tables. getDataBinder sends only ids 1 to 50 here, and each of
    // them has a case that returns or throws.
    return null;
  }

  /**
   * Same contract as bindLayouts1To50, for internal ids 51 to 100, the ids for which (id - 1) / 50
   * is 1. The three bind methods together form one mapping, and a given id is only ever passed to
   * one of them.
   */
  private final ViewDataBinding bindLayouts51To100(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Lowest id in this block: (51 - 1) / 50 = 1.
      case  51: {
        if ("layout/item_article_detail_header_photo_0".equals(tag)) {
          return new ArticleImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header_photo is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/item_article_detail_header_video_0".equals(tag)) {
          return new ArticleDetailMediaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_header_video is invalid. Received: " + tag);
      }
      // The sw600dp tag is tested first here. Tablet views get ArticleDetailMediaBinding2 and
      // default views get ArticleDetailMediaBindingImpl, and no sw600dp-land tag is accepted for
      // this layout.
      case  53: {
        if ("layout-sw600dp/item_article_detail_media_audio_0".equals(tag)) {
          return new ArticleDetailMediaBinding2(bindingComponent, view);
        }
        if ("layout/item_article_detail_media_audio_0".equals(tag)) {
          return new ArticleDetailMediaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_media_audio is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/item_article_detail_media_gallery_0".equals(tag)) {
          return new MediaGalleryTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_media_gallery is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/item_article_detail_media_image_0".equals(tag)) {
          return new ArticleTextBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_media_image is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/item_article_detail_media_video_0".equals(tag)) {
          return new ArticleDetailMediaBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_media_video is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/item_article_detail_related_stories_header_0".equals(tag)) {
          return new ArticleRelatedStoriesHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_related_stories_header is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/item_article_detail_related_story_0".equals(tag)) {
          return new LiveFeedItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_related_story is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/item_article_detail_text_0".equals(tag)) {
          return new ArticleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_text is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/item_audio_player_0".equals(tag)) {
          return new AudioPlayerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_player is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout-sw600dp/item_bookmark_0".equals(tag)) {
          return new BookmarkItemBinding2(bindingComponent, view);
        }
        if ("layout/item_bookmark_0".equals(tag)) {
          return new BookmarkItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/item_bookmark_audio_dark_0".equals(tag)) {
          return new VideoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark_audio_dark is invalid. Received: " + tag);
      }
      // item_bookmark and item_bookmark_dark have separate internal ids, 61 and 63. A view tagged
      // for one therefore never matches the other's case, even though each has a default and an
      // sw600dp variant.
      case  63: {
        if ("layout/item_bookmark_dark_0".equals(tag)) {
          return new BookmarkItemBinding3(bindingComponent, view);
        }
        if ("layout-sw600dp/item_bookmark_dark_0".equals(tag)) {
          return new BookmarkItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark_dark is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/item_bookmark_video_dark_0".equals(tag)) {
          return new ItemVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmark_video_dark is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/item_bookmarks_continue_watching_0".equals(tag)) {
          return new SectionHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmarks_continue_watching is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/item_bookmarks_continue_watching_page_0".equals(tag)) {
          return new MediaItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bookmarks_continue_watching_page is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/item_continue_watching_0".equals(tag)) {
          return new BookmarkItemBinding4(bindingComponent, view);
        }
        if ("layout-sw600dp/item_continue_watching_0".equals(tag)) {
          return new BookmarkItemBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/item_continue_watching_audio_0".equals(tag)) {
          return new EpisodeVideoListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_audio is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/item_continue_watching_audio_dark_0".equals(tag)) {
          return new VideoItemBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_audio_dark is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/item_continue_watching_dark_0".equals(tag)) {
          return new BookmarkMediaItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_dark is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/item_continue_watching_pager_0".equals(tag)) {
          return new ItemImageGalleryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_pager is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/item_continue_watching_pager_audio_0".equals(tag)) {
          return new VideoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_pager_audio is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/item_continue_watching_pager_video_0".equals(tag)) {
          return new MediaPlayerItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continue_watching_pager_video is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/item_editors_choice_0".equals(tag)) {
          return new SectionBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_editors_choice is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/item_editors_choice_item_0".equals(tag)) {
          return new ItemMediaDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_editors_choice_item is invalid. Received: " + tag);
      }
      // Cases 76 and 77 build SimpleLinearBinding and SimpleLinearBindingImpl, two distinct
      // classes. Which layout gets which is fixed only by these case labels.
      case  76: {
        if ("layout/item_empty_0".equals(tag)) {
          return new SimpleLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/item_empty_categories_select_0".equals(tag)) {
          return new SimpleLinearBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_categories_select is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/item_episode_audio_0".equals(tag)) {
          return new PlayerHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_episode_audio is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/item_episode_video_0".equals(tag)) {
          return new VideoItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_episode_video is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/item_episode_video_card_0".equals(tag)) {
          return new ItemVideoBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_episode_video_card is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/item_first_start_category_0".equals(tag)) {
          return new CategoryItemBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_first_start_category is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/item_latest_newscast_0".equals(tag)) {
          return new ArticleCategoryBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_latest_newscast is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/item_live_feed_audio_0".equals(tag)) {
          return new ShowItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_audio is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/item_live_feed_audio_single_0".equals(tag)) {
          return new VideoCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_audio_single is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/item_live_feed_blog_0".equals(tag)) {
          return new ItemMediaImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_blog is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/item_live_feed_blog_single_0".equals(tag)) {
          return new MediaPlayerTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_blog_single is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/item_live_feed_pager_0".equals(tag)) {
          return new ContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_pager is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/item_live_feed_video_0".equals(tag)) {
          return new ItemMediaSeekBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_video is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/item_live_feed_video_single_0".equals(tag)) {
          return new ItemMediaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_feed_video_single is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/item_live_widget_0".equals(tag)) {
          return new ArticleListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/item_live_widget_live_audio_0".equals(tag)) {
          return new MediaImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_live_audio is invalid. Received: " + tag);
      }
      // sw600dp views get VideoHeaderBinding and default views get MediaHeaderBinding. Case 94
      // tests its two tags in the same tablet-first order.
      case  92: {
        if ("layout-sw600dp/item_live_widget_live_audio_single_0".equals(tag)) {
          return new VideoHeaderBinding(bindingComponent, view);
        }
        if ("layout/item_live_widget_live_audio_single_0".equals(tag)) {
          return new MediaHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_live_audio_single is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/item_live_widget_live_video_0".equals(tag)) {
          return new MediaItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_live_video is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout-sw600dp/item_live_widget_live_video_single_0".equals(tag)) {
          return new MediaItemBinding5(bindingComponent, view);
        }
        if ("layout/item_live_widget_live_video_single_0".equals(tag)) {
          return new ProgressHeaderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_live_video_single is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/item_live_widget_scheduled_audio_0".equals(tag)) {
          return new MediaControlsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_scheduled_audio is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/item_live_widget_scheduled_video_0".equals(tag)) {
          return new PlaylistItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_widget_scheduled_video is invalid. Received: " + tag);
      }
      // Default views of item_main_article get ItemArticleBinding and sw600dp views get
      // ArticleItemBindingImpl. Both tags share R.layout.item_main_article and so internal id 97.
      case  97: {
        if ("layout/item_main_article_0".equals(tag)) {
          return new ItemArticleBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_main_article_0".equals(tag)) {
          return new ArticleItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_main_article is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/item_media_player_audio_show_info_0".equals(tag)) {
          return new CategoryDetailBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_media_player_audio_show_info_0".equals(tag)) {
          return new CategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_player_audio_show_info is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/item_media_player_autoplay_header_0".equals(tag)) {
          return new ItemSwitchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_player_autoplay_header is invalid. Received: " + tag);
      }
      // Highest id of this block: (100 - 1) / 50 = 1. Id 101 gives 100 / 50 = 2 and moves to
      // bindLayouts101To146.
      case  100: {
        if ("layout/item_media_player_header_0".equals(tag)) {
          return new ItemMediaPlayerHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_player_header is invalid. Received: " + tag);
      }
    }
    // As in the first block, not reached with the current tables. Every id from 51 to 100 has a
    // case here that returns or throws.
    return null;
  }

  /**
   * Handles internal ids 101 to 146. The dispatch sends here every id for which (id - 1) / 50 is
   * 2, which is 101 to 150. Ids 147 to 150, if added to layoutIds, would arrive here and need
   * cases here. Id 151 gives 150 / 50 = 3, for which getDataBinder has no case.
   */
  private final ViewDataBinding bindLayouts101To146(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Like case 98, the show-info item has a default class and an sw600dp class. Both tags
      // resolve to the same R.layout id through getLayoutId.
      case  101: {
        if ("layout/item_media_player_show_info_0".equals(tag)) {
          return new ShowDetailBinding2(bindingComponent, view);
        }
        if ("layout-sw600dp/item_media_player_show_info_0".equals(tag)) {
          return new ShowDetailBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_player_show_info is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/item_media_schedule_0".equals(tag)) {
          return new VideoCardBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_schedule is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/item_media_schedule_audio_0".equals(tag)) {
          return new LiveVideoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_schedule_audio is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/item_media_show_0".equals(tag)) {
          return new FavoriteCardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_show is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/item_media_show_audio_0".equals(tag)) {
          return new FavoriteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_show_audio is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/item_media_show_video_0".equals(tag)) {
          return new ItemMediaBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_show_video is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/item_more_articles_0".equals(tag)) {
          return new ItemMoreArticlesBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_more_articles is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/item_most_popular_0".equals(tag)) {
          return new ArticleCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_most_popular is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/item_my_news_0".equals(tag)) {
          return new ArticleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_news is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/item_my_news_section_header_0".equals(tag)) {
          return new CategoryItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_news_section_header is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/item_my_news_section_header_view_0".equals(tag)) {
          return new StickyHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_news_section_header_view is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/item_order_category_0".equals(tag)) {
          return new ReorderCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_category is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout-sw600dp/item_related_story_0".equals(tag)) {
          return new MediaItemBinding2(bindingComponent, view);
        }
        if ("layout/item_related_story_0".equals(tag)) {
          return new ItemRelatedStoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related_story is invalid. Received: " + tag);
      }
      // Default tag first, sw600dp second. This is the last layout in the mapper with more than
      // one accepted tag; every case from 115 on accepts exactly one string.
      case  114: {
        if ("layout/item_search_0".equals(tag)) {
          return new ShowDetailHeaderAudioBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_search_0".equals(tag)) {
          return new ArticleItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/item_section_header_0".equals(tag)) {
          return new CategoryItemBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/item_section_header_dark_0".equals(tag)) {
          return new TextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header_dark is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/item_section_header_live_0".equals(tag)) {
          return new PlaybackTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header_live is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/item_section_header_non_clickable_0".equals(tag)) {
          return new ItemHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header_non_clickable is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/item_section_header_view_0".equals(tag)) {
          return new ItemSectionHeaderViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header_view is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/item_select_categories_category_0".equals(tag)) {
          return new CategoryItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_categories_category is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/item_select_categories_region_0".equals(tag)) {
          return new ListSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_categories_region is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/item_select_categories_section_header_0".equals(tag)) {
          return new SimpleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_categories_section_header is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/item_select_categories_section_header_view_0".equals(tag)) {
          return new StickyHeaderTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_categories_section_header_view is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/item_select_language_header_0".equals(tag)) {
          return new SelectLanguageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_language_header is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/item_select_languages_0".equals(tag)) {
          return new ItemSelectLanguagesBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_languages is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/item_select_languages_header_0".equals(tag)) {
          return new SingleLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_languages_header is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/item_select_languages_section_header_0".equals(tag)) {
          return new ItemSelectLanguagesSectionHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_select_languages_section_header is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/item_selectable_two_rows_0".equals(tag)) {
          return new LanguageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_selectable_two_rows is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/item_show_detail_episodes_header_0".equals(tag)) {
          return new DateItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_detail_episodes_header is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/item_show_detail_header_0".equals(tag)) {
          return new MediaPlayerBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_detail_header is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/item_show_detail_header_audio_0".equals(tag)) {
          return new MediaPlayerBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_detail_header_audio is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/item_show_pager_0".equals(tag)) {
          return new ContentListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_pager is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/item_show_pager_audio_0".equals(tag)) {
          return new ItemShowPagerAudioBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_pager_audio is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/item_show_pager_video_0".equals(tag)) {
          return new MediaItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_show_pager_video is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/item_unavailable_episode_episodes_header_0".equals(tag)) {
          return new RelatedContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_unavailable_episode_episodes_header is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/item_unavailable_episode_header_0".equals(tag)) {
          return new FragmentEpisodeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_unavailable_episode_header is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/item_user_generated_content_item_0".equals(tag)) {
          return new ArticleItemBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_user_generated_content_item is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/item_video_latest_0".equals(tag)) {
          return new ArticleItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_latest is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/layout_new_articles_available_bar_0".equals(tag)) {
          return new SingleFrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_articles_available_bar is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/layout_new_categories_available_bar_0".equals(tag)) {
          return new LayoutNewCategoriesAvailableBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_categories_available_bar is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/layout_proxy_connection_bar_0".equals(tag)) {
          return new EmptyContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_proxy_connection_bar is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/mini_media_player_view_0".equals(tag)) {
          return new MiniPlayerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mini_media_player_view is invalid. Received: " + tag);
      }
      // Ids 143 to 146 serve the tv_ layouts. Each has only a default-folder tag, so a view of one
      // of them from any other folder throws.
      case  143: {
        if ("layout/tv_fragment_audio_detail_0".equals(tag)) {
          return new CategoryDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_fragment_audio_detail is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/tv_fragment_next_0".equals(tag)) {
          return new VideoItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_fragment_next is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/tv_fragment_video_detail_0".equals(tag)) {
          return new MediaItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_fragment_video_detail is invalid. Received: " + tag);
      }
      // Highest internal id in the mapper, matching the last entry of layoutIds; (146 - 1) / 50 =
      // 2 routes it here.
      case  146: {
        if ("layout/tv_item_episode_0".equals(tag)) {
          return new AudioItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tv_item_episode is invalid. Received: " + tag);
      }
    }
    // Not reached with the current tables, because layoutIds assigns no id from 147 to 150. Such
    // an id, if added without a case here, would make getDataBinder return null for a layout it
    // lists.
    return null;
  }

  /**
   * Returns a new list of four mappers: one from the androidx data binding base adapters, one from
   * eu.inloop.viewmodel, and one each from the bindingcollectionadapter2 core and RecyclerView
   * packages. The data binding runtime uses these alongside this mapper, so layouts and BR ids
   * from those packages are resolved by their own mappers. A new list and new mapper instances are
   * created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 4 equals the number of mappers added below, so the list never grows its
    // backing array.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new eu.inloop.viewmodel.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns layoutId, an R.layout value, into an internal id and passes the view and its tag to the
   * bind method for that id's block. It returns null when layoutId is not in layoutIds. It throws
   * RuntimeException for a known layout whose view has no tag. The bind methods throw
   * IllegalArgumentException when the tag names another layout or an unlisted folder. Example:
   * R.layout.item_bookmark gives 61, (61 - 1) / 50 = 1, and bindLayouts51To100 tests the tag
   * against the sw600dp and default variants.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a layout id that is not in the table, and the > 0 test
    // below treats that as not handled here.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so every comparison in the chosen bind method sees
      // the same object.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged view is an error and not a null result. Null is kept for
        // layouts missing from layoutIds.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50 internal ids.
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0: {
          return bindLayouts1To50(bindingComponent, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100. For example (75 - 1) / 50 = 74 / 50 = 1 under integer division.
        case 1: {
          return bindLayouts51To100(bindingComponent, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150 give 2. The table currently stops at 146.
        case 2: {
          return bindLayouts101To146(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned both for layouts absent from layoutIds and for a quotient with no case above, such
    // as 3 for an id of 151 or more.
    return null;
  }

  /**
   * Treats its argument as a BR id and looks it up in BrIdLookup, not in the layout tables.
   * SparseArray.get returns null for a key with no entry, so any id outside 0 to 6 gives null. The
   * first call here runs BrIdLookup's static initializer.
   */
  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    return BrIdLookup.idToBrName.get(localizedLayoutId);
  }

  /**
   * Overload for a binding built over several root views. It returns null for a null or empty
   * array, and also for every layout once its check passes, so no layout of this mapper is bound
   * through it. Its only other effect is the RuntimeException below.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The tag check runs only for layouts in layoutIds. For other layout ids no view is examined,
    // and null is returned at once.
    if(layoutIds.get(layoutId) > 0) {
      // Only the first view's tag is checked; the other views in the array are not looked at.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag of the form folder/name_0 back to an R.layout id, the reverse of the lookup in
   * getDataBinder. Folder variants of one layout, such as layout/item_article_0 and
   * layout-sw600dp/item_article_0, both return R.layout.item_article. A null or unknown tag
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would not throw and would only find nothing. This early return skips that
    // lookup and, on a first call, the initialization of LayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutIdLookup runs its static block and builds the map of 170 tags;
    // later calls reuse the same map.
    Integer layoutId = LayoutIdLookup.tagToLayoutId.get(tag);
    // The null test must come before unboxing. Returning layoutId directly for a missing tag would
    // throw NullPointerException.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Holder class: the JVM initializes it, and so builds tagToLayoutId, on its first use, which
   * only getLayoutId makes. JVM class initialization also makes the finished map visible to every
   * thread that reads it afterwards.
   */
  private static class LayoutIdLookup {
      /**
       * Initial capacity 170 equals the number of put calls below. That is 146 layouts plus 24
       * extra folder variants: 22 layouts with two tags, and item_article_detail_embed with three.
       * HashMap rounds 170 up to a 256-slot table whose resize threshold at the default 0.75 load
       * factor is 192, so filling it never rehashes.
       */
      final static HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(170);
      static {

        // Each key must be spelled exactly like the literal its case tests. A key that differs
        // would make getLayoutId and getDataBinder disagree about the same view.
        tagToLayoutId.put("layout/empty_layout_bookmarks_continue_watching_0", R.layout.empty_layout_bookmarks_continue_watching);

        tagToLayoutId.put("layout/fragment_about_0", R.layout.fragment_about);

        tagToLayoutId.put("layout/fragment_about_show_page_0", R.layout.fragment_about_show_page);

        tagToLayoutId.put("layout/fragment_article_detail_0", R.layout.fragment_article_detail);

        tagToLayoutId.put("layout/fragment_article_detail_web_view_0", R.layout.fragment_article_detail_web_view);

        tagToLayoutId.put("layout/fragment_audio_0", R.layout.fragment_audio);

        tagToLayoutId.put("layout/fragment_audio_schedule_0", R.layout.fragment_audio_schedule);

        // Both fragment_audio_show_detail tags map to the same R.layout value. Only case 8 keeps
        // them apart, when it builds the binding.
        tagToLayoutId.put("layout-sw600dp-land/fragment_audio_show_detail_0", R.layout.fragment_audio_show_detail);

        tagToLayoutId.put("layout/fragment_audio_show_detail_0", R.layout.fragment_audio_show_detail);

        tagToLayoutId.put("layout/fragment_audio_shows_0", R.layout.fragment_audio_shows);

        tagToLayoutId.put("layout/fragment_bookmarks_0", R.layout.fragment_bookmarks);

        tagToLayoutId.put("layout/fragment_categories_order_0", R.layout.fragment_categories_order);

        tagToLayoutId.put("layout/fragment_categories_select_0", R.layout.fragment_categories_select);

        tagToLayoutId.put("layout/fragment_category_feed_0", R.layout.fragment_category_feed);

        tagToLayoutId.put("layout/fragment_continue_watching_list_0", R.layout.fragment_continue_watching_list);

        tagToLayoutId.put("layout/fragment_edit_my_news_0", R.layout.fragment_edit_my_news);

        tagToLayoutId.put("layout/fragment_first_launch_0", R.layout.fragment_first_launch);

        tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);

        tagToLayoutId.put("layout/fragment_live_blog_0", R.layout.fragment_live_blog);

        tagToLayoutId.put("layout/fragment_live_feed_0", R.layout.fragment_live_feed);

        tagToLayoutId.put("layout/fragment_media_audio_player_0", R.layout.fragment_media_audio_player);

        tagToLayoutId.put("layout-sw600dp-land/fragment_media_audio_player_0", R.layout.fragment_media_audio_player);

        tagToLayoutId.put("layout-sw600dp-land/fragment_media_player_0", R.layout.fragment_media_player);

        tagToLayoutId.put("layout/fragment_media_player_0", R.layout.fragment_media_player);

        tagToLayoutId.put("layout/fragment_my_news_0", R.layout.fragment_my_news);

        tagToLayoutId.put("layout/fragment_my_news_date_0", R.layout.fragment_my_news_date);

        tagToLayoutId.put("layout/fragment_my_news_topic_0", R.layout.fragment_my_news_topic);

        tagToLayoutId.put("layout/fragment_notifications_0", R.layout.fragment_notifications);

        // The sw600dp notifications tag maps to the same R.layout value as the default one, so
        // getLayoutId cannot report which folder a view came from.
        tagToLayoutId.put("layout-sw600dp/fragment_notifications_0", R.layout.fragment_notifications);

        tagToLayoutId.put("layout/fragment_photo_detail_0", R.layout.fragment_photo_detail);

        tagToLayoutId.put("layout/fragment_photo_gallery_0", R.layout.fragment_photo_gallery);

        tagToLayoutId.put("layout/fragment_search_0", R.layout.fragment_search);

        tagToLayoutId.put("layout-sw600dp/fragment_select_categories_first_start_0", R.layout.fragment_select_categories_first_start);

        tagToLayoutId.put("layout/fragment_select_categories_first_start_0", R.layout.fragment_select_categories_first_start);

        tagToLayoutId.put("layout/fragment_select_languages_0", R.layout.fragment_select_languages);

        tagToLayoutId.put("layout-sw600dp/fragment_select_primary_language_0", R.layout.fragment_select_primary_language);

        tagToLayoutId.put("layout/fragment_select_primary_language_0", R.layout.fragment_select_primary_language);

        tagToLayoutId.put("layout-sw600dp/fragment_select_primary_region_0", R.layout.fragment_select_primary_region);

        tagToLayoutId.put("layout/fragment_select_primary_region_0", R.layout.fragment_select_primary_region);

        tagToLayoutId.put("layout/fragment_settings_0", R.layout.fragment_settings);

        tagToLayoutId.put("layout/fragment_unavailable_episode_0", R.layout.fragment_unavailable_episode);

        tagToLayoutId.put("layout-sw600dp-land/fragment_unavailable_episode_0", R.layout.fragment_unavailable_episode);

        tagToLayoutId.put("layout/fragment_video_0", R.layout.fragment_video);

        tagToLayoutId.put("layout/fragment_video_fullscreen_player_0", R.layout.fragment_video_fullscreen_player);

        tagToLayoutId.put("layout/fragment_video_latest_0", R.layout.fragment_video_latest);

        tagToLayoutId.put("layout/fragment_video_schedule_0", R.layout.fragment_video_schedule);

        tagToLayoutId.put("layout/fragment_video_show_detail_0", R.layout.fragment_video_show_detail);

        tagToLayoutId.put("layout-sw600dp-land/fragment_video_show_detail_0", R.layout.fragment_video_show_detail);

        tagToLayoutId.put("layout/fragment_video_shows_0", R.layout.fragment_video_shows);

        tagToLayoutId.put("layout/item_add_category_0", R.layout.item_add_category);

        tagToLayoutId.put("layout/item_article_0", R.layout.item_article);

        tagToLayoutId.put("layout-sw600dp/item_article_0", R.layout.item_article);

        tagToLayoutId.put("layout/item_article_detail_author_0", R.layout.item_article_detail_author);

        tagToLayoutId.put("layout-sw600dp/item_article_detail_author_0", R.layout.item_article_detail_author);

        tagToLayoutId.put("layout/item_article_detail_divider_dashed_0", R.layout.item_article_detail_divider_dashed);

        // The three item_article_detail_embed tags, one for each of the three tests in case 45.
        tagToLayoutId.put("layout-sw600dp/item_article_detail_embed_0", R.layout.item_article_detail_embed);

        tagToLayoutId.put("layout-sw600dp-land/item_article_detail_embed_0", R.layout.item_article_detail_embed);

        tagToLayoutId.put("layout/item_article_detail_embed_0", R.layout.item_article_detail_embed);

        tagToLayoutId.put("layout/item_article_detail_embed_unsupported_0", R.layout.item_article_detail_embed_unsupported);

        tagToLayoutId.put("layout/item_article_detail_footer_0", R.layout.item_article_detail_footer);

        tagToLayoutId.put("layout/item_article_detail_header_0", R.layout.item_article_detail_header);

        tagToLayoutId.put("layout/item_article_detail_header_audio_0", R.layout.item_article_detail_header_audio);

        tagToLayoutId.put("layout/item_article_detail_header_gallery_0", R.layout.item_article_detail_header_gallery);

        tagToLayoutId.put("layout/item_article_detail_header_photo_0", R.layout.item_article_detail_header_photo);

        tagToLayoutId.put("layout/item_article_detail_header_video_0", R.layout.item_article_detail_header_video);

        tagToLayoutId.put("layout-sw600dp/item_article_detail_media_audio_0", R.layout.item_article_detail_media_audio);

        tagToLayoutId.put("layout/item_article_detail_media_audio_0", R.layout.item_article_detail_media_audio);

        tagToLayoutId.put("layout/item_article_detail_media_gallery_0", R.layout.item_article_detail_media_gallery);

        tagToLayoutId.put("layout/item_article_detail_media_image_0", R.layout.item_article_detail_media_image);

        tagToLayoutId.put("layout/item_article_detail_media_video_0", R.layout.item_article_detail_media_video);

        tagToLayoutId.put("layout/item_article_detail_related_stories_header_0", R.layout.item_article_detail_related_stories_header);

        tagToLayoutId.put("layout/item_article_detail_related_story_0", R.layout.item_article_detail_related_story);

        tagToLayoutId.put("layout/item_article_detail_text_0", R.layout.item_article_detail_text);

        tagToLayoutId.put("layout/item_audio_player_0", R.layout.item_audio_player);

        tagToLayoutId.put("layout-sw600dp/item_bookmark_0", R.layout.item_bookmark);

        tagToLayoutId.put("layout/item_bookmark_0", R.layout.item_bookmark);

        tagToLayoutId.put("layout/item_bookmark_audio_dark_0", R.layout.item_bookmark_audio_dark);

        tagToLayoutId.put("layout/item_bookmark_dark_0", R.layout.item_bookmark_dark);

        tagToLayoutId.put("layout-sw600dp/item_bookmark_dark_0", R.layout.item_bookmark_dark);

        tagToLayoutId.put("layout/item_bookmark_video_dark_0", R.layout.item_bookmark_video_dark);

        tagToLayoutId.put("layout/item_bookmarks_continue_watching_0", R.layout.item_bookmarks_continue_watching);

        tagToLayoutId.put("layout/item_bookmarks_continue_watching_page_0", R.layout.item_bookmarks_continue_watching_page);

        tagToLayoutId.put("layout/item_continue_watching_0", R.layout.item_continue_watching);

        tagToLayoutId.put("layout-sw600dp/item_continue_watching_0", R.layout.item_continue_watching);

        tagToLayoutId.put("layout/item_continue_watching_audio_0", R.layout.item_continue_watching_audio);

        tagToLayoutId.put("layout/item_continue_watching_audio_dark_0", R.layout.item_continue_watching_audio_dark);

        tagToLayoutId.put("layout/item_continue_watching_dark_0", R.layout.item_continue_watching_dark);

        tagToLayoutId.put("layout/item_continue_watching_pager_0", R.layout.item_continue_watching_pager);

        tagToLayoutId.put("layout/item_continue_watching_pager_audio_0", R.layout.item_continue_watching_pager_audio);

        tagToLayoutId.put("layout/item_continue_watching_pager_video_0", R.layout.item_continue_watching_pager_video);

        tagToLayoutId.put("layout/item_editors_choice_0", R.layout.item_editors_choice);

        tagToLayoutId.put("layout/item_editors_choice_item_0", R.layout.item_editors_choice_item);

        tagToLayoutId.put("layout/item_empty_0", R.layout.item_empty);

        tagToLayoutId.put("layout/item_empty_categories_select_0", R.layout.item_empty_categories_select);

        tagToLayoutId.put("layout/item_episode_audio_0", R.layout.item_episode_audio);

        tagToLayoutId.put("layout/item_episode_video_0", R.layout.item_episode_video);

        tagToLayoutId.put("layout/item_episode_video_card_0", R.layout.item_episode_video_card);

        tagToLayoutId.put("layout/item_first_start_category_0", R.layout.item_first_start_category);

        tagToLayoutId.put("layout/item_latest_newscast_0", R.layout.item_latest_newscast);

        tagToLayoutId.put("layout/item_live_feed_audio_0", R.layout.item_live_feed_audio);

        tagToLayoutId.put("layout/item_live_feed_audio_single_0", R.layout.item_live_feed_audio_single);

        tagToLayoutId.put("layout/item_live_feed_blog_0", R.layout.item_live_feed_blog);

        tagToLayoutId.put("layout/item_live_feed_blog_single_0", R.layout.item_live_feed_blog_single);

        tagToLayoutId.put("layout/item_live_feed_pager_0", R.layout.item_live_feed_pager);

        tagToLayoutId.put("layout/item_live_feed_video_0", R.layout.item_live_feed_video);

        tagToLayoutId.put("layout/item_live_feed_video_single_0", R.layout.item_live_feed_video_single);

        tagToLayoutId.put("layout/item_live_widget_0", R.layout.item_live_widget);

        tagToLayoutId.put("layout/item_live_widget_live_audio_0", R.layout.item_live_widget_live_audio);

        tagToLayoutId.put("layout-sw600dp/item_live_widget_live_audio_single_0", R.layout.item_live_widget_live_audio_single);

        tagToLayoutId.put("layout/item_live_widget_live_audio_single_0", R.layout.item_live_widget_live_audio_single);

        tagToLayoutId.put("layout/item_live_widget_live_video_0", R.layout.item_live_widget_live_video);

        tagToLayoutId.put("layout-sw600dp/item_live_widget_live_video_single_0", R.layout.item_live_widget_live_video_single);

        tagToLayoutId.put("layout/item_live_widget_live_video_single_0", R.layout.item_live_widget_live_video_single);

        tagToLayoutId.put("layout/item_live_widget_scheduled_audio_0", R.layout.item_live_widget_scheduled_audio);

        tagToLayoutId.put("layout/item_live_widget_scheduled_video_0", R.layout.item_live_widget_scheduled_video);

        tagToLayoutId.put("layout/item_main_article_0", R.layout.item_main_article);

        tagToLayoutId.put("layout-sw600dp/item_main_article_0", R.layout.item_main_article);

        tagToLayoutId.put("layout/item_media_player_audio_show_info_0", R.layout.item_media_player_audio_show_info);

        tagToLayoutId.put("layout-sw600dp/item_media_player_audio_show_info_0", R.layout.item_media_player_audio_show_info);

        tagToLayoutId.put("layout/item_media_player_autoplay_header_0", R.layout.item_media_player_autoplay_header);

        tagToLayoutId.put("layout/item_media_player_header_0", R.layout.item_media_player_header);

        tagToLayoutId.put("layout/item_media_player_show_info_0", R.layout.item_media_player_show_info);

        tagToLayoutId.put("layout-sw600dp/item_media_player_show_info_0", R.layout.item_media_player_show_info);

        tagToLayoutId.put("layout/item_media_schedule_0", R.layout.item_media_schedule);

        tagToLayoutId.put("layout/item_media_schedule_audio_0", R.layout.item_media_schedule_audio);

        tagToLayoutId.put("layout/item_media_show_0", R.layout.item_media_show);

        tagToLayoutId.put("layout/item_media_show_audio_0", R.layout.item_media_show_audio);

        tagToLayoutId.put("layout/item_media_show_video_0", R.layout.item_media_show_video);

        tagToLayoutId.put("layout/item_more_articles_0", R.layout.item_more_articles);

        tagToLayoutId.put("layout/item_most_popular_0", R.layout.item_most_popular);

        tagToLayoutId.put("layout/item_my_news_0", R.layout.item_my_news);

        tagToLayoutId.put("layout/item_my_news_section_header_0", R.layout.item_my_news_section_header);

        tagToLayoutId.put("layout/item_my_news_section_header_view_0", R.layout.item_my_news_section_header_view);

        tagToLayoutId.put("layout/item_order_category_0", R.layout.item_order_category);

        tagToLayoutId.put("layout-sw600dp/item_related_story_0", R.layout.item_related_story);

        tagToLayoutId.put("layout/item_related_story_0", R.layout.item_related_story);

        tagToLayoutId.put("layout/item_search_0", R.layout.item_search);

        tagToLayoutId.put("layout-sw600dp/item_search_0", R.layout.item_search);

        tagToLayoutId.put("layout/item_section_header_0", R.layout.item_section_header);

        tagToLayoutId.put("layout/item_section_header_dark_0", R.layout.item_section_header_dark);

        tagToLayoutId.put("layout/item_section_header_live_0", R.layout.item_section_header_live);

        tagToLayoutId.put("layout/item_section_header_non_clickable_0", R.layout.item_section_header_non_clickable);

        tagToLayoutId.put("layout/item_section_header_view_0", R.layout.item_section_header_view);

        tagToLayoutId.put("layout/item_select_categories_category_0", R.layout.item_select_categories_category);

        tagToLayoutId.put("layout/item_select_categories_region_0", R.layout.item_select_categories_region);

        tagToLayoutId.put("layout/item_select_categories_section_header_0", R.layout.item_select_categories_section_header);

        tagToLayoutId.put("layout/item_select_categories_section_header_view_0", R.layout.item_select_categories_section_header_view);

        tagToLayoutId.put("layout/item_select_language_header_0", R.layout.item_select_language_header);

        tagToLayoutId.put("layout/item_select_languages_0", R.layout.item_select_languages);

        tagToLayoutId.put("layout/item_select_languages_header_0", R.layout.item_select_languages_header);

        tagToLayoutId.put("layout/item_select_languages_section_header_0", R.layout.item_select_languages_section_header);

        tagToLayoutId.put("layout/item_selectable_two_rows_0", R.layout.item_selectable_two_rows);

        tagToLayoutId.put("layout/item_show_detail_episodes_header_0", R.layout.item_show_detail_episodes_header);

        tagToLayoutId.put("layout/item_show_detail_header_0", R.layout.item_show_detail_header);

        tagToLayoutId.put("layout/item_show_detail_header_audio_0", R.layout.item_show_detail_header_audio);

        tagToLayoutId.put("layout/item_show_pager_0", R.layout.item_show_pager);

        tagToLayoutId.put("layout/item_show_pager_audio_0", R.layout.item_show_pager_audio);

        tagToLayoutId.put("layout/item_show_pager_video_0", R.layout.item_show_pager_video);

        tagToLayoutId.put("layout/item_unavailable_episode_episodes_header_0", R.layout.item_unavailable_episode_episodes_header);

        tagToLayoutId.put("layout/item_unavailable_episode_header_0", R.layout.item_unavailable_episode_header);

        tagToLayoutId.put("layout/item_user_generated_content_item_0", R.layout.item_user_generated_content_item);

        tagToLayoutId.put("layout/item_video_latest_0", R.layout.item_video_latest);

        tagToLayoutId.put("layout/layout_new_articles_available_bar_0", R.layout.layout_new_articles_available_bar);

        tagToLayoutId.put("layout/layout_new_categories_available_bar_0", R.layout.layout_new_categories_available_bar);

        tagToLayoutId.put("layout/layout_proxy_connection_bar_0", R.layout.layout_proxy_connection_bar);

        tagToLayoutId.put("layout/mini_media_player_view_0", R.layout.mini_media_player_view);

        tagToLayoutId.put("layout/tv_fragment_audio_detail_0", R.layout.tv_fragment_audio_detail);

        tagToLayoutId.put("layout/tv_fragment_next_0", R.layout.tv_fragment_next);

        tagToLayoutId.put("layout/tv_fragment_video_detail_0", R.layout.tv_fragment_video_detail);

        // Last tag entry. tv_item_episode is internal id 146 in layoutIds, the highest one.
        tagToLayoutId.put("layout/tv_item_episode_0", R.layout.tv_item_episode);
      }
  }
  /**
   * Holder for BR id names, initialized on the first convertBrIdToString call. Its seven entries
   * are the only BR ids this mapper can name; ids known to the mappers from collectDependencies
   * are not in this table.
   */
  private static class BrIdLookup {
      /**
       * Capacity 7 matches the seven keys, 0 to 6, put below.
       */
      final static SparseArray<String> idToBrName = new SparseArray<String>(7);
      static {

        idToBrName.put(1, "article");

        idToBrName.put(2, "author");

        idToBrName.put(3, "episode");

        // Keys 5 and 4 are put out of numeric order. SparseArray keeps its keys sorted as they are
        // inserted, so the order of these calls has no effect on lookups.
        idToBrName.put(5, "showBottomPadding");

        idToBrName.put(4, "lastItem");

        // Key 0 is _all, which the data binding library uses as the BR id meaning that every
        // property changed.
        idToBrName.put(0, "_all");

        idToBrName.put(6, "viewModel");
      }
  }
  static {
      // Runs during initialization of DataBinderMapperImpl, so layoutIds is filled before any
      // method of an instance can read it. Capacity 146 equals the number of layouts put below.
      layoutIds = new SparseIntArray(146);

        // Internal ids run from 1 to 146 without gaps. Each R.layout key appears once, since a
        // SparseIntArray keeps one value per key and a second put would replace the first.
        layoutIds.put(R.layout.empty_layout_bookmarks_continue_watching, 1);

        layoutIds.put(R.layout.fragment_about, 2);

        layoutIds.put(R.layout.fragment_about_show_page, 3);

        layoutIds.put(R.layout.fragment_article_detail, 4);

        layoutIds.put(R.layout.fragment_article_detail_web_view, 5);

        layoutIds.put(R.layout.fragment_audio, 6);

        layoutIds.put(R.layout.fragment_audio_schedule, 7);

        layoutIds.put(R.layout.fragment_audio_show_detail, 8);

        layoutIds.put(R.layout.fragment_audio_shows, 9);

        layoutIds.put(R.layout.fragment_bookmarks, 10);

        layoutIds.put(R.layout.fragment_categories_order, 11);

        layoutIds.put(R.layout.fragment_categories_select, 12);

        layoutIds.put(R.layout.fragment_category_feed, 13);

        layoutIds.put(R.layout.fragment_continue_watching_list, 14);

        layoutIds.put(R.layout.fragment_edit_my_news, 15);

        layoutIds.put(R.layout.fragment_first_launch, 16);

        layoutIds.put(R.layout.fragment_home, 17);

        layoutIds.put(R.layout.fragment_live_blog, 18);

        layoutIds.put(R.layout.fragment_live_feed, 19);

        layoutIds.put(R.layout.fragment_media_audio_player, 20);

        layoutIds.put(R.layout.fragment_media_player, 21);

        layoutIds.put(R.layout.fragment_my_news, 22);

        layoutIds.put(R.layout.fragment_my_news_date, 23);

        layoutIds.put(R.layout.fragment_my_news_topic, 24);

        // fragment_notifications gets a single id, 25, though LayoutIdLookup holds two tags for
        // it. This table is keyed by the R.layout value, which both folders share, and case 25
        // then splits them by tag.
        layoutIds.put(R.layout.fragment_notifications, 25);

        layoutIds.put(R.layout.fragment_photo_detail, 26);

        layoutIds.put(R.layout.fragment_photo_gallery, 27);

        layoutIds.put(R.layout.fragment_search, 28);

        layoutIds.put(R.layout.fragment_select_categories_first_start, 29);

        layoutIds.put(R.layout.fragment_select_languages, 30);

        layoutIds.put(R.layout.fragment_select_primary_language, 31);

        layoutIds.put(R.layout.fragment_select_primary_region, 32);

        layoutIds.put(R.layout.fragment_settings, 33);

        layoutIds.put(R.layout.fragment_unavailable_episode, 34);

        layoutIds.put(R.layout.fragment_video, 35);

        layoutIds.put(R.layout.fragment_video_fullscreen_player, 36);

        layoutIds.put(R.layout.fragment_video_latest, 37);

        layoutIds.put(R.layout.fragment_video_schedule, 38);

        layoutIds.put(R.layout.fragment_video_show_detail, 39);

        layoutIds.put(R.layout.fragment_video_shows, 40);

        layoutIds.put(R.layout.item_add_category, 41);

        layoutIds.put(R.layout.item_article, 42);

        layoutIds.put(R.layout.item_article_detail_author, 43);

        layoutIds.put(R.layout.item_article_detail_divider_dashed, 44);

        layoutIds.put(R.layout.item_article_detail_embed, 45);

        layoutIds.put(R.layout.item_article_detail_embed_unsupported, 46);

        layoutIds.put(R.layout.item_article_detail_footer, 47);

        layoutIds.put(R.layout.item_article_detail_header, 48);

        layoutIds.put(R.layout.item_article_detail_header_audio, 49);

        // Id 50 ends the first dispatch block; the next entry starts the block handled by
        // bindLayouts51To100.
        layoutIds.put(R.layout.item_article_detail_header_gallery, 50);

        layoutIds.put(R.layout.item_article_detail_header_photo, 51);

        layoutIds.put(R.layout.item_article_detail_header_video, 52);

        layoutIds.put(R.layout.item_article_detail_media_audio, 53);

        layoutIds.put(R.layout.item_article_detail_media_gallery, 54);

        layoutIds.put(R.layout.item_article_detail_media_image, 55);

        layoutIds.put(R.layout.item_article_detail_media_video, 56);

        layoutIds.put(R.layout.item_article_detail_related_stories_header, 57);

        layoutIds.put(R.layout.item_article_detail_related_story, 58);

        layoutIds.put(R.layout.item_article_detail_text, 59);

        layoutIds.put(R.layout.item_audio_player, 60);

        layoutIds.put(R.layout.item_bookmark, 61);

        layoutIds.put(R.layout.item_bookmark_audio_dark, 62);

        layoutIds.put(R.layout.item_bookmark_dark, 63);

        layoutIds.put(R.layout.item_bookmark_video_dark, 64);

        layoutIds.put(R.layout.item_bookmarks_continue_watching, 65);

        layoutIds.put(R.layout.item_bookmarks_continue_watching_page, 66);

        layoutIds.put(R.layout.item_continue_watching, 67);

        layoutIds.put(R.layout.item_continue_watching_audio, 68);

        layoutIds.put(R.layout.item_continue_watching_audio_dark, 69);

        layoutIds.put(R.layout.item_continue_watching_dark, 70);

        layoutIds.put(R.layout.item_continue_watching_pager, 71);

        layoutIds.put(R.layout.item_continue_watching_pager_audio, 72);

        layoutIds.put(R.layout.item_continue_watching_pager_video, 73);

        layoutIds.put(R.layout.item_editors_choice, 74);

        layoutIds.put(R.layout.item_editors_choice_item, 75);

        layoutIds.put(R.layout.item_empty, 76);

        layoutIds.put(R.layout.item_empty_categories_select, 77);

        layoutIds.put(R.layout.item_episode_audio, 78);

        layoutIds.put(R.layout.item_episode_video, 79);

        layoutIds.put(R.layout.item_episode_video_card, 80);

        layoutIds.put(R.layout.item_first_start_category, 81);

        layoutIds.put(R.layout.item_latest_newscast, 82);

        layoutIds.put(R.layout.item_live_feed_audio, 83);

        layoutIds.put(R.layout.item_live_feed_audio_single, 84);

        layoutIds.put(R.layout.item_live_feed_blog, 85);

        layoutIds.put(R.layout.item_live_feed_blog_single, 86);

        layoutIds.put(R.layout.item_live_feed_pager, 87);

        layoutIds.put(R.layout.item_live_feed_video, 88);

        layoutIds.put(R.layout.item_live_feed_video_single, 89);

        layoutIds.put(R.layout.item_live_widget, 90);

        layoutIds.put(R.layout.item_live_widget_live_audio, 91);

        layoutIds.put(R.layout.item_live_widget_live_audio_single, 92);

        layoutIds.put(R.layout.item_live_widget_live_video, 93);

        layoutIds.put(R.layout.item_live_widget_live_video_single, 94);

        layoutIds.put(R.layout.item_live_widget_scheduled_audio, 95);

        layoutIds.put(R.layout.item_live_widget_scheduled_video, 96);

        layoutIds.put(R.layout.item_main_article, 97);

        layoutIds.put(R.layout.item_media_player_audio_show_info, 98);

        layoutIds.put(R.layout.item_media_player_autoplay_header, 99);

        // Id 100 ends the second block. Ids from 101 on are handled by bindLayouts101To146.
        layoutIds.put(R.layout.item_media_player_header, 100);

        layoutIds.put(R.layout.item_media_player_show_info, 101);

        layoutIds.put(R.layout.item_media_schedule, 102);

        layoutIds.put(R.layout.item_media_schedule_audio, 103);

        layoutIds.put(R.layout.item_media_show, 104);

        layoutIds.put(R.layout.item_media_show_audio, 105);

        layoutIds.put(R.layout.item_media_show_video, 106);

        layoutIds.put(R.layout.item_more_articles, 107);

        layoutIds.put(R.layout.item_most_popular, 108);

        layoutIds.put(R.layout.item_my_news, 109);

        layoutIds.put(R.layout.item_my_news_section_header, 110);

        layoutIds.put(R.layout.item_my_news_section_header_view, 111);

        layoutIds.put(R.layout.item_order_category, 112);

        layoutIds.put(R.layout.item_related_story, 113);

        layoutIds.put(R.layout.item_search, 114);

        layoutIds.put(R.layout.item_section_header, 115);

        layoutIds.put(R.layout.item_section_header_dark, 116);

        layoutIds.put(R.layout.item_section_header_live, 117);

        layoutIds.put(R.layout.item_section_header_non_clickable, 118);

        layoutIds.put(R.layout.item_section_header_view, 119);

        layoutIds.put(R.layout.item_select_categories_category, 120);

        layoutIds.put(R.layout.item_select_categories_region, 121);

        layoutIds.put(R.layout.item_select_categories_section_header, 122);

        layoutIds.put(R.layout.item_select_categories_section_header_view, 123);

        layoutIds.put(R.layout.item_select_language_header, 124);

        layoutIds.put(R.layout.item_select_languages, 125);

        layoutIds.put(R.layout.item_select_languages_header, 126);

        layoutIds.put(R.layout.item_select_languages_section_header, 127);

        layoutIds.put(R.layout.item_selectable_two_rows, 128);

        layoutIds.put(R.layout.item_show_detail_episodes_header, 129);

        layoutIds.put(R.layout.item_show_detail_header, 130);

        layoutIds.put(R.layout.item_show_detail_header_audio, 131);

        layoutIds.put(R.layout.item_show_pager, 132);

        layoutIds.put(R.layout.item_show_pager_audio, 133);

        layoutIds.put(R.layout.item_show_pager_video, 134);

        layoutIds.put(R.layout.item_unavailable_episode_episodes_header, 135);

        layoutIds.put(R.layout.item_unavailable_episode_header, 136);

        layoutIds.put(R.layout.item_user_generated_content_item, 137);

        layoutIds.put(R.layout.item_video_latest, 138);

        layoutIds.put(R.layout.layout_new_articles_available_bar, 139);

        layoutIds.put(R.layout.layout_new_categories_available_bar, 140);

        layoutIds.put(R.layout.layout_proxy_connection_bar, 141);

        layoutIds.put(R.layout.mini_media_player_view, 142);

        layoutIds.put(R.layout.tv_fragment_audio_detail, 143);

        layoutIds.put(R.layout.tv_fragment_next, 144);

        layoutIds.put(R.layout.tv_fragment_video_detail, 145);

        // 146 is the highest id, so the range getDataBinder sends to bindLayouts101To146 ends at
        // 146. Ids 147 to 150 are unassigned.
        layoutIds.put(R.layout.tv_item_episode, 146);
  }
}

package org.pritetix.model;

import android.text.TextUtils;

import app.api.cache.ApiClients;

import cache.CacheKeys;

import app.content.BookmarkModel;
import app.content.CategoryModel;
import app.content.LiveStreamLoader;
import app.content.ServiceRepository;
import app.content.UpdateChecker;

import h6.l_2;
import h6.s_2;

import io.paperdb.Paper;

import j0.d_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryEntity;
import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.HomeScreenResponse;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.DeviceInfo;

import retrofit2.Response;

/**
 * Model for loading articles. All methods here are just making up some logic on loading the
 * articles and then delegating the request to the API / Data.
 */
public class ArticleModel {

    private static final String TAG_TOPSTORIES_LIST    = "TAG_ARTICLE_TOPSTORIES_LIST";
    private static final String TAG_BREAKINGNEWS_LIST  = "TAG_ARTICLE_BREAKINGNEWS_LIST";
    private static final String TAG_EDITORS_CHOICELIST = "TAG_ARTICLE_EDITORS_CHOICELIST";
    private static final String CACHE_HOME_PAGE_ARTICLES = "LIST_HOME_PAGE_ARTICLES";
    private static final String TAG_MOST_POPULAR_LIST  = "TAG_ARTICLE_MOST_POPULAR_LIST";

    public static l_2<Optional<List<Article>>> loadTopStories() {
        return ApiClients.getRest().getTopStories(CacheKeys.cacheHeader(TAG_TOPSTORIES_LIST), true)
                .Q(Optional::new)
                .W(e -> emptyTopStoriesOnError(e))
                .D(ArticleModel::parseTopStories);
    }

    public static l_2<Optional<List<Article>>> loadMostPopular() {
        return ApiClients.getRest().getMostPopular(CacheKeys.cacheHeader(TAG_MOST_POPULAR_LIST), true)
                .Q(Optional::new)
                .W(e -> emptyMostPopularOnError(e))
                .D(ArticleModel::parseMostPopular);
    }

    public static s_2<List<Article>> loadUniqueArticles() {
        return loadHomeScreen(30)
                .Q(HomeScreenResponse::getAllArticles)
                .D(l_2::L)
                .p(Article::getUrl)
                .n0((article, article2) -> article2.getPubDate().compareTo(article.getPubDate()));
    }

    public static l_2<List<d_2<Category, List<Article>>>> loadCategorizedArticles(int maxArticles) {
        return loadHomeScreen(maxArticles)
                .D(res ->
                        l_2.L(res.getAllArticleCategories())
                                .Q(entity -> new d_2<>(new Category(entity.getCategoryId(), entity.getCategoryTitle(), res.getService()), entity.getArticles())))
                .A(pair -> pair.b.size() > 0)
                .l0()
                .j()
                .D(category -> CategoryModel.getCategoryOrder().D(
                        (CategoryOrder order) -> l_2.L(category)
                                .n0((pair1, pair2) -> order.getCategoryOrder(pair1.a) - order.getCategoryOrder(pair2.a))
                                .j()));
    }

    private static l_2<HomeScreenResponse> loadHomeScreen(int maxArticles) {
        return CategoryModel.getAllCategories()
                .D(catz -> {
                    // group the categories by their service
                    Map<Service, List<Category>> serviceListMap = new HashMap<>();
                    // Categories are grouped by service so that each service gets one request for
                    // all of its categories. Grouping relies on Service equals and hashCode.
                    for (Category category : catz) {
                        if (!serviceListMap.containsKey(category.getService())) {
                            serviceListMap.put(category.getService(), new ArrayList<>());
                        }
                        serviceListMap.get(category.getService()).add(category);
                    }
                    return l_2.L(serviceListMap.entrySet());
                })
                .D(serviceListEntry -> loadServiceArticles(serviceListEntry.getKey(), serviceListEntry.getValue(), maxArticles, false, false));
    }

    public static l_2<ArticleDetail> loadArticleDetail(Article article) {
        return ApiClients.getRestForService(article.getService()).getNativeArticleDetail(getArticleId(article))
                .Q(Optional::new)
                .W(e -> emptyArticleDetailOnError(e))
                .D(articleDetail -> !articleDetail.isEmpty()
                        ? l_2.P(articleDetail.get())
                        : l_2.x());
    }

    /**
     * Load the articles of a single category. The id -1001 stands for the breaking news and
     * -1002 for the top stories of the configured widget.
     */
    public static l_2<CategoriesDataWrapper> loadCategoryData(Category category) {
        // Every branch unwraps its Optional the same way before buildCategoryData, so an empty
        // result never reaches the wrapper as an Optional.
        return (category.getId() == -1001 ?
                loadBreakingNews().D(optional -> !optional.isEmpty() ? l_2.P(optional.get()) : l_2.x())
                : (category.getId() == -1002 ?
                loadTopStoriesForConfig().D(optional -> !optional.isEmpty() ? l_2.P(optional.get()) : l_2.x())
                : loadCategoryArticles(category).D(optional -> !optional.isEmpty() ? l_2.P(optional.get()) : l_2.x()))).
                Q(articles -> buildCategoryData(category, articles));
    }

    private static CategoriesDataWrapper buildCategoryData(Category category, List<Article> articles) {
        return new CategoriesDataWrapper(category, articles);
    }

    /**
     * Get the editors choice for HP.
     */
    public static l_2<Optional<List<Article>>> loadEditorsChoice() {
        return UpdateChecker.getConfig()
                .D(optional -> optional.isEmpty() ? l_2.x() : l_2.P(optional.get()))
                .Q(Config::getCustomJson)
                .Q(Config.CustomJson::getEditorsChoiceWidgetId)
                .D(ArticleModel::loadEditorsChoiceWidget)
                .Q(Optional::new)
                .W(e -> emptyEditorsChoiceOnError(e))
                .D(ArticleModel::parseEditorsChoice);
    }

    /**
     * Collects the breaking news, the first top stories of the configured widget and the lead
     * article of the first categories.
     */
    public static l_2<List<Article>> loadHomeArticles() {
        l_2<HomeScreenResponse> homeScreen = loadHomeScreenWidgets(DeviceInfo.getArticleLimit());
        // load the top stories from the config.
        l_2<Optional<List<Article>>> topStories = loadTopStoriesForConfig();
        return l_2.q0(
                homeScreen,
                topStories,
                (response, listOptional) -> {
                    // Order of the result: breaking news, then at most 5 top stories, then at most
                    // 10 lead articles (the first article of each non-empty category). For
                    // example, 3 breaking news, 8 top stories and 12 categories give 3 + 5 + 10 =
                    // 18 articles. Nothing is removed here as a duplicate.
                    List<Article> homeArticles = new ArrayList<>();
                    if (response.getBreakingNews() != null) {
                        homeArticles.addAll(response.getBreakingNews());
                    }
                    // just top 5 only
                    if (!topStories.C().c().isEmpty()) {
                        homeArticles.addAll(listOptional.get().subList(0, Math.min(5, listOptional.get().size())));
                    }
                    List<Article> leadArticles = new ArrayList<>();
                    for (CategoryEntity entity : response.getAllArticleCategories()) {
                        if (entity.getArticles() != null && !entity.getArticles().isEmpty()) {
                            leadArticles.add(entity.getArticles().get(0));
                        }
                    }
                    // just top 10 only
                    homeArticles.addAll(leadArticles.subList(0, Math.min(10, leadArticles.size())));
                    return homeArticles;
                });
    }

    /**
     * Loads everything shown on the home screen.
     */
    public static l_2<CategoriesDataWrapper> loadHomeScreenData(int limit) {
        // Each handler passed here turns a Throwable into an empty Optional for its own source.
        // buildCategoriesData can therefore receive an empty Optional for videos, most popular or
        // editors choice.
        return l_2.p0(
                loadHomeScreenWidgets(limit).u(ArticleModel::cacheHomeScreen),
                VideoModel.loadVideos().W(e -> emptyVideosOnError(e)),
                loadMostPopular().l(new Optional<>(null)).W(e -> emptyHomeMostPopularOnError(e)),
                loadEditorsChoice().l(new Optional<>(null)).W(e -> emptyHomeEditorsChoiceOnError(e)),
                LiveStreamLoader.loadLiveData(LiveDataWrapper.LiveDataSet.HOME_SCREEN),
                ArticleModel::buildCategoriesData);
    }

    private static void cacheHomeScreen(HomeScreenResponse response) {
        if (response != null) {
            // This key is what hasNewHomeArticles reads back, so both places must use the same
            // book and key. A null response is never written, so an older cached response stays in
            // place.
            Paper.book(CacheKeys.getBookName()).write(CACHE_HOME_PAGE_ARTICLES, response);
        }
    }

    private static Optional emptyVideosOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static Optional emptyHomeMostPopularOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static Optional emptyHomeEditorsChoiceOnError(Throwable e) {
        return new Optional<>(null);
    }

    /**
     * Build the category data.
     *
     * @param response that contains the top stories, the breaking news and the categories
     * @return a wrapped instance holding the set of categories
     */
    private static CategoriesDataWrapper buildCategoriesData(final HomeScreenResponse response,
                                            final Optional videos,
                                            final Optional mostPopular,
                                            final Optional editorsChoice,
                                            final LiveDataWrapper liveDataCache) {
        final List<Article> topStoriesList = response.getTopStories();

        // this is the breaking news list
        final List<Article> breakingNewsList = response.getBreakingNews();

        final List<d_2<Category, List<Article>>> articlesInCategories = new ArrayList<>();

        final Service currentService = ServiceRepository.getCurrentService();
        for (CategoryEntity entity : response.getCategories()) {
            // Only article-type categories that have at least one article are kept. They are
            // tagged with the current service, not the service of the response.
            if (entity.getArticles() != null && !entity.getArticles().isEmpty()) {
                // we display only the articles
                if (entity.isArticlesType()) {
                    articlesInCategories.add(new d_2<>(
                            new Category(entity.getCategoryId(), entity.getCategoryTitle(), currentService),
                            entity.getArticles()));
                }
            }
        }
        return new CategoriesDataWrapper(topStoriesList,
                breakingNewsList,
                articlesInCategories,
                videos,
                mostPopular,
                editorsChoice,
                liveDataCache);
    }

    public static l_2<Article> loadBookmarkedArticle(Article originalArticle) {
        return BookmarkModel.getBookmarks()
                .D(l_2::L)
                .A(bookmark -> bookmark.isArticle() && bookmark.getArticle().equals(originalArticle))
                .C()
                .d(Bookmark::getArticle)
                .i()
                .Q(Optional::new)
                .W(e -> emptyBookmarkOnError(e))
                .D(item -> !item.isEmpty() ? l_2.P(item.get()) : l_2.x());
    }

    private static Optional emptyBookmarkOnError(Throwable e) {
        return new Optional<>(null);
    }

    /**
     * Fetch the top stories of the widget set in the config.
     * @return the top stories, or an empty optional when they could not be loaded
     */
    public static l_2<Optional<List<Article>>> loadTopStoriesForConfig() {
        return UpdateChecker.getConfig()
                .D(optional -> !optional.isEmpty() ? l_2.P(optional.get()) : l_2.x())
                .D(ArticleModel::loadTopStoriesWidget);
    }

    /**
     * Preloads the articles: native articles are stored, the others are downloaded.
     */
    public static l_2<Article> openArticles(List<Article> history) {
        return l_2.L(history)
                .u(ArticleModel::openArticle);
    }

    //--------------------------------
    // private methods
    //--------------------------------

    /**
     * Load the home screen articles of the given categories.
     * @param language - for which the articles will be fetched
     * @return the result
     */
    private static l_2<HomeScreenResponse> loadServiceArticles(
            final Service language,
            final List<Category> catz,
            final int maxArticles,
            final boolean cacheToPaper,
            final boolean mergeTops) {
        final l_2 home = l_2
                .L(catz)
                .Q(Category::getId)
                .Q(String::valueOf)
                .l0()
                .e(ids -> TextUtils.join("|", ids))
                .j()
                .D(categoryIds -> ApiClients.getRestForService(language).getHomeScreenArticles(
                        categoryIds,
                        maxArticles,
                        cacheToPaper,
                        mergeTops))
                .W(e -> nullHomeScreenOnError(e))
                .u(homeScreen -> homeScreen.setService(language));

        return UpdateChecker.getConfig()
                        .D(ArticleModel::extractConfigForHome)
                        .D(config -> loadTopStoryWidget(language, home, config));
    }

    private static HomeScreenResponse nullHomeScreenOnError(Throwable e) {
        return null;
    }

    private static l_2<Config> extractConfigForHome(final Optional<Config> optional) {
        return !optional.isEmpty() ? l_2.P(optional.get()) : l_2.x();
    }

    // applies the top stories of the configured widget to the home screen response
    private static l_2<HomeScreenResponse> loadTopStoryWidget(final Service service, final l_2 home, final Config config) {
        return l_2.q0(home,
                ApiClients.getRestForService(service).getTopStories(config.getCustomJson().getTopStoryWidgetId().intValue())
                        .W(e -> nullTopStoriesOnError(e)),
                ArticleModel::applyTopStories);
    }

    private static Response nullTopStoriesOnError(Throwable e) {
        return null;
    }

    private static HomeScreenResponse applyTopStories(HomeScreenResponse response, Response topStories) {
        // The top stories are applied only when the response succeeded and the body is a non-empty
        // list. Otherwise the home screen response is returned unchanged.
        if (topStories != null && topStories.isSuccessful() && !((List) topStories.body()).isEmpty()) {
            response.transformForCT((List) topStories.body());
        }
        return response;
    }

    /**
     * @return the home screen articles of the current service's categories, with the top
     * stories of the configured widget applied.
     */
    private static l_2<HomeScreenResponse> loadHomeScreenWidgets(final int maxArticles) {
        // get the categories that exist
        return CategoryModel.getCategories().D(category ->
                ArticleModel.loadServiceArticles(null, category, maxArticles, true, true));
    }

    private static l_2<Optional<List<Article>>> loadTopStoriesWidget(final Config config) {
        return ApiClients.getRest().getTopStories(
                config.getCustomJson().getTopStoryWidgetId())
                .Q(Optional::new)
                .W(e -> emptyTopStoriesWidgetOnError(e))
                .D(ArticleModel::parseTopStoriesList);
    }

    private static Optional emptyTopStoriesWidgetOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static l_2<Optional<List<Article>>> parseTopStoriesList(final Optional<Response<List<Article>>> listOptional) {
        // This writes the same book key, "LIST_ARTICLES_TOPSTORIES", as parseTopStories.
        // getTopStoriesCached therefore returns whichever of the two stored last.
        return listOptional.isEmpty() ?
                l_2.P(new Optional<>(null)) :
                l_2.P(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                        TAG_TOPSTORIES_LIST,
                        CacheKeys.getBookName(),
                        "LIST_ARTICLES_TOPSTORIES")
                        .C()
                        .c()));
    }

    private static void openArticle(Article input) throws Throwable {
        try {
            // Videos and photo galleries are skipped. Native articles are loaded and stored as
            // detail, and all other articles are downloaded as a web page.
            if (!input.isVideo() && !input.isPhotoGallery()) {
                // a native article
                if (input.isNativeArticle()) {
                    final ArticleDetail detail = loadArticleDetail(input).a();
                    BookmarkModel.nativeArticleDetail(detail, true).a();
                } else {
                    ArticleOkHttpWebView.downloadPage(input.getUrl());
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static l_2<Optional<List<Article>>> loadBreakingNews() {
        return ApiClients.getRest().getBreakingNews(CacheKeys.cacheHeader(TAG_BREAKINGNEWS_LIST), true)
                .Q(Optional::new)
                .W(e -> emptyBreakingNewsOnError(e))
                .D(ArticleModel::parseBreakingNews);
    }

    private static Optional emptyBreakingNewsOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static l_2<Optional<List<Article>>> loadCategoryArticles(Category category) {
        return ApiClients.getRestForService(category.getService()).getArticles(CacheKeys.cacheHeader("TAG_ARTICLE_LIST_" +
                category.getId()), category.getId(), true)
                .Q(Optional::new)
                .W(e -> emptyCategoryOnError(e))
                .D(articles -> parseCategoryArticles(category, articles));
    }

    private static Optional emptyCategoryOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static l_2<Response<List<Article>>> loadEditorsChoiceWidget(Integer id) {
        // A null or zero widget id is treated as not configured. No request is made, and an
        // IllegalArgumentException is produced instead.
        return id == null || id == 0 ?
                l_2.z(new IllegalArgumentException("widgetId == 0")) :
                ApiClients.getRest().getEditorsChoice(CacheKeys.cacheHeader(TAG_EDITORS_CHOICELIST), id, true)
                        .W(e -> nullEditorsChoiceOnError(e));
    }

    private static Response nullEditorsChoiceOnError(Throwable e) {
        return null;
    }

    private static Optional emptyEditorsChoiceOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static l_2<Optional<List<Article>>> parseEditorsChoice(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                l_2.P(new Optional<>(null)) :
                l_2.P(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                        TAG_EDITORS_CHOICELIST,
                        CacheKeys.getBookName(),
                        "LIST_ARTICLES_EDITORS_CHOICE")
                        .C()
                        .c()));
    }

    /**
     * Each constant is a bit flag for the server search filter. Flags can be combined into one int
     * mask, as AUDIO and KNOWN_TYPES do.
     */
    public enum FilterType {
        NO_FILTERS(0x0),
        ARTICLE(0x1),
        TRANSCRIPT(0x2),
        NEWS(0x4),
        INFO_GALLERY(0x40),
        SLIDE_GALLERY(0x80),
        POLL(0x100),
        BLOG(0x200),
        FEATURE_STORY(0x400),
        FEATURE(0x800),
        QUIZ(0x1000),
        PLACEHOLDER(0x2000),
        TUBE(0x4000),
        LIVE_BLOG(0x8000),
        PHOTO_GALLERY(0x10000),
        FACT_CHECK(0x20000),
        SNIPPET(0x80000),
        INFOGRAPHICS(0x200000),
        VIDEO(0x800000),
        CREATE(0x2000000),
        SCHEDULE_AUDIO(0x4000000),
        CLIPS_EXTERNAL(0x8000000),
        DOCUMENT(0x10000000),
        /**
         * This is the highest single bit a positive int can hold. A flag of 0x80000000 would not
         * fit in an int literal, and summing it would go negative.
         */
        AUDIO_FEATURE(0x40000000),
        // all audios
        AUDIO(SCHEDULE_AUDIO.getValue() + CLIPS_EXTERNAL.getValue() + AUDIO_FEATURE.getValue()),
        /**
         * 0x1 + 0x10000 + 0x800000 + 0x8000 + 0x800 = 0x818801. Adding a flag that is already part
         * of the sum would carry into another bit instead of leaving the mask unchanged.
         */
        KNOWN_TYPES(ARTICLE.getValue() + PHOTO_GALLERY.getValue() + VIDEO.getValue() + LIVE_BLOG.getValue() + FEATURE.getValue());

        private final int bitMask;

        FilterType(int bitmask) {
            bitMask = bitmask;
        }

        public int getValue() {
            return bitMask;
        }
    };

    public static l_2<List<Article>> searchAllArticles(String keyword) {
        // Search is restricted to the KNOWN_TYPES mask: articles, photo galleries, videos, live
        // blogs and features.
        return searchArticles(keyword, FilterType.KNOWN_TYPES);
    }

    public static l_2<List<Article>> searchArticles(String keyword, FilterType filter) {
        return ApiClients.getRest().search(keyword, true, filter.getValue())
                .W(e -> emptySearchOnError(e));
    }

    /**
     * A failed search yields an empty list, which looks the same as a search with no hits.
     */
    private static List<Article> emptySearchOnError(Throwable e) {
        return new ArrayList<>();
    }

    public static l_2<Optional<List<Article>>> loadTopStoriesResult() {
        return loadTopStoriesForConfig();
    }

    public static List<Article> getTopStoriesCached() {
        // This reads the key written by parseTopStories and parseTopStoriesList. It can be null
        // before either has stored anything.
        return Paper.book(CacheKeys.getBookName()).read("LIST_ARTICLES_TOPSTORIES");
    }

    private static Optional emptyArticleDetailOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static Optional emptyTopStoriesOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static Optional emptyMostPopularOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static l_2<Optional<List<Article>>> parseTopStories(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                l_2.P(new Optional<>(null)) :
                l_2.P(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                                TAG_TOPSTORIES_LIST,
                                CacheKeys.getBookName(),
                                "LIST_ARTICLES_TOPSTORIES")
                                .C()
                                .c()));
    }
    private static l_2<Optional<List<Article>>> parseMostPopular(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                l_2.P(new Optional<>(null)) :
                l_2.P(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                                TAG_MOST_POPULAR_LIST,
                                CacheKeys.getBookName(),
                                "LIST_ARTICLES_MOST_POPULAR")
                                .C()
                                .c()));
    }

    private static l_2<Optional<List<Article>>> parseBreakingNews(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                l_2.P(new Optional<>(null)) :
                l_2.P(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                                TAG_BREAKINGNEWS_LIST,
                                CacheKeys.getBookName(),
                                "LIST_ARTICLES_BREAKINGNEWS")
                                .C()
                                .c()));
    }

    public static int getArticleId(Article article) {
        return article.getId();
    }

    public static l_2<Article> loadArticle(final Article article) {
        return ApiClients.getRestForService(article.getService()).getArticleDetail(article.getId())
                .Q(Optional::new)
                .W(e -> emptyArticleOnError(e))
                .D(ArticleModel::parseArticle);
    }

    private static Optional emptyArticleOnError(Throwable e) {
        return new Optional<>(null);
    }

    /**
     * The tag and book key must match the ones built in loadCategoryArticles. For id 42 they are
     * "TAG_ARTICLE_LIST_42" and "LIST_ARTICLES_42".
     */
    private static l_2<Optional<List<Article>>> parseCategoryArticles(final Category category, final Optional<Response<List<Article>>> articles) {
        return articles.isEmpty() ?
                l_2.P(new Optional<>(null)) :
                l_2.P(new Optional<>(CacheKeys.cacheResponse(articles.get(),
                        "TAG_ARTICLE_LIST_" + category.getId(),
                        CacheKeys.getBookName(),
                        "LIST_ARTICLES_" + category.getId()
                ).C().c()));
    }

    private static l_2<Article> parseArticle(final Optional<Article> optional) {
        return !optional.isEmpty()
                ? l_2.P(optional.get())
                : l_2.x();
    }

    /**
     * Clears the cached article and its timestamp
     * @param articleDetail to clear
     */
    private static void clearCachedArticle(ArticleDetail articleDetail) throws Throwable {
        // Both books use the article id as a decimal string, the same key that isCacheExpired
        // reads. For example, id 4711 becomes "4711".
        RxPaper.delete2("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS", Integer.toString(articleDetail.getId())).a();
        RxPaper.delete2("BOOK_NATIVE_ARTICLES", Integer.toString(articleDetail.getId())).a();
    }

    /**
     * Removes the cached native articles that are older than one day and not bookmarked.
     *
     * @return the removed article details
     */
    public static l_2<ArticleDetail> loadCachedArticleDetail() {
        // Only entries that are both expired and not bookmarked get deleted. Bookmarked native
        // articles stay cached however old they are.
        return RxPaper.getAll("BOOK_NATIVE_ARTICLES")
                .D(l_2::L)
                .A(ArticleModel::isCacheExpired)
                .A(ArticleModel::isNotBookmarked)
                .u(ArticleModel::clearCachedArticle);
    }

    private static boolean isNotBookmarked(final ArticleDetail detail) throws Throwable {
        // This is the second filter in loadCachedArticleDetail, so the bookmark lookup runs only
        // for details that are already expired.
        return !BookmarkModel.isBookmarked(detail.asArticleForBookmark());
    }

    // expiration check of a given article
    private static boolean isCacheExpired(ArticleDetail detail) throws Throwable {
        final long cacheTime = RxPaper.readOrDefault("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS",
                Integer.toString(detail.getId()), 0L).a();
        final Calendar cacheDate = Calendar.getInstance();
        cacheDate.setTimeInMillis(cacheTime);
        cacheDate.add(Calendar.DATE, 1);
        // A missing timestamp reads as 0L, the epoch, so an article cached without a timestamp
        // always counts as expired. Calendar.DATE adds one calendar day. For example, an article
        // cached at 10:00 expires just after 10:00 the next day.
        return Calendar.getInstance().after(cacheDate);
    }

    public static l_2<Boolean> hasNewHomeArticles(int limit) {
        // The default of null sends hasNewArticles down its "new" path when nothing is cached yet.
        l_2<HomeScreenResponse> cachedStories = RxPaper.readOrDefault(CacheKeys.getBookName(), CACHE_HOME_PAGE_ARTICLES, null);
        l_2<HomeScreenResponse> loadedStories = loadHomeScreenWidgets(limit);

        return l_2.q0(
                cachedStories,
                loadedStories,
                ArticleModel::hasNewArticles);
    }

    /**
     * response is the cached home screen and articles is the freshly loaded one. A null on either
     * side, for example on the first run with nothing cached, counts as new. Only articles that
     * were added count; articles that were removed do not. Matching depends on Article.equals.
     */
    private static Boolean hasNewArticles(HomeScreenResponse response, HomeScreenResponse articles) throws Throwable {
        if (response == null || articles == null) {
            return true;
        }
        List<Article> allArticles = response.getAllArticles();
        for (Article article : articles.getAllArticles()) {
            if (!allArticles.contains(article)) {
                return true;
            }
        }
        return false;
    }
}

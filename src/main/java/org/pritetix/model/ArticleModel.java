/*
 * Static Rx pipelines that fetch article lists, home screen content, article details and search
 * results from the REST clients, store list responses and the home screen in Paper books, and
 * prune stored native article details. Most loaders wrap each response in Optional, turn a request
 * error into an empty Optional, and then either pass that Optional on or unwrap it to zero or one
 * emission, so a failed request usually completes without an error. Home screen loads go through
 * loadServiceArticles, which joins the category ids into one request for a service and, when the
 * remote config has custom JSON, zips in the configured top story widget. The home screen stored
 * under CACHE_HOME_PAGE_ARTICLES is written by loadHomeScreenData and compared against a fresh
 * load by hasNewHomeArticles. Native article details and their timestamps are kept in two books
 * under the same id key.
 */
package org.pritetix.model;

import android.text.TextUtils;

import app.api.cache.ApiClients;

import cache.CacheKeys;

import app.content.BookmarkModel;
import app.content.CategoryModel;
import app.content.LiveStreamLoader;
import app.content.ServiceRepository;
import app.content.UpdateChecker;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.paperdb.Paper;

import androidx.core.util.Pair;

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

    /**
     * Tags are passed both to CacheKeys.cacheHeader for the request and to CacheKeys.cacheResponse
     * for the response, so the two sides of one list must use the same tag.
     */
    private static final String TAG_TOPSTORIES_LIST    = "TAG_ARTICLE_TOPSTORIES_LIST";
    private static final String TAG_BREAKINGNEWS_LIST  = "TAG_ARTICLE_BREAKINGNEWS_LIST";
    private static final String TAG_EDITORS_CHOICELIST = "TAG_ARTICLE_EDITORS_CHOICELIST";
    /**
     * Paper key written by cacheHomeScreen and read back by hasNewHomeArticles to detect new home
     * articles.
     */
    private static final String CACHE_HOME_PAGE_ARTICLES = "LIST_HOME_PAGE_ARTICLES";
    private static final String TAG_MOST_POPULAR_LIST  = "TAG_ARTICLE_MOST_POPULAR_LIST";

    /**
     * Emits one Optional: the cached top stories list, or an empty Optional when the request
     * fails, because the error is turned into an empty Optional before parsing.
     */
    public static Observable<Optional<List<Article>>> loadTopStories() {
        return ApiClients.getRest().getTopStories(CacheKeys.cacheHeader(TAG_TOPSTORIES_LIST), true)
                .map(Optional::new)
                .onErrorReturn(e -> emptyTopStoriesOnError(e))
                .flatMap(ArticleModel::parseTopStories);
    }

    public static Observable<Optional<List<Article>>> loadMostPopular() {
        return ApiClients.getRest().getMostPopular(CacheKeys.cacheHeader(TAG_MOST_POPULAR_LIST), true)
                .map(Optional::new)
                .onErrorReturn(e -> emptyMostPopularOnError(e))
                .flatMap(ArticleModel::parseMostPopular);
    }

    /**
     * Loads up to 30 articles per category for every service, drops repeats by URL (the first one
     * seen is kept), and sorts newest first; the comparator compares article2 against article,
     * which reverses the natural date order.
     */
    public static Single<List<Article>> loadUniqueArticles() {
        return loadHomeScreen(30)
                .map(HomeScreenResponse::getAllArticles)
                .flatMap(Observable::fromIterable)
                .distinct(Article::getUrl)
                .toSortedList((article, article2) -> article2.getPubDate().compareTo(article.getPubDate()));
    }

    /**
     * Each result pairs a category with its articles, and categories with no articles are dropped.
     * The list is re-sorted for every CategoryOrder that orderedWrappers emits; the comparator
     * subtracts positions, so with orders 2 and 5 it returns -3 and the first category comes
     * first.
     */
    public static Observable<List<Pair<Category, List<Article>>>> loadCategorizedArticles(int maxArticles) {
        return loadHomeScreen(maxArticles)
                .flatMap(res ->
                        Observable.fromIterable(res.getAllArticleCategories())
                                .map(entity -> new Pair<>(new Category(entity.getCategoryId(), entity.getCategoryTitle(), res.getService()), entity.getArticles())))
                .filter(pair -> pair.second.size() > 0)
                .toList()
                .toObservable()
                .flatMap(category -> CategoryModel.orderedWrappers().flatMap(
                        (CategoryOrder order) -> Observable.fromIterable(category)
                                .toSortedList((pair1, pair2) -> order.getCategoryOrder(pair1.first) - order.getCategoryOrder(pair2.first))
                                .toObservable()));
    }

    /**
     * Sends one home screen request per service instead of one per category. Each call passes
     * cacheToPaper and mergeTops as false. Because the grouping is a HashMap, the order in which
     * services respond is not fixed, and Service needs consistent equals and hashCode.
     */
    private static Observable<HomeScreenResponse> loadHomeScreen(int maxArticles) {
        return CategoryModel.allCategories().toObservable()
                .flatMap(catz -> {
                    // group the categories by their service
                    Map<Service, List<Category>> serviceListMap = new HashMap<>();
                    // A category whose service is not yet a key gets a new list first, so the
                    // get() call below never returns null.
                    for (Category category : catz) {
                        if (!serviceListMap.containsKey(category.getService())) {
                            serviceListMap.put(category.getService(), new ArrayList<>());
                        }
                        serviceListMap.get(category.getService()).add(category);
                    }
                    return Observable.fromIterable(serviceListMap.entrySet());
                })
                .flatMap(serviceListEntry -> loadServiceArticles(serviceListEntry.getKey(), serviceListEntry.getValue(), maxArticles, false, false));
    }

    /**
     * Emits the native detail once, or completes empty when the request fails.
     */
    public static Observable<ArticleDetail> loadArticleDetail(Article article) {
        return ApiClients.getRest(article.getService()).getNativeArticleDetail(getArticleId(article))
                .map(Optional::new)
                .onErrorReturn(e -> emptyArticleDetailOnError(e))
                .flatMap(articleDetail -> !articleDetail.isEmpty()
                        ? Observable.just(articleDetail.get())
                        : Observable.empty());
    }

    /**
     * Load the articles of a single category. The id -1001 stands for the breaking news and
     * -1002 for the top stories of the configured widget.
     */
    public static Observable<CategoriesDataWrapper> loadCategoryData(Category category) {
        // Each branch unwraps its Optional, so an empty or failed load completes without emitting,
        // and no CategoriesDataWrapper is built for it.
        return (category.getId() == -1001 ?
                loadBreakingNews().flatMap(optional -> !optional.isEmpty() ? Observable.just(optional.get()) : Observable.empty())
                : (category.getId() == -1002 ?
                loadTopStoriesForConfig().flatMap(optional -> !optional.isEmpty() ? Observable.just(optional.get()) : Observable.empty())
                : loadCategoryArticles(category).flatMap(optional -> !optional.isEmpty() ? Observable.just(optional.get()) : Observable.empty()))).
                map(articles -> buildCategoryData(category, articles));
    }

    private static CategoriesDataWrapper buildCategoryData(Category category, List<Article> articles) {
        return new CategoriesDataWrapper(category, articles);
    }

    /**
     * Get the editors choice for HP.
     */
    public static Observable<Optional<List<Article>>> loadEditorsChoice() {
        // When there is no config this completes empty. A null or zero widget id raises an error
        // in loadEditorsChoiceWidget, which onErrorReturn turns into an empty Optional, and
        // parseEditorsChoice then emits Optional(null).
        return UpdateChecker.loadConfig()
                .flatMap(optional -> optional.isEmpty() ? Observable.empty() : Observable.just(optional.get()))
                .map(Config::getCustomJson)
                .map(Config.CustomJson::getEditorsChoiceWidgetId)
                .flatMap(ArticleModel::loadEditorsChoiceWidget)
                .map(Optional::new)
                .onErrorReturn(e -> emptyEditorsChoiceOnError(e))
                .flatMap(ArticleModel::parseEditorsChoice);
    }

    /**
     * Collects the breaking news, the first top stories of the configured widget and the lead
     * article of the first categories.
     */
    public static Observable<List<Article>> loadHomeArticles() {
        // The column count from DeviceInfo is used as the per-category article limit for this
        // request.
        Observable<HomeScreenResponse> homeScreen = loadHomeScreenWidgets(DeviceInfo.getColumnCount());
        // load the top stories from the config.
        Observable<Optional<List<Article>>> topStories = loadTopStoriesForConfig();
        // zip emits only when both sources emit, so if loadTopStoriesForConfig completes empty (no
        // config), this observable emits nothing.
        return Observable.zip(
                homeScreen,
                topStories,
                (response, listOptional) -> {
                    // The order of the result is breaking news, then up to 5 top stories, then up
                    // to 10 lead articles. Duplicates across these parts are not removed.
                    List<Article> homeArticles = new ArrayList<>();
                    if (response.getBreakingNews() != null) {
                        homeArticles.addAll(response.getBreakingNews());
                    }
                    // just top 5 only
                    if (!listOptional.isEmpty()) {
                        homeArticles.addAll(listOptional.get().subList(0, Math.min(5, listOptional.get().size())));
                    }
                    List<Article> leadArticles = new ArrayList<>();
                    // Each non-empty category adds only its first article. For example, with 12
                    // such categories, 12 leads are collected and only the first 10 are kept.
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
    public static Observable<CategoriesDataWrapper> loadHomeScreenData(int limit) {
        // zip waits for one item from each of the five sources. The most popular and editors
        // choice streams get defaultIfEmpty and onErrorReturn so that an empty or failed load
        // still yields Optional(null) and does not stop the zip. The home screen response is
        // written to Paper as it passes, before the combination is built.
        return Observable.zip(
                loadHomeScreenWidgets(limit).doOnNext(ArticleModel::cacheHomeScreen),
                MediaRepository.loadNewscastVideo().onErrorReturn(e -> emptyVideosOnError(e)),
                loadMostPopular().defaultIfEmpty(new Optional<>(null)).onErrorReturn(e -> emptyHomeMostPopularOnError(e)),
                loadEditorsChoice().defaultIfEmpty(new Optional<>(null)).onErrorReturn(e -> emptyHomeEditorsChoiceOnError(e)),
                LiveStreamLoader.getLiveDataWrapper(LiveDataWrapper.LiveDataSet.HOME_SCREEN),
                ArticleModel::buildCategoriesData);
    }

    /**
     * Stores the whole response so a later hasNewHomeArticles call can compare a fresh load
     * against it.
     */
    private static void cacheHomeScreen(HomeScreenResponse response) {
        if (response != null) {
            Paper.book(CacheKeys.getBookName()).write(CACHE_HOME_PAGE_ARTICLES, response);
        }
    }

    /**
     * These error handlers ignore the Throwable and return an empty Optional, which keeps the zip
     * above supplied with a value.
     */
    private static <T> Optional<T> emptyVideosOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static <T> Optional<T> emptyHomeMostPopularOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static <T> Optional<T> emptyHomeEditorsChoiceOnError(Throwable e) {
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
        // Top stories and breaking news are passed on as the response holds them, even if they are
        // null.
        final List<Article> topStoriesList = response.getTopStories();

        // this is the breaking news list
        final List<Article> breakingNewsList = response.getBreakingNews();

        final List<Pair<Category, List<Article>>> articlesInCategories = new ArrayList<>();

        // Every category pair is tagged with the primary service, not with the service stored on
        // the response.
        final Service currentService = ServiceRepository.getPrimaryService();
        // Only getCategories is read here, unlike loadHomeArticles, which reads
        // getAllArticleCategories. Categories that are not of the articles type, or that have a
        // null or empty list, are skipped.
        for (CategoryEntity entity : response.getCategories()) {
            if (entity.getArticles() != null && !entity.getArticles().isEmpty()) {
                // we display only the articles
                if (entity.isArticlesType()) {
                    articlesInCategories.add(new Pair<>(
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

    public static Observable<Article> loadBookmarkedArticle(Article originalArticle) {
        // Finds the first bookmark that is an article equal to originalArticle and emits that
        // stored copy. If none matches, or the bookmark load fails, it completes without emitting.
        return BookmarkModel.allBookmarks()
                .flatMap(Observable::fromIterable)
                .filter(bookmark -> bookmark.isArticle() && bookmark.getArticle().equals(originalArticle))
                .firstElement()
                .map(Bookmark::getArticle)
                .toObservable()
                .map(Optional::new)
                .onErrorReturn(e -> emptyBookmarkOnError(e))
                .flatMap(item -> !item.isEmpty() ? Observable.just(item.get()) : Observable.empty());
    }

    private static <T> Optional<T> emptyBookmarkOnError(Throwable e) {
        return new Optional<>(null);
    }

    /**
     * Fetch the top stories of the widget set in the config.
     * @return the top stories, or an empty optional when they could not be loaded
     */
    public static Observable<Optional<List<Article>>> loadTopStoriesForConfig() {
        // Completes empty when no config is loaded. When the config has no custom JSON,
        // loadTopStoriesWidget emits Optional(null), so callers can tell the two cases apart.
        return UpdateChecker.loadConfig()
                .flatMap(optional -> !optional.isEmpty() ? Observable.just(optional.get()) : Observable.empty())
                .flatMap(ArticleModel::loadTopStoriesWidget);
    }

    /**
     * Preloads the articles: native articles are stored, the others are downloaded.
     */
    public static Observable<Article> openArticles(List<Article> history) {
        // Each article is opened synchronously inside doOnNext, on the subscriber's thread, before
        // it is passed downstream. An exception other than IOException thrown by openArticle ends
        // the stream with that error.
        return Observable.fromIterable(history)
                .doOnNext(ArticleModel::openArticle);
    }

    //--------------------------------
    // private methods
    //--------------------------------

    /**
     * Load the home screen articles of the given categories.
     * @param language - for which the articles will be fetched
     * @return the result
     */
    private static Observable<HomeScreenResponse> loadServiceArticles(
            final Service language,
            final List<Category> catz,
            final int maxArticles,
            final boolean cacheToPaper,
            final boolean mergeTops) {
        // This stays cold until it is subscribed inside loadTopStoryWidget. Ids are joined with
        // "|", so categories 12 and 34 are sent as "12|34". Each response is stamped with the
        // service it was requested for.
        final Observable<HomeScreenResponse> home = Observable
                .fromIterable(catz)
                .map(Category::getId)
                .map(String::valueOf)
                .toList()
                .map(ids -> TextUtils.join("|", ids))
                .toObservable()
                .flatMap(categoryIds -> ApiClients.getRest(language).getHomeScreenArticles(
                        categoryIds,
                        maxArticles,
                        cacheToPaper,
                        mergeTops))
                .doOnNext(homeScreen -> homeScreen.setService(language));

        // If the config is absent, extractConfigForHome emits nothing and the home request is
        // never sent.
        return UpdateChecker.loadConfig()
                        .flatMap(ArticleModel::extractConfigForHome)
                        .flatMap(config -> loadTopStoryWidget(language, home, config));
    }

    private static Observable<Config> extractConfigForHome(final Optional<Config> optional) {
        return !optional.isEmpty() ? Observable.just(optional.get()) : Observable.empty();
    }

    // applies the top stories of the configured widget to the home screen response
    private static Observable<HomeScreenResponse> loadTopStoryWidget(final Service service, final Observable<HomeScreenResponse> home, final Config config) {
        // Without custom JSON, the home response is returned unchanged and no widget request is
        // made.
        if (config.getCustomJson() == null) {
            return home;
        }
        // The widget error becomes an empty Optional, so zip still emits the home response even
        // when the top stories fail.
        return Observable.zip(home,
                ApiClients.getRest(service).getTopStories(config.getCustomJson().getTopStoryWidgetId().intValue())
                        .map(Optional::new)
                        .onErrorReturn(e -> nullTopStoriesOnError(e)),
                ArticleModel::applyTopStories);
    }

    private static <T> Optional<T> nullTopStoriesOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static HomeScreenResponse applyTopStories(HomeScreenResponse response, Optional<Response<List<Article>>> topStories) {
        // The response is transformed only when the widget call succeeded with a non-empty body;
        // otherwise it is returned as it was. The transformation changes the response in place.
        if (!topStories.isEmpty() && topStories.get().isSuccessful() && !((List) topStories.get().body()).isEmpty()) {
            response.transformForCT((List) topStories.get().body());
        }
        return response;
    }

    /**
     * @return the home screen articles of the current service's categories, with the top
     * stories of the configured widget applied.
     */
    private static Observable<HomeScreenResponse> loadHomeScreenWidgets(final int maxArticles) {
        // get the categories that exist
        return CategoryModel.languageCategories().flatMap(category ->
                ArticleModel.loadServiceArticles(null, category, maxArticles, true, true));
    }

    /**
     * Uses the default REST client, not a per-service one, and the widget id from the config's
     * custom JSON.
     */
    private static Observable<Optional<List<Article>>> loadTopStoriesWidget(final Config config) {
        if (config.getCustomJson() == null) {
            return Observable.just(new Optional<>(null));
        }
        return ApiClients.getRest().getTopStories(
                config.getCustomJson().getTopStoryWidgetId())
                .map(Optional::new)
                .onErrorReturn(e -> emptyTopStoriesWidgetOnError(e))
                .flatMap(ArticleModel::parseTopStoriesList);
    }

    private static <T> Optional<T> emptyTopStoriesWidgetOnError(Throwable e) {
        return new Optional<>(null);
    }

    /**
     * When the Optional is present, the response is handed to CacheKeys.cacheResponse under
     * LIST_ARTICLES_TOPSTORIES, and this waits for its first element; that is the same key
     * getTopStoriesCached reads.
     */
    private static Observable<Optional<List<Article>>> parseTopStoriesList(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                Observable.just(new Optional<>(null)) :
                Observable.just(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                        TAG_TOPSTORIES_LIST,
                        CacheKeys.getBookName(),
                        "LIST_ARTICLES_TOPSTORIES")
                        .firstElement()
                        .blockingGet()));
    }

    /**
     * Video and photo gallery articles are skipped. A native article's detail is loaded and stored
     * through BookmarkModel; any other article has its page downloaded by URL. If the detail load
     * completes empty, blockingFirst throws, and that exception is not caught here.
     */
    private static void openArticle(Article input) throws Throwable {
        try {
            if (!input.isVideo() && !input.isPhotoGallery()) {
                // a native article
                if (input.isNativeArticle()) {
                    final ArticleDetail detail = loadArticleDetail(input).blockingFirst();
                    BookmarkModel.nativeArticleDetail(detail, true).blockingFirst();
                } else {
                    ArticleOkHttpWebView.downloadPage(input.getUrl());
                }
            }
        } catch (IOException ex) {
            // An IOException is only printed, so one failed download does not stop the articles
            // that follow.
            ex.printStackTrace();
        }
    }

    private static Observable<Optional<List<Article>>> loadBreakingNews() {
        return ApiClients.getRest().getBreakingNews(CacheKeys.cacheHeader(TAG_BREAKINGNEWS_LIST), true)
                .map(Optional::new)
                .onErrorReturn(e -> emptyBreakingNewsOnError(e))
                .flatMap(ArticleModel::parseBreakingNews);
    }

    private static <T> Optional<T> emptyBreakingNewsOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static Observable<Optional<List<Article>>> loadCategoryArticles(Category category) {
        // The cache tag and Paper key both include the category id, so category 7 uses
        // "TAG_ARTICLE_LIST_7" here and "LIST_ARTICLES_7" in parseCategoryArticles.
        return ApiClients.getRest(category.getService()).getArticles(CacheKeys.cacheHeader("TAG_ARTICLE_LIST_" +
                category.getId()), category.getId(), true)
                .map(Optional::new)
                .onErrorReturn(e -> emptyCategoryOnError(e))
                .flatMap(articles -> parseCategoryArticles(category, articles));
    }

    private static <T> Optional<T> emptyCategoryOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static Observable<Response<List<Article>>> loadEditorsChoiceWidget(Integer id) {
        // A null or zero id yields an error before any request is sent. The caller's onErrorReturn
        // turns that error into an empty Optional.
        return id == null || id == 0 ?
                Observable.error(new IllegalArgumentException("widgetId == 0")) :
                ApiClients.getRest().getEditorsChoice(CacheKeys.cacheHeader(TAG_EDITORS_CHOICELIST), id, true)
                        .onErrorReturn(e -> nullEditorsChoiceOnError(e));
    }

    private static Response nullEditorsChoiceOnError(Throwable e) {
        return null;
    }

    private static <T> Optional<T> emptyEditorsChoiceOnError(Throwable e) {
        return new Optional<>(null);
    }

    /**
     * Uses the same pattern as parseTopStoriesList, but with the editors choice tag and the
     * LIST_ARTICLES_EDITORS_CHOICE key.
     */
    private static Observable<Optional<List<Article>>> parseEditorsChoice(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                Observable.just(new Optional<>(null)) :
                Observable.just(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                        TAG_EDITORS_CHOICELIST,
                        CacheKeys.getBookName(),
                        "LIST_ARTICLES_EDITORS_CHOICE")
                        .firstElement()
                        .blockingGet()));
    }

    /**
     * Each constant is a separate bit, so a filter's value is a bit mask that is sent to the
     * search endpoint as an int.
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
        AUDIO_FEATURE(0x40000000),
        // all audios
        AUDIO(SCHEDULE_AUDIO.getValue() + CLIPS_EXTERNAL.getValue() + AUDIO_FEATURE.getValue()),
        /**
         * 0x1 + 0x10000 + 0x800000 + 0x8000 + 0x800 = 0x818801; this is the filter that
         * searchAllArticles uses.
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

    public static Observable<List<Article>> searchAllArticles(String keyword) {
        return searchArticles(keyword, FilterType.KNOWN_TYPES);
    }

    public static Observable<List<Article>> searchArticles(String keyword, FilterType filter) {
        // A failed search emits an empty list instead of an error.
        return ApiClients.getRest().search(keyword, true, filter.getValue())
                .onErrorReturn(e -> emptySearchOnError(e));
    }

    private static List<Article> emptySearchOnError(Throwable e) {
        return new ArrayList<>();
    }

    public static Observable<Optional<List<Article>>> loadTopStoriesResult() {
        return loadTopStoriesForConfig();
    }

    /**
     * Reads the list stored by parseTopStories or parseTopStoriesList under the same key.
     */
    public static List<Article> getTopStoriesCached() {
        return Paper.book(CacheKeys.getBookName()).read("LIST_ARTICLES_TOPSTORIES");
    }

    private static <T> Optional<T> emptyArticleDetailOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static <T> Optional<T> emptyTopStoriesOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static <T> Optional<T> emptyMostPopularOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static Observable<Optional<List<Article>>> parseTopStories(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                Observable.just(new Optional<>(null)) :
                Observable.just(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                                TAG_TOPSTORIES_LIST,
                                CacheKeys.getBookName(),
                                "LIST_ARTICLES_TOPSTORIES")
                                .firstElement()
                                .blockingGet()));
    }
    /**
     * Same as parseTopStories, but under the most popular tag and the LIST_ARTICLES_MOST_POPULAR
     * key.
     */
    private static Observable<Optional<List<Article>>> parseMostPopular(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                Observable.just(new Optional<>(null)) :
                Observable.just(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                                TAG_MOST_POPULAR_LIST,
                                CacheKeys.getBookName(),
                                "LIST_ARTICLES_MOST_POPULAR")
                                .firstElement()
                                .blockingGet()));
    }

    /**
     * Same as parseTopStories, but under the breaking news tag and the LIST_ARTICLES_BREAKINGNEWS
     * key.
     */
    private static Observable<Optional<List<Article>>> parseBreakingNews(final Optional<Response<List<Article>>> listOptional) {
        return listOptional.isEmpty() ?
                Observable.just(new Optional<>(null)) :
                Observable.just(new Optional<>(CacheKeys.cacheResponse(listOptional.get(),
                                TAG_BREAKINGNEWS_LIST,
                                CacheKeys.getBookName(),
                                "LIST_ARTICLES_BREAKINGNEWS")
                                .firstElement()
                                .blockingGet()));
    }

    public static int getArticleId(Article article) {
        return article.getId();
    }

    public static Observable<Article> loadArticle(final Article article) {
        // A failed request ends as an empty Optional, which parseArticle turns into a completion
        // with no item.
        return ApiClients.getRest(article.getService()).getArticleDetail(article.getId())
                .map(Optional::new)
                .onErrorReturn(e -> emptyArticleOnError(e))
                .flatMap(ArticleModel::parseArticle);
    }

    private static <T> Optional<T> emptyArticleOnError(Throwable e) {
        return new Optional<>(null);
    }

    private static Observable<Optional<List<Article>>> parseCategoryArticles(final Category category, final Optional<Response<List<Article>>> articles) {
        return articles.isEmpty() ?
                Observable.just(new Optional<>(null)) :
                Observable.just(new Optional<>(CacheKeys.cacheResponse(articles.get(),
                        "TAG_ARTICLE_LIST_" + category.getId(),
                        CacheKeys.getBookName(),
                        "LIST_ARTICLES_" + category.getId()
                ).firstElement().blockingGet()));
    }

    private static Observable<Article> parseArticle(final Optional<Article> optional) {
        return !optional.isEmpty()
                ? Observable.just(optional.get())
                : Observable.empty();
    }

    /**
     * Clears the cached article and its timestamp
     * @param articleDetail to clear
     */
    private static void clearCachedArticle(ArticleDetail articleDetail) throws Throwable {
        // Both books are keyed by the detail id as a decimal string, for example id 42 becomes
        // "42". The timestamp and the stored article are deleted in that order, each one blocking
        // until it is done.
        RxPaper.delete("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS", Integer.toString(articleDetail.getId())).blockingFirst();
        RxPaper.delete("BOOK_NATIVE_ARTICLES", Integer.toString(articleDetail.getId())).blockingFirst();
    }

    /**
     * Removes the cached native articles that are older than one day and not bookmarked.
     *
     * @return the removed article details
     */
    public static Observable<ArticleDetail> loadCachedArticleDetail() {
        // The removal happens inside doOnNext, so nothing is deleted until the stream is
        // subscribed. Each emitted detail has already been deleted from both books when the
        // subscriber receives it.
        return RxPaper.<ArticleDetail>getAll("BOOK_NATIVE_ARTICLES")
                .flatMap(Observable::fromIterable)
                .filter(ArticleModel::isCacheExpired)
                .filter(ArticleModel::isNotBookmarked)
                .doOnNext(ArticleModel::clearCachedArticle);
    }

    private static boolean isNotBookmarked(final ArticleDetail detail) throws Throwable {
        // A detail that is bookmarked is kept in the cache, however old it is.
        return !BookmarkModel.hasArticleBookmark(detail.asArticleForBookmark());
    }

    // expiration check of a given article
    private static boolean isCacheExpired(ArticleDetail detail) throws Throwable {
        // A detail with no stored timestamp reads 0L, meaning the epoch plus one day, so it counts
        // as expired. One stored at 10:00 on one day expires once the current time passes 10:00 on
        // the next calendar day.
        final long cacheTime = RxPaper.readOrDefault("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS",
                Integer.toString(detail.getId()), 0L).blockingFirst();
        final Calendar cacheDate = Calendar.getInstance();
        cacheDate.setTimeInMillis(cacheTime);
        cacheDate.add(Calendar.DATE, 1);
        return Calendar.getInstance().after(cacheDate);
    }

    public static Observable<Boolean> hasNewHomeArticles(int limit) {
        // Nothing cached yet makes readOrDefault fail; that case goes down hasNewArticles' "new"
        // path as a null.
        Observable<Optional<HomeScreenResponse>> cachedStories = RxPaper.<HomeScreenResponse>readOrDefault(CacheKeys.getBookName(), CACHE_HOME_PAGE_ARTICLES, null)
                .map(Optional::new)
                .onErrorReturn(e -> new Optional<>(null));
        // Uses the same loader as loadHomeScreenData, so the fresh response has the same shape as
        // the one that was stored.
        Observable<HomeScreenResponse> loadedStories = loadHomeScreenWidgets(limit);

        return Observable.zip(
                cachedStories,
                loadedStories,
                (cached, loaded) -> hasNewArticles(cached.isEmpty() ? null : cached.get(), loaded));
    }

    /**
     * The first argument is the stored response and the second the fresh one. It returns true as
     * soon as one fresh article is not contained, by equals, in the stored list. Articles that
     * only disappeared do not count, so stored [A, B] against fresh [A] returns false.
     */
    private static Boolean hasNewArticles(HomeScreenResponse response, HomeScreenResponse articles) throws Throwable {
        // With nothing stored, or no fresh response, every article counts as new.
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

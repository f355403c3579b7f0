/*
 * Declares the Retrofit GET endpoints for articles, categories, media clips, schedules, live data,
 * home screen and search, each emitting through an RxJava 3 Observable. The list and config calls
 * send a previous tag as If-None-Match and return a Response wrapper, so callers can read the HTTP
 * status and headers, including a not-modified reply. The other calls return the parsed body
 * directly, and with the RxJava adapter an error status arrives as an error on the stream. Some
 * paths carry fixed query values that Retrofit sends along with the annotated parameters.
 */
package org.pritetix.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.HomeScreenResponse;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.model.entity.Video;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that creates
 * this interface.
 */
public interface RfeRestInterface {

  /**
   * Wrapped in Response so that a not-modified status, which carries no body, can be told apart
   * from fresh config.
   */
  @GET("config")
  Observable<Response<Config>> getConfig(@Header("If-None-Match") String dataTag);


    /** Gets breaking news. */
  @GET("breakingnews")
  Observable<Response<List<Article>>> getBreakingNews(@Header("If-None-Match") String dataTag,
      @Query("mediadata") boolean includeMediaData);

  /** Gets top stories. */
  @GET("topstories")
  Observable<Response<List<Article>>> getTopStories(
      @Header("If-None-Match") String dataTag,
      @Query("mediadata") boolean includeMediaData);

  /** Gets widget articles. */
  @GET("topstories?mediadata=true")
  Observable<Response<List<Article>>> getTopStories(
          @Query("widgetid") int widgetId);

  /** Gets most popular articles. */
  @GET("mostpopular")
  Observable<Response<List<Article>>> getMostPopular(
      @Header("If-None-Match") String dataTag,
      @Query("mediadata") boolean includeMediaData);

  /** Gets most popular articles. */
  @GET("mostpopular")
  Observable<Response<List<Article>>> getMostPopular(
          @Header("If-None-Match") String dataTag,
          @Query("mediadata") boolean includeMediaData,
          @Query("type") String type);

  /** Gets editor's choice articles. */
  @GET("widget")
  Observable<Response<List<Article>>> getEditorsChoice(
      @Header("If-None-Match") String dataTag,
      @Query("widgetid") int widId,
      @Query("mediadata") boolean includeMediaData);

  /** Gets Live Blogs. */
  @GET("liveblogs")
  Observable<Response<List<Article>>> getLiveBlogs(
      @Header("If-None-Match") String dataTag);

  /** Gets article zones. */
  @GET("articlezones")
  Observable<Response<List<Category>>> getArticleZones(
      @Header("If-None-Match") String dataTag);

  /** Gets audio zones. */
  @GET("audiozones?programonly=0")
  Observable<Response<List<Category>>> getAudioZones(
      @Header("If-None-Match") String dataTag);

  /** Gets video zones. */
  @GET("videozones?programonly=0")
  Observable<Response<List<Category>>> getVideoZones(
      @Header("If-None-Match") String dataTag);

  /**
   * Lists the articles of one zone, using the same tag handling as the other list calls.
   */
  @GET("articles")
  Observable<Response<List<Article>>> getArticles(
      @Header("If-None-Match") String dataTag,
      @Query("zoneid") int zoneId,
      @Query("mediadata") boolean includeMediaData);

  /**
   * Same path as getTopStories, but the caller gives the Cache-Control header for this one
   * request.
   */
  @GET("topstories")
  Observable<Response<List<Article>>> getNeedProxy(@Header("Cache-Control") String cacheControl);

  /**
   * The body is returned directly, with no If-None-Match tag sent.
   */
  @GET("articledetail")
  Observable<Article> getArticleDetail(
      @Query("articleid") int articleId);

  /**
   * The fixed html value in the path is sent on every call together with articleid.
   */
  @GET("articledetail?html=128")
  Observable<ArticleDetail> getNativeArticleDetail(
      @Query("articleid") int articleId);

  /**
   * The three audioclips overloads share one path and differ only in the query parameters they
   * send.
   */
  @GET("audioclips")
  Observable<List<Audio>> getAudioClips(@Query("zoneid") int zoneId);

  /**
   * Adds a utcdatetime filter; the string is sent as given, with no formatting here.
   */
  @GET("audioclips")
  Observable<List<Audio>> getAudioClips(@Query("zoneid") int zoneId,
      @Query("utcdatetime") String utcDateTime);

  /**
   * Fetches one audio by id but still parses the body as a list.
   */
  @GET("audioclips")
  Observable<List<Audio>> getAudioClipDetail(@Query("audioid") int audioId);

  /**
   * With no zoneid, the call sends no query parameters.
   */
  @GET("videoclips")
  Observable<List<Video>> getVideoClips();

  /**
   * Adds zoneid to the otherwise bare videoclips request.
   */
  @GET("videoclips")
  Observable<List<Video>> getVideoClips(@Query("zoneid") int zoneId);

  /**
   * Adds utcdatetime, passed through unchanged, to the zone query.
   */
  @GET("videoclips")
  Observable<List<Video>> getVideoClips(@Query("zoneid") int zoneId,
      @Query("utcdatetime") String utcDateTime);

  /**
   * Returns the video schedule for the given time string.
   */
  @GET("videoscheduler")
  Observable<List<Video>> getVideoScheduler(@Query("utcdatetime") String utcDateTime);

  /**
   * The audio counterpart of getVideoScheduler, with the same time parameter.
   */
  @GET("audioscheduler")
  Observable<List<Audio>> getAudioScheduler(@Query("utcdatetime") String utcDateTime);

  /**
   * Always requests media data through the fixed query value in the path.
   */
  @GET("live?mediadata=true")
  Observable<LiveFeed> getLiveFeed();

  /**
   * The three homescreen overloads share one path and differ in which query parameters they send.
   */
  @GET("homescreen")
  Observable<HomeScreenResponse> getHomeScreenArticles(@Query("countperzone") int countPerZone);

  /**
   * zoneId is a String here, unlike the int zone ids elsewhere, so it is sent exactly as the
   * caller formats it.
   */
  @GET("homescreen")
  Observable<HomeScreenResponse> getHomeScreenArticles(@Query("zoneid") String zoneId,
      @Query("countperzone") int countPerZone, @Query("addbreakingnews") boolean addBreakingNews,
      @Query("addtopstory") boolean addTopStory);

  /**
   * Free-text search with no content-type filter.
   */
  @GET("search")
  Observable<List<Article>> search(
      @Query("q") String searchString,
      @Query("mediadata") boolean includeMediaData);

  /**
   * Adds an int contenttype filter to the same search path.
   */
  @GET("search")
  Observable<List<Article>> search(
      @Query("q") String searchString,
      @Query("mediadata") boolean includeMediaData,
      @Query("contenttype") int contentType);

  /**
   * Sends addextrawidget and addtopstory only, without countperzone.
   */
  @GET("homescreen")
  Observable<HomeScreenResponse> getHomeScreenArticles(@Query("addextrawidget") int widgetId, @Query("addtopstory") boolean withTop);
}

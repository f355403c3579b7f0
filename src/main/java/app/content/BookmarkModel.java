/*
 * Persists bookmarks for articles, audio, video and photo galleries in the Paper book
 * BOOK_BOOKMARKS, keyed by each Bookmark's id. Offline copies of native article details go to
 * BOOK_NATIVE_ARTICLES, keyed by article id. Check and remove calls build a fresh Bookmark from
 * the entity to derive that key. Media downloads are handed to WorkManager while article downloads
 * run inline, and removing a bookmark also clears its offline data. The remaining methods shape
 * the stored bookmarks into list items, optionally with a continue-watching row and a footer.
 */
package app.content;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.work.WorkRequest;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import logging.Logger;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.ctvideo.R;
import org.pritetix.database.RxPaper;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.misc.LoggingObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.service.DownloadService;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.FileUtils;

import androidx.work.WorkManager;

import app.items.BookmarkItem;
import app.items.ContinueWatchingItem;

/**
 * A class providing interface to bookmarks
 */
public class BookmarkModel
{
	public static Observable<ArticleDetail> nativeArticleOf(Article article)
	{
		return RxPaper.read("BOOK_NATIVE_ARTICLES", Integer.toString(ArticleModel.getArticleId(article)));
	}

	public static Observable<List<Bookmark>> allBookmarks()
	{
		return RxPaper.loadAllSorted("BOOK_BOOKMARKS", true);
	}

	/**
	 * Runs blocking work when subscribed: a native article's detail is loaded and written to
	 * BOOK_NATIVE_ARTICLES, and any other article has its page downloaded. An IOException caught
	 * here is logged and the bookmark is still saved, with isOffline false. Other throwables
	 * propagate to the subscriber.
	 */
	private static ObservableSource prepareArticleBookmark(Article article) throws Throwable
	{
		Logger.debug("BookmarkModel starting");
		boolean success;

		try {
			if (article.isNativeArticle())
				saveNativeArticle(ArticleModel.loadArticleDetail(article).blockingFirst()).blockingFirst();
			else
				ArticleOkHttpWebView.downloadPage(article.getUrl());
			success = true;
		} catch (IOException e) {
			Logger.exception(e);
			success = false;
		}

		Logger.debug("BookmarkModel done");

		return bookmarkArticle(article, success);
	}

	public static Observable<ArticleDetail> saveNativeArticle(ArticleDetail articleDetail)
	{
		return nativeArticleDetail(articleDetail, false);
	}

	/**
	 * When targetLanguage is true, the current epoch millis are also written to
	 * BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS under the same id, and zip waits for both writes before
	 * emitting the detail. Otherwise only the detail write is awaited.
	 */
	public static Observable<ArticleDetail> nativeArticleDetail(ArticleDetail articleDetail, boolean targetLanguage)
	{
		Observable<Boolean> result = RxPaper.write("BOOK_NATIVE_ARTICLES", Integer.toString(articleDetail.getId()), articleDetail);
		if (!targetLanguage)
			return result.map(saved -> articleDetail);
		return Observable.zip(
			RxPaper.write("BOOK_NATIVE_ARTICLE_CACHE_TIMESTAMPS", Integer.toString(articleDetail.getId()), Calendar.getInstance().getTimeInMillis()),
			result,
			(saved1, saved2) -> {
				return articleDetail;
			}
		);
	}

	public static Observable<Bookmark> saveArticle(Article article)
	{
		return bookmarkArticle(article, false);
	}

	/**
	 * Video articles are stored as a video bookmark carrying the article title, so isOffline has
	 * no effect for them.
	 */
	public static Observable<Bookmark> bookmarkArticle(@NonNull Article article, boolean isOffline)
	{
		if (article.isVideo()) {
			return saveVideoTitled(article.getArticleVideo(), article.getTitle());
		} else
			return saveBookmark(new Bookmark(article, isOffline));
	}

	public static boolean hasArticleBookmark(@NonNull Article article)
	{
		// A video article with no attached video is looked up under its plain article key.
		if (!article.isVideo() || article.getArticleVideo() == null)
			return existsBookmark(new Bookmark(article, false));
		else
			return hasVideoBookmark(article.getArticleVideo());
	}

	public static Observable<Bookmark> saveBookmark(Bookmark bookmark)
	{
		return (Observable<Bookmark>) RxPaper.write("BOOK_BOOKMARKS", bookmark.getId(), bookmark).map(saved -> bookmark);
	}

	/**
	 * The offline cleanup starts before the delete and runs on its own subscriptions, so the
	 * returned Observable does not wait for it to finish.
	 */
	public static Observable<Boolean> deleteBookmark(Bookmark bookmark)
	{
		if (bookmark.isSavedToOffline())
			removeOfflineFile(bookmark);

		return RxPaper.delete("BOOK_BOOKMARKS", bookmark.getId());
	}

	public static void removeOfflineFile(Bookmark bookmark)
	{
		// The article case clears the in-memory content and deletes the stored native detail. The
		// media cases delete the downloaded file tree, null the path and re-save the bookmark. Any
		// other type does nothing, and errors are only logged.
		switch (bookmark.getType()) {
			case 1: // article
				bookmark.getArticle().setContent(null);
				deleteNativeArticle(Integer.toString(bookmark.getArticle().getId()))
					.doOnError(error -> Logger.exception(ErrorFormatter.toLoggable(error)))
					.subscribe(new LoggingObserver<>());
				break;
			case 2: // audio
				FileUtils.deleteRecursively(bookmark.getAudio().getOfflineFile());
				bookmark.setOfflineFile(null);
				saveBookmark(bookmark)
					.doOnError(error -> Logger.exception(ErrorFormatter.toLoggable(error)))
					.subscribeWith(new LoggingObserver<>());
				break;
			case 3: // video
				FileUtils.deleteRecursively(bookmark.getVideo().getOfflineFile());
				bookmark.setOfflineFile(null);
				saveBookmark(bookmark)
					.doOnError(error -> Logger.exception(ErrorFormatter.toLoggable(error)))
					.subscribeWith(new LoggingObserver<>());
				break;
			case 4: // gallery
				FileUtils.deleteRecursively(bookmark.getGallery().getOfflineFile());
				bookmark.setOfflineFile(null);
				saveBookmark(bookmark)
					.doOnError(error -> Logger.exception(ErrorFormatter.toLoggable(error)))
					.subscribeWith(new LoggingObserver<>());
				break;
		}
	}

	private static Observable<Boolean> deleteNativeArticle(String articleId)
	{
		return RxPaper.delete("BOOK_NATIVE_ARTICLES", articleId);
	}

	/**
	 * Synchronous Paper lookup on the calling thread: a native article counts as saved once its
	 * detail exists in BOOK_NATIVE_ARTICLES.
	 */
	public static boolean isNativeArticleSaved(Article article)
	{
		return Paper.book("BOOK_NATIVE_ARTICLES").contains(Integer.toString(ArticleModel.getArticleId(article)));
	}

	public static Observable<Boolean> removeArticleBookmark(@NonNull Article article)
	{
		if (article.isVideo())
			return removeVideoBookmark(article.getArticleVideo());
		else
			return deleteBookmark(new Bookmark(article, false));
	}

	public static boolean hasAudioBookmark(@NonNull Audio audio)
	{
		return existsBookmark(new Bookmark(audio));
	}

	public static Observable<Boolean> removeAudioBookmark(@NonNull Audio audio)
	{
		Bookmark bookmark = new Bookmark(audio);
		// The stored copy is read first, so deleteBookmark checks the persisted offline state
		// rather than that of the freshly built Bookmark, which serves only for its id.
		return RxPaper.<Bookmark>read("BOOK_BOOKMARKS", bookmark.getId())
			.flatMap(BookmarkModel::deleteBookmark);
	}

	public static Observable<Bookmark> saveAudio(Audio audio)
	{
		return saveBookmark(new Bookmark(audio));
	}

	public static Observable<Bookmark> saveMedia(Media media)
	{
		// Any Media that is not a Video is cast to Audio, so another Media subtype would throw
		// ClassCastException.
		if (media instanceof Video) {
			return saveBookmark(new Bookmark((Video) media));
		} else {
			return saveBookmark(new Bookmark((Audio) media));
		}
	}

	private static boolean existsBookmark(Bookmark bookmark)
	{
		// Synchronous check on the calling thread that compares only the key, not the stored
		// content.
		return Paper.book("BOOK_BOOKMARKS").exist(bookmark.getId());
	}

	public static boolean hasVideoBookmark(@NonNull Video video)
	{
		return existsBookmark(new Bookmark(video));
	}

	public static Observable<Bookmark> articleBookmark(@NonNull Article article)
	{
		Bookmark bookmark = new Bookmark(article, false);
		return RxPaper.read("BOOK_BOOKMARKS", bookmark.getId());
	}

	public static Observable<Bookmark> saveVideo(Video video)
	{
		return saveVideoTitled(video, null);
	}

	private static Observable<Bookmark> saveVideoTitled(Video video, String articleTitle)
	{
		return saveBookmark(new Bookmark(video, articleTitle));
	}

	public static boolean hasMediaBookmark(@NonNull Media media)
	{
		if (media instanceof Video) {
			return existsBookmark(new Bookmark((Video) media));
		} else {
			return existsBookmark(new Bookmark((Audio) media));
		}
	}

	public static Observable<Boolean> removeMediaBookmark(@NonNull Media media)
	{
		if (media instanceof Video) {
			return deleteBookmark(new Bookmark((Video) media));
		} else {
			return deleteBookmark(new Bookmark((Audio) media));
		}
	}

	public static Observable<Boolean> removeVideoBookmark(@NonNull Video video)
	{
		Bookmark bookmark = new Bookmark(video);
		return RxPaper.<Bookmark>read("BOOK_BOOKMARKS", bookmark.getId())
			.flatMap(BookmarkModel::deleteBookmark);
	}

	/**
	 * Emits one list, possibly empty, once allBookmarks completes. Type codes match those used in
	 * removeOfflineFile.
	 */
	public static Observable<List<Bookmark>> bookmarksOfType(int type)
	{
		return allBookmarks()
			.flatMap(Observable::fromIterable)
			.filter(bookmark -> bookmark.getType() == type)
			.toList()
			.toObservable();
	}

	public static Observable<List<Bookmark>> bookmarksByFilter(ItemFilter filter)
	{
		// Only AUDIO and VIDEO narrow the list; any other filter returns every bookmark.
		switch (filter) {
			case AUDIO:
				return bookmarksOfType(2);
			case VIDEO:
				return bookmarksOfType(3);
			default:
				return allBookmarks();
		}
	}

	public static Observable<List<BookmarkItem>> continueWatchingItems(BookmarkItem.BookmarkActions bookmarkItemActions, ContinueWatchingItem.ContinueWatchingActions continueWatchingActions)
	{
		// withLatestFrom emits only after the unfinished-media stream has produced its list, and a
		// bookmark list arriving before that is dropped. At most 10 unfinished items are kept.
		return allBookmarks()
			.flatMap(Observable::fromIterable)
			.map(bookmark -> new BookmarkItem(bookmark, bookmarkItemActions))
			.toList()
			.toObservable()
			.withLatestFrom(
				MediaRepository
					.loadUnfinishedMedia()
					.flatMap(Observable::fromIterable)
					.take(10L)
					.toList()
					.toObservable(),
				(bookmarkItems, continueWatchingItems) -> {
					// With unfinished media present, an empty bookmark list first gets a
					// placeholder item. The continue-watching row then goes at index 2 when there
					// are more than two entries, and at the end otherwise. Five bookmarks put it
					// third, one bookmark puts it second, and none puts it after the placeholder.
					if (continueWatchingItems != null && !continueWatchingItems.isEmpty()) {
						if (bookmarkItems.isEmpty())
							bookmarkItems.add(new BookmarkItem(R.layout.empty_layout_bookmarks_continue_watching, bookmarkItemActions));
						if (bookmarkItems.size() > 2)
							bookmarkItems.add(2, (new BookmarkItem(continueWatchingItems, continueWatchingActions, bookmarkItemActions)));
						else
							bookmarkItems.add(new BookmarkItem(continueWatchingItems, continueWatchingActions, bookmarkItemActions));
					}
					return bookmarkItems;
				}
			)
			.doOnNext(BookmarkModel::appendFooter);
	}

	/**
	 * Mutates the emitted list in place through doOnNext, adding the footer only when the list is
	 * non-empty.
	 */
	private static void appendFooter(List<BookmarkItem> items)
	{
		if (!items.isEmpty())
			items.add(new BookmarkItem());
	}

	public static Observable<List<BookmarkItem>> bookmarkItemsFor(BookmarkItem.BookmarkActions bookmarkItemActions, ContinueWatchingItem.ContinueWatchingActions continueWatchingActions, ItemFilter filter, boolean showGallery)
	{
		// Only ItemFilter.NONE gets the continue-watching row and footer. Filtered views list just
		// the matching bookmarks, honoring showGallery.
		if (filter == ItemFilter.NONE) {
			return continueWatchingItems(bookmarkItemActions, continueWatchingActions);
		} else {
			return bookmarksByFilter(filter)
				.flatMap(Observable::fromIterable)
				.map(bookmark -> new BookmarkItem(bookmark, bookmarkItemActions, showGallery))
				.toList()
				.toObservable();
		}
	}

	public static Observable<Bookmark> downloadBookmark(Activity activityForDownload, Bookmark bookmark)
	{
		switch (bookmark.getType()) {
			case 1: // article
				// Wrapping in just(...).flatMap defers the blocking article download until
				// subscription.
				return Observable
					.just(bookmark.getArticle())
					.flatMap(BookmarkModel::prepareArticleBookmark);

			case 2: // audio
			case 3: // video
			case 4: // gallery
				// Audio, video and gallery downloads need an Activity for WorkManager; without one
				// the stream errors and nothing is saved.
				if (activityForDownload == null)
					return Observable.error(new IllegalArgumentException("Activity cannot be null for saving this type of bookmark"));

				WorkRequest downloadWork = null;
				// Each branch assigns the offline path before building the work request, which is
				// given the media's getOfflineFile value, so keep that order.
				if (bookmark.isAudio()) {
					bookmark.setOfflineFile(DeviceInfo.getDownloadFile(bookmark.getAudio()));
					downloadWork = DownloadService.createMediaWork(bookmark.getAudio(), bookmark.getAudio().getOfflineFile());
				} else if (bookmark.isVideo()) {
					bookmark.setOfflineFile(DeviceInfo.getDownloadFile(bookmark.getVideo()));
					downloadWork = DownloadService.createMediaWork(bookmark.getVideo(), bookmark.getVideo().getOfflineFile());
				} else if (bookmark.isPhotoGallery()) {
					bookmark.setOfflineFile(DeviceInfo.getDownloadFile(bookmark.getGallery().getId()));
					downloadWork = DownloadService.createGalleryWork(bookmark.getGallery(), bookmark.getGallery().getOfflineFile());
				}

				// If none of the kind checks matched, no work is queued, but the bookmark is still
				// saved.
				if (downloadWork != null)
					WorkManager.getInstance(activityForDownload).enqueue(downloadWork);
				return saveBookmark(bookmark);

			default:
				return Observable.error(new IllegalArgumentException("Bookmark with unknown type."));
		}
	}
}

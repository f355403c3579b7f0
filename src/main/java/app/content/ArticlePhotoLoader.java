/*
 * Loads the photo lists of an article's galleries as an RxJava stream that emits one list per
 * gallery, and each list is sorted in place with Photo.ORDER_COMPARATOR before it moves
 * downstream. The article comes from the REST client when the network is up or when no bookmark
 * holds the article. Otherwise it is read from the stored bookmark. getArticlePhotosByGallery
 * builds the same chain and can narrow it to a single gallery id.
 */
package app.content;

import app.api.cache.ApiClients;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.ConnectivityUtils;

public class ArticlePhotoLoader {

    /**
     * The source is chosen once, when this method is called, not on subscription. An error raised
     * before the gallery list is read becomes an empty list, so the stream completes without
     * emitting instead of failing.
     */
    public static Observable<List<Photo>> getArticlePhotos(Article article) {
        return (ConnectivityUtils.isNetworkAvailable(RfeApplication.getInstance().getApplicationContext())
                || !BookmarkModel.hasArticleBookmark(article) ?
                ApiClients.getRest(article.getService()).getArticleDetail(article.getId())
                        .onErrorReturn(throwable -> toEmptyArticle(throwable)) :
                BookmarkModel.articleBookmark(article).map(Bookmark::getArticle))
                .map(Article::getGalleryList)
                .onErrorReturn(throwable -> toEmptyList(throwable))
                .flatMap(Observable::fromIterable)
                .map(Gallery::getPhotos)
                .doOnNext(photos -> sortPhotos(photos));
    }

    /**
     * A galleryId of 0 keeps every gallery. Any other value keeps only galleries whose getId
     * equals it, so an unknown id gives a stream that completes without emitting.
     */
    public static Observable<List<Photo>> getArticlePhotosByGallery(Article article, int galleryId) {
        Observable<Gallery> galleries = (ConnectivityUtils.isNetworkAvailable(RfeApplication.getInstance().getApplicationContext())
                || !BookmarkModel.hasArticleBookmark(article) ?
                ApiClients.getRest(article.getService()).getArticleDetail(article.getId())
                        .onErrorReturn(throwable -> toNullArticle(throwable)) :
                BookmarkModel.articleBookmark(article).map(Bookmark::getArticle))
                .map(Article::getGalleryList)
                .onErrorReturn(throwable -> toEmptyPhotoList(throwable))
                .flatMap(Observable::fromIterable);
        return (galleryId != 0 ?
                galleries.filter(gallery -> matchesGalleryId(galleryId, gallery)) :
                galleries)
                .map(Gallery::getPhotos)
                .doOnNext(photos -> sortGalleryPhotos(photos));
    }

    private static Article toEmptyArticle(Throwable throwable) throws Throwable {
        return null;
    }

    private static List<Gallery> toEmptyList(Throwable throwable) throws Throwable {
        return new ArrayList<>();
    }

    /**
     * Sorts the given list in place, and doOnNext passes that same list object downstream, so
     * subscribers receive it already ordered.
     */
    private static void sortPhotos(List photos) throws Throwable {
        Collections.sort(photos, Photo.ORDER_COMPARATOR);
    }

    private static Article toNullArticle(Throwable throwable) throws Throwable {
        return null;
    }

    private static List<Gallery> toEmptyPhotoList(Throwable throwable) throws Throwable {
        return new ArrayList<>();
    }

    private static boolean matchesGalleryId(int galleryId, Gallery gallery) throws Throwable {
        return gallery.getId() == galleryId;
    }

    private static void sortGalleryPhotos(List photos) throws Throwable {
        Collections.sort(photos, Photo.ORDER_COMPARATOR);
    }

}

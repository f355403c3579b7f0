/*
 * Shows the photos of one gallery in an article. onCreate reads the article, the gallery id and
 * the menu flag from its arguments and starts the load, or finishes the activity when no article
 * came. The loaded photos and gallery id are kept in fields, so a view bound later gets them again
 * from restoreView without another load. The presenter also toggles the article bookmark, shares
 * the article, and tracks whether the gallery panel is expanded from a drag progress.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base2.BaseActivity;

import base.BasePresenter;
import base.BaseView;

import app.content.ArticlePhotoLoader;
import app.content.BookmarkModel;
import app.content.ServiceRepository;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import logging.Logger;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class PhotoGalleryPresenter extends BasePresenter<PhotoGalleryPresenter.PhotoGalleryView>
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by onRefresh, and cleared when photos are shown or when loading fails.
     */
    public final ObservableBoolean loadingState = new ObservableBoolean();
    public final ObservableBoolean bookmarkState = new ObservableBoolean();
    /**
     * Derived from the expand progress; see setExpandProgress.
     */
    public final ObservableBoolean expandedState = new ObservableBoolean();

    private Article article;
    private int galleryId;
    private boolean showMenu;
    private List<Photo> photos;

    /**
     * Photos are redisplayed only when a previous load stored them; otherwise the view gets just
     * the expanded flag.
     */
    private void restoreView(PhotoGalleryView view) {
        view.setExpanded(this.expandedState.get());
        if (this.photos != null) {
            showPhotos(this.photos, this.galleryId);
        }
    }

    private void onPhotosLoaded(Article article, List<Photo> photos) {
        // The id shown comes from the article's first gallery, not from the requested galleryId,
        // and showPhotos stores it. For example, with a requested id of 0 and a first gallery id
        // of 12, later reloads ask for gallery 12. The gallery list must not be empty. Null photos
        // are stored and lead to showEmpty.
        showPhotos(photos, ((Gallery) article.getGalleryList().get(0)).getId());
        if (photos != null && !photos.isEmpty())
            showContent();
        else
            showEmpty();
    }

    private void onBookmarkDone(Bookmark bookmark) {
        getView().showBookmark(bookmark);
        bookmarkState.set(true);
        AnalyticsHelper.trackArticleToFav(article);
    }

    private void loadPhotos(Article article) {
        showLoading();
        // The bookmark flag is refreshed from BookmarkModel on every load, before the photos
        // arrive.
        bookmarkState.set(BookmarkModel.hasArticleBookmark(article));
        Disposable disposable = ArticlePhotoLoader.getArticlePhotosByGallery(article, galleryId)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(photos -> this.onPhotosLoaded(article, photos),
                        this::onPhotosError);
        addDisposable(disposable);
    }

    private void showPhotos(List<Photo> photos, int galleryId) {
        loadingState.set(false);
        this.photos = photos;
        this.galleryId = galleryId;
        getView().displayPhotos(photos, galleryId);
    }

    @Override
    public void onStart() {
        // After the base start, the toolbar logo is taken from the article's service, so the
        // article must be set and the activity must be a BaseActivity.
        super.onStart();
        ((BaseActivity) getActivity()).setToolbarLogo(ServiceRepository.getServiceById(article.getService().getServiceId()).getLogoResInverted());
    }

    public void collapse() {
        // Acts only when the state differs; a progress of 0 makes expandedState false before the
        // view is told.
        if (this.expandedState.get()) {
            setExpandProgress(0);
            getView().setExpanded(false);
        }
    }

    public void expand() {
        if (!this.expandedState.get()) {
            setExpandProgress(1);
            getView().setExpanded(true);
        }
    }

    @Override
    public void onRefresh() {
        loadingState.set(true);
        reloadPhotos();
    }

    @Override
    public void onBindView(PhotoGalleryView view) {
        super.onBindView(view);
        restoreView(view);
    }

    public void toggleBookmark() {
        // Toggles based on the current bookmark. A removal clears bookmarkState; a save shows the
        // bookmark, sets the flag and sends analytics. Errors are only logged and leave
        // bookmarkState unchanged.
        getView().showLoading();
        Disposable disposable;
        if (BookmarkModel.hasArticleBookmark(article)) {
            disposable = BookmarkModel.removeArticleBookmark(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkRemoved, PhotoGalleryPresenter::logRemoveError);
        } else {
            disposable = BookmarkModel.saveArticle(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkDone, PhotoGalleryPresenter::logAddError);

        }
        addDisposable(disposable);
    }

    public void reloadPhotos() {
        showLoading();
        loadPhotos(article);
    }

    private void onBookmarkRemoved(Boolean result) {
        bookmarkState.set(false);
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);
        if (bundle != null && bundle.containsKey("arg_article")) {
            this.article = bundle.getParcelable("arg_article");
            // The gallery id defaults to 0 and the menu flag to true when they are missing.
            this.galleryId = bundle.getInt("arg_gallery_id", 0);
            this.showMenu = bundle.getBoolean("arg_menu", true);
            this.loadPhotos(this.article);
        }
        // Without an article the screen cannot load, so the activity is closed.
        if (this.article == null) getActivity().finish();
    }

    private static void logPhotosError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    /**
     * After logging, clears the refresh flag and switches to the error state.
     */
    private void onPhotosError(Throwable throwable) {
        logPhotosError(throwable);
        loadingState.set(false);
        showError();
    }

    private static void logRemoveError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private static void logAddError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    public Article getArticle() {
        return article;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void openShare() {
        ShareHelper.shareArticle(getActivity(), article);
    }

    public void setExpandProgress(float expandProgress) {
        // Halfway counts as expanded: 0.5 gives true and 0.49 gives false.
        expandedState.set(expandProgress >= 0.50000000f);
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public interface PhotoGalleryView extends BaseView {

        void showBookmark(Bookmark bookmark);

        void showLoading();

        void displayPhotos(List<Photo> photos, int galleryId);

        void setExpanded(boolean expanded);

    }
}

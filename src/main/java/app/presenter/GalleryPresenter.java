/*
 * Drives a swipeable photo gallery. onCreate takes the photos, start position and article from the
 * arguments, and setPhotos clamps the position, updates currentPhoto and hands the list to the
 * view; page selection later moves the position and current photo. A float offset, with
 * halfwayReached true from 0.5 up, is kept in step with the view through updateOffset, and
 * collapse and expand snap it to 0 or 1. toggleDirection flips reversed, which pins the offset to
 * -1 and is sent to the view negated. onBindView replays photos, offset and direction to a newly
 * bound view.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.viewpager.widget.ViewPager;

import errors.ErrorFormatter;

import app.content.ArticlePhotoLoader;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.SchedulerProvider;

import base.BasePresenter;
import base.BaseView;

import logging.Logger;

public class GalleryPresenter extends BasePresenter<GalleryPresenter.GalleryView> implements ViewPager.OnPageChangeListener {

    public final ObservableField<Photo> currentPhoto = new ObservableField<>();
    public final ObservableBoolean halfwayReached = new ObservableBoolean();

    private List<Photo> photos;
    private Article article;
    /**
     * 0 when collapsed, 1 when expanded, -1 while reversed; halfwayReached is derived from it.
     */
    private float offset = 0;
    private boolean reversed;
    private int position;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The value is stored through onOffsetChanged first, so the view receives the stored offset
     * and halfwayReached is already current.
     */
    private void updateOffset(float offset) {
        onOffsetChanged(offset);
        getView().setPagerOffset(this.offset);
    }

    private void applyDirection() {
        updateOffset(reversed ? -1 : 0);
        // The view always receives the negation of reversed, here and in onBindView.
        getView().setReversed(!reversed);
    }

    @Override
    public void onBindView(GalleryView view) {
        super.onBindView(view);
        // Rebinding replays the stored photos, offset and direction so a recreated view matches
        // the presenter.
        if (photos != null) setPhotos(photos);
        view.setPagerOffset(offset);
        view.setReversed(!reversed);
    }

    public void reload() {
        showLoading();
        loadPhotos(article);
    }

    private void loadPhotos(Article theArticle) {
        addDisposable(ArticlePhotoLoader.getArticlePhotos(theArticle)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::setPhotos, GalleryPresenter::logError));
    }

    private void setPhotos(List<Photo> photos) {
        // A null or empty list is replaced by a new empty list so the size and isEmpty calls below
        // work.
        if (photos == null || photos.isEmpty()) {
            this.photos = new ArrayList<>();
            showEmpty();
        } else {
            this.photos = photos;
            showContent();
        }
        // An out-of-range start position resets to the first photo: with 5 photos, position 7 or
        // -1 becomes 0.
        if (this.position < 0 || this.position >= this.photos.size()) {
            this.position = 0;
        }
        updateCurrentPhoto();
        getView().showPhotos(this.photos, article.getGalleryList().get(0).getId(), position);
    }

    private void updateCurrentPhoto() {
        if (photos.isEmpty()) {
            currentPhoto.set(null);
        } else {
            currentPhoto.set(photos.get(position));
        }
        // While reversed the offset stays at -1; otherwise the current offset is re-sent.
        updateOffset(reversed ? -1 : offset);
    }

    public void collapse() {
        // collapse acts only at or above the halfway mark and expand only below it, so a repeated
        // call does nothing.
        if (halfwayReached.get()) {
            updateOffset(0);
        }
    }

    public void expand() {
        if (!halfwayReached.get()) {
            updateOffset(1);
        }
    }

    public void onOffsetChanged(float offset) {
        this.offset = offset;
        // 0.5 counts as halfway; 0.49 does not.
        halfwayReached.set(offset >= 0.5f);
    }

    public void toggleDirection() {
        reversed = !reversed;
        applyDirection();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        updateCurrentPhoto();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface GalleryView extends BaseView {
        void showPhotos(List<Photo> photos, int galleryId, int offset);

        void setPagerOffset(float offset);

        void setReversed(boolean reversed);
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            if (arguments.containsKey("arg_photos")) {
                photos = arguments.getParcelableArrayList("arg_photos");
                position = arguments.getInt("arg_position", 0);
                article = arguments.getParcelable("arg_article");
                setPhotos(photos);
            }
        }
        // With no photos from the arguments the hosting activity is finished.
        if (photos == null) {
            getActivity().finish();
        }
    }

    private static void logError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }
}

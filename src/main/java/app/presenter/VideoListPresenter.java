/*
 * Builds the video page by zipping five sources into one CategoriesDataWrapper through
 * CategoriesDataCombiner: live data for VIDEO_PAGE, video categories with and without shows,
 * unfinished video, and bookmarks of type 3. The combined value passes through CacheKeys.toResult
 * to the base class's result handler. setCategories puts a LiveHomeAdapter into bookmarkState on
 * the first result and updates it after that.
 */
package app.presenter;

import cache.CacheKeys;
import app.content.BookmarkModel;
import app.content.LiveStreamLoader;
import app.feed2.LiveHomeAdapter;
import io.reactivex.rxjava3.core.Observable;

import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.SchedulerProvider;

public class VideoListPresenter extends BaseCategoryPresenter<BaseCategoryPresenter.BaseCategoryView> {

    @Override
    void setCategories(CategoriesDataWrapper dataWrapper) {
        // The first result creates the adapter, and later results reuse it, so the bound view
        // keeps one adapter instance.
        if (bookmarkState.get() == null) {
            bookmarkState.set(new LiveHomeAdapter(dataWrapper, this, this, this));
        } else {
            bookmarkState.get().setCategories(dataWrapper);
        }
    }

    @Override
    protected void loadCategories() {
        // The sources must stay in CategoriesDataCombiner's parameter order. zip waits for one
        // emission from each source, and an error from any of them goes to onError.
        addDisposable(Observable.zip(
                LiveStreamLoader.getLiveDataWrapper(LiveDataWrapper.LiveDataSet.VIDEO_PAGE),
                MediaRepository.loadVideoCategoriesWithShow(),
                MediaRepository.loadVideoCategories(),
                MediaRepository.loadUnfinishedVideo(),
                BookmarkModel.bookmarksOfType(3),
                CategoriesDataCombiner.INSTANCE)
                .compose(SchedulerProvider.schedulersTransformer())
                .flatMap(CacheKeys::toResult)
                .subscribe(this::onCategoriesResult, this::onError));
    }
}

/*
 * Builds the audio page by zipping five sources into one CategoriesDataWrapper through
 * CategoriesDataCombiner: live data for AUDIO_PAGE, audio categories with and without shows, up to
 * five unfinished audio items, and bookmarks of type 2. The combined value passes through
 * CacheKeys.toResult to the base class's result handler. setCategories puts a LiveFeedAdapter into
 * bookmarkState on the first result and updates it after that.
 */
package app.presenter;

import cache.CacheKeys;
import app.content.BookmarkModel;
import app.content.LiveStreamLoader;
import app.feed2.LiveFeedAdapter;
import io.reactivex.rxjava3.core.Observable;

import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.SchedulerProvider;

public class AudioListPresenter extends BaseCategoryPresenter<BaseCategoryPresenter.BaseCategoryView> {

    @Override
    void setCategories(CategoriesDataWrapper dataWrapper) {
        // The first result creates the adapter, and later results reuse it, so the bound view
        // keeps one adapter instance.
        if (bookmarkState.get() == null) {
            bookmarkState.set(new LiveFeedAdapter(dataWrapper, this, this, this));
        } else {
            bookmarkState.get().setCategories(dataWrapper);
        }
    }

    @Override
    protected void loadCategories() {
        // The five sources must stay in CategoriesDataCombiner's parameter order, because it
        // passes them to the wrapper by position. zip waits for one emission from each source, and
        // an error from any of them goes to onError.
        addDisposable(Observable.zip(
                LiveStreamLoader.getLiveDataWrapper(LiveDataWrapper.LiveDataSet.AUDIO_PAGE),
                MediaRepository.loadAudioCategoriesWithShow(),
                MediaRepository.loadAudioCategories(),
                MediaRepository.loadUnfinishedAudioLimited(5),
                BookmarkModel.bookmarksOfType(2),
                CategoriesDataCombiner.INSTANCE)
                .compose(SchedulerProvider.schedulersTransformer())
                .flatMap(CacheKeys::toResult)
                .subscribe(this::onCategoriesResult, this::onError));
    }
}

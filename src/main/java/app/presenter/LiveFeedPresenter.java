/*
 * Loads live feed data through LiveStreamLoader.getLiveFeedDataWrapper and binds it to a
 * LiveFeedAdapter2 that is created on the first result and updated afterwards. isLoading marks a
 * refresh: while it is true, loadLiveData skips the full loading state, and both the success and
 * error paths reset it. A single live item also asks the view to show details. Article and media
 * taps go straight to the view, and the program-info and reminder callbacks do nothing.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import base.BasePresenter;
import base.BaseView;
import app.content.LiveStreamLoader;
import errors.ErrorFormatter;
import app.feed2.LiveFeedAdapter2;
import logging.Logger;
import app.ui.livewidget.LiveWidgetAdapter;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;

public class LiveFeedPresenter extends BasePresenter<LiveFeedPresenter.LiveFeedView> implements LiveWidgetAdapter.OnItemActionListener {

    public final ObservableField<Boolean> isLoading = new ObservableField<>(false);
    public final ObservableField<LiveFeedAdapter2> adapter = new ObservableField<>();

    private void onLiveDataLoaded(LiveDataWrapper wrapper) throws Throwable {
        // This runs before the empty check, so a wrapper with a single live item both opens
        // details and fills the adapter.
        if (wrapper.hasSingleLive()) {
            getView().showDetails();
        }

        // The first load creates the adapter, and later loads update it in place.
        if (adapter.get() == null) {
            adapter.set(new LiveFeedAdapter2(wrapper, this));
        } else {
            adapter.get().updateLive(wrapper);
        }
        if (wrapper.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
        isLoading.set(false);
    }

    /**
     * Logs the error, shows the error state and clears the refresh flag, so the next load starts
     * cleanly.
     */
    private void onLoadError(Throwable e) throws Throwable {
        Logger.errorWithMessage(ErrorFormatter.format(e), "Error loading live feed");
        showError();
        isLoading.set(false);
    }

    @Override
    public void onProgramInfoRequested(Category category, boolean selected) {
    }

    @Override
    public void onArticleSelected(Article article) {
        getView().openArticle(article);
    }

    @Override
    public void download(Media media) {
        getView().openMedia(media);
    }

    /**
     * Loads live data.
     */
    public void loadLiveData() {
        // When a refresh has set isLoading, the current content stays visible instead of switching
        // to the loading state.
        if (!isLoading.get()) {
            showLoading();
        }

        // Each call adds a new subscription and does not cancel any earlier one.
        addDisposable(LiveStreamLoader.getLiveFeedDataWrapper()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onLiveDataLoaded, this::onLoadError));
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
    }

    @Override
    public void onReminderChanged(boolean isSelected) {
    }

    public void onRefresh() {
        isLoading.set(true);
        loadLiveData();
    }

    /**
     * Sets the value of {@link #isLoading} and loads live data.
     *
     * @param isLoading Loading state
     */
    public void setLoadingAndLoad(boolean isLoading) {
        // Passing true keeps the current content visible during the load, and passing false shows
        // the loading state first.
        this.isLoading.set(isLoading);
        loadLiveData();
    }

    public interface LiveFeedView extends BaseView {

        void showDetails();

        void openMedia(Media media);

        void openArticle(Article article);
    }
}

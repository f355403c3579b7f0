/*
 * Shows audio categories as a four-column card grid and opens the audio detail screen for the
 * category the user picks. onCreate builds the grid and its adapter first and then starts the
 * category load, so the adapter exists before any result is written into it. The load is one Rx
 * chain held in a CompositeDisposable. onDestroy disposes it, which stops results from reaching
 * the fragment after it is gone.
 */
package app.tv.screens;

import android.os.Bundle;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import errors.ErrorFormatter;
import cache.CacheKeys;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.misc.ResultObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;
import logging.Logger;

import app.playback2.CategoryBrowseFragment;
import app.tv.ShowCardPresenter;

public class AudioBrowseFragment extends CategoryBrowseFragment {

    private ArrayObjectAdapter adapter;
    private CompositeDisposable disposables;

    private OnItemViewClickedListener itemClickListener = this::onItemClicked;

    /**
     * Only Category items react; other item types in the grid are ignored.
     */
    private void onItemClicked(
            Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Category) {
            Category category = (Category) item;
            startActivity(AudioDetailActivity.createIntent(requireContext(), category));
        }
    }

    /**
     * Errors are logged by doOnError before they reach the subscriber, so the subscriber's error
     * handler only has to consume them.
     */
    private void loadCategories() {
        disposables.add(MediaRepository.loadAudioCategories()
                .compose(SchedulerProvider.schedulersTransformer())
                .flatMap(CacheKeys::toResult)
                .doOnError(AudioBrowseFragment::logError)
                .subscribe(this::onCategoriesResult, AudioBrowseFragment::ignoreError));
    }

    public void onCategoriesResult(ResultObserver.Result<List<Category>> result) {
        addCategories(result.getValue());
    }

    private void addCategories(List<Category> categories) {
        // Replaces any earlier categories, so a later result does not duplicate them.
        adapter.clear();
        adapter.addAll(0, categories);
    }

    private void setupUi() {
        // Uses focus zoom factor 2 with focus dimming off; the grid is then set to four columns.
        VerticalGridPresenter rowPresenter = new VerticalGridPresenter(2, false);
        rowPresenter.setNumberOfColumns(4);
        setGridPresenter(rowPresenter);

        adapter = new ArrayObjectAdapter(new ShowCardPresenter(requireContext()));
        setAdapter(adapter);

        setOnItemViewClickedListener(itemClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than at declaration, so it must be set before loadCategories adds
        // its subscription to it.
        disposables = new CompositeDisposable();

        setupUi();
        loadCategories();

        AnalyticsHelper.trackAudioShows();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Having an error handler at all keeps RxJava from raising the error as unhandled; the logging
     * already happened upstream in doOnError.
     */
    private static void ignoreError(Throwable throwable) {
    }

    private static void logError(Throwable throwable) {
        Logger.log(ErrorFormatter.format(throwable));
    }
}

/*
 * Shows video categories as a four-column card grid and opens the video detail screen, passing the
 * picked category as arg_category. onCreate builds the grid and its adapter before starting the
 * load, so results always have an adapter to fill. The load is one Rx chain kept in a
 * CompositeDisposable that onDestroy disposes. Errors are logged in doOnError and again by the
 * subscriber's error handler.
 */
package app.tv.screens;

import android.content.Intent;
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

import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.misc.ResultObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;
import logging.Logger;

import app.playback2.CategoryBrowseFragment;
import app.tv.ShowCardPresenter;

public class VideoBrowseFragment extends CategoryBrowseFragment {

    private ArrayObjectAdapter adapter;
    private CompositeDisposable disposables;

    private OnItemViewClickedListener itemClickListener = this::onItemClicked;

    private void onItemClicked(
            Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Other item types in the grid are ignored.
        if (item instanceof Category) {
            Category category = (Category) item;
            Intent intent = new Intent(requireContext(), VideoDetailActivity.class);
            intent.putExtra("arg_category", category);
            startActivity(intent);
        }
    }

    /**
     * Each emitted result goes to onCategoriesResult; an error ends the chain, so no later results
     * are shown.
     */
    private void loadCategories() {
        disposables.add(MediaRepository.loadVideoCategories()
                .compose(SchedulerProvider.schedulersTransformer())
                .flatMap(CacheKeys::toResult)
                .doOnError(VideoBrowseFragment::logError)
                .subscribe(this::onCategoriesResult, VideoBrowseFragment::logLoadError));
    }

    public void onCategoriesResult(ResultObserver.Result<List<Category>> result) {
        // A result whose isSuccess is true takes the cached path and any other result takes the
        // network path; both replace the grid contents in the same way.
        if (result.isSuccess()) {
            showCachedCategories(result.getValue());
        } else {
            showNetworkCategories(result.getValue());
        }
    }

    private void showCategories(List<Category> categories) {
        // Replaces any earlier categories, so a later result does not duplicate them.
        adapter.clear();
        adapter.addAll(0, categories);
    }

    public void showCachedCategories(List<Category> categories) {
        showCategories(categories);
    }

    public void showNetworkCategories(List<Category> categories) {
        showCategories(categories);
    }


    private void setupUi() {
        // Uses focus zoom factor 2 with focus dimming off and four columns per grid row.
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

        // Must be set before loadCategories, which adds its subscription to it.
        disposables = new CompositeDisposable();

        setupUi();
        loadCategories();

        AnalyticsHelper.trackVideoShows();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the category load, so no result reaches a destroyed fragment.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private static void logError(Throwable throwable) {
        Logger.log(ErrorFormatter.format(throwable));
    }

    private static void logLoadError(Throwable throwable) {
        Logger.log(ErrorFormatter.format(throwable));
    }
}

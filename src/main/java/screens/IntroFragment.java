/*
 * Runs a video search and an audio search for each submitted query and shows each non-empty result
 * list as its own row under a localized header. Both searches share the disposables container,
 * which a new query clears and which is disposed when the fragment is destroyed. Rows appear in
 * the order the searches finish, not in a fixed video-then-audio order. Clicking a card hands the
 * whole row to PlaybackManager as the playlist and opens the video detail or the audio playback
 * screen.
 */
package screens;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.playback.PlaybackManager;
import app.tv.MediaCardPresenter;
import errors.ErrorFormatter;
import logging.Logger;

/**
 * The TV search screen (the "third screen"): a submitted query finds videos and audio clips,
 * shown as two rows; a click plays the result with its row as the playlist.
 */
public class IntroFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Counts the current query's searches that have not yet delivered a result list; it is set to
     * 2 on submit and decremented once per list.
     */
    private int pendingSearches;
    /**
     * True once either search for the current query returned something, so an empty second list
     * does not count as a failed search.
     */
    private boolean foundResults;

    /**
     * Replaces whatever fragment is in the container; the transaction is not added to the back
     * stack.
     */
    public static void show(FragmentActivity activity, int containerId) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, new IntroFragment(), null)
                .commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // The fragment is its own result provider, so the search UI reads its rows from
        // getResultsAdapter.
        setSearchResultProvider(this);
        setOnItemViewClickedListener(this::onItemClicked);
        AnalyticsHelper.trackSearchPreviewScreen();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Returns false and starts nothing, so searches run only on submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        rowsAdapter.clear();
        // Clearing cancels the previous query's searches, so their late results cannot land in the
        // new rows.
        disposables.clear();
        pendingSearches = 2;
        foundResults = false;
        disposables.add(MediaRepository.searchVideo(query)
                .toObservable()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(videos -> showResults(query, videos, R.string.navigation_video), IntroFragment::logError));
        disposables.add(MediaRepository.searchAudio(query)
                .toObservable()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(audios -> showResults(query, audios, R.string.navigation_audio), IntroFragment::logError));
        return true;
    }

    private void showResults(String query, List<? extends Media> results, int titleRes) {
        // Only result lists reach here; an error goes to logError and leaves the count unchanged.
        pendingSearches--;
        if (results.isEmpty()) {
            // Example: video returns an empty list first (count 1, nothing found), then audio
            // returns an empty list (count 0), so the failure is tracked once. If audio had
            // returned items, foundResults would be true and no failure would be tracked.
            if (pendingSearches == 0 && !foundResults) {
                AnalyticsHelper.trackSearchFailed(query);
            }
            return;
        }
        foundResults = true;
        // Called once per non-empty row, so a query with both kinds of results is reported twice.
        AnalyticsHelper.trackSearchResults(query);
        ArrayObjectAdapter row = new ArrayObjectAdapter(new MediaCardPresenter(requireContext()));
        row.addAll(0, results);
        rowsAdapter.add(new ListRow(new HeaderItem(getString(titleRes)), row));
    }

    private void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
            RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The playlist is the clicked row's items, read-only; the other row is not included.
        List<Media> playlist = ((ArrayObjectAdapter) ((ListRow) row).getAdapter()).unmodifiableList();
        if (item instanceof Video) {
            PlaybackManager.getInstance().playWithTypeAndList((Video) item, MediaType.SEARCH, playlist);
            startActivity(new Intent(requireContext(), VideoDetailActivity.class));
        } else if (item instanceof Audio) {
            PlaybackManager.getInstance().playWithTypeAndList((Audio) item, MediaType.SEARCH, playlist);
            startActivity(new Intent(requireContext(), PlaybackActivity.class));
        }
    }

    private static void logError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }
}

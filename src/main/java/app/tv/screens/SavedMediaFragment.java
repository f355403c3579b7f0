/*
 * Rows screen for saved bookmarks and for videos the user is still watching. onViewCreated builds
 * the saved-videos row and a continue-watching row, which is added only while it has videos. Each
 * onResume subscribes to all bookmarks; when that stream completes, continue-watching is loaded,
 * reversed, reduced to videos and written into its row. With a network, clicks either play from
 * the saved list or open a guided step, depending on the row. All subscriptions share one
 * CompositeDisposable, which onDestroy disposes.
 */
package app.tv.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.content.BookmarkModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.SchedulerProvider;
import errors.ErrorFormatter;
import logging.Logger;

import app.playback.PlaybackManager;
import app.tv.MediaCardPresenter;
import app.tv.ProgressCardPresenter;
import adapters.MediaAdapter;
import tvdata.SavedMediaRepository;

public class SavedMediaFragment extends RowsSupportFragment {

    /**
     * Created at declaration, so subscriptions can be added from onResume at any time; once it is
     * disposed, RxJava disposes any later additions at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private ArrayObjectAdapter continueAdapter;
    private ArrayObjectAdapter rowsAdapter;

    private MediaAdapter savedVideosAdapter;
    private MediaAdapter savedAudiosAdapter;

    private ListRow continueRow;

    private OnItemViewClickedListener itemClickListener = this::onMediaClicked;

    /**
     * Keeps only entries whose isVideo is true, in input order; an empty input gives an empty
     * list.
     */
    private List<Video> filterVideos(List<Media> mediaList) {
        List<Video> videoList = new ArrayList<>();
        for (Media media : mediaList) {
            if (media.isVideo()) {
                videoList.add((Video) media);
            }
        }
        return videoList;
    }

    @Override
    public void setExpand(boolean enable) {
        super.setExpand(true);
    }

    private void onMediaClicked(
            Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Without a network nothing opens; a short toast is shown instead.
        if (ConnectivityUtils.isNetworkAvailable(requireContext())) {
            if (item instanceof Video) {
                Video video = (Video) item;
                // Rows with id 0 or 2 play the video within the saved-videos list. Other rows,
                // such as continue-watching with id 1, open guided-step screen 2 with the video as
                // arg_media.
                if (row.getId() == 0L || row.getId() == 2L) {
                    PlaybackManager.getInstance().playWithTypeAndList(video, MediaType.SAVED, savedVideosAdapter.unmodifiableList());
                    startActivity(new Intent(requireContext(), VideoDetailActivity.class));
                } else {
                    Intent intent = GuidedStepActivity.createScreenIntent(requireContext(), 2);
                    intent.putExtra("arg_media", video);
                    startActivity(intent);
                }
            }

            if (item instanceof Audio) {
                Audio audio = (Audio) item;
                if (row.getId() == 0L || row.getId() == 2L) {
                    PlaybackManager.getInstance().playWithTypeAndList(audio, MediaType.SAVED, savedAudiosAdapter.unmodifiableList());
                    startActivity(new Intent(requireContext(), PlaybackActivity.class));
                } else {
                    Intent intent = GuidedStepActivity.createScreenIntent(requireContext(), 2);
                    intent.putExtra("arg_media", audio);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtils.showShortToast(requireContext(), R.string.info_panel_no_internet);
        }
    }

    public void subscribeBookmarks() {
        // onComplete triggers the continue-watching load, so that row refreshes only after the
        // bookmark stream completes.
        disposables.add(BookmarkModel.allBookmarks()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onBookmarksLoaded,
                        this::onBookmarksError,
                        this::reloadContinueWatching));
    }

    public void loadContinueWatching() {
        // Reverses each emitted list in place before the scheduler transform; for example, [a, b,
        // c] arrives as [c, b, a].
        disposables.add(SavedMediaRepository.getContinueWatching()
                .doOnNext(Collections::reverse)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onContinueWatchingLoaded, this::onContinueWatchingError));
    }

    public void onBookmarksLoaded(List<Bookmark> bookmarkList) {
        List<Video> newVideos = new ArrayList<>();
        List<Audio> newAudios = new ArrayList<>();
        // Bookmarks that are neither video nor audio are dropped.
        for (Bookmark bookmark : bookmarkList) {
            if (bookmark.isVideo()) {
                newVideos.add(bookmark.getVideo());
            } else if (bookmark.isAudio()) {
                newAudios.add(bookmark.getAudio());
            }
        }

        // There are three outcomes. No videos, with no empty state shown yet, shows the empty
        // state. Videos that differ from the current list replace it. Anything else, such as an
        // equal list or a second empty result, changes nothing.
        if (newVideos.isEmpty() && !savedVideosAdapter.isEmptyStateShown()) {
            savedVideosAdapter.showEmptyState();
        } else if (!newVideos.isEmpty() && !newVideos.equals(savedVideosAdapter.unmodifiableList())) {
            savedVideosAdapter.clear();
            savedVideosAdapter.addAll(0, newVideos);
        }
    }

    public void reloadContinueWatching() {
        loadContinueWatching();
    }

    public void onBookmarksError(Throwable throwable) {
        Logger.log(ErrorFormatter.format(throwable));
    }

    public void onContinueWatchingLoaded(List<Media> mediaList) {
        List<Video> videoList = filterVideos(mediaList);
        // The adapter is replaced only when the filtered list differs, compared element by element
        // with List.equals.
        if (!videoList.equals(continueAdapter.unmodifiableList())) {
            continueAdapter.clear();
            continueAdapter.addAll(0, videoList);
        }

        // The row is removed when empty and re-inserted at index 1, just below the saved-videos
        // row at index 0, once videos return; the contains check prevents a duplicate insert.
        if (videoList.isEmpty()) {
            rowsAdapter.remove(continueRow);
        } else {
            if (!rowsAdapter.unmodifiableList().contains(continueRow)) {
                rowsAdapter.add(1, continueRow);
            }
        }
        // Notified every time, so the cards rebind even when the list compared equal and was kept.
        continueAdapter.notifyArrayItemRangeChanged(0, continueAdapter.size());
    }

    public void onContinueWatchingError(Throwable throwable) {
        Logger.log(ErrorFormatter.format(throwable));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemViewClickedListener(itemClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes on every resume, so bookmarks and continue-watching refresh each time the
        // screen returns.
        subscribeBookmarks();

        PlaybackManager.getInstance().pausePlayer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The rows and adapters are built here, before onResume first runs, so the load callbacks
        // find them set.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));

        savedVideosAdapter = new MediaAdapter(requireContext(), new MediaCardPresenter(requireContext()), true);
        rowsAdapter.add(new ListRow(0L,
                new HeaderItem(getString(R.string.tv_episodes_saved_videos)),
                savedVideosAdapter));

        continueAdapter = new ArrayObjectAdapter(new ProgressCardPresenter(requireContext()));
        // Built but not yet added; onContinueWatchingLoaded adds it once there are videos.
        continueRow = new ListRow(1L, new HeaderItem(getString(R.string.tv_continue_watching)), continueAdapter);

        setAdapter(rowsAdapter);

        AnalyticsHelper.trackSavedScreen();
    }
}

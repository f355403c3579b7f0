/*
 * Builds a TV home screen of card rows and refreshes them from the network every minute while the
 * fragment is resumed. onResume calls startPolling, whose interval fires at once and then each
 * minute; each tick fetches home content, logs and swallows a failed fetch so the interval keeps
 * running, and hands each result to onHomeDataLoaded. onHomeDataLoaded sends each list to its
 * update method, and those call ensureRow, which adds a row to rowsAdapter the first time and
 * replaces its items after that. Clicks check connectivity, then hand the item to the shared
 * PlaybackManager singleton and open a playback or detail activity. rowsAdapter and
 * nowPlayingPresenter are created in onViewCreated, so the view must exist before data arrives.
 */
package app.tv.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import app.content.MediaPlayerBindingBase3;
import app.content.ServiceRepository;
import errors.ErrorFormatter;
import logging.Logger;
import app.playback.PlaybackManager;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import app.tv.LiveVideoCardPresenter;
import app.tv.MediaCardPresenter;
import app.tv.RelatedCardPresenter;
import app.tv.ShowCardPresenter;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class HomeFragment extends androidx.leanback.app.RowsSupportFragment {
    /**
     * Holds the polling subscription; onCreate creates it and onDestroy disposes it, so
     * startPolling cannot run before onCreate.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Top-level list of ListRows. Each row field below is the item adapter inside one of these
     * rows and stays null until that row is first built; ensureRow treats null as "not yet
     * inserted".
     */
    private ArrayObjectAdapter rowsAdapter;
    private ArrayObjectAdapter liveAudioRow;
    private ArrayObjectAdapter editorsChoiceRow;
    private ArrayObjectAdapter latestVideosRow;
    private ArrayObjectAdapter videoCategoriesRow;
    private ArrayObjectAdapter audioCategoriesRow;
    private ArrayObjectAdapter popularVideosRow;
    private ArrayObjectAdapter nowPlayingRow;
    /**
     * Kept separately so a restart or onPause can take it out of the composite. In RxJava 3,
     * CompositeDisposable.remove also disposes it, which stops the interval.
     */
    private io.reactivex.rxjava3.disposables.Disposable pollSubscription;
    private LiveVideoCardPresenter nowPlayingPresenter;
    /**
     * Set only when exactly one live video arrives; onResume makes it current again and restarts
     * live playback.
     */
    private LiveVideo nowPlayingVideo;

    private OnItemViewClickedListener itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> this.onItemClicked(itemViewHolder, item, rowViewHolder, row);

    private void onItemClicked(
            Presenter.ViewHolder itemViewHolder,
            Object item,
            RowPresenter.ViewHolder rowViewHolder,
            Row row) {
        if (ConnectivityUtils.isNetworkAvailable(requireContext())) {
            // Assumes every row is a ListRow backed by an ArrayObjectAdapter, which holds for all
            // rows built by ensureRow.
            ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
            Intent intent;
            if (item instanceof LiveVideo) {
                // Live items replace the playlist with the single clicked item before
                // PlaybackActivity opens; live audio below follows the same steps.
                PlaybackManager.getInstance().clearPlaylist();
                PlaybackManager.getInstance().setCurrentMedia((LiveVideo) item);
                PlaybackManager.getInstance().restartLive();
                intent = new Intent(requireContext(), PlaybackActivity.class);
                startActivity(intent);
            } else if (item instanceof LiveAudio) {
                PlaybackManager.getInstance().clearPlaylist();
                PlaybackManager.getInstance().setCurrentMedia((LiveAudio) item);
                PlaybackManager.getInstance().restartLive();
                intent = new Intent(requireContext(), PlaybackActivity.class);
                startActivity(intent);
            } else if (item instanceof Video) {
                // A video is played with MediaType.HOME and the clicked row's whole item list,
                // then the detail screen opens.
                PlaybackManager.getInstance().playWithTypeAndList(
                        (Video) item, MediaType.HOME, rowAdapter.unmodifiableList());
                intent = new Intent(requireContext(), VideoDetailActivity.class);
                startActivity(intent);
            } else if (item instanceof Category) {
                Category category = (Category) item;
                // Both category rows hold Category items, so the target screen is chosen by
                // adapter identity; a Category found in any other row does nothing.
                if (rowAdapter == videoCategoriesRow) {
                    intent = VideoDetailActivity.createIntent(requireContext(), category);
                    startActivity(intent);
                } else if (rowAdapter == audioCategoriesRow) {
                    intent = AudioDetailActivity.createIntent(requireContext(), category);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtils.showShortToast(requireActivity(), R.string.info_panel_no_internet);
        }
    }

    /**
     * Refreshes only when the row is missing, the new list is empty, the row is empty, or the
     * first item differs. Example: row [A,B] with new [A,C] is left as is, while new [D,E]
     * replaces it. Changes after the first item therefore show up only once the first item
     * changes. The same rule applies to the four update methods below.
     */
    private void updateEditorsChoice(List<Video> videos) {
        if (editorsChoiceRow == null || videos.size() <= 0 || editorsChoiceRow.size() <= 0 || !editorsChoiceRow.get(0).equals(videos.get(0))) {
            editorsChoiceRow = ensureRow(editorsChoiceRow, R.string.home_editors_choice_title, this::createEditorsPresenter, videos, false);
        }
    }

    private void updatePopularVideos(List<Video> videos) {
        if (popularVideosRow == null || videos.size() <= 0 || popularVideosRow.size() <= 0 || !popularVideosRow.get(0).equals(videos.get(0))) {
            popularVideosRow = ensureRow(popularVideosRow, R.string.home_most_popular_title, this::createPopularPresenter, videos, false);
        }
    }

    private void updateAudioCategories(List<Category> audioCategories) {
        if (audioCategoriesRow == null || audioCategories.size() <= 0 || audioCategoriesRow.size() <= 0 || !audioCategoriesRow.get(0).equals(audioCategories.get(0))) {
            audioCategoriesRow = ensureRow(audioCategoriesRow, R.string.navigation_audio, this::createAudioPresenter, audioCategories, false);
        }
    }

    private void updateVideoCategories(List<Category> videoCategories) {
        if (videoCategoriesRow == null || videoCategories.size() <= 0 || videoCategoriesRow.size() <= 0 || !videoCategoriesRow.get(0).equals(videoCategories.get(0))) {
            videoCategoriesRow = ensureRow(videoCategoriesRow, R.string.navigation_video, this::createCategoryPresenter, videoCategories, false);
        }
    }

    private void updateLatestVideos(List<Video> videos) {
        if (latestVideosRow == null || videos.size() <= 0 || latestVideosRow.size() <= 0 || !latestVideosRow.get(0).equals(videos.get(0))) {
            latestVideosRow = ensureRow(latestVideosRow, R.string.tv_latest_videos, this::createLatestVideoPresenter, videos, false);
        }
    }

    /**
     * Finds the ListRow whose adapter equals the given one and removes it. A null or unknown
     * adapter matches nothing, so removal is skipped.
     */
    private void removeRow(ArrayObjectAdapter row) {
        int index = -1;
        for (int i = 0; i < rowsAdapter.size(); i++) {
            if (((ListRow) rowsAdapter.get(i)).getAdapter().equals(row)) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            rowsAdapter.removeItems(index, 1);
        }
    }

    /**
     * Live audio is handled before live video, and both are inserted at index 0. When both rows
     * are created in the same call, now-playing ends up above live audio.
     */
    private void updateLiveRows(List<LiveVideo> liveVideos, List<LiveAudio> liveAudios) {
        if (liveAudios == null || liveAudios.isEmpty()) {
            removeRow(liveAudioRow);
            // Cleared so a later non-empty list builds and inserts the row again.
            liveAudioRow = null;
        } else {
            liveAudioRow = ensureRow(liveAudioRow, R.string.live_feed_listen_live, this::createLiveAudioPresenter, liveAudios, true);
        }

        if (liveVideos == null || liveVideos.isEmpty()) {
            // With no live videos, the now-playing row and player are torn down only if nothing is
            // playing or the remaining-seconds value is -120 or less. Otherwise the row and
            // playback stay.
            if (!PlaybackManager.getInstance().isPlaying() || PlaybackManager.getInstance().getRemainingSeconds() <= -120L) {
                nowPlayingVideo = null;
                removeRow(nowPlayingRow);
                nowPlayingRow = null;
                PlaybackManager.getInstance().setCurrentMedia(null);
                PlaybackManager.getInstance().pausePlayer();
            }
        } else {
            LiveVideo liveVideo = liveVideos.get(0);
            // With exactly one live video it becomes the tracked now-playing item. It is pushed to
            // the shared presenter and started only when PlaybackManager has no active media. With
            // several, nowPlayingVideo is cleared so onResume forces none of them.
            boolean first = liveVideos.size() == 1;
            nowPlayingRow = ensureRow(nowPlayingRow, R.string.media_now_playing, this::getNowPlayingPresenter, liveVideos, true);
            if (first) {
                nowPlayingVideo = liveVideo;
                nowPlayingPresenter.setLiveVideo(liveVideo);
                if (PlaybackManager.getInstance().getActiveMedia() == null) {
                    PlaybackManager.getInstance().setCurrentMedia(liveVideo);
                    PlaybackManager.getInstance().restartLive();
                }
            } else {
                nowPlayingVideo = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onResume can call startPolling, which adds to it.
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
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
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden. A live video is paused first, then the player
        // is stopped whatever is playing.
        if (pollSubscription != null) {
            disposables.remove(pollSubscription);
        }
        if (PlaybackManager.getInstance().getActiveMedia() instanceof LiveVideo) {
            PlaybackManager.getInstance().pausePlayer();
        }
        PlaybackManager.getInstance().stopPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        Media current = PlaybackManager.getInstance().getCurrentMedia();

        // Current live video restarts and live audio is paused. Afterwards a tracked now-playing
        // video, if any, replaces whatever is current.
        if (current != null) {
            if (current instanceof LiveVideo) {
                PlaybackManager.getInstance().restartLive();
            } else if (current instanceof LiveAudio) {
                PlaybackManager.getInstance().pausePlayer();
            }
        }

        if (nowPlayingVideo != null) {
            PlaybackManager.getInstance().setCurrentMedia(nowPlayingVideo);
            PlaybackManager.getInstance().restartLive();
        }
        // Polling restarts with an immediate first fetch, because the interval's initial delay is
        // 0.
        startPolling();

        if (!PlaybackManager.getInstance().hasListsLoaded()) {
            PlaybackManager.getInstance().subscribeToLists();
        }
    }

    @Override
    public void setExpand(boolean focusable) {
        // Always passes true, whatever the caller asks, so rows stay expanded.
        super.setExpand(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new rowsAdapter means the old row adapters are no longer shown. The row fields are
        // reset to null so ensureRow inserts fresh rows instead of filling adapters that are not
        // attached.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));
        liveAudioRow = null;
        editorsChoiceRow = null;
        latestVideosRow = null;
        videoCategoriesRow = null;
        audioCategoriesRow = null;
        popularVideosRow = null;
        nowPlayingRow = null;
        nowPlayingPresenter = new LiveVideoCardPresenter(requireContext());

        AnalyticsHelper.trackHomeScreen();
        setAdapter(rowsAdapter);
    }

    public void startPolling() {
        // Removing the previous subscription first prevents two intervals from running after
        // repeated onResume calls.
        if (pollSubscription != null) {
            disposables.remove(pollSubscription);
        }
        // Inside flatMap, a failed fetch is logged and replaced with an empty stream, so one error
        // skips only that tick. The outer error handler logs errors that still reach the
        // subscriber, which ends polling until the next startPolling.
        pollSubscription =
                Observable.interval(0L, 1L, TimeUnit.MINUTES)
                         .flatMap(interval -> Observable.wrap(fetchHomeData(interval))
                                 .doOnError(this::onLoadError)
                                 .onErrorResumeNext(throwable -> Observable.<MediaPlayerBindingBase3>empty()))
                         .compose(SchedulerProvider.schedulersTransformer())
                         .subscribe(this::onHomeDataLoaded, this::onLoadError);
        disposables.add(pollSubscription);
    }

    public void onHomeDataLoaded(MediaPlayerBindingBase3 binding) {
        // Live rows are updated on every result, even with null lists, so ended streams are
        // removed. Editors' choice needs only a non-null list, while the other rows need a
        // non-empty one. Category rows are also gated by the primary service's content flags.
        updateLiveRows(binding.getLiveVideos(), binding.getLiveAudios());
        if (binding.getEditorsChoice() != null) {
            updateEditorsChoice(binding.getEditorsChoice());
        }
        if (binding.getLatestVideos() != null && !binding.getLatestVideos().isEmpty()) {
            updateLatestVideos(binding.getLatestVideos());
        }
        if (ServiceRepository.getPrimaryService().hasVideoContent()) {
            if (binding.getVideoCategories() != null && !binding.getVideoCategories().isEmpty()) {
                updateVideoCategories(binding.getVideoCategories());
            }
        }
        if (ServiceRepository.getPrimaryService().hasAudioContent()) {
            if (binding.getAudioCategories() != null && !binding.getAudioCategories().isEmpty()) {
                updateAudioCategories(binding.getAudioCategories());
            }
        }
        if (binding.getPopularVideos() != null && !binding.getPopularVideos().isEmpty()) {
            updatePopularVideos(binding.getPopularVideos());
        }
        // Signals the fragment host after every result, not only the first.
        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }

    /**
     * Each tick asks MediaRepository for a new home content source.
     */
    private static ObservableSource<MediaPlayerBindingBase3> fetchHomeData(Long interval) throws Throwable {
        return MediaRepository.loadHomeContent();
    }

    /**
     * These factories run only when ensureRow first builds the matching row.
     */
    private Presenter createAudioPresenter() {
        return new ShowCardPresenter(requireContext());
    }

    private Presenter createLatestVideoPresenter() {
        return new MediaCardPresenter(requireContext());
    }

    private Presenter createLiveAudioPresenter() {
        return new RelatedCardPresenter(requireContext());
    }

    /**
     * Returns the single shared instance, so setLiveVideo in updateLiveRows reaches the presenter
     * bound to the now-playing row.
     */
    private Presenter getNowPlayingPresenter() {
        return nowPlayingPresenter;
    }

    private Presenter createPopularPresenter() {
        return new MediaCardPresenter(requireContext());
    }

    private Presenter createEditorsPresenter() {
        return new MediaCardPresenter(requireContext());
    }

    private Presenter createCategoryPresenter() {
        return ShowCardPresenter.create(requireContext());
    }

    public void onLoadError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    // Creates and inserts the row on first use, then replaces its items
    private ArrayObjectAdapter ensureRow(
            ArrayObjectAdapter existing,
            int titleId,
            PresenterFactory factory,
            Collection items,
            boolean addFirst) {
        // With addFirst, the new row goes to index 0, otherwise to the end. The returned adapter
        // must be stored back into the caller's field, or the next call would insert a duplicate
        // row.
        ArrayObjectAdapter result = existing;
        if (result == null) {
            result = new ArrayObjectAdapter(factory.create());
            if (addFirst) {
                rowsAdapter.add(0, new ListRow(new androidx.leanback.widget.HeaderItem(getString(titleId)), result));
            } else {
                rowsAdapter.add(new ListRow(new androidx.leanback.widget.HeaderItem(getString(titleId)), result));
            }
        }
        // Items are replaced as a whole, not merged; an empty collection leaves an empty row that
        // is still in rowsAdapter.
        result.clear();
        result.addAll(0, items);
        return result;
    }

    /**
     * Lets ensureRow build a presenter only when a row is first created; the create-methods above
     * satisfy it as method references.
     */
    private interface PresenterFactory {
        Presenter create();
    }
}

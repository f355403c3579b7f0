/*
 * WorkManager worker that, only while the app is in the foreground, loads the newscast video from
 * MediaRepository and blocks until that stream ends. Each video received becomes PlaybackManager's
 * previous media, and a video event is posted once per video id. A NoSuchElementException from the
 * stream clears both the notified ids and the previous media. The static factories build one-time
 * and periodic requests that share one tag, and doWork reports success in every case.
 */
package org.pritetix.leanback.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkRequest;
import androidx.work.WorkerParameters;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.pritetix.misc.ForegroundTracker;
import org.pritetix.misc.Optional;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.AsyncRunner;
import org.pritetix.utils.SchedulerProvider;

import logging.Logger;
import app.playback.PlaybackManager;

import app.playback2.VideoEventHelper;

public class NewsCastCheckJob extends Worker {

    /**
     * Runs hourly, with WorkManager free to start each run within the last 15 minutes of the
     * period.
     */
    private static final long INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(60);
    private static final long FLEX_MILLIS = TimeUnit.MINUTES.toMillis(15);

    public NewsCastCheckJob(
            @NonNull Context context,
            @NonNull WorkerParameters params
    ) {
        super(context, params);
    }

    private static void showNotification(Video video) {
        VideoEventHelper.postVideoEvent(video);
    }

    private void handleNewVideo(Video video) {
        // On the main thread: the first getInstance builds a media session, which needs a looper.
        AsyncRunner.run(() -> PlaybackManager.getInstance().setPreviousMedia(video));
        // Notified ids are stored in MediaRepository, so later runs over the same video skip the
        // event while still updating the previous media.
        if (MediaRepository.isNewscastNotified(video.getId())) {
            return;
        }

        MediaRepository.setNewscastNotified(video.getId());
        AsyncRunner.run(() -> showNotification(video));
    }

    private void clearCurrentVideo() {
        MediaRepository.clearNotifiedNewscasts();
        AsyncRunner.run(() -> PlaybackManager.getInstance().setPreviousMedia(null));
    }

    private void subscribeToNewsCast() {
        // blockingSubscribe keeps doWork on the worker thread until the stream ends, and errors go
        // to handleError instead of failing the work.
        MediaRepository
                .loadNewscastVideo()
                .flatMap(NewsCastCheckJob::fetchLatest)
                .compose(SchedulerProvider.schedulersTransformer())
                .blockingSubscribe(this::handleNewVideo, this::handleError);
    }

    public static WorkRequest createOneTimeRequest() {
        return new OneTimeWorkRequest.Builder(NewsCastCheckJob.class)
                .setInitialDelay(1, TimeUnit.MILLISECONDS)
                .addTag("NewsCastCheckJob").build();
    }

    public static PeriodicWorkRequest createPeriodicRequest() {
        return new PeriodicWorkRequest.Builder(NewsCastCheckJob.class, INTERVAL_MILLIS, TimeUnit.MILLISECONDS, FLEX_MILLIS, TimeUnit.MILLISECONDS)
                .addTag("NewsCastCheckJob")
                .build();
    }

    /**
     * An empty Optional gives an empty stream, so neither handleNewVideo nor handleError runs and
     * nothing is cleared.
     */
    private static ObservableSource<Video> fetchLatest(Optional source) throws Throwable {
        if (source.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable.just((Video) source.get());
        }
    }

    private void handleError(Throwable throwable) throws Throwable {
        // A missing element clears the notified ids and the previous media; any other error is
        // only logged.
        if (throwable instanceof NoSuchElementException) {
            clearCurrentVideo();
        } else {
            Logger.error(throwable);
        }
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Background runs skip the check but still report success.
        if (ForegroundTracker.getInstance().isInForeground()) {
            subscribeToNewsCast();
        }

        return ListenableWorker.Result.success();
    }
}

/*
 * Downloads one media file, or every photo of a gallery, as a WorkManager job, one file at a time,
 * with a progress notification. The static create methods pack the target path, id and URLs into
 * input Data. doWork unpacks them into a queue of DownloadRequest objects and starts the head of
 * the queue. Each progress callback either updates the notification or, at 100, removes the head
 * and starts the next item, until the queue is empty. Every later notification update reuses the
 * builder, manager and id that initNotification sets, so initNotification must run first.
 */
package org.pritetix.service;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ui.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import logging.Logger;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.base.Media;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.DeviceInfo;

import app.content.FileDownloader;

public class DownloadService extends Worker {

    private final Queue<DownloadRequest> pendingDownloads = new LinkedList<>();
    /**
     * Static, so it is shared by all instances of this worker; each doWork overwrites it with its
     * own request count.
     */
    private static int totalDownloads;
    /**
     * Incremented when each download starts, so the notification reads "2/5" during the second of
     * five downloads.
     */
    private int downloadedCount;
    /**
     * Holds only the current download, which onStopped disposes.
     */
    private io.reactivex.rxjava3.disposables.Disposable downloadDisposable;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    private int notificationId;


    public DownloadService(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * The head of the queue stays in place while it downloads; onDownloadFinished removes it.
     */
    private void startDownload(DownloadRequest request) {
        downloadedCount++;
        downloadDisposable = FileDownloader.downloadFile(request.getUrl(), request.getFile())
                .subscribe((i) -> onDownloadProgress(request, i),
                (e) -> onDownloadFailed(request, e));
    }

    private void onDownloadProgress(DownloadRequest request, Integer progress) throws Throwable {
        // Progress 100 counts as completion; any other value only refreshes the notification.
        if(progress == 100) {
            onDownloadFinished(request.isLastItem());
        } else {
            updateProgressNotification(progress);
        }
    }

    private void onDownloadFinished(boolean lastItem) {
        Logger.debug("Downloading finished");
        // Bookmarks are refreshed only after the request marked as last, which for a gallery is
        // its final photo.
        if(lastItem) {
            Logger.debug("Refreshing bookmarks");
            ToastHelper.refreshBookmarks(getApplicationContext());
        }
        pendingDownloads.remove();
        // The notification is cancelled and reposted under the same tag and id, so the completion
        // text replaces the progress view.
        if(pendingDownloads.size() == 0) {
            notificationBuilder.setContentText(AppContext.getString(R.string.offline_download_content_notification_complete))
                               .setContentInfo("")
                               .setOngoing(false)
                               .setProgress(0, 0, false);
            notificationManager.cancel(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId);
            notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId,
                    notificationBuilder.build());
        } else {
            startDownload(pendingDownloads.element());
        }
    }

    private void updateProgressNotification(Integer progress) {
        Logger.debug("Downloading " + progress + "%");
        notificationBuilder.setContentText(AppContext.getString(R.string.offline_download_content_notification_in_progress) + " " + downloadedCount + "/" + totalDownloads)
                .setContentInfo(progress + "%")
                .setOngoing(false)
                .setProgress(100, progress, false);
        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId,
                notificationBuilder.build());
    }

    /**
     * Deletes the partial file, shows the error text and refreshes bookmarks. No further queued
     * item is started afterwards.
     */
    private void onDownloadError(Throwable t, File file) {
        Logger.error(t, "Downloading error");
        if(file.exists()) { //clean created file after failed download
            file.delete();
        }
        String contentText = AppContext.getString(R.string.offline_download_content_notification_error);
        notificationBuilder.setContentText(contentText)
                .setContentInfo("")
                .setOngoing(false)
                .setProgress(0, 0, false);
        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId,
                notificationBuilder.build());
        ToastHelper.refreshBookmarks(getApplicationContext());
    }

    private List<DownloadRequest> buildDownloadRequests() {
        List<DownloadRequest> requests = new ArrayList<>();

        // A missing EXTRA_FILE or missing gallery arrays give an empty list. doWork's element()
        // call then throws NoSuchElementException.
        String dirPath = getInputData().getString("EXTRA_FILE");
        if(dirPath == null) {
            return requests;
        }

        File downloadDir = new File(dirPath);
        // For a single media item, EXTRA_FILE is the target file itself, and its one request
        // counts as the last.
        String fileUrl = getInputData().getString("EXTRA_MEDIA");
        if(fileUrl != null) {
            requests.add(new DownloadRequest(fileUrl, downloadDir));
            return requests;
        }

        // EXTRA_GALLERY_IDS carries the photo URLs and EXTRA_GALLERY_URLS carries the photo ids,
        // exactly as buildGalleryInputData writes them, so the two methods must stay in step.
        String[] photoUrls = getInputData().getStringArray("EXTRA_GALLERY_IDS");
        long[] photoIds = getInputData().getLongArray("EXTRA_GALLERY_URLS");
        if(photoIds == null || photoUrls == null) {
            return requests;
        }

        downloadDir.mkdirs();

        // Each photo URL is requested at the longer screen side and saved under its photo id. With
        // three photos, only index 2 is flagged as last.
        int maxDim = Math.max(DeviceInfo.getShorterSide(), DeviceInfo.getLongerSide());
        for(int i = 0; i < photoIds.length; i++) {
            String photoUrl = DeviceInfo.buildImageUrl(photoUrls[i], maxDim, 0);
            requests.add(new DownloadRequest(photoUrl, new File(downloadDir, String.valueOf(photoIds[i])),
                    i == (photoUrls.length - 1)));
        }

        return requests;
    }

    /**
     * Both arrays are built in order from the same photo list, so index i of each array belongs to
     * the same photo.
     */
    private static Data buildGalleryInputData(Gallery gallery, File dir) {


        List<Photo> photo = gallery.getPhotos();
        return new Data.Builder()
                .putString("EXTRA_FILE", dir.getAbsolutePath())
                .putInt("EXTRA_ID", gallery.getId())
                .putLongArray("EXTRA_GALLERY_URLS", photo.stream()
                        .mapToLong(Photo::getId).toArray())
                .putStringArray("EXTRA_GALLERY_IDS", photo.stream()
                        .map(Photo::getUrl).toArray(String[]::new))
                .build();
    }

    private static Data buildMediaInputData(Media media, File file) {
        return new Data.Builder()
                .putString("EXTRA_FILE", file.getAbsolutePath())
                .putInt("EXTRA_ID", media.getId())
                .putString("EXTRA_MEDIA", media.getDownloadUrl())
                .build();
    }

    private void initNotification() {
        // EXTRA_ID doubles as the notification id and falls back to 3. The channel name serves as
        // the tag for every update.
        notificationId = getInputData().getInt("EXTRA_ID", 3);
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // Starts as an indeterminate progress bar until the first progress value arrives.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelSetup.DOWNLOADING_CHANNEL.toString())
                .setContentTitle(AppContext.getString(R.string.offline_download_content_notification_title))
                .setContentText(AppContext.getString(R.string.offline_download_content_notification_in_progress))
                .setSmallIcon(R.drawable.ic_notification)
                .setProgress(0, 0, true)
                .setOngoing(false);
        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId,
                notificationBuilder.build());
    }

    private static WorkRequest buildWorkRequest(Data inputData) {
        OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(DownloadService.class);
        workBuilder.setInputData(inputData);
        // The "DownloadService" tag lets callers find or cancel these jobs through WorkManager.
        workBuilder.addTag("DownloadService");
        return workBuilder.build();
    }

    public static WorkRequest createGalleryWork(Gallery gallery, File dir) {
        return buildWorkRequest(buildGalleryInputData(gallery, dir));
    }

    public static WorkRequest createMediaWork(Media media, File file) {
        return buildWorkRequest(buildMediaInputData(media, file));
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Stops the in-flight download when WorkManager stops the job. downloadDisposable is set
        // only after startDownload has run.
        if(!downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger.debug("Downloading started");
        initNotification();
        List<DownloadRequest> requests = buildDownloadRequests();
        pendingDownloads.addAll(requests);
        totalDownloads = requests.size();
        // Success is returned once the first download is subscribed. Later items are started from
        // the progress callbacks, not from here.
        startDownload(pendingDownloads.element());
        return ListenableWorker.Result.success();
    }

    private static class DownloadRequest {

        private final String url;
        private final File file;
        private final boolean lastItem;

        /**
         * Used for a single media item; such a request is always the last item.
         */
        public DownloadRequest(String url, File file) {
            this.url = url;
            this.file = file;
            lastItem = true;
        }

        public DownloadRequest(String url, File file, boolean lastItem) {
            this.url = url;
            this.file = file;
            this.lastItem = lastItem;
        }

        public String getUrl() {
            return url;
        }

        public File getFile() {
            return file;
        }

        public boolean isLastItem() {
            return lastItem;
        }
    }

    /**
     * Passes the error and the request's target file on to onDownloadError.
     */
    private void onDownloadFailed(DownloadRequest request, Throwable throwable) throws Throwable {
        onDownloadError(throwable, request.getFile());
    }
}

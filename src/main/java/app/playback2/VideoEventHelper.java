/*
 * Builds a notification from a video's title, publication time, introduction and image, then hands
 * it to the shared notification controller.
 */
package app.playback2;

import org.pritetix.model.entity.Video;
import org.pritetix.utils.TimeFormatter;

import app.notification.NewscastNotification;
import app.notification.NotificationController;

public class VideoEventHelper {

    public static void postVideoEvent(Video video) {

        NewscastNotification notification = new NewscastNotification(video);

        String title = video.getTitle();
        notification.setTitle(title);

        // The publication date must be non-null. Its epoch milliseconds are turned into
        // relative-time text.
        long date = video.getPubDate().getTime();
        notification.setTime(TimeFormatter.getRelativeTime(date));

        String description = video.getIntroduction();
        notification.setDescription(description);

        String content = video.getImage();
        notification.setContentUrl(content);

        NotificationController.getInstance().attach(notification);

    }
}

/*
 * Opens the system share chooser for plain text, an article link or a media link, and reports the
 * share to analytics. Each share method stores its item in one of the static fields and then calls
 * launchShareChooser. launchShareChooser reports whatever is stored with the platform "other" and
 * clears all three fields before the chooser starts, so a launch reports only the item set by the
 * call that led to it.
 */
package org.pritetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Class for share functionality
 */
public class ShareHelper {

    /**
     * Pending items held in static state; trackAndClear reports each non-null one and then nulls
     * all three.
     */
    private static Article article;
    private static Media media;
    private static String sharedText;

    private static void trackAndClear(AnalyticsHelper.SharePlatform platform) {
        if (article != null) {
            AnalyticsHelper.trackSocialShareArticle(article, platform);
        }
        if (media != null) {
            AnalyticsHelper.trackSocialShareMedia(media, platform);
        }
        if (sharedText != null) {
            AnalyticsHelper.trackSocialFollow(platform);
        }
        article = null;
        media = null;
        sharedText = null;
    }

    public static void shareText(Activity activity, String shareTitle) {
        // A stored text makes trackAndClear report a social follow rather than an article or media
        // share.
        sharedText = shareTitle;
        String title = AppContext.getString(R.string.app_name);
        launchShareChooser(activity, shareTitle, title);
    }

    public static void shareArticle(Activity activity, Article article) {
        if (article != null) {
            ShareHelper.article = article;
            String title = article.getTitle();
            Uri serviceUrl = Uri.parse(article.getService().getServiceUrl());
            String articleUrl = serviceUrl.getScheme() + "://" + serviceUrl.getHost() + "/a/" + article.getId() + ".html";
            launchShareChooser(activity, articleUrl, title);
        }
    }

    public static void shareMedia(Activity activity, Media media) {
        if (media != null) {
            ShareHelper.media = media;
            String title = media.getTitle();
            Uri serviceUrl = Uri.parse(media.getService().getServiceUrl());
            // Same link form as for articles, but built from the media's sharing id.
            String articleUrl = serviceUrl.getScheme() + "://" + serviceUrl.getHost() + "/a/" + media.getIdForSharing() + ".html";
            launchShareChooser(activity, articleUrl, title);
        }
    }

    public static void launchShareChooser(Context context, String text, String subject) {
        // Reporting happens here, before the chooser opens, so the chosen target is unknown and
        // the platform is always "other"; a direct call without a prior share method reports
        // nothing.
        trackAndClear(AnalyticsHelper.SharePlatform.other);
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A null chooser title leaves the heading to the system; the subject extra carries the app
        // name or the item title.
        context.startActivity(Intent.createChooser(sharingIntent, null));
    }

}

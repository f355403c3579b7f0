/*
 * Turns an article URI into an Article by taking a numeric ID from the URI path and matching the
 * URI host to a known Service. It also answers questions about an article: whether it can be
 * opened, which way its text runs, and which typeface and localized strings it should use.
 * parseArticle relies on parseArticleId and ServiceRepository. The typeface and string helpers
 * take the service's ISO locale from ArticleDetail and hand it to DeviceInfo.
 */
package org.pritetix.utils;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.content.BookmarkModel;
import app.content.ServiceRepository;

import java.util.NoSuchElementException;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.proxy.ProxyUtils;

public class ArticleUtils {

    /**
     * Returns null for a null URI, a null path, a path with no usable numeric segment, or an
     * unknown host. It also returns null when the lookup throws NoSuchElementException. Otherwise
     * the Article carries the parsed ID, the service ID and the full URI string.
     */
    public static Article parseArticle(@Nullable Uri articleUri) {
        if (articleUri == null) {
            return null;
        }
        if (articleUri.getPath() == null) {
            return null;
        }
        try {
            int articleId = parseArticleId(articleUri.getPath());
            Service service = ServiceRepository.getServiceByUrl(articleUri.getHost());
            if (service == null) {
                return null;
            }
            return new Article(articleId, service.getId(), articleUri.toString());
        } catch (NumberFormatException | NoSuchElementException e) {
            return null;
        }
    }

    private static int parseArticleId(String articlePath) throws NumberFormatException {

        //don't use extension in parsing article id
        int extensionIdx = articlePath.lastIndexOf(".");
        String pathWithoutExtension = articlePath;
        // The cut is made at the last dot anywhere in the path, so "/news/12345.html" becomes
        // "/news/12345". A dot at index 0 is left in place.
        if (extensionIdx > 0) {
            pathWithoutExtension = articlePath.substring(0, extensionIdx);
        }

        // check every part of url, starting from the last one, if it is a number
        String[] parts = pathWithoutExtension.split("/");
        // Scans segments from the last one back, and the first segment that passes wins. For
        // example, "/2021/05/12345" yields 12345.
        for (int i = parts.length - 1; i >= 0; i--) {
            String part = parts[i];
            String onlyNumber = part.replaceAll("\\D+", "");
            // A segment passes when stripping non-digits removes nothing. That is true for an
            // all-digit segment and also for an empty one, such as the leading "" that split
            // produces for a path starting with "/".
            if (part.length() == onlyNumber.length()) {
                try {
                    return Integer.parseInt(part);
                } catch (NumberFormatException e) {
                    // Reached for an empty segment or a number outside the int range, such as
                    // "99999999999". The path and segment are added to the message.
                    throw new NumberFormatException("Trying to parse article ID from path: "
                            + articlePath
                            + " after cleaning: "
                            + part);
                }
            }
        }
        // Reached only when no segment passes, which requires a path with no leading slash and no
        // all-digit part.
        throw new NumberFormatException("Trying to parse article ID from path: " + articlePath);
    }

    public static boolean canAccessArticle(Article article) {
        // && binds tighter than ||, so access is granted when a native article needs the proxy, or
        // when the app is connected and the article is bookmarked.
        return article.isNativeArticle() && ProxyUtils.needsProxy()
                || RfeApplication.getInstance().getAppState().isConnected() && BookmarkModel.hasArticleBookmark(article);
    }

    /**
     * The font is picked by the service locale, not the device locale.
     */
    public static Typeface getTypeface(ArticleDetail articleDetail, @SuppressWarnings("SameParameterValue") int style) {
        String locale = articleDetail.getService().getServiceIsoLocale();
        return DeviceInfo.loadFont(locale, style);
    }

    public static int getTextDirection(Article article) {
        // Returns 1 for a right-to-left service and 0 otherwise, including when the article has no
        // service.
        return article.getService() != null && article.getService().isRtl() ? 1 : 0;
    }

    private static Resources getResources(ArticleDetail articleDetail) {
        String locale = articleDetail.getService().getServiceIsoLocale();
        return DeviceInfo.getLocalizedResources(locale);
    }

    /**
     * Resolves resId against resources localized to the article's service locale, so the text
     * matches the article's language rather than the device's.
     */
    public static String getString2(ArticleDetail articleDetail, int resId) {
        return getResources(articleDetail).getString(resId);
    }
}

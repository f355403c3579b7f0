/*
 * Static helpers that push values into views: dates, durations, timestamps, expansion state,
 * visibility, margins, adapters, typefaces, images and HTML. Most setters skip the update when the
 * value is null, so the view keeps whatever it already shows. The sized image loaders wait for a
 * pre-draw emission from SchedulerProvider, so the view already has a measured width and height.
 * They then ask DeviceInfo.buildImageUrl for a URL sized to the view and load it through Glide
 * with full disk caching, and each subscription is registered with
 * SchedulerProvider.addDisposable.
 */
package org.pritetix.utils;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import errors.ErrorFormatter;

import logging.Logger;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.misc.ExpandableLayout;
import org.pritetix.misc.ExpandableTextView;
import org.pritetix.misc.RelativeTimeTextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ViewBindingUtils
{


    /**
     * A null date leaves the existing text in place; otherwise the text is the relative time that
     * TimeFormatter builds from the epoch milliseconds.
     */
    public static void setRelativeDate(final TextView view,
                                       Date date) {
        if (date != null) {
            view.setText(TimeFormatter.getRelativeTime(date.getTime()));
        }
    }

    /**
     * Null duration or timestamp values are ignored, so the seek bar keeps its previous settings.
     */
    public static void setDuration(final AutoUpdateSeekBar view,
                                   Integer seconds) {
        if (seconds != null) {
            view.setDuration(seconds);
        }
    }

    public static void setPublishedTimestamp(final AutoUpdateSeekBar view,
                                             Long timestamp) {
        if (timestamp != null) {
            view.setPublishedTimestamp(timestamp);
        }

    }

    /**
     * Both expansion setters always call expand or collapse, even when the view is already in that
     * state.
     */
    public static void setExpandableLayoutExpanded(final ExpandableLayout view,
                                                   boolean isExpanded) {

        if (isExpanded) view.expand(); else view.collapse();
    }

    public static void setExpandableTextExpanded(final ExpandableTextView view,
                                                 boolean isExpanded) {

        if (isExpanded) view.expand();
        else view.collapse();
    }

    public static void setRelativeTime(final RelativeTimeTextView view,
                                       Long lastTimestamp) {
        if (lastTimestamp != null) {
            view.setReferenceTime(lastTimestamp);
        }

    }

    public static void setRefreshing(final SwipeRefreshLayout layout,
                                     boolean isRefreshing) {

        layout.setRefreshing(isRefreshing);
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast throws. The float margin is
     * truncated to whole pixels, and the other three margins are kept.
     */
    public static void setTopMargin(View view,
                                    float topMargin) {

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, (int)topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void setAdapter(RecyclerView view,
                                  RecyclerView.Adapter adapter) {

        view.setAdapter(adapter);
    }

    /**
     * The three visibility setters differ in how they hide: setVisible and setGone use GONE, which
     * frees the space, while setInvisible uses INVISIBLE, which keeps it.
     */
    public static void setVisible(View view,
                                  boolean isVisible) {

        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void setInvisible(View view,
                                    boolean isInvisible) {

        view.setVisibility(isInvisible ? View.INVISIBLE : View.VISIBLE);
    }

    public static void setGone(View view,
                               boolean isGone) {

        view.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public static void setTypefaceIfPresent(TextView view,
                                            Typeface typeface) {

        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    // Loads the image once the view has been measured
    public static void loadImage(final ImageView view,
                                 String url) {

        // Only a view that is visible at call time starts loading; an invisible or gone view gets
        // nothing, even if it is shown later.
        if (view.getVisibility() == View.VISIBLE) {
            SchedulerProvider.addDisposable(SchedulerProvider.preDrawObservable(view)
                                                             .subscribe(o -> loadSizedImage(url, view, o), e -> logSizedImageError(e)));
        }
    }

    private static void loadSizedImage(String url,
                                       ImageView view,
                                       View o) throws Throwable {

        // Uses the measured size, so a zero dimension leaves out that suffix, and when both are
        // zero the URL is used unchanged.
        String builtUrl = DeviceInfo.buildImageUrl(url, view.getWidth(), view.getHeight());

        ((RequestBuilder)((RequestBuilder)Glide.with(view.getContext())
             .load(builtUrl)
             .transition(DrawableTransitionOptions.withCrossFade())
             .centerInside())
             .diskCacheStrategy(DiskCacheStrategy.ALL))
             .into(view);
    }

    private static void logSizedImageError(Throwable e) throws Throwable {

        Logger.error(ErrorFormatter.format(e));
    }

    // For the case with background with placeholder img
    public static void loadImageWithPlaceholder(final ImageView view,
                                                String url) {

        if (view.getVisibility() == View.VISIBLE) {

            SchedulerProvider.addDisposable(SchedulerProvider.preDrawObservable(view)
                                                             .subscribe(o -> loadPlaceholderImage(url, view, o), e -> logPlaceholderImageError(e)));
        }
    }

    private static void loadPlaceholderImage(String url,
                                             ImageView view,
                                             View o) throws Throwable {

        String builtUrl = DeviceInfo.buildImageUrl(url, view.getWidth(), view.getHeight());

        // The placeholder drawable request serves as Glide's thumbnail, so it shows while the
        // sized image loads; both are center-cropped.
        RequestBuilder placeholder = (RequestBuilder)Glide.with(view.getContext()).load(R.drawable.image_placeholder_large).centerCrop();

        ((RequestBuilder)((RequestBuilder)Glide.with(view.getContext()).load(builtUrl).thumbnail(placeholder).transition(DrawableTransitionOptions.withCrossFade()).centerCrop()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(view);
    }

    private static void logPlaceholderImageError(Throwable e) throws Throwable {

        Logger.error(ErrorFormatter.format(e));
    }

    // Image scaled to the view width
    public static void loadCroppedImage(final ImageView view,
                                        String url) {

        if (view.getVisibility() == View.VISIBLE) {
            SchedulerProvider.addDisposable(SchedulerProvider.preDrawObservable(view)
                                                             .subscribe(o -> loadCroppedImageInner(url, view, o), e -> logCroppedImageError(e)));
        }

    }

    private static void logCroppedImageError(Throwable e) throws Throwable {

        Logger.error(ErrorFormatter.format(e));
    }

    private static void loadCroppedImageInner(String url,
                                              ImageView view,
                                              View o) throws Throwable {

        // Height is passed as 0 and makeCircular as true, so only _w and _r1 are added; photo.jpg
        // in a 720 pixel wide view becomes photo_w720_r1.jpg.
        String builtUrl = DeviceInfo.buildImageUrl(url, view.getWidth(), 0, true);

        ((RequestBuilder)((RequestBuilder)Glide.with(view.getContext())
             .load(builtUrl)
             .transition(DrawableTransitionOptions.withCrossFade())
             .centerInside())
             .diskCacheStrategy(DiskCacheStrategy.ALL))
             .into(view);
    }

    /**
     * Loads the URL unchanged, without size suffixes and without waiting for layout, and skips
     * blank URLs. It returns early for a destroyed FragmentActivity because Glide.with rejects
     * destroyed activities.
     */
    public static void loadWideImage(final ImageView view,
                                     String url) {

        if (url != null && !url.trim().isEmpty()) {
            if (view.getContext() instanceof FragmentActivity && (((FragmentActivity)view.getContext()).isDestroyed())) {

                return;
            }

            ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(view.getContext())
                 .load(url)
                 .placeholder(R.drawable.image_placeholder_wide))
                 .fitCenter())
                 .diskCacheStrategy(DiskCacheStrategy.ALL))
                 .into(view);
        }
    }

    public static void setImageResourceId(ImageView view,
                                          int resourceId) {

        view.setImageResource(resourceId);
    }

    /**
     * Inflates with no parent, so the layout params of the layout's root are not applied before
     * the view is handed to the stateful layout.
     */
    public static void setProgressView(SimpleStatefulLayout statefulLayout,
                                       int progressLayout) {

        LayoutInflater inflater = LayoutInflater.from(statefulLayout.getContext());

        View progressView = inflater.inflate(progressLayout, null);
        statefulLayout.setProgressView(progressView);
    }

    public static void loadHtml(final WebView view,
                                String html) {

        // Uses an empty base URL and an empty history URL, and passes the HTML as UTF-8 text/html.
        view.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

}

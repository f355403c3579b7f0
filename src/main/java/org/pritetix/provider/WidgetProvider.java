/*
 * Home-screen widget that lists top stories. On a system update or a refresh broadcast it first
 * draws every widget instance with updateWidgets, then loads articles through ArticleModel.
 * Success goes to showArticles and failure to handleLoadError, and both end in refreshWidgetViews.
 * That method tells the list to reload its data from the remote adapter and redraws with the
 * progress indicator hidden. The list rows come from UpdateWidgetService through the remote
 * adapter, and each row's tap fills in the shared article-detail intent template.
 */
package org.pritetix.provider;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Collections;
import java.util.List;

import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.Optional;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.service.UpdateWidgetService;
import org.pritetix.utils.SchedulerProvider;

import logging.Logger;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * The action string here must match the one onReceive checks, or refresh taps do nothing.
     */
    public static Intent createRefreshIntent(Context context) {
        Intent updateIntent = new Intent(context, WidgetProvider.class);
        updateIntent.setAction("org.pritetix.provider.WidgetProvider.REFRESH");
        return updateIntent;
    }

    protected static PendingIntent createRefreshPendingIntent(Context context) {
        // Request code 0 and an immutable intent; the refresh button is the only user of this
        // broadcast.
        return PendingIntent.getBroadcast(context, 0, createRefreshIntent(context), PendingIntent.FLAG_IMMUTABLE);
    }

    protected void loadWidgetArticles(final Context context) {
        // Runs on the schedulers from SchedulerProvider. Both success and failure end in
        // refreshWidgetViews, which hides the progress indicator; stories that could not be
        // loaded come as an empty list.
        ArticleModel.loadTopStoriesResult()
                .compose(SchedulerProvider.schedulersTransformer())
                .flatMap(WidgetProvider::mapArticleResult)
                .defaultIfEmpty(Collections.emptyList())
                .subscribe(articles -> onArticlesLoaded(context, articles), error -> onArticlesError(context, error));
    }

    /**
     * An empty Optional becomes an empty stream, which defaultIfEmpty in loadWidgetArticles turns
     * into an empty list; otherwise the content is emitted as a list of articles.
     */
    private static ObservableSource<List<Article>> mapArticleResult(Optional it) {
        return it.isEmpty() ? Observable.empty() : Observable.just((List) it.get());
    }

    private void onArticlesLoaded(Context context, List<Article> articleList) {
        showArticles(articleList, context);
    }

    private void onArticlesError(Context context, Throwable throwable) {
        handleLoadError(throwable, context);
    }

    /**
     * Targets every instance of this widget, not just one id, and redraws with refresh=false so
     * the progress indicator is hidden again.
     */
    protected void refreshWidgetViews(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        final int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_list);
        updateWidgets(context, widgetManager, appWidgetIds, false);
    }

    /**
     * Failures are logged twice, once as a formatted message and once as an exception, and then
     * the views are redrawn so the progress indicator does not stay visible.
     */
    public void handleLoadError(Throwable throwable, Context context) {
        Logger.logError(ErrorFormatter.format(throwable));
        Logger.logException(throwable, "Error loading widget articles");
        refreshWidgetViews(context);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    protected void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean refresh) {
        for (int appWidgetId : appWidgetIds) {

            // widget intent
            Intent intent = new Intent(context, UpdateWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Unique data per widget so the intents are not treated as equal
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            // widget remote adapter
            remoteViews.setRemoteAdapter(R.id.widget_list, intent);

            // Show empty view if no elements are found
            remoteViews.setEmptyView(R.id.widget_list, R.id.widget_empty);

            // Populate widget header click
            remoteViews.setOnClickPendingIntent(R.id.widget_list_header, PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

            // Populate refresh button with action
            remoteViews.setOnClickPendingIntent(R.id.widget_list_refresh_button, createRefreshPendingIntent(context));

            remoteViews.setViewVisibility(R.id.widget_list_progress, refresh ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.widget_list_refresh_button, refresh ? View.GONE : View.VISIBLE);

            // Populate widget header text
            remoteViews.setTextViewText(R.id.widget_text, context.getText(R.string.home_top_stories));

            // Populate article detail intent
            Intent articleDetailIntent = ArticleDetailActivity.createIntent(context);
            articleDetailIntent.setAction("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION");
            // On Android 12+ the template must be mutable so each row's fill-in intent can be
            // merged into it; older versions need no mutability flag.
            PendingIntent intentWidgetArticleDetail = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.getActivity(context, 0, articleDetailIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                    : PendingIntent.getActivity(context, 0, articleDetailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Set widget intent template
            remoteViews.setPendingIntentTemplate(R.id.widget_list, intentWidgetArticleDetail);

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A refresh tap shows the progress state right away and then starts loading; other actions
        // only reach the base class.
        if ("org.pritetix.provider.WidgetProvider.REFRESH".equals(intent.getAction())) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            if (widgetManager != null) {
                int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
                updateWidgets(context, widgetManager, appWidgetIds, true);
                loadWidgetArticles(context);
            }
        }
        // Always called so the base class still dispatches standard widget broadcasts such as
        // updates to onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Widgets are drawn first so they have their layout and click handlers before the
        // asynchronous load finishes.
        updateWidgets(context, appWidgetManager, appWidgetIds, false);
        loadWidgetArticles(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * The loaded list is not used here; redrawing makes the remote list reload its data through
     * notifyAppWidgetViewDataChanged.
     */
    public void showArticles(List<Article> articleList, Context context) {
        refreshWidgetViews(context);
    }
}

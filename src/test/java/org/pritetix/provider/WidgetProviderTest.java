/*
 * Exercises the home-screen widget provider against the content server, using Robolectric's
 * app-widget shadow. Each test creates a widget from WidgetProvider with the widget layout and
 * waits until ArticleModel has cached top stories. It then checks either the rows built by the
 * UpdateWidgetService factory or the progress view and refresh button in the widget. Timing rests
 * on AppStart.settle and looper idling rather than on callbacks. One test stops the shared server
 * and starts it again before it ends.
 */
package org.pritetix.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.service.UpdateWidgetService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import start.AppStart;
import start.WithContentServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest extends WithContentServer {

    /**
     * Polls up to 100 times with settle(100) between checks and returns quietly on timeout, so the
     * caller's assertions are what fail when no stories arrive.
     */
    private static void waitForTopStories() throws InterruptedException {
        for (int i = 0; i < 100 && ArticleModel.getTopStoriesCached() == null; i++) {
            AppStart.settle(100);
        }
    }

    @Test
    public void updateLoadsTheTopStoriesThatTheRowsShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creating the widget runs the provider's update, which starts the top-story load that the
        // wait below polls for.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget_layout);
        waitForTopStories();
        List<Article> stories = ArticleModel.getTopStoriesCached();
        assertTrue(stories != null && !stories.isEmpty());

        // Android asks the factory for rows on a binder thread; the row's image load blocks there.
        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.setupService(UpdateWidgetService.class).onGetViewFactory(new Intent());
        RemoteViews row = Executors.newSingleThreadExecutor().submit(() -> {
            rows.onDataSetChanged();
            return rows.getViewAt(0);
        }).get();
        // The factory builds one row per cached story, so its count must equal the size of the
        // cached list.
        assertEquals(stories.size(), rows.getCount());
        // Applying the RemoteViews into a throwaway FrameLayout parent inflates the row, so its
        // title text can be read.
        TextView title = row.apply(app, new FrameLayout(app)).findViewById(R.id.item_article_title);
        assertEquals(stories.get(0).getTitle(), title.getText().toString());
    }

    @Test
    public void refreshShowsProgressUntilTheStoriesAreLoadedOrFail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        waitForTopStories();

        // The progress view must already show right after the refresh intent is handled, before
        // any settling.
        new WidgetProvider().onReceive(app, WidgetProvider.createRefreshIntent(app));
        View widget = widgets.getViewFor(widgetId);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_list_progress).getVisibility());
        // One second of settling lets the load finish and swap the progress view back for the
        // refresh button.
        AppStart.settle(1000);
        widget = widgets.getViewFor(widgetId);
        assertEquals(View.GONE, widget.findViewById(R.id.widget_list_progress).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_list_refresh_button).getVisibility());

        // With the server down no stories come, and the refresh ends all the same.
        server.stop();
        try {
            new WidgetProvider().onReceive(app, WidgetProvider.createRefreshIntent(app));
            AppStart.settle(1000);
            widget = widgets.getViewFor(widgetId);
            assertEquals(View.GONE, widget.findViewById(R.id.widget_list_progress).getVisibility());
            assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_list_refresh_button).getVisibility());
        } finally {
            // Reassigns the inherited server field to a running server whether or not the
            // assertions above passed, so later code in the class does not see the stopped one.
            server = AppStart.startServer();
        }
    }

    @Test
    public void goingToTheBackgroundRefreshesTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        waitForTopStories();
        // Extra settling lets the first load end, so the progress seen below comes from the
        // background refresh and not the initial one.
        AppStart.settle(500);

        // Pausing and stopping the only activity sends the app to the background.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // Idling the main looper for a second runs the refresh queued when the app went to the
        // background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById(R.id.widget_list_progress).getVisibility());
    }
}

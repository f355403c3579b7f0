package org.pritetix.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.service.UpdateWidgetService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderDraft {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ContentServer.start(0);
        System.setProperty(ContentServer.URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void updateLoadsTheTopStoriesThatTheRowsShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget_layout);
        for (int i = 0; i < 200 && ArticleModel.getTopStoriesCached() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<Article> stories = ArticleModel.getTopStoriesCached();
        assertTrue(stories != null && !stories.isEmpty());

        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.setupService(UpdateWidgetService.class).onGetViewFactory(new Intent());
        rows.onDataSetChanged();
        assertEquals(stories.size(), rows.getCount());
        TextView title = rows.getViewAt(0).apply(app, new FrameLayout(app)).findViewById(R.id.item_article_title);
        assertEquals(stories.get(0).getTitle(), title.getText().toString());
    }
}

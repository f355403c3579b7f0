/*
 * Supplies collection-widget views by returning a new ArticleWidgetFactory built from the
 * application context and the widget's intent.
 */
package org.pritetix.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.feed2.ArticleWidgetFactory;

public class UpdateWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ArticleWidgetFactory(getApplicationContext(), intent);
    }
}

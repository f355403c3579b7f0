/*
 * Handles bookmark-save requests that arrive as intents on the IntentService worker thread.
 * createActionBookmark builds a request with the article and service IDs as int extras, and
 * onHandleIntent reads them back. handleActionBookmark then loads the matching article through
 * ArticleModel, and saveArticleToBookmarks stores it through BookmarkModel. Other actions are
 * ignored, and unlike ArticleAction no offline download follows the save.
 */
package org.pritetix.wear;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import errors.ErrorFormatter;

import app.content.BookmarkModel;

import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.SchedulerProvider;

import logging.Logger;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class WearIntentService extends IntentService {
    private static final String TAG = "News App Wear service";
    /**
     * The action string onHandleIntent matches on; intents built by createActionBookmark always
     * carry it.
     */
    private static final String ACTION_SAVE_BOOKMARK = "org.pritetix.wear.action.ACTION_SAVE_BOOKMARK";

    private static final String EXTRA_INT_ARTICLE_ID = "org.pritetix.wear.extra.EXTRA_INT_ARTICLE_ID";
    private static final String EXTRA_INT_SERVICE_ID = "org.pritetix.wear.extra.EXTRA_INT_SERVICE_ID";

    public WearIntentService() {
        // This name is used for the worker thread that IntentService creates.
        super("WearIntentService");
    }

    /**
     * Returns an explicit intent aimed at this service. The IDs go in as int extras, which
     * onHandleIntent reads back with getIntExtra.
     */
    public static Intent createActionBookmark(Context context, int articleID, int serviceID) {
        Intent intent = new Intent(context, WearIntentService.class);
        intent.setAction(ACTION_SAVE_BOOKMARK);
        intent.putExtra(EXTRA_INT_ARTICLE_ID, articleID);
        intent.putExtra(EXTRA_INT_SERVICE_ID, serviceID);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_SAVE_BOOKMARK:
                    // A missing extra yields 0 for either ID, and that 0 is still passed on to the
                    // article lookup.
                    final int articleID = intent.getIntExtra(EXTRA_INT_ARTICLE_ID, 0);
                    final int serviceID = intent.getIntExtra(EXTRA_INT_SERVICE_ID, 0);
                    handleActionBookmark(articleID, serviceID);
                    break;
                default:
                    // Nope. not handling other cases right now.
            }
        }
    }

    private void handleActionBookmark(int articleID, int serviceID) {
        // This subscription is not handed to SchedulerProvider.addDisposable, so it is not
        // registered there for later disposal.
        ArticleModel.loadArticle(new Article(articleID, serviceID))
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(
                        article -> {
                            if (article != null) {
                                saveArticleToBookmarks(article);
                            } else {
                                Log.d(TAG, "Not found association for this article");
                            }
                        },
                        throwable -> Logger.error(ErrorFormatter.format(throwable))
                );
    }

    private void saveArticleToBookmarks(Article article) {
        BookmarkModel.saveArticle(article)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(
                        bookmark -> Log.d(TAG, "Saved as a bookmark"),
                        throwable -> Logger.error(ErrorFormatter.format(throwable))
                );

    }
}

/*
 * Loads an article by its article and service IDs and then either opens it in HomeActivity or
 * saves it as a bookmark, depending on the Action given at construction. execute parses the string
 * IDs, loads the article through ArticleModel and hands the result to openArticle or
 * saveArticleToBookmarks. The bookmark path chains a save and then an offline download. Each
 * subscription is passed to SchedulerProvider.addDisposable.
 */
package org.pritetix.wear;

import android.content.Context;
import android.content.Intent;

import errors.ErrorFormatter;

import app.content.BookmarkModel;

import ui.ToastHelper;

import org.pritetix.activity.HomeActivity;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.SchedulerProvider;

import logging.Logger;

/**
 * This class helps with conduction any action for specific article.
 */
public final class ArticleAction {
    /**
     * The kinds of work execute can do with a loaded article; each constant has its own branch in
     * execute's switch.
     */
    public enum Action {
        OPEN_ARTICLE,
        SAVE_BOOKMARK,
    }

    private Context context;
    private Action action;

    /**
     * Constructor for action handler.
     *
     * @param context - Context.
     * @param action  - Choosen action.
     */
    public ArticleAction(Context context, Action action) {
        this.context = context;
        this.action = action;
    }

    private void openArticle(Article article) {
        Intent on = HomeActivity.createArticleIntent(context, article);
        // Replaces whatever action createArticleIntent set with the widget detail action string.
        on.setAction("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION");
        // setFlags overwrites any existing flags. Android requires NEW_TASK when an activity is
        // started from a non-activity context such as a service, and CLEAR_TOP removes activities
        // above an existing HomeActivity in its task.
        on.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(on);
    }

    private void saveArticleToBookmarks(Article article) {
        SchedulerProvider.addDisposable(BookmarkModel.saveArticle(article).
                compose(SchedulerProvider.schedulersTransformer())
                .subscribe(
                        bookmark -> {
                            Logger.d("Saved as a bookmark");
                            Logger.d("Start downloading to offline...");
                            // The download starts only after the save emits its bookmark. A
                            // failure in either step is only logged, and the toast is shown only
                            // when the download succeeds.
                            SchedulerProvider.addDisposable(BookmarkModel.downloadBookmark(null, bookmark)
                                    .compose(SchedulerProvider.schedulersTransformer())
                                    .subscribe(
                                            downloadedBookmark -> ToastHelper.show(AppContext.getContext()),
                                            throwable -> Logger.error(ErrorFormatter.format(throwable))
                                    ));
                        },
                        throwable -> Logger.error(ErrorFormatter.format(throwable))
                ));
    }

    /**
     * Method to start an action.
     */
    public void execute(String articleID, String serviceID) {
        // Integer.parseInt runs before the subscription exists, so a non-numeric ID such as "a"
        // throws NumberFormatException to the caller instead of reaching the error handler below.
        SchedulerProvider.addDisposable(ArticleModel.loadArticle(new Article(Integer.parseInt(articleID),
                        Integer.parseInt(serviceID)))
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(
                        article -> {
                            if (article != null) {
                                switch (action) {
                                    case OPEN_ARTICLE:
                                        openArticle(article);
                                        break;
                                    case SAVE_BOOKMARK:
                                        saveArticleToBookmarks(article);
                                        break;
                                }
                            } else {
                                Logger.d("Not found association for this article");
                            }
                        },
                        throwable -> Logger.error(ErrorFormatter.format(throwable))
                ));
    }
}

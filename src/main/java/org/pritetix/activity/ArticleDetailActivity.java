/*
 * Opens an article from either a VIEW link or a widget intent and routes it by type: videos are
 * handed to playMedia, photo galleries go to a dark-themed SimpleFragmentActivity, and the rest to
 * a detail fragment. For links, the article is parsed from the URI and loaded asynchronously
 * before routeArticle decides; widget intents carry the article itself and are routed directly in
 * onCreate. Any other action, or a missing article, finishes the activity. onFinishRequested sets
 * navigationLocked, which then blocks canGoBack and is reported by isMiniPlayerShown.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import errors.ErrorFormatter;

import app.fragment.ArticleDetailFragment;
import app.fragment.PhotoGalleryFragment;
import app.fragment.ArticleDetailFragment2;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.SchedulerProvider;

import ui.AppBarController;

import app.base2.BaseActivity;

import logging.Logger;

public class ArticleDetailActivity extends BaseActivity implements AppBarController,
        ArticleDetailFragment.MiniPlayerManipulator {

    /**
     * Holds the media auto-play setting read in onCreate; onBackPressed writes it back through
     * AppSettings.setMediaAutoPlay.
     */
    boolean displayHomeAsUp;

    /**
     * Becomes true once onFinishRequested is called and is never reset within this instance.
     */
    private boolean navigationLocked = false;
    private Article article;

    /**
     * Called with the asynchronously loaded article; checks run in order video, gallery, access:
     * videos and galleries hand off and finish this activity, an accessible article is shown here,
     * and any other opens ArticleDetailFragment2 in a separate activity.
     */
    private void routeArticle(Article loadedArticle) throws Throwable {
        if (loadedArticle.isVideo()) {
            playMedia(loadedArticle.getArticleVideo());

            finish();
        } else if (loadedArticle.isPhotoGallery()) {
            startActivity(SimpleFragmentActivity.newIntentBuilder(this,
                    PhotoGalleryFragment.class).setFragmentArgs(
                    PhotoGalleryFragment.createArticleArguments(loadedArticle)).setTheme2(R.style.AppTheme_DarkTheme).
                    setDisplayHomeAsUp(true).build());
            finish();
        } else if (ArticleUtils.canAccessArticle(loadedArticle)) {
            // commitAllowingStateLoss lets the add go through even if the result arrives after the
            // activity state was saved, where a plain commit would throw IllegalStateException.
            getSupportFragmentManager().beginTransaction().add(R.id.content, ArticleDetailFragment.newInstance(loadedArticle)).commitAllowingStateLoss();
        } else {
            startActivity(SimpleFragmentActivity.newIntentBuilder(this,
                    ArticleDetailFragment2.class).setFragmentArgs(
                    ArticleDetailFragment2.createArguments(loadedArticle)).setTheme2(R.style.AppTheme_DarkTheme).
                    setDisplayHomeAsUp(true).build());
            finish();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ArticleDetailActivity.class);
    }

    /**
     * The action string and the arg_article key must match what onCreate checks, or the activity
     * finishes immediately.
     */
    public static Intent createWidgetIntent(Context context, Article article) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.setAction("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION");
        intent.putExtra("arg_article", article);

        return intent;
    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    @Override
    public boolean isToolbarHidden() {
        return true;
    }

    /**
     * This activity requires a toolbar in its layout and throws if R.id.toolbar is missing; the
     * title is cleared and the up arrow is always enabled.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new IllegalStateException("You have to define toolbar in this activity.");
        } else {
            setSupportActionBar(this.toolbar);
            this.toolbar.setTitle("");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            updateToolbar();
        }
    }

    @Override
    public void onBackPressed() {
        // Cleanup runs only when no visible progress layout is shown: the fragment is told it is
        // leaving, the stored auto-play value is written back and the audio player switches to
        // mini mode; super.onBackPressed is called in every case.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (findViewById(R.id.activity_main_progress_layout) == null ||
                findViewById(R.id.activity_main_progress_layout).getVisibility() != View.VISIBLE){
            if (fragment instanceof ArticleDetailFragment) {
                ((ArticleDetailFragment) fragment).leaveArticle();
            }
            AppSettings.setMediaAutoPlay(displayHomeAsUp);
            RfeApplication.getInstance().getAudioPlayer().setMiniMode(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Theme and toolbar screen are decided before super.onCreate so that a widget gallery
        // article starts with the dark theme; link intents keep the default screen.
        toolbarScreen = ToolbarConfig.Screens.ARTICLE_DETAIL;

        displayHomeAsUp = AppSettings.isMediaAutoPlay();

        if ("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION".equals(action) && intent.getExtras() != null) {
            Article widgetArticle = (Article) intent.getExtras().getParcelable("arg_article");
            if (widgetArticle != null && widgetArticle.isPhotoGallery()) {
                setTheme(R.style.AppTheme_DarkTheme);
                toolbarScreen = ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY;
            }
        }

        super.onCreate(savedInstanceState);

        // setupToolbar must follow setContentView because it looks up the toolbar in this layout.
        setContentView(R.layout.activity_article_detail);
        setupToolbar();

        // A link without data closes the activity at once.
        if (Intent.ACTION_VIEW.equals(action)){
            Uri url = intent.getData();
            if (url == null) {
                finish();
                return;
            }
            Article parsedArticle = ArticleUtils.parseArticle(url);
            // A URI that parseArticle cannot map closes the activity; if a fragment already sits
            // in the container, as after recreation, no second load is started.
            if (parsedArticle == null) {
                finish();
            } else if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
                // The load is tied to the activity through addDisposable. Its failures are passed
                // to reportError and then finish the activity.
                addDisposable(ArticleModel.loadArticle(parsedArticle).compose(SchedulerProvider.schedulersTransformer())
                        .subscribe(arg -> routeArticle(arg), throwable -> {
                            reportError(throwable);
                            finish();
                        }));
            }

        } else if("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION".equals(action)) {
            // Widget intents are handled only on first creation; the article follows the same
            // video and gallery checks as routeArticle, but the in-place choice between the two
            // detail fragments depends on isNativeArticle and uses a plain commit.
            if (savedInstanceState == null && intent.getExtras() != null) {
                article = (Article) intent.getExtras().getParcelable("arg_article");
                if(article==null) {
                    finish();
                } else {
                    if (article.isVideo()) {
                        playMedia(article.getArticleVideo());
                        finish();
                    } else if (article.isPhotoGallery()) {
                        startActivity(SimpleFragmentActivity.newIntentBuilder(this,
                                PhotoGalleryFragment.class).setFragmentArgs(
                                PhotoGalleryFragment.createArticleArguments(article)).setTheme2(R.style.AppTheme_DarkTheme).
                                build());
                        finish();
                    } else if (article.isNativeArticle()) {
                        getSupportFragmentManager().beginTransaction().add(R.id.content,
                                ArticleDetailFragment.newInstance(article)).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().add(R.id.content,
                                ArticleDetailFragment2.newInstance(article)).commit();
                    }
                }
            }
        } else {
            // Any other action, including none, ends the activity.
            finish();
        }
    }

    /**
     * Once navigationLocked is set, back navigation is refused regardless of the base class.
     */
    @Override
    public boolean canGoBack(){
        if (!navigationLocked) {
            return super.canGoBack();
        }
        return false;
    }

    @Override
    public void onFinishRequested() {
        navigationLocked = true;
    }

    @Override
    public void expandAppBar(boolean animate) {

    }

    @Override
    public void collapseAppBar(boolean animate) {

    }

    /**
     * Formats and logs the error; the caller then finishes the activity.
     */
    private static void reportError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));

    }

    /**
     * Reports true only after onFinishRequested has set navigationLocked.
     */
    @Override
    public boolean isMiniPlayerShown() {
        return navigationLocked;
    }

}

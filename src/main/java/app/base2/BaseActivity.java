package app.base2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Collections;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import app.base.BaseFragment;

import app.content.BookmarkModel;
import app.holder.HolderCache;
import app.holder.HolderProvider;
import app.player.events.PlayerEventReceiver;

import ui.AppBarController;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import logging.Logger;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.pritetix.RfeApplication;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ConnectivityReceiver;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShowcaseQueue;

/**
 * Base of the phone activities: the toolbar styled after the current screen, one fragment
 * container, the progress overlay, the offline bar, tooltips, and what the fragments ask of their
 * host (open an article, play media, bookmark changes).
 */
public abstract class BaseActivity extends AppCompatActivity implements HolderProvider,
        ConnectivityReceiver.ConnectivityListener {

    private HolderCache holderCache;

    protected Toolbar toolbar;
    /**
     * The toolbar look of the screen shown; null means the default look.
     */
    protected ToolbarConfig.Screens toolbarScreen;
    protected String fragmentTitle;
    protected boolean promptRequested;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ConnectivityReceiver connectivityReceiver;
    private ShowcaseQueue showcaseQueue;
    private Snackbar offlineBar;
    private Dialog promptDialog;
    private boolean backNavigationEnabled = true;
    private boolean toolbarActionsEnabled = true;
    private MiniMediaPlayerView miniPlayer;
    private PlayerEventReceiver miniPlayerListener;

    /**
     * Hands each player event to the mini player and shows or hides it as playback starts and ends.
     */
    private final BroadcastReceiver miniPlayerEvents = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            miniPlayerListener.onReceive(context, intent);
            showMiniPlayer();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isOrientationLocked()) {
            DeviceInfo.lockOrientation(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.addListener(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(connectivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, filter);
        }
        updateToolbar();
        miniPlayer = findViewById(R.id.mini_player_view);
        if (miniPlayer != null) {
            // A tap on the mini player opens the full player.
            miniPlayer.setCloseListener(this::openPlayer);
            miniPlayerListener = new PlayerEventReceiver(miniPlayer.getMediaPlayerBroadcastListener());
            RfeApplication.getInstance().getContentApi().addListener(miniPlayerEvents);
            showMiniPlayer();
        }
    }

    @Override
    protected void onPause() {
        if (miniPlayer != null) {
            RfeApplication.getInstance().getContentApi().removeListener(miniPlayerEvents);
        }
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    public void onConnected() {
        refreshStatus();
    }

    @Override
    public void onDisconnected() {
        refreshStatus();
    }

    /**
     * Called when the connection changes; subclasses refresh what depends on it.
     */
    public void refreshStatus() {
        refreshProxyStatus();
    }

    /**
     * Called when the proxy state may have changed; subclasses refresh their proxy indicator.
     */
    public void refreshProxyStatus() {
    }

    /**
     * Called when the player view changes between its small and its full size.
     */
    protected void onPlayerSizeChanged(boolean small) {
    }

    protected int getContainerId() {
        return R.id.content;
    }

    @Nullable
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getContainerId());
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(getContainerId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    /**
     * Whether the screen keeps one orientation; DeviceInfo.lockOrientation then keeps phones in
     * portrait. TV screens are never locked.
     */
    public boolean isOrientationLocked() {
        return !DeviceInfo.isTelevision();
    }

    public boolean shouldShowMiniPlayer() {
        return !isToolbarHidden();
    }

    /**
     * Shows the mini player while the player holds an item and the screen allows it.
     */
    public void showMiniPlayer() {
        boolean show = shouldShowMiniPlayer() && RfeApplication.getInstance().getAudioPlayer().getItem() != null;
        if (miniPlayer != null && show != (miniPlayer.getVisibility() == View.VISIBLE)) {
            miniPlayer.setVisibility(show ? View.VISIBLE : View.GONE);
            onPlayerSizeChanged(show);
        }
    }

    /**
     * True where the screen shows its own title instead of the toolbar's.
     */
    public boolean isToolbarHidden() {
        return false;
    }

    public boolean canGoBack() {
        return backNavigationEnabled;
    }

    public void setBackNavigationEnabled(boolean enabled) {
        backNavigationEnabled = enabled;
        updateToolbar();
    }

    /**
     * Shows or hides the toolbar's up arrow.
     */
    public void setToolbarActionsEnabled(boolean enabled) {
        toolbarActionsEnabled = enabled;
        updateToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (canGoBack()) {
            super.onBackPressed();
        }
    }

    public void setToolbarVisible(boolean visible) {
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolbarTitle(String title) {
        fragmentTitle = title;
        // The current fragment keeps the title, which is taken back from it when it resumes.
        if (getCurrentFragment() instanceof BaseFragment) {
            ((BaseFragment<?, ?, ?>) getCurrentFragment()).screenTitle = title;
        }
        updateToolbar();
    }

    public void setToolbarTitle(@StringRes int titleRes) {
        setToolbarTitle(getString(titleRes));
    }

    /**
     * Styles the toolbar after toolbarScreen (its title, up arrow and menu button in one colour) and shows the title.
     */
    public void updateToolbar() {
        if (toolbar == null || getSupportActionBar() == null) {
            return;
        }
        ToolbarConfig.Screens screen = toolbarScreen != null ? toolbarScreen : ToolbarConfig.Screens.DEFAULT;
        if (screen.hasBackgroundResource()) {
            toolbar.setBackgroundResource(screen.getBackgroundResourceId());
        } else if (screen.hasExtraBackgroundColor()) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, screen.getBackgroundColorId()));
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, screen.isDarkToolbar()
                    ? R.color.toolbar_dark_background : R.color.toolbar_background));
        }
        int textColor = ContextCompat.getColor(this, screen.isDarkToolbar() ? R.color.toolbar_dark_text : R.color.toolbar_text);
        toolbar.setTitleTextColor(textColor);
        // The up arrow and the menu button take the title's colour, whatever colour the theme gives them.
        for (Drawable icon : new Drawable[] {toolbar.getNavigationIcon(), toolbar.getOverflowIcon()}) {
            if (icon != null) {
                icon.mutate().setTint(textColor);
            }
        }
        getSupportActionBar().setTitle(isToolbarHidden() || fragmentTitle == null ? "" : fragmentTitle);
        if (!canGoBack() || !toolbarActionsEnabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Takes the title and toolbar look of the fragment that has just resumed.
     */
    public void onFragmentResumed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            fragmentTitle = ((BaseFragment) fragment).getFragmentTitle();
            toolbarScreen = ((BaseFragment) fragment).getToolbarScreen();
        }
        updateToolbar();
    }

    public void enterFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Whether the window shows full screen, by window flag or after enterFullScreen().
     */
    public boolean isFullscreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                || (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showProgress() {
        View progress = findViewById(R.id.activity_main_progress_layout);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        View progress = findViewById(R.id.activity_main_progress_layout);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bar telling that the screen shows saved content because there is no connection.
     */
    public void showOfflineState() {
        if (offlineBar == null) {
            offlineBar = Snackbar.make(findViewById(android.R.id.content), R.string.info_panel_no_internet,
                    Snackbar.LENGTH_INDEFINITE);
        }
        offlineBar.show();
    }

    public void showOnlineState() {
        if (offlineBar != null) {
            offlineBar.dismiss();
        }
    }

    /**
     * Asks once whether the app may connect through a proxy where the direct way is blocked.
     */
    public void showPrompt() {
        promptRequested = false;
        promptDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.proxy_prompt_title)
                .setMessage(R.string.proxy_prompt_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showDialog(DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void dismissDialogs() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog = null;
    }

    public boolean shouldShow(ShowcaseQueue.SHOWCASE_ID id) {
        return getShowcaseQueue().shouldShow(id);
    }

    public void showTooltip(View view, @StringRes int titleRes, @StringRes int descriptionRes, ShowcaseQueue.SHOWCASE_ID id) {
        if (view != null) {
            getShowcaseQueue().showForView(view, getString(titleRes), getString(descriptionRes), id);
        }
    }

    public void showTooltip(Toolbar toolbar, int menuItemId, @StringRes int titleRes, @StringRes int descriptionRes, ShowcaseQueue.SHOWCASE_ID id) {
        getShowcaseQueue().showForToolbar(toolbar, menuItemId, getString(titleRes), getString(descriptionRes), id);
    }

    private ShowcaseQueue getShowcaseQueue() {
        if (showcaseQueue == null) {
            showcaseQueue = new ShowcaseQueue(this);
        }
        return showcaseQueue;
    }

    public void openArticle(Article article) {
        openArticle(article, false);
    }

    public void openArticle(Article article, boolean noToolbar) {
        startActivity(SimpleFragmentActivity.createArticleIntentWithOptions(this, article, noToolbar));
    }

    public void playMedia(Media media) {
        // The full player lists the player's playlist, so a single item plays as a list of one.
        RfeApplication.getInstance().getAudioPlayer().playWithList(media, Collections.singletonList(media));
        openPlayer();
    }

    public void openPlayer() {
        startActivity(MediaPlayerActivity.createIntent(this));
    }

    public void reloadFeed() {
        RfeApplication.getInstance().reloadFeed();
    }

    /**
     * Brings the collapsed app bar back, so a reloaded list is seen from its start.
     */
    public void resetScroll() {
        if (this instanceof AppBarController) {
            ((AppBarController) this).expandAppBar(true);
        }
    }

    /**
     * A bookmark was saved or changed: the bookmark lists reload.
     */
    public void onBookmarkAdded(Bookmark bookmark) {
        refreshContent();
    }

    /**
     * Makes the bookmark available offline: the article's page, or the media file through DownloadService.
     */
    public void downloadBookmark(Bookmark bookmark) {
        addDisposable(BookmarkModel.downloadBookmark(this, bookmark)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(saved -> refreshContent(), error -> Logger.error(error, "Offline copy failed")));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is localized before ViewPump wraps it, so views inflated through ViewPump
        // see the localized resources.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(DeviceInfo.createLocalizedContext(newBase)));
    }

    /**
     * The presenters of this activity's fragments, kept across configuration changes.
     */
    @Override
    public HolderCache getHolder() {
        if (holderCache == null) {
            holderCache = HolderCache.forFragment(this);
        }
        return holderCache;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return holderCache;
    }

    public void setToolbarLogo(@DrawableRes int logoRes) {
        ImageView logo = findViewById(R.id.img_toolbar_logo);
        if (logo != null) {
            logo.setImageResource(logoRes);
        }
    }

    public void downloadMedia(Media media) {
        RfeApplication.getInstance().getAudioPlayer().play(media);
    }

    public void deleteOffline(Bookmark bookmark) {
        BookmarkModel.removeOfflineFile(bookmark);
        refreshContent();
    }

    /**
     * Tells the bookmark lists to reload.
     */
    public void refreshContent() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh-bookmarks"));
    }
}

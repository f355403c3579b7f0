/*
 * Shows one article's detail as a list, driven by ArticlePresenter2 and answering its view
 * callbacks. The article arrives as the "arg_article" parcelable built by createArgs or
 * newInstance. Reloads come from swipe-to-refresh, the empty and offline retry buttons, and a
 * local "proxy-connecting-finished" broadcast that takes the article from the host activity's
 * intent extras. The host must implement MiniPlayerManipulator, checked in onAttach, and
 * AppBarController, checked in setAppBarVisible; the app bar is collapsed in onActivityCreated and
 * expanded once progress is hidden or the detail is ready. The auto-play setting read in onCreate
 * is written back on a home press, and media is paused when leaving or going to background.
 */
package app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base2.BaseActivity;

import app.base.BaseFragment;

import ui.AppBarController;

import app.content.BookmarkModel;
import app.feed2.NativeArticleAdapter;
import app.content.ServiceRepository;

import app.databinding.StatefulRecyclerBinding;

import app.binding.ViewConfig;

import app.presenter.ArticlePresenter2;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ForegroundTracker;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;

public class ArticleDetailFragment extends BaseFragment<StatefulRecyclerBinding, ArticlePresenter2, ArticlePresenter2.ArticleView>
    implements ArticlePresenter2.ArticleView, SwipeRefreshLayout.OnRefreshListener, ForegroundTracker.ForegroundListener {

  /**
   * Auto-play setting captured in onCreate; the home branch of onOptionsItemSelected writes it
   * back with AppSettings.setMediaAutoPlay, so any change made while on this screen is undone on
   * the way out.
   */
  boolean proxyEnabled;
  /**
   * Host activity, cast in onAttach; closeScreen and isBookmarked delegate to it, so both need the
   * fragment to be attached first.
   */
  private MiniPlayerManipulator manipulator;
  /**
   * Registered in onCreate and unregistered in onDestroy, so it can fire for the fragment's whole
   * lifetime, not only while it is visible.
   */
  private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      // A broadcast without the "proxy-enabled" extra reads as false and does nothing.
      boolean enabled = intent.getBooleanExtra("proxy-enabled", false);
      if (enabled) {
        // Reads the article from the host activity's intent, not the fragment arguments; with no
        // host or no extras the broadcast is ignored.
        if (getHostActivity() == null || getHostActivity().getIntent().getExtras() == null) return;
        final Article article = getHostActivity().getIntent().getExtras().getParcelable("arg_article");
        if (article != null) {
          getPresenter().showLoading();
          getPresenter().loadDetail(article);
        }
      }
    }
  };

  /**
   * Empty-state retry: shows loading, then reloads the article the presenter already holds.
   */
  private void onRetryClicked(final View view) {
    getPresenter().showLoading();
    final Article article = getPresenter().getArticle();
    getPresenter().loadDetail(article);
  }

  /**
   * Does the same as the empty-state retry; both buttons are wired in onViewCreated.
   */
  private void onOfflineRetryClicked(final View view) {
    getPresenter().showLoading();
    final Article article = getPresenter().getArticle();
    getPresenter().loadDetail(article);
  }

  /**
   * The proxy receiver reads this same key from the host activity's intent extras, so the two
   * places must use the same key.
   */
  public static Bundle createArgs(Article article) {
    final Bundle args = new Bundle();
    args.putParcelable("arg_article", article);
    return args;
  }

  public static ArticleDetailFragment newInstance(Article article) {
    Bundle args = createArgs(article);
    ArticleDetailFragment fragment = new ArticleDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    // Needs the presenter to already hold an article; unlike onCreateOptionsMenu, there is no null
    // check here.
    if (getPresenter().getArticle().isPhotoGallery()) {
      return ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY;
    } else {
      return ToolbarConfig.Screens.ARTICLE_DETAIL;
    }
  }

  @Override
  public void openArticle(final Article article) {
    // Loads the article through ArticleModel on SchedulerProvider's schedulers and passes the
    // result to showArticle. The subscription goes into the host's disposables, so its lifetime is
    // tied to the host activity.
    getHostActivity().addDisposable(ArticleModel.loadArticle(article)
        .compose(SchedulerProvider.schedulersTransformer())
        .subscribe(this::showArticle));
  }

  @Override
  public void scrollToTop() {
    if (getBinding() != null) {
      getBinding().recyclerView.smoothScrollToPosition(0);
    }
  }

  @Override
  public void openGallery(final Article article, final int position) {
    // Opens the gallery at the given photo index in a separate SimpleFragmentActivity with the
    // dark theme.
    startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), PhotoGalleryFragment.class)
        .setFragmentArgs(PhotoGalleryFragment.createArguments(article, false, position))
        .setTheme2(R.style.AppTheme_DarkTheme)
        .setDisplayHomeAsUp(true)
        .build());
  }

  @Override
  public void hideProgress() {
    if (getHostActivity() != null) {
      // Together with onDetailReady, this expands the app bar that onActivityCreated collapsed.
      getHostActivity().hideProgress();
      setAppBarVisible(true);
    }
  }

  @Override
  public void refreshBookmarkState() {
    if (getHostActivity() != null) {
      getHostActivity().invalidateOptionsMenu();
    }
  }

  @Override
  public void showBookmark(final Bookmark bookmark) {
    if (getHostActivity() != null) {
      getHostActivity().onBookmarkAdded(bookmark);
    }
  }

  @Override
  public void openPhoto(Article article, Photo photo) {
    if (getHostActivity() != null) {
      // A one-item list makes PhotoDetailFragment show only this photo, at index 0.
      List<Photo> photos = new ArrayList<>();
      photos.add(photo);
      startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), PhotoDetailFragment.class)
          .setContentView2(R.layout.activity_simple_fragment_fullcontent)
          .setTransparentToolbar(true)
          .setFragmentArgs(PhotoDetailFragment.createArguments(article, photos, 0))
          .setDisplayHomeAsUp(true)
          .setTheme2(R.style.AppTheme_DarkTheme)
          .build());
    }
  }

  @Override
  public void onRefresh() {
    // Unlike the retry buttons, this sets the presenter's refreshing flag instead of calling
    // showLoading before reloading.
    getPresenter().refreshing.set(true);
    final Article article = getPresenter().getArticle();
    getPresenter().loadDetail(article);
  }

  @Override
  public void onDetailReady() {
    if (getHostActivity() != null) {
      // Rebuilds the options menu now that the article is known, so onCreateOptionsMenu can choose
      // the gallery menu and the right bookmark item.
      getHostActivity().invalidateOptionsMenu();
      getHostActivity().hideProgress();
      setAppBarVisible(true);
    }
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The app bar stays collapsed until hideProgress or onDetailReady expands it.
    setAppBarVisible(false);
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);

    // Fails fast when the host lacks MiniPlayerManipulator; the onAttach(Activity) overload below
    // repeats the same check.
    if (context instanceof MiniPlayerManipulator) {
      manipulator = (MiniPlayerManipulator) context;
    } else {
      throw new IllegalArgumentException("Activity must implement MiniPlayerManipulator");
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    proxyEnabled = AppSettings.isMediaAutoPlay();
    // Paired with the unregister call in onDestroy.
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));
    // Subscribes to onBackground and onForeground; removed again in onDestroy.
    ForegroundTracker.getInstance().addListener(this);
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    // Photo galleries get the inverted menu; with no article yet, the standard menu is used.
    inflater.inflate(getPresenter().getArticle() != null && getPresenter().getArticle().isPhotoGallery()
        ? R.menu.menu_article_detail_inverted
        : R.menu.menu_article_detail, menu);
    // At most one bookmark item stays visible. For example, a bookmarked article hides "add" and
    // keeps "remove"; with no article both are hidden.
    if (getPresenter().getArticle() != null) {
      final boolean isBookmarked = BookmarkModel.hasArticleBookmark(getPresenter().getArticle());
      if (isBookmarked) {
        menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
      } else {
        menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
      }
    } else {
      menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
      menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Players are released only when the host activity is finishing; a destroy while the activity
    // lives on, such as on a configuration change, leaves them in place.
    if (getPresenter().detailViewModel.get() != null) {
      if (getHostActivity() != null && getHostActivity().isFinishing()) {
        getPresenter().detailViewModel.get().releasePlayers();
      }
    }
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(proxyReceiver);
    ForegroundTracker.getInstance().removeListener(this);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Pauses media and restores the auto-play setting before the base class handles home.
        leaveArticle();
        AppSettings.setMediaAutoPlay(proxyEnabled);
        RfeApplication.getInstance().getAudioPlayer().onSettingsUpdated(true);
        return super.onOptionsItemSelected(item);
      case R.id.menu_article_detail_share:
        ShareHelper.shareArticle(getHostActivity(), getPresenter().getArticle());
        break;
      case R.id.menu_article_detail_add_to_bookmarks:
        // Both add and remove just toggle; invalidateOptionsMenu re-runs onCreateOptionsMenu,
        // which swaps which item is visible.
        getPresenter().toggleBookmark();
        getHostActivity().invalidateOptionsMenu();
        break;
      case R.id.menu_article_detail_remove_from_bookmarks:
        getPresenter().toggleBookmark();
        getHostActivity().invalidateOptionsMenu();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }

    // Handled items consume the event; home and unknown IDs return the base class result instead.
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The toolbar logo comes from the article's service: the inverted logo for galleries, the
    // normal logo for native articles, and no change for other kinds. The cast requires the host
    // to be a BaseActivity.
    if (getPresenter().getArticle().isPhotoGallery()) {
      ((BaseActivity) getHostActivity()).setToolbarLogo(ServiceRepository.getServiceById(getPresenter().getArticle().getService().getServiceId()).getLogoResInverted());
    } else if (getPresenter().getArticle().isNativeArticle()) {
      ((BaseActivity) getHostActivity()).setToolbarLogo(ServiceRepository.getServiceById(getPresenter().getArticle().getService().getServiceId()).getLogoRes());
      // Only native articles resume the detail view model.
      if (getPresenter().detailViewModel.get() != null) {
        getPresenter().detailViewModel.get().onResume2();
      }
    }
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getBinding().swipeRefreshLayout.setOnRefreshListener(this);
    getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
    getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The list follows the article's text direction.
    getBinding().recyclerView.setLayoutDirection(ArticleUtils.getTextDirection(getPresenter().getArticle()));
    setupOfflineRetry();
    setupEmptyRetry();
  }

  private void setupOfflineRetry() {
    getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onOfflineRetryClicked);
  }

  private void setupEmptyRetry() {
    getBinding().getRoot().findViewById(R.id.empty_layout_retry_button).setOnClickListener(this::onRetryClicked);
  }

  /**
   * Target of openArticle's subscription; the host activity opens the loaded article.
   */
  private void showArticle(final Article article) throws Throwable {
    getHostActivity().openArticle(article);
  }

  @Override
  public void goBack() {
    getHostActivity().finish();
  }

  @Override
  public void closeScreen() {
    // Closing is left to the host activity through MiniPlayerManipulator.
    manipulator.onFinishRequested();
  }

  @Override
  public ViewConfig createLayoutConfig() {
    return new ViewConfig(R.layout.fragment_article_detail, getContext());
  }

  @Override
  public void showProgress() {
    // Only sets the host activity's result to RESULT_OK; no view changes happen here.
    getHostActivity().setResult(Activity.RESULT_OK);
  }

  /**
   * With no host this does nothing; a host without AppBarController throws.
   */
  public void setAppBarVisible(final boolean visible) {
    if (getHostActivity() != null) {
      if (getHostActivity() instanceof AppBarController) {
        if (visible) {
          ((AppBarController) getHostActivity()).expandAppBar(true);
        } else {
          ((AppBarController) getHostActivity()).collapseAppBar(false);
        }
      } else {
        throw new IllegalStateException("Activity has to implement IAppBarToggle.");
      }
    }
  }

  /**
   * Pauses in-article media through NativeArticleAdapter when a detail view model exists, then
   * notifies the app audio player. Runs on a home press.
   */
  public void leaveArticle() {
    getPresenter();
    if (getPresenter().detailViewModel.get() != null) {
      NativeArticleAdapter.pauseBeforeAction();
    }
    RfeApplication.getInstance().getAudioPlayer().onUpdateOngoing();
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);

    if (activity instanceof MiniPlayerManipulator) {
      manipulator = (MiniPlayerManipulator) activity;
    } else {
      throw new IllegalArgumentException("Activity must implement MiniPlayerManipulator");
    }
  }

  @Override
  public void onBackground() {
    // Same pause as leaveArticle, but the audio player is not notified.
    if (getPresenter().detailViewModel.get() != null) {
      NativeArticleAdapter.pauseBeforeAction();
    }
  }

  @Override
  public void onForeground() {}

  @Override
  public boolean isBookmarked() {
    // Answers with the host's mini-player state through MiniPlayerManipulator.
    return manipulator.isMiniPlayerShown();
  }

  /**
   * Contract the host activity must satisfy; both onAttach overloads enforce it.
   */
  public interface MiniPlayerManipulator {
    boolean isMiniPlayerShown();

    void onFinishRequested();
  }
}

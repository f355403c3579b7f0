/*
 * Hosts a single fragment whose class name and arguments come from intent extras, and sets the
 * theme, full-screen window, layout and toolbar from other extras around the base activity's own
 * creation. The nested IntentBuilder writes those extras under the same private keys that onCreate
 * reads, so the two sides must stay in step. onCreate reads the flags into fields, applies the
 * theme and window flags, calls super, picks a layout, creates the fragment only on a fresh start,
 * then sets up the toolbar. The stored flags later gate the mini player and the orientation lock,
 * and a fragment implementing BackPressHandler takes over the back press.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import app.fragment.ArticleDetailFragment2;
import app.fragment.PhotoGalleryFragment;

import app.base.BaseFragment;

import ui.AppBarController;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.ArticleUtils;

import app.base2.BaseActivity;

public class SimpleFragmentActivity extends BaseActivity implements AppBarController {

  /**
   * A fragment in the content container that implements this receives the whole back press; the
   * activity's default back handling is then skipped.
   */
  public interface BackPressHandler {
    void handleBackPress();
  }

  /**
   * These extra keys are written by IntentBuilder.build and read in onCreate; renaming one side
   * alone makes onCreate silently fall back to its defaults.
   */
  private static final String KEY_TRANSPARENT_TOOLBAR = "KEY_TRANSPARENT_TOOLBAR";
  private static final String KEY_ACTIVITY_FULL_SCREEN = "KEY_ACTIVITY_FULL_SCREEN";
  private static final String KEY_ACTIVITY_THEME = "KEY_ACTIVITY_THEME";
  private static final String KEY_ACTIVITY_CONTENT_VIEW = "KEY_ACTIVITY_CONTENT_VIEW";
  private static final String KEY_ACTIVITY_ALLOW_ROTATE = "KEY_ACTIVITY_ALLOW_ROTATE";
  private static final String KEY_HAS_MINI_PLAYER = "KEY_HAS_MINI_PLAYER";
  private static final String KEY_DISPLAY_HOME_AS_UP = "KEY_DISPLAY_HOME_AS_UP";
  private static final String FRAGMENT_CLASS_NAME = "FRAGMENT_CLASS_NAME";
  private static final String KEY_NO_TOOLBAR = "KEY_NO_TOOLBAR";
  private static final String FRAGMENT_ARGS = "FRAGMENT_ARGS";

  /**
   * Set once in onCreate from the launching intent and read afterwards by setupToolbar,
   * shouldShowMiniPlayer and isOrientationLocked.
   */
  private boolean displayHomeAsUp;
  private boolean fullScreen;
  private boolean allowRotate;
  private boolean hasMiniPlayer;
  private boolean noToolbar;

  @Override
  protected int getContainerId() {
    return R.id.content;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    boolean transparentToolbar = getIntent().getBooleanExtra(KEY_TRANSPARENT_TOOLBAR, false);
    boolean fullScreen = getIntent().getBooleanExtra(KEY_ACTIVITY_FULL_SCREEN, false);
    // IntentBuilder always writes a theme, defaulting to AppTheme, so this TranslucentStatusTheme
    // default only applies to intents built some other way.
    int theme = getIntent().getIntExtra(KEY_ACTIVITY_THEME, R.style.TranslucentStatusTheme);
    int contentView = getIntent().getIntExtra(KEY_ACTIVITY_CONTENT_VIEW, -1);
    displayHomeAsUp = getIntent().getBooleanExtra(KEY_DISPLAY_HOME_AS_UP, false);
    this.fullScreen = fullScreen;
    allowRotate = getIntent().getBooleanExtra(KEY_ACTIVITY_ALLOW_ROTATE, false);
    // Defaults to true because IntentBuilder omits this extra unless setHasMiniPlayer was called.
    hasMiniPlayer = getIntent().getBooleanExtra(KEY_HAS_MINI_PLAYER, true);
    noToolbar = getIntent().getBooleanExtra(KEY_NO_TOOLBAR, false);

    // The theme and the window feature request must come before super.onCreate and setContentView;
    // requesting a window feature after content is added throws.
    setTheme(theme);

    if (fullScreen) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    super.onCreate(savedInstanceState);

    // Only ids above 1 count as a custom layout, so both the -1 default and the 0 that
    // IntentBuilder writes when setContentView2 was never called fall through to the bundled
    // layouts.
    if (contentView > 1) {
      setContentView(contentView);
    }
    else if (transparentToolbar || noToolbar) {
      setContentView(R.layout.activity_simple_fragment_transparent_toolbar);
    }
    else {
      setContentView(R.layout.activity_simple_fragment);
    }

    // After recreation the fragment manager restores its own fragment, so a new one is created
    // from the extras only on a fresh start.
    if (savedInstanceState == null && getIntent().hasExtra(FRAGMENT_CLASS_NAME)) {
      showFragment(
          getIntent().getStringExtra(FRAGMENT_CLASS_NAME),
          getIntent().getBundleExtra(FRAGMENT_ARGS)
      );
    }

    // Runs after setContentView because it looks up the toolbar in the layout just inflated.
    setupToolbar();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Only the fragment is swapped; the theme, layout and toolbar flags keep the values read from
    // the first intent.
    if (intent.hasExtra(FRAGMENT_CLASS_NAME)) {
      showFragment(
          intent.getStringExtra(FRAGMENT_CLASS_NAME),
          intent.getBundleExtra(FRAGMENT_ARGS)
      );
    }
  }

  @Override
  protected void onResume() {
    // The title and toolbar look are refreshed before super.onResume runs; the cast throws if the
    // current fragment is not a BaseFragment.
    if (getCurrentFragment() != null) {
      fragmentTitle = ((BaseFragment) getCurrentFragment()).getFragmentTitle();
      toolbarScreen = ((BaseFragment) getCurrentFragment()).getToolbarScreen();
    }
    super.onResume();
  }

  private void showFragment(String className, Bundle args) {
    // Builds the fragment by reflection from its class name, which needs a public no-argument
    // constructor; the cast throws if the class is not a BaseFragment.
    Fragment fragment = (BaseFragment) Fragment.instantiate(this, className);
    if (args != null) {
      fragment.setArguments(args);
    }
    replaceFragment(fragment, false, false);
  }

  private void setupToolbar() {
    // A custom content view without a toolbar view skips all toolbar setup.
    toolbar = findViewById(R.id.toolbar);

    if (toolbar != null) {
      setSupportActionBar(toolbar);

      if (getSupportActionBar() != null && displayHomeAsUp) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }

      if (noToolbar) {
        toolbar.setVisibility(View.GONE);
      }
      else {
        updateToolbar();
      }
    }
  }

  public static Intent createArticleIntent(Context context, Article article) {
    return createArticleIntentWithOptions(context, article, false);
  }

  /**
   * A photo gallery always opens PhotoGalleryFragment on the dark theme. Other articles go to
   * ArticleDetailActivity when noToolbar is set or the article is accessible, returning before
   * setDisplayHomeAsUp is applied. Only the remaining case uses ArticleDetailFragment2 with the
   * article detail layout. noToolbar only chooses the route and is never passed to the builder.
   */
  public static Intent createArticleIntentWithOptions(Context context, Article article, boolean noToolbar) {
    IntentBuilder intentBuilder;
    if (article.isPhotoGallery()) {
      intentBuilder = newIntentBuilder(context, PhotoGalleryFragment.class)
          .setFragmentArgs(PhotoGalleryFragment.createArticleArguments(article))
          .setTheme2(R.style.AppTheme_DarkTheme);
    }
    else {
      if (noToolbar || ArticleUtils.canAccessArticle(article)) {
        return ArticleDetailActivity.createWidgetIntent(context, article);
      }
      intentBuilder = newIntentBuilder(context, ArticleDetailFragment2.class)
          .setFragmentArgs(ArticleDetailFragment2.createArguments(article))
          .setContentView2(R.layout.activity_article_detail)
          .setTheme2(R.style.TranslucentStatusTheme);
    }
    return intentBuilder
        .setDisplayHomeAsUp(true)
        .build();
  }

  /**
   * Targets SimpleFragmentActivity itself; a subclass target needs the three-argument builder
   * constructor.
   */
  public static IntentBuilder newIntentBuilder(Context context, Class<? extends BaseFragment> fragmentClass) {
    return new IntentBuilder(context, fragmentClass);
  }


  @Override
  public void onBackPressed() {
    // Looks in R.id.content, the same container that getContainerId reports.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
    if (fragment != null && fragment instanceof BackPressHandler) {
      ((BackPressHandler) fragment).handleBackPress();
    }
    else {
      super.onBackPressed();
    }
  }

  /**
   * Every setter returns the builder for chaining; fields left unset go out as false, 0 or the
   * AppTheme default, except the two Boolean flags.
   */
  public static final class IntentBuilder {

    private Context context;
    private Class<? extends BaseFragment> fragmentClass;
    private Class<? extends SimpleFragmentActivity> activityClass;
    private Bundle fragmentArgs;
    private boolean displayHomeAsUp;
    private boolean transparentToolbar;
    private boolean fullScreen;
    private boolean allowRotate;
    /**
     * A Boolean rather than a boolean so that null can mean not set and the extra can be left out.
     */
    private Boolean hasMiniPlayer;
    private int theme;
    private int contentView;
    private Boolean noToolbar;

    public IntentBuilder setContentView2(int contentView) {
      this.contentView = contentView;
      return this;
    }

    public IntentBuilder setTheme2(int theme) {
      this.theme = theme;
      return this;
    }

    public IntentBuilder setAllowRotate(boolean allowRotate) {
      this.allowRotate = allowRotate;
      return this;
    }

    /**
     * Lets callers in this package launch a subclass of SimpleFragmentActivity with the same
     * extras.
     */
    IntentBuilder(Context context, Class<? extends SimpleFragmentActivity> activityClass, Class<? extends BaseFragment> fragmentClass) {
      this.context = context;
      this.fragmentClass = fragmentClass;
      this.activityClass = activityClass;
      this.theme = R.style.AppTheme;
    }

    IntentBuilder(Context context, Class<? extends BaseFragment> fragmentClass) {
      this.context = context;
      this.fragmentClass = fragmentClass;
      this.activityClass = SimpleFragmentActivity.class;
      this.theme = R.style.AppTheme;
    }

    public IntentBuilder setFragmentArgs(Bundle fragmentArgs) {
      this.fragmentArgs = fragmentArgs;
      return this;
    }


    public IntentBuilder setFullScreen(boolean fullScreen) {
      this.fullScreen = fullScreen;
      return this;
    }

    public IntentBuilder setHasMiniPlayer(boolean hasMiniPlayer) {
      this.hasMiniPlayer = hasMiniPlayer;
      return this;
    }

    public IntentBuilder setDisplayHomeAsUp(boolean displayHomeAsUp) {
      this.displayHomeAsUp = displayHomeAsUp;
      return this;
    }

    public IntentBuilder setTransparentToolbar(boolean transparentToolbar) {
      this.transparentToolbar = transparentToolbar;
      return this;
    }

    public IntentBuilder setNoToolbar(boolean noToolbar) {
      this.noToolbar = noToolbar;
      return this;
    }

    /**
     * Writes one extra per field under the keys that onCreate reads; fragment arguments are added
     * only when they were set.
     */
    public Intent build() {
      Intent intent = new Intent(context, activityClass);
      intent.putExtra(FRAGMENT_CLASS_NAME, fragmentClass.getName());
      if (fragmentArgs != null) {
        intent.putExtra(FRAGMENT_ARGS, fragmentArgs);
      }
      intent.putExtra(KEY_DISPLAY_HOME_AS_UP, displayHomeAsUp);
      intent.putExtra(KEY_TRANSPARENT_TOOLBAR, transparentToolbar);
      intent.putExtra(KEY_ACTIVITY_FULL_SCREEN, fullScreen);
      intent.putExtra(KEY_ACTIVITY_ALLOW_ROTATE, allowRotate);
      intent.putExtra(KEY_ACTIVITY_THEME, theme);
      intent.putExtra(KEY_ACTIVITY_CONTENT_VIEW, contentView);
      if (hasMiniPlayer != null) {
        intent.putExtra(KEY_HAS_MINI_PLAYER, hasMiniPlayer);
      }
      intent.putExtra(KEY_NO_TOOLBAR, noToolbar);
      return intent;
    }
  }

  @Override
  public boolean shouldShowMiniPlayer() {
    // The intent can only suppress the mini player; when hasMiniPlayer is true the base class
    // still decides.
    return hasMiniPlayer && super.shouldShowMiniPlayer();
  }

  @Override
  public boolean isOrientationLocked() {
    // A full-screen or rotatable screen is never locked; for example, fullScreen true gives false
    // whatever the base class returns. Otherwise the base class decides.
    return !fullScreen && !allowRotate && super.isOrientationLocked();
  }

  @Override
  public void expandAppBar(boolean animate) {
    // Requires the current layout to contain an AppBarLayout with this id, because findViewById
    // returns null when it is absent.
    AppBarLayout appBarLayout = findViewById(R.id.AppBarLayout);
    appBarLayout.setExpanded(true, animate);
  }

  @Override
  public void collapseAppBar(boolean animate) {
    AppBarLayout appBarLayout = findViewById(R.id.AppBarLayout);
    appBarLayout.setExpanded(false, animate);
  }

}

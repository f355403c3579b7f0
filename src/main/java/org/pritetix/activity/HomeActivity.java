/*
 * Runs the app's main screen: a bottom bar whose items swap root fragments through
 * FragmentNavigator and MainTabsAdapter, a side drawer for search, settings, sharing, feedback and
 * service switching, and a toolbar with a pulsing live indicator. onCreate either forwards
 * unfinished onboarding to a SimpleFragmentActivity and finishes, or builds the toolbar, drawer
 * and bottom bar and selects the saved tab. Each onResume creates a fresh disposables set that
 * onPause disposes, and while it lives the live flag is polled every minute and update and proxy
 * prompts are checked. Deep-link extras for articles, shows and scheduled media are handled on
 * create and on each new intent. Results from settings and onboarding screens refresh the affected
 * tabs.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import errors.ErrorFormatter;

import app.fragment.AboutFragment;
import app.fragment.AudioCategoryFragment;
import app.fragment.AudioFragment;
import app.fragment.BookmarksFragment;
import app.fragment.CategoryMediaFragment;
import app.fragment.EditMyNewsFragment;
import app.fragment.HomeFragment;
import app.fragment.LiveFeedFragment;
import app.fragment.MyNewsFragment2;
import app.fragment.SearchFragment;
import app.fragment.SelectCategoriesFirstStartFragment;
import app.fragment.SettingsFragment;
import app.fragment.VideoFragment;
import app.fragment.VideoLatestFragment;

import app.base.BaseFragment;

import app.content.LiveStreamLoader;
import app.content.ServiceRepository;
import app.content.UpdateChecker;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import dialog.RecommendedUpdateDialog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.misc.FragmentNavigator;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.proxy.ProxyUtils;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;

import app.resources2.ServiceProvider;

import app.base2.BaseActivity;

import app.feed2.MainTabsAdapter;

import logging.Logger;

import ui.AppBarController;
import app.listener.HomeActivityHost;
import app.listener.ScheduleListener;

import app.onboarding.FirstLaunchFragment;
import app.onboarding.NotificationsFragment;

/**
 * Besides the drawer listener, it serves the host callbacks its fragments call; toolbar,
 * toolbarScreen and promptRequested are assigned here but declared in BaseActivity.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, HomeActivityHost, BookmarksFragment.BookmarksCallback, AppBarController {

    /**
     * Stays null when onCreate takes an onboarding path; otherwise its selected item id drives
     * analytics, tooltips, refreshes and the tab saved in onSaveInstanceState.
     */
    private BottomNavigationView bottomNav;
    /**
     * Both are built in setupBottomNavigation on the support FragmentManager; navigator swaps
     * fragments into R.id.container, and pagerAdapter returns the root fragment for a bottom-bar
     * id, which refreshTab and refreshCurrentFragment cast to concrete types.
     */
    private FragmentNavigator navigator;
    private MainTabsAdapter pagerAdapter;

    /**
     * Null until the first onResume, then replaced on each resume and disposed in onPause, so the
     * live poll and update check subscribed into it run only while the activity is resumed.
     */
    private CompositeDisposable disposables;
    /**
     * Bound to the looper of the thread that constructs the activity; it schedules pulseRunnable,
     * and stopLivePulse removes its pending posts.
     */
    private Handler handler = new Handler();

    /**
     * Set by audio, video, My News and bookmarks; navigateToTab reports a home navigation only
     * when this is true and then clears it.
     */
    private boolean mediaTabActive = false;

    /**
     * Filled only when more than one service exists; a service's position here is also its drawer
     * item id, which handleDrawerItem matches against.
     */
    private List<Service> services = new ArrayList<>();
    private TextView proxyIndicatorText;
    private View proxyIndicator;
    /**
     * Remains null on the onboarding paths, which is why refreshLiveStatus checks it before
     * polling.
     */
    private View liveView;

    /**
     * Read by pulseRunnable on every run; clearing it lets a running pulse finish without
     * scheduling another.
     */
    private boolean liveAnimating = false;    
    /**
     * Each run clears the previous animation, plays R.anim.pulse once and, when it ends, reposts
     * itself after 3000 ms, so the indicator pulses, rests three seconds and pulses again for as
     * long as liveAnimating stays true.
     */
    private Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            liveView.clearAnimation();

            if (liveAnimating) {
                Animation pulseAnim = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.pulse);
                pulseAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handler.postDelayed(pulseRunnable, 3000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                liveView.startAnimation(pulseAnim);
            }
        }
    };

    /**
     * Hands BaseActivity the same container id that setupBottomNavigation gives to
     * FragmentNavigator.
     */
    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen library must be installed before super.onCreate so the splash theme is
        // replaced before any layout is inflated.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // Runs before the onboarding check, so deep-link extras are acted on even when this
        // activity forwards to onboarding and finishes at once.
        handleIntentExtras(getIntent());

        // Onboarding wins over the notification screen; either path starts its screen in a cleared
        // task and finishes, leaving every view field null. Calling finish inside onCreate makes
        // the system skip onStart, onResume and onPause for this instance.
        if (!AppSettings.isFirstLaunchFinished()) {
            Intent firstLaunch = SimpleFragmentActivity.newIntentBuilder(this, FirstLaunchFragment.class)
                    .setContentView2(R.layout.activity_simple_fragment_onboarding).build();
            firstLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(firstLaunch);
            finish();
        } else if (AppSettings.shouldShowNotificationScreen()) {
            Intent firstLaunch = SimpleFragmentActivity.newIntentBuilder(this, NotificationsFragment.class)
                    .setContentView2(R.layout.activity_simple_fragment_onboarding).build();
            firstLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(firstLaunch);
            finish();
        } else {
            setContentView(R.layout.activity_main);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Clears the default title before updateToolbar applies the current toolbar settings.
            setToolbarTitle("");
            updateToolbar();

            liveView = findViewById(R.id.toolbar_live);
            liveView.setOnClickListener(this::onLiveClicked);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle links the hamburger icon to the drawer, and its onDrawerOpened override
            // reports which bottom tab the drawer was opened from, with fixed analytics labels per
            // tab; video latest and other ids report nothing.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                @Override
                public void onDrawerOpened(View view) {
                    int current_screen_res_id = bottomNav.getSelectedItemId();
                    switch (current_screen_res_id) {
                        case R.id.bottommbar_menu_home:
                           AnalyticsHelper.trackHamburgerMenu("Home", "Home", "Index", "Homepage");
                            break;
                        case R.id.bottommbar_menu_audio:
                            AnalyticsHelper.trackHamburgerMenu("Audio", "Audio", "audio", "audio");
                            break;
                        case R.id.bottommbar_menu_video:
                            AnalyticsHelper.trackHamburgerMenu("Video", "Video", "video", "video");
                            break;
                        case R.id.bottommbar_menu_my_news:
                            AnalyticsHelper.trackHamburgerMenu("My News", "My News", "My News", "My News");
                            break;
                        case R.id.bottommbar_menu_bookmarks:
                            AnalyticsHelper.trackHamburgerMenu("Bookmarks", "Bookmarks", "Bookmarks", "Bookmarks");
                            break;
                        default:
                            break;
                    }
                }
            };
            drawer.addDrawerListener(toggle);
            // Brings the hamburger icon in line with the drawer's current open or closed state
            // after the toggle is attached.
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // With more than one service, each gets a drawer item whose id is its index in services.
            if (!ServiceProvider.hasSingleService()) {
                services.addAll(ServiceProvider.getServices());
                for (int i = 0; i < services.size(); i++) {
                    navigationView.getMenu().add(Menu.NONE, i, Menu.NONE, services.get(i).getServiceName());
                }
            }

            // A recreated activity returns to the tab stored under KEY_SELECTED_TAB; a fresh
            // start, or a bundle without that key, opens home.
            int selectedTabId = savedInstanceState != null ?
                    savedInstanceState.getInt("KEY_SELECTED_TAB", R.id.bottommbar_menu_home)
                    : R.id.bottommbar_menu_home;
            // Through navigateToTab and setScreen this also gives toolbarScreen its first value,
            // which setupTabs depends on.
            setupBottomNavigation(selectedTabId);

            View headerView = navigationView.getHeaderView(0);

            showAppVersion();

            ImageView headerImage = headerView.findViewById(R.id.nav_header_main_image);
            // Looking these up only on the main-layout path is what lets hideProxyIndicator use a
            // null proxyIndicator to skip its work.
            proxyIndicator = navigationView.getHeaderView(0).findViewById(R.id.nav_header_proxy_indicator);
            proxyIndicatorText = navigationView.getHeaderView(0).findViewById(R.id.nav_header_proxy_indicator_text);
            // The logo comes from the primary service, so the restart done by switchService shows
            // the new service's logo.
            headerImage.setImageResource(ServiceRepository.getPrimaryService().getLogoResWhite());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved screen overwrites the one setupBottomNavigation just
        // set, without calling updateToolbar.
        toolbarScreen = (ToolbarConfig.Screens) savedInstanceState.getSerializable("KEY_SCREEN");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // KEY_SCREEN is read back in onRestoreInstanceState, while the KEY_SELECTED_TAB written
        // below is read back in onCreate.
        outState.putSerializable("KEY_SCREEN", toolbarScreen);
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_SELECTED_TAB", bottomNav.getSelectedItemId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new set is needed each time because onPause disposes the old one, and RxJava disposes
        // anything added to an already disposed CompositeDisposable at once. It has to exist
        // before refreshLiveStatus and checkRecommendedUpdate add to it.
        disposables = new CompositeDisposable();
        hideProgress();
        // Restarts the minute-by-minute live poll that the previous onPause stopped.
        refreshLiveStatus();
        hideProxyIndicator();
        checkPendingPrompt();
        checkRecommendedUpdate();
        showTooltips();
    }

    /**
     * Offers the update that the config recommends, when the version is newer and the offer was
     * not shown in the last day.
     */
    private void checkRecommendedUpdate() {
        // Bound to this resume's disposables, so the check runs again on every resume and is
        // dropped on pause; an empty result shows nothing and errors are only logged.
        disposables.add(UpdateChecker.loadMobileUpdateInfo()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(info -> {
                    if (!info.isEmpty()) {
                        showRecommendedUpdate(info.get());
                    }
                }, HomeActivity::logError));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because disposables stays null if the activity pauses before any onResume
        // created it.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The drawer is closed first and the item handled only once whenDrawerClosed emits, so new
        // screens open after the close animation; this subscription goes through addDisposable,
        // not the resume-scoped set.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        addDisposable(SchedulerProvider.whenDrawerClosed(drawer)
                .subscribe(view -> handleDrawerItem(menuItem, view),
                        HomeActivity::logNavigationError));

        // Returning true tells NavigationView to show the tapped entry as selected.
        return true;
    }

    /**
     * Video latest may be absent from the bottom menu, so only its view is null-checked; the home
     * and bookmarks views are passed as found.
     */
    private void showTooltips() {
        showTooltip(findMenuItemView(R.id.bottommbar_menu_home),
                R.string.tooltips_ct_homepage_title,
                R.string.tooltips_ct_homepage_description,
                ShowcaseQueue.SHOWCASE_ID.CT_NEW_HOMEPAGE);

        View videoLatestBottomMenuItem = findMenuItemView(R.id.bottommbar_menu_video_latest);
        if (videoLatestBottomMenuItem != null) {
            showTooltip(videoLatestBottomMenuItem,
                    R.string.tooltips_ct_videopage_title,
                    R.string.tooltips_ct_videopage_description,
                    ShowcaseQueue.SHOWCASE_ID.VIDEO_LATEST);
        }

        showTooltip(findMenuItemView(R.id.bottommbar_menu_bookmarks),
                R.string.tooltips_more_title,
                R.string.tooltips_more_description,
                ShowcaseQueue.SHOWCASE_ID.MORE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then hides a visible progress overlay, and only then
        // finishes; super.onBackPressed is never called.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (findViewById(R.id.activity_main_progress_layout) != null
                && findViewById(R.id.activity_main_progress_layout).getVisibility() == View.VISIBLE) {
            hideProgress();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras on an intent delivered to the running instance are handled just like those on the
        // launch intent.
        handleIntentExtras(intent);
    }

    @Override
    public void refreshProxyStatus() {
        // After the base refresh, the header indicator is hidden and, when online, a proxy
        // reconnect is requested.
        super.refreshProxyStatus();
        hideProxyIndicator();
    }

    @Override
    public void refreshStatus() {
        // Repeats the live, proxy and prompt checks from onResume; refreshLiveStatus adds one more
        // poll to the current disposables.
        super.refreshStatus();
        refreshLiveStatus();
        hideProxyIndicator();
        checkPendingPrompt();
    }

    @Override
    protected void onPlayerSizeChanged(boolean small) {
        // The live bar is re-evaluated whenever the player changes size, whichever size it takes.
        refreshLiveStatus();
    }

    /**
     * Order matters: disabled items are removed first, and navigator must exist before any
     * selection reaches navigateToTab through the listeners.
     */
    private void setupBottomNavigation(int selectedItemId) {
        bottomNav = findViewById(R.id.bottomNavigation);
        hideDisabledMenuItems(bottomNav);

        pagerAdapter = new MainTabsAdapter(getSupportFragmentManager());
        navigator = new FragmentNavigator(getSupportFragmentManager(), R.id.container, pagerAdapter);
        bottomNav.setOnNavigationItemSelectedListener(this::onBottomTabSelected);
        bottomNav.setOnNavigationItemReselectedListener(this::onBottomTabReselected);

        // Selecting the item the view already shows would reach onBottomTabReselected, which
        // refreshes and scrolls instead of loading, so navigateToTab is called directly in that
        // case; any other id goes through onBottomTabSelected.
        if (bottomNav.getSelectedItemId() != selectedItemId) {
            bottomNav.setSelectedItemId(selectedItemId);
        } else {
            navigateToTab(selectedItemId);
        }
    }

    @Override
    public void openBookmarksScreen() {
        // Selecting through the view fires onBottomTabSelected, so bookmarks loads as if tapped;
        // if it is already selected the reselect handler refreshes and scrolls instead.
        bottomNav.setSelectedItemId(R.id.bottommbar_menu_bookmarks);
    }

    @Override
    public void selectHomeTab() {
        bottomNav.setSelectedItemId(R.id.bottommbar_menu_home);
    }

    @Override
    public void showToolbarLogo() {
        // This and showToolbarTitle swap between the logo and the homepage title, hiding one and
        // showing the other.
        findViewById(R.id.toolbar_homepage_title).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_logo).setVisibility(View.VISIBLE);
    }

    @Override
    public void showToolbarTitle(String title) {
        TextView toolbarTitle = findViewById(R.id.toolbar_homepage_title);
        toolbarTitle.setText(title);

        findViewById(R.id.img_toolbar_logo).setVisibility(View.GONE);
        findViewById(R.id.toolbar_homepage_title).setVisibility(View.VISIBLE);
    }

    @Override
    public void collapseAppBar(boolean smooth) {
        AppBarLayout appBarLayout = findViewById(R.id.AppBarLayout);
        appBarLayout.setExpanded(false, smooth);
    }

    @Override
    public void openCategoriesSelection() {
        // Opens category selection in its first-start form; its result returns as request 109.
        openOnboardingOrSettings(true);
    }

    @Override
    public void expandAppBar(boolean smooth) {
        AppBarLayout appBarLayout = findViewById(R.id.AppBarLayout);
        appBarLayout.setExpanded(true, smooth);
        // Besides expanding the app bar, a synthetic upward fling is sent to the bottom bar's
        // behavior.
        flingAppBar(true);
    }

    public void scheduleMediaTooltip() {
        // Uses a new Handler on the calling thread's looper and is not cancelled on pause; after
        // one second showMediaTooltip decides whether anything shows.
        new Handler().postDelayed(this::showMediaTooltip, 1000);
    }

    @Override
    public void setupTabs(ViewPager viewPager) {
        // Styles the toolbar tab strip from toolbarScreen and binds it to the given pager;
        // selected and unselected text share one color, so only the indicator marks the current
        // tab.
        TabLayout tabLayout = findViewById(R.id.toolbar_homepage_tablayout);

        int backgroundResID, textColor, tabIndicatorColor;
        // toolbarScreen must be set before tabs are configured.
        if (toolbarScreen.isDarkTabBar()) {
            backgroundResID = R.color.tab_layout_dark_background;
            textColor = getResources().getColor(R.color.tab_layout_dark_text_color);
            tabIndicatorColor = getResources().getColor(R.color.tab_layout_dark_tab_indicator_color);
        } else {
            backgroundResID = R.color.tab_layout_background;
            textColor = getResources().getColor(R.color.tab_layout_text_color);
            tabIndicatorColor = getResources().getColor(R.color.tab_layout_tab_indicator_color);
        }

        tabLayout.setBackgroundResource(backgroundResID);
        tabLayout.setTabTextColors(textColor, textColor);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
        tabLayout.setVisibility(View.VISIBLE);

        // Applied last because the tab views only exist once setupWithViewPager has created them
        // from the pager adapter.
        DeviceInfo.applyTypeface(tabLayout, DeviceInfo.loadServiceFont(R.string.font_secondary_bold));
    }

    @Override
    public void hideTabs() {
        TabLayout tabLayout = findViewById(R.id.toolbar_homepage_tablayout);
        tabLayout.setVisibility(View.GONE);
        // Removing the tabs as well as hiding the strip leaves the next setupTabs to rebuild from
        // empty.
        tabLayout.removeAllTabs();
    }

    @NonNull
    private static ObservableSource<Boolean> loadLiveWrapper(Long aLong) throws Throwable {
        return LiveStreamLoader.getLiveEnabled();
    }

    private void setLiveBarVisibility(Boolean isVisible){
        // Subscriber for each polled flag: true shows the bar and starts the pulse, false hides
        // it.
        setLiveBarVisible(isVisible);
    }

    private void handleLiveBarError(Throwable e)  {
        // Reached only if the outer stream fails, since each tick's own errors become false; the
        // bar is hidden and the poll ends until the next refresh.
        Logger.logError(ErrorFormatter.format(e));
        setLiveBarVisible(false);
    }

    private void handleLiveData(LiveDataWrapper liveData)  {
        // With exactly one live item, audio is preferred, then video, then a live blog. Anything
        // else opens LiveFeedFragment. Progress is hidden on every path, including errors.
        if(liveData.hasSingleLive()){
            // If hasSingleLive holds while all three lists are empty, nothing opens and only the
            // progress is hidden.
            if(!liveData.getLiveAudios().isEmpty()){
                playMedia((Media) liveData.getLiveAudios().get(0));
            }else if(!liveData.getLiveVideos().isEmpty()){
                playMedia((Media) liveData.getLiveVideos().get(0));
            }else if(!liveData.getLiveBlogs().isEmpty()){
                AnalyticsHelper.trackLiveBlogView((Article) liveData.getLiveBlogs().get(0));
                startActivity(SimpleFragmentActivity.createArticleIntent(this, (Article) liveData.getLiveBlogs().get(0)));
            }
        }else{
            openSimpleFragment();
        }
        hideProgress();
    }

    private void handleLiveError(Throwable e)  {
        // Logs and removes the progress that onLiveClicked showed; the user sees no message.
        Logger.logError(ErrorFormatter.format(e));
        hideProgress();
    }

    private static void logError(Throwable throwable) {
        Logger.logError(ErrorFormatter.format(throwable));
    }
    /**
     * Runs after the drawer has closed and declares Throwable to fit RxJava's Consumer. The switch
     * handles the fixed drawer ids, then the loop checks the service items whose ids run from 0 to
     * services.size()-1; with a single service the list is empty and the loop does nothing.
     */
    private void handleDrawerItem(@NonNull MenuItem menuItem, View view) throws Throwable {
        switch (menuItem.getItemId()) {
            case R.id.activity_main_drawer_nav_search:
                startActivity(SimpleFragmentActivity.newIntentBuilder(this, SearchFragment.class).setDisplayHomeAsUp(true).build());
                break;
            case R.id.activity_main_drawer_nav_share:
                shareApp();
                break;
            case R.id.activity_main_drawer_nav_settings:
                // Request code 99 sends the OK result to the refresh path in onActivityResult.
                startActivityForResult(SimpleFragmentActivity.newIntentBuilder(this, SettingsFragment.class).setDisplayHomeAsUp(true).build(), 99);
                break;
            case R.id.activity_main_drawer_nav_about:
                // AboutFragment serves the about, terms and legal items, chosen by the argument 1,
                // 2 or 3.
                startActivity(SimpleFragmentActivity.newIntentBuilder(this, AboutFragment.class).setFragmentArgs(AboutFragment.newInstance(1)).setDisplayHomeAsUp(true).build());
                break;
            case R.id.activity_main_drawer_nav_terms:
                startActivity(SimpleFragmentActivity.newIntentBuilder(this, AboutFragment.class).setFragmentArgs(AboutFragment.newInstance(2)).setDisplayHomeAsUp(true).build());
                break;
            case R.id.activity_main_drawer_nav_legal:
                startActivity(SimpleFragmentActivity.newIntentBuilder(this, AboutFragment.class).setFragmentArgs(AboutFragment.newInstance(3)).setDisplayHomeAsUp(true).build());
                break;
            case R.id.activity_main_drawer_nav_feedback:
                sendFeedbackEmail();
                break;
        }

        // Generated resource ids are large values, so none of the fixed drawer ids above falls in
        // the small range of service indexes.
        for(int i = 0; i < services.size(); i++) {
            if(menuItem.getItemId() == i){
                switchService(services.get(i));
            }
        }
    }

    @NonNull
    private Intent buildFeedbackIntent(Context context) {
        // The subject is the feedback title, a space, and the bracketed app info built below.
        String subjectHeader = context.getString(R.string.feedback_title);
        String appInfo = buildAppInfo(context);
        String subject = subjectHeader + " " + appInfo;
        String content = context.getString(R.string.feedback_body);

        // ACTION_SENDTO with a bare mailto: uri limits handlers to email apps, while recipient,
        // subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);

        return intent;
    }

    @NonNull
    private static String buildAppInfo(Context context) {
        // Builds (version/serviceCode/sdk/manufacturer/model); for example versionName 5.1 on API
        // 33 gives (5.1/code/33/maker/model). If the package lookup fails, the version and its
        // slash are left out, giving (code/33/maker/model).
        StringBuilder appInfo = new StringBuilder();
        appInfo.append("(");

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo.append(pInfo.versionName);
            appInfo.append("/");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appInfo.append(ServiceRepository.getPrimaryService().getServiceCode());
        appInfo.append("/");
        appInfo.append(android.os.Build.VERSION.SDK_INT);
        appInfo.append("/");
        appInfo.append(Build.MANUFACTURER);
        appInfo.append("/");
        appInfo.append(Build.MODEL);
        appInfo.append(")");
        return appInfo.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to the base class; every OK result is handled here and never reaches
        // super.
        if(resultCode == RESULT_OK) {
            // Successful results of other requests are consumed without further handling
            if (requestCode != 89 && requestCode != 99) {
                // Request 109 also reaches the refresh below, first reopening the translucent
                // settings as request 99 while first launch is unfinished; 89 and 99 go straight
                // to the refresh.
                if (requestCode != 109) {
                    return;
                }
                if (!AppSettings.isFirstLaunchFinished()) {
                    openTranslucentSettings(true);
                }
            }
            // Refreshes the visible tab, then home and My News only when they are not the visible
            // one, so no tab is refreshed twice. Example: with bookmarks selected, refreshTab does
            // nothing for bookmarks, then home and My News are refreshed.
            refreshTab(bottomNav.getSelectedItemId());
            selectTabIfChanged(R.id.bottommbar_menu_home);
            selectTabIfChanged(R.id.bottommbar_menu_my_news);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Changes no selection: the given tab is refreshed only when it differs from the selected one.
     */
    private void selectTabIfChanged(int tab) {
        boolean areDifferent = bottomNav.getSelectedItemId() != tab;

        if (areDifferent) {
            refreshTab(tab);
        }
    }

    /**
     * Called for each new selection and once at startup; it reports analytics, sets the toolbar
     * screen and shows the tab's fragment. Video latest skips analytics and leaves mediaTabActive
     * unchanged, and unknown ids do nothing.
     */
    private void navigateToTab(int itemId) {
        switch (itemId) {
            case R.id.bottommbar_menu_home:
                // Example: home then audio sets the flag, so going back to home reports a home
                // navigation and clears it; the initial home load reports nothing.
                if (mediaTabActive) {
                    AnalyticsHelper.trackHomeNav();
                    mediaTabActive = false;
                }
                setScreen(ToolbarConfig.Screens.HOME);
                navigator.selectTab(R.id.bottommbar_menu_home);
                break;
            case R.id.bottommbar_menu_audio:
                AnalyticsHelper.trackAudioNav();
                mediaTabActive = true;
                setScreen(ToolbarConfig.Screens.AUDIO);
                navigator.selectTab(R.id.bottommbar_menu_audio);
                break;
            case R.id.bottommbar_menu_video:
                AnalyticsHelper.trackVideoNav();
                mediaTabActive = true;
                setScreen(ToolbarConfig.Screens.VIDEO);
                navigator.selectTab(R.id.bottommbar_menu_video);
                break;
            case R.id.bottommbar_menu_video_latest:
                setScreen(ToolbarConfig.Screens.VIDEO_LATEST);
                navigator.selectTab(R.id.bottommbar_menu_video_latest);
                break;
            case R.id.bottommbar_menu_my_news:
                mediaTabActive = true;
                AnalyticsHelper.trackMyNewsNav();
                setScreen(ToolbarConfig.Screens.MY_NEWS);
                navigator.selectTab(R.id.bottommbar_menu_my_news);
                break;
            case R.id.bottommbar_menu_bookmarks:
                AnalyticsHelper.trackBookmarksNav();
                mediaTabActive = true;
                setScreen(ToolbarConfig.Screens.BOOKMARKS_HOME);
                navigator.selectTab(R.id.bottommbar_menu_bookmarks);
                break;
        }
    }

    private void setScreen(ToolbarConfig.Screens newScreen) {
        // A null screen counts as different, so the first screen always updates the toolbar, while
        // repeating the same screen skips updateToolbar.
        boolean areDifferent = toolbarScreen == null || !toolbarScreen.equals(newScreen);

        if (areDifferent) {
            toolbarScreen = newScreen;
            updateToolbar();
        }
    }

    private static void logNavigationError(Throwable throwable) {
        Logger.logError(ErrorFormatter.format(throwable));
    }

    private void shareApp() {
        ShareHelper.shareText(this, ServiceRepository.getPrimaryService().getMobileAppLandingPage());
    }

    private void removeMenuItemIfDisabled(BottomNavigationView bottomNav, int itemId, boolean isEnabled) {
        if (!isEnabled) {
            bottomNav.getMenu().removeItem(itemId);
        }
    }

    /**
     * Audio and video follow the primary service's flags; My News is passed false and so is always
     * removed.
     */
    private void hideDisabledMenuItems(BottomNavigationView bottomNav) {
        removeMenuItemIfDisabled(bottomNav, R.id.bottommbar_menu_audio, ServiceRepository.getPrimaryService().isEnableAudioBottomBarMenuItem());
        removeMenuItemIfDisabled(bottomNav, R.id.bottommbar_menu_video, ServiceRepository.getPrimaryService().isEnableVideoBottomBarMenuItem());
        removeMenuItemIfDisabled(bottomNav, R.id.bottommbar_menu_my_news, false);
    }

    private void onBottomTabReselected(@NonNull MenuItem item) {
        // Reselecting expands the app bar, reports the tab again, refreshes it and scrolls its
        // fragment to the top.
        expandAppBar(true);
        switch (item.getItemId()) {
            case R.id.bottommbar_menu_home:
                AnalyticsHelper.trackHomeNav();
                break;
            case R.id.bottommbar_menu_audio:
                AnalyticsHelper.trackAudioNav();
                break;
            case R.id.bottommbar_menu_video:
                AnalyticsHelper.trackVideoNav();
                break;
            case R.id.bottommbar_menu_my_news:
                AnalyticsHelper.trackMyNewsNav();
                break;
            case R.id.bottommbar_menu_bookmarks:
                AnalyticsHelper.trackBookmarksNav();
                break;
        }
        // A double tap can reach refreshTab before the fragment exists; that IllegalStateException
        // is logged as a warning and ignored.
        try {
            refreshTab(item.getItemId());
        } catch (IllegalStateException e) {
            Logger.logWarning(e, "Double tap on bottom bar item causes refresh to be called before fragment is created. Disregard.");
        }

        // A current fragment that is not a ScheduleListener makes this throw
        // IllegalStateException, which nothing here catches.
        if (navigator.getCurrentFragment() instanceof ScheduleListener) {
            ((ScheduleListener) navigator.getCurrentFragment()).scrollToTop();
        } else {
            throw new IllegalStateException("Fragment has to implement IScrollable.");
        }
    }

    private void showMediaTooltip() {
        // Checked when the delayed call runs, so leaving audio or video during the one-second wait
        // means no tooltip.
        if (bottomNav.getSelectedItemId() == R.id.bottommbar_menu_audio || bottomNav.getSelectedItemId() == R.id.bottommbar_menu_video) {
            showTooltip(findMenuItemView(bottomNav.getSelectedItemId()),
                    R.string.tooltips_media_page_title,
                    R.string.tooltips_media_page_description,
                    ShowcaseQueue.SHOWCASE_ID.MEDIA_PAGE);
        }
    }

    private View findMenuItemView(int menuItemId) {
        // Bottom-bar item views carry their menu item ids, so an item removed from the menu yields
        // null.
        return bottomNav.findViewById(menuItemId);
    }

    private boolean onBottomTabSelected(MenuItem item) {
        navigateToTab(item.getItemId());
        // Returning true lets the bottom bar show the item as selected.
        return true;
    }

    private void openSimpleFragment () {
        // Opened when a tap on the live view finds anything other than a single live item.
        Intent intent = SimpleFragmentActivity.newIntentBuilder(this, LiveFeedFragment.class)
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build();
        startActivity(intent);
    }

    private void startLivePulse() {
        liveAnimating = true;
        // Posting starts the first pulse on the handler's looper; afterwards the runnable
        // reschedules itself from the animation end.
        handler.post(pulseRunnable);
    }

    private void stopLivePulse() {
        liveAnimating = false;
        // Clearing the flag and removing queued runs together end the cycle, and clearAnimation
        // stops a pulse in progress.
        handler.removeCallbacks(pulseRunnable);
        liveView.clearAnimation();
    }
    
    /**
     * Finds the live item with the scheduled id and plays it with the whole live list as its
     * queue; no match or a blank url does nothing. Media that is already current is not restarted,
     * but the player opens either way. Throwable is declared to fit RxJava's Consumer.
     */
    private void openScheduledMedia(ScheduledMedia sm, List<Media> liveMedia) throws Throwable {
        Media mediaToPlay = null;

        for (Media media: liveMedia) {
            if (media.getId() == sm.getId()) {
                mediaToPlay = media;
                break;
            }
        }

        if (mediaToPlay != null && !DeviceInfo.isBlank(mediaToPlay.getUrl())) {
            if (!RfeApplication.getInstance().getAudioPlayer().isCurrentMedia(mediaToPlay)) {
                RfeApplication.getInstance().getAudioPlayer().playWithList(mediaToPlay, liveMedia);
            }
            openPlayer();
        }
    }

    private void showAppVersion() {
        // A failed package lookup only prints the stack trace and leaves the text as the layout
        // set it.
        TextView versionPlaceholder = findViewById(R.id.activity_main_app_version_text);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            versionPlaceholder.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void handleIntentExtras(Intent intent) {
        // Keys are checked in the order article, show, scheduled media, and only the first one
        // present is handled.
        if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_ARTICLE")) {
            openArticle((Article) intent.getParcelableExtra("EXTRA_ARTICLE"));
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_SHOW")) {
            ShowWatch sw = intent.getParcelableExtra("EXTRA_SHOW");
            // Audio shows open CategoryMediaFragment and other shows AudioCategoryFragment, both
            // in the dark theme.
            if (sw.isAudio()) {
                Intent categoryIntent = SimpleFragmentActivity.newIntentBuilder(this, CategoryMediaFragment.class)
                        .setFragmentArgs(CategoryMediaFragment.createArgs(sw.getShow()))
                        .setDisplayHomeAsUp(true)
                        .setTheme2(R.style.AppTheme_DarkTheme)
                        .build();
                startActivity(categoryIntent);
            } else {
                Intent categoryIntent = SimpleFragmentActivity.newIntentBuilder(this, AudioCategoryFragment.class)
                        .setFragmentArgs(AudioCategoryFragment.newArguments(sw.getShow()))
                        .setDisplayHomeAsUp(true)
                        .setTheme2(R.style.AppTheme_DarkTheme)
                        .build();
                startActivity(categoryIntent);
            }
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_SCHEDULED_MEDIA")) {
            ScheduledMedia scheduledMedia = intent.getParcelableExtra("EXTRA_SCHEDULED_MEDIA");
            // Type 0 loads live audio and any other value live video; openScheduledMedia then
            // looks the scheduled id up in that list.
            Observable<List<Media>> rxGetMediaListByType = scheduledMedia.getType() == 0 ?
                    MediaRepository.getLiveAudioMedia() : MediaRepository.getLiveVideoMedia();

            addDisposable(rxGetMediaListByType
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe((liveMedia)-> openScheduledMedia(scheduledMedia, liveMedia),
                            HomeActivity::logError));
        }
    }

    /**
     * Hides the bar, then polls at once and every minute while disposables lives. A failed tick is
     * logged and counted as false, so one error hides the bar without ending the poll. Each call
     * adds its own interval to disposables.
     */
    private void refreshLiveStatus() {
        if (liveView != null) {
            setLiveBarVisible(false);
            disposables.add(Observable.interval(0, 1, TimeUnit.MINUTES)
                    .flatMap(tick -> Observable.defer(() -> loadLiveWrapper(tick))
                            .doOnError(HomeActivity::logError)
                            .onErrorReturnItem(false))
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::setLiveBarVisibility, this::handleLiveBarError));
        }
    }

    private void setLiveBarVisible(boolean visible) {
        // Showing a bar that is already visible does nothing, so a poll that returns true every
        // minute doesn't restart the pulse; hiding always stops it.
        if (visible) {
            if (liveView.getVisibility() != View.VISIBLE) {
                liveView.setVisibility(View.VISIBLE);
                startLivePulse();
            }
        } else {
            liveView.setVisibility(View.GONE);
            stopLivePulse();
        }

    }

    private void onLiveClicked(View view) {
        // An offline tap only shows a toast; otherwise the progress shown here is removed by
        // handleLiveData or handleLiveError.
        boolean isConnectionAvailable = RfeApplication.getInstance().getAppState().isConnected();
        if (isConnectionAvailable) {
            showProgress();
            addDisposable(LiveStreamLoader.getLiveFeedDataWrapper()
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::handleLiveData, this::handleLiveError));
        } else {
            ToastUtils.showShortToast(this, R.string.info_panel_no_internet);
        }
    }

    private void checkPendingPrompt() {
        // The prompt needs a finished proxy check with network present, blocked direct access or a
        // required proxy, completed onboarding, an activity that is not finishing, and no earlier
        // showing; the stored flag then keeps it from appearing again.
        if (RfeApplication.getInstance().getProxyManager().isChecked() && ConnectivityUtils.isNetworkAvailable(this)) {
            if (RfeApplication.getInstance().getProxyManager().isDirectBlocked() || RfeApplication.getInstance().getProxyManager().isProxyRequired()) {
                if (AppSettings.isFirstLaunchFinished() && !AppSettings.isProxyConnectingDialogShown() && !isFinishing()) {
                    promptRequested = true;
                    showPrompt();
                    AppSettings.setProxyConnectingDialogShown();
                }
            }
        }
    }

    public void showRecommendedUpdate(Config.CustomJson.RecommendedUpdate.PlatformInfo platformInfo) {
        // Other dialogs are dismissed first, and the time this one was shown is stored in
        // AppSettings.
        dismissDialogs();

        RecommendedUpdateDialog.newInstance(platformInfo.getTitle(), platformInfo.getMessage()).show(getSupportFragmentManager(), "DIALOG");
        AppSettings.setLastRecommendedUpdateDialogTime(System.currentTimeMillis());
    }

    /**
     * Its result returns as request 109, handled in onActivityResult; isFirstStart chooses between
     * the onboarding and the settings layout.
     */
    public void openOnboardingOrSettings(boolean isFirstStart) {
        dismissDialogs();

        Intent selectCategoriesFirstStart = SimpleFragmentActivity.newIntentBuilder(this, SelectCategoriesFirstStartFragment.class)
                .setFragmentArgs(SelectCategoriesFirstStartFragment.newArgs(isFirstStart))
                .setDisplayHomeAsUp(true)
                .setContentView2(isFirstStart ? R.layout.activity_simple_fragment_onboarding : R.layout.activity_simple_fragment_settings)
                .build();

        startActivityForResult(selectCategoriesFirstStart, 109);
    }

    public void flingAppBar(boolean up) {
        // Sends a synthetic nested fling to the bottom bar's CoordinatorLayout behavior, with y
        // velocity -10000 for up and 10000 for down, marked consumed; a bar without a behavior is
        // left alone.
        CoordinatorLayout coordinator = findViewById(R.id.app_bar_main_coordinator);
        CoordinatorLayout.LayoutParams navBottomLayoutParams = (CoordinatorLayout.LayoutParams) bottomNav.getLayoutParams();
        CoordinatorLayout.Behavior behavior = navBottomLayoutParams.getBehavior();
        if (behavior != null) {
            behavior.onNestedFling(coordinator, bottomNav, null, 0f, up ? -10000f : 10000f, true);
        }
    }

    public void hideProxyIndicator() {
        // Null on the onboarding paths; when online a proxy reconnect is requested, and the
        // indicator is hidden either way.
        if (proxyIndicator != null) {
            RfeApplication.getInstance().getProxyManager();
            if (ConnectivityUtils.isNetworkAvailable(this)) {
                RfeApplication.getInstance().getProxyManager().refreshConnection();
            }
            proxyIndicator.setVisibility(View.GONE);
        }
    }

    public void openTranslucentSettings(boolean isFirstStart) {
        // Shows a back arrow only outside first start; the result returns as request 99 and so
        // refreshes the tabs.
        Intent selectCategoriesIntent = SimpleFragmentActivity.newIntentBuilder(this, EditMyNewsFragment.class)
                .setFragmentArgs(EditMyNewsFragment.createFirstStartArguments(isFirstStart))
                .setDisplayHomeAsUp(!isFirstStart)
                .setTheme2(R.style.TranslucentStatusTheme)
                .build();

        startActivityForResult(selectCategoriesIntent, 99);
    }

    private void sendFeedbackEmail() {
        AnalyticsHelper.trackEmailShare();
        // The chooser lists the apps that accept the mailto intent built in buildFeedbackIntent.
        Intent openEmail = Intent.createChooser(buildFeedbackIntent(this), "Send email...");
        startActivity(openEmail);
    }

    public static Intent createHomeIntent(Context context) {
        // Without extras the activity simply opens; the factories below add the keys that
        // handleIntentExtras reads.
        return new Intent(context, HomeActivity.class);
    }

    public static Intent createArticleIntent(Context context, Article newFeed) {
        return new Intent(context, HomeActivity.class).putExtra("EXTRA_ARTICLE", newFeed);
    }

    public static Intent createScheduledMediaIntent(Context context, ScheduledMedia scheduledMedia) {
        return new Intent(context, HomeActivity.class).putExtra("EXTRA_SCHEDULED_MEDIA", scheduledMedia);
    }

    public static Intent createShowWatchIntent(Context context, ShowWatch showWatch) {
        return new Intent(context, HomeActivity.class).putExtra("EXTRA_SHOW", showWatch);
    }

    public void refreshCurrentFragment() {
        // Scrolls the selected tab's root fragment to the top only when it is attached; the cast
        // expects every root fragment to be a BaseFragment.
        BaseFragment currentFragment = (BaseFragment) pagerAdapter.createRootFragment(bottomNav.getSelectedItemId());
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.scrollToTop();
        }
    }

    private void switchService(Service service) {
        // Choosing the current service does nothing; otherwise the service is stored and this
        // activity is replaced by a fresh one, with the transition animation turned off.
        if (!ServiceRepository.getPrimaryService().equals(service)) {
            RfeApplication.getInstance().setService(service);
            startActivity(createHomeIntent(this));
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void refreshTab(int id) {
        // Each tab's fragment has its own refresh method, reached through a cast; bookmarks and
        // unknown ids are not refreshed.
        switch (id) {
            case R.id.bottommbar_menu_home:
                ((HomeFragment) pagerAdapter.createRootFragment(R.id.bottommbar_menu_home)).reloadFeed();
                break;
            case R.id.bottommbar_menu_audio:
                ((AudioFragment) pagerAdapter.createRootFragment(R.id.bottommbar_menu_audio)).onRefresh();
                break;
            case R.id.bottommbar_menu_video:
                ((VideoFragment) pagerAdapter.createRootFragment(R.id.bottommbar_menu_video)).onRefresh();
                break;
            case R.id.bottommbar_menu_video_latest:
                ((VideoLatestFragment) pagerAdapter.createRootFragment(R.id.bottommbar_menu_video_latest)).onRefresh();
                break;
            case R.id.bottommbar_menu_my_news:
                ((MyNewsFragment2) pagerAdapter.createRootFragment(R.id.bottommbar_menu_my_news)).refreshAll();
                break;
        }
    }
}

/*
 * Hosts a single fragment named by class in its launch intent, and shapes the window and toolbar
 * from other intent extras written by the nested Builder. onCreate reads the extras, applies
 * full-screen window flags before super.onCreate, picks a layout, adds the fragment only on first
 * launch and then configures the toolbar. onNewIntent can swap in another fragment. Back presses
 * go to the current fragment when it implements BackPressHandler, and the app bar methods expand
 * or collapse the layout's AppBarLayout.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import app.base.BaseFragment;
import ui.AppBarController;

import org.pritetix.ctvideo.R;

import app.base2.BaseActivity;

public class AboutShowPageActivity extends BaseActivity implements AppBarController {

    /**
     * These four flags are copied from intent extras in onCreate and read later by setupToolbar
     * and isOrientationLocked; each is false when its extra is missing.
     */
    private boolean displayHomeAsUp;
    private boolean fullScreen;
    private boolean allowRotate;
    private boolean noToolbar;

    /**
     * Creates the fragment by reflection from its class name, so the name must denote a
     * BaseFragment subclass with a public no-argument constructor, or instantiation or the cast
     * fails; arguments are attached before the fragment is added.
     */
    private void showFragment(String fragmentClassName, Bundle fragmentArgs) {
        BaseFragment fragment;

        fragment = (BaseFragment) Fragment.instantiate(this, fragmentClassName);

        if (fragmentArgs != null) {
            fragment.setArguments(fragmentArgs);
        }

        replaceFragment(fragment, false, false);
    }

    /**
     * Must run after setContentView because the toolbar is looked up in the inflated layout; a
     * layout without R.id.toolbar leaves the action bar untouched.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null && displayHomeAsUp) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // A hidden toolbar skips updateToolbar entirely.
            if (noToolbar) {
                toolbar.setVisibility(View.GONE);
            } else {
                updateToolbar();
            }
        }
    }

    /**
     * When the current fragment implements BackPressHandler it takes over completely and
     * super.onBackPressed is not called, so the activity stays open unless the handler closes it.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null && fragment instanceof BackPressHandler) {
            ((BackPressHandler) fragment).handleBackPress();
        } else {
            super.onBackPressed();
        }
        // Only on API 26 exactly, the exit transition animation is turned off.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    /**
     * Entry point for callers: the returned Builder produces the intent whose extras onCreate
     * reads.
     */
    public static Builder builder(
            Context context, Class<? extends BaseFragment> fragmentClass) {
        return new Builder(context, fragmentClass);
    }

    @Override
    public boolean isToolbarHidden() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Options arrive as intent extras; absent extras fall back to false, the translucent
        // status theme, or -1 for the layout.
        boolean transparentToolbar = getIntent().getBooleanExtra("KEY_TRANSPARENT_TOOLBAR", false);
        boolean fullScreen = getIntent().getBooleanExtra("KEY_ACTIVITY_FULL_SCREEN", false);
        int theme = getIntent().getIntExtra("KEY_ACTIVITY_THEME", R.style.TranslucentStatusTheme);
        int contentView = getIntent().getIntExtra("KEY_ACTIVITY_CONTENT_VIEW", -1);

        displayHomeAsUp = getIntent().getBooleanExtra("KEY_DISPLAY_HOME_AS_UP", false);
        this.fullScreen = fullScreen;
        this.allowRotate = getIntent().getBooleanExtra("KEY_ACTIVITY_ALLOW_ROTATE", false);
        this.noToolbar = getIntent().getBooleanExtra("KEY_NO_TOOLBAR", false);

        // Window features must be requested before any content view exists, so the full-screen
        // setup comes ahead of super.onCreate and setContentView.
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        // An explicit layout is used only for ids above 1; Builder always sends 0 and a missing
        // extra gives -1, so both fall through to the flag-based choice, where a transparent
        // toolbar or no toolbar selects the transparent layout.
        if (contentView > 1) {
            setContentView(contentView);
        } else if (transparentToolbar || noToolbar) {
            setContentView(R.layout.activity_simple_fragment_transparent_toolbar);
        } else {
            setContentView(R.layout.activity_simple_fragment);
        }

        // On recreation the fragment manager restores the earlier fragment, so a new one is
        // created only on first launch.
        if (savedInstanceState == null && getIntent().hasExtra("FRAGMENT_CLASS_NAME")) {
            showFragment(getIntent().getStringExtra("FRAGMENT_CLASS_NAME"),
                    getIntent().getBundleExtra("FRAGMENT_ARGS"));
        }

        setupToolbar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A re-delivered intent with a fragment class swaps the shown fragment; its toolbar and
        // window extras are not read, so the flags from the first launch stay in effect.
        if (intent.hasExtra("FRAGMENT_CLASS_NAME")) {
            showFragment(intent.getStringExtra("FRAGMENT_CLASS_NAME"),
                    intent.getBundleExtra("FRAGMENT_ARGS"));
        }
    }


    @Override
    protected void onResume() {
        // The cast assumes the container holds a BaseFragment; that fragment's toolbar screen is
        // stored before super.onResume runs.
        if (getCurrentFragment() != null) {
            toolbarScreen = ((BaseFragment) getCurrentFragment()).getToolbarScreen();
        }

        super.onResume();
    }

    @Override
    public boolean isOrientationLocked() {
        // Orientation is locked only if the activity is neither full screen nor allowed to rotate
        // and the base class also asks for a lock.
        return !fullScreen && !allowRotate && super.isOrientationLocked();
    }

    @Override
    public void expandAppBar(boolean animate) {
        ((AppBarLayout) findViewById(R.id.AppBarLayout)).setExpanded(true, animate);
    }

    @Override
    public void collapseAppBar(boolean animate) {
        ((AppBarLayout) findViewById(R.id.AppBarLayout)).setExpanded(false, animate);
    }

    /**
     * Collects options in fields and writes them as extras in build(); allowRotate, theme and
     * contentView have no setters here, so they go out as false, R.style.AppTheme and 0.
     */
    public static final class Builder {

        private Context context;
        private Class<? extends BaseFragment> fragmentClass;
        private Bundle args;
        private boolean displayHomeAsUp;
        private boolean transparentToolbar;
        private boolean fullScreen;
        private boolean allowRotate;
        private int theme;
        private int contentView;
        private Boolean hasMiniPlayer;
        private Boolean noToolbar;

        Builder(Context context, Class<? extends BaseFragment> clazz) {
            this.context = context;
            this.fragmentClass = clazz;
            theme = R.style.AppTheme;
        }

        public Intent build() {
            Intent intent = new Intent(context, AboutShowPageActivity.class);
            intent.putExtra("FRAGMENT_CLASS_NAME", fragmentClass.getName());
            if (args != null) {
                intent.putExtra("FRAGMENT_ARGS", args);
            }
            intent.putExtra("KEY_DISPLAY_HOME_AS_UP", displayHomeAsUp);
            intent.putExtra("KEY_TRANSPARENT_TOOLBAR", transparentToolbar);
            intent.putExtra("KEY_ACTIVITY_FULL_SCREEN", fullScreen);
            intent.putExtra("KEY_ACTIVITY_ALLOW_ROTATE", allowRotate);
            intent.putExtra("KEY_ACTIVITY_THEME", theme);
            intent.putExtra("KEY_ACTIVITY_CONTENT_VIEW", contentView);
            // The mini-player extra is written only after setHasMiniPlayer has been called;
            // otherwise it is absent from the intent.
            if (hasMiniPlayer != null) {
                intent.putExtra("KEY_HAS_MINI_PLAYER", hasMiniPlayer);
            }
            intent.putExtra("KEY_NO_TOOLBAR", noToolbar);
            return intent;
        }

        public Builder setArguments(Bundle args) {
            this.args = args;
            return this;
        }

        public Builder setHasMiniPlayer(boolean hasMiniPlayer) {
            this.hasMiniPlayer = hasMiniPlayer;
            return this;
        }

        public Builder setNoToolbar(boolean noToolbar) {
            this.noToolbar = noToolbar;
            return this;
        }

        public Builder setDisplayHomeAsUp(boolean displayHomeAsUp) {
            this.displayHomeAsUp = displayHomeAsUp;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setTransparentToolbar(boolean transparentToolbar) {
            this.transparentToolbar = transparentToolbar;
            return this;
        }
    }

    /**
     * Implemented by fragments that replace the default back behaviour; see onBackPressed.
     */
    interface BackPressHandler {
        void handleBackPress();
    }
}

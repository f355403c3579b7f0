/*
 * Builds HomeActivity with the first launch and the notification screen already marked done,
 * selects items from its navigation drawer, and follows the activity each item starts.
 * selectDrawerItem opens the drawer, passes the menu item to onNavigationItemSelected, closes the
 * drawer without animation and returns the recorded intent. The tests then build the page that
 * intent names, or inspect the share chooser. findWebView walks the view tree to reach the page's
 * WebView.
 */
package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.WithContentServer;

/** About pages and share (P17): drawer items open the pages shipped in assets/about and the share chooser. */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest extends WithContentServer {

    private HomeActivity home;

    @Before
    public void setUp() {
        // Both settings are written before setup() so they are in place while HomeActivity is
        // created.
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Intent selectDrawerItem(int id) throws InterruptedException {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation first, so the selection happens with it open.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(navigation.getMenu().findItem(id));
        // Robolectric draws no frames, so the closing slide is ended at once.
        drawer.closeDrawer(GravityCompat.START, false);
        AppStart.settle(300);
        // Returns the intent the selection started, or null if it started none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void termsItemShowsTermsPage() throws InterruptedException {
        Intent intent = selectDrawerItem(R.id.activity_main_drawer_nav_terms);
        SimpleFragmentActivity page = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(300);
        WebView web = findWebView(page.getWindow().getDecorView());
        // The page is loaded as data with a base URL, so the check reads the HTML passed to
        // loadDataWithBaseURL rather than a loaded URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Terms of use"));
        assertEquals(home.getString(R.string.about_terms), page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void shareItemOffersLandingPage() throws InterruptedException {
        Intent chooser = selectDrawerItem(R.id.activity_main_drawer_nav_share);
        // The share item wraps an ACTION_SEND intent in a chooser under EXTRA_INTENT, and its text
        // must be a link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http"));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package app.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.content.Intent;
import android.net.Uri;
import android.widget.SearchView;
import androidx.fragment.app.Fragment;
import app.content.ServiceRepository;
import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import static org.robolectric.Shadows.shadowOf;

import start.AppStart;

/** Exploration. */
@RunWith(RobolectricTestRunner.class)
public class FeedsDraft {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void home() throws Exception {
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppStart.settle(4000);
        List<String> t = texts(home.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("HOME TEXTS " + t);
        System.out.println("requests " + server.getClass());
        assertTrue(t.toString(), t.toString().contains("budget"));
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void category() throws Exception {
        Intent intent = SimpleFragmentActivity.newIntentBuilder(org.robolectric.RuntimeEnvironment.getApplication(), CategoryFeedFragment.class)
                .setFragmentArgs(CategoryFeedFragment.newArguments(new Category(102, "Economy", ServiceRepository.getPrimaryService())))
                .setDisplayHomeAsUp(true).setTheme2(R.style.TranslucentStatusTheme).build();
        SimpleFragmentActivity a = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(3000);
        System.out.println("CAT TEXTS " + texts(a.getWindow().getDecorView(), new ArrayList<>()));
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void search() throws Exception {
        Intent intent = SimpleFragmentActivity.newIntentBuilder(org.robolectric.RuntimeEnvironment.getApplication(), SearchFragment.class)
                .setDisplayHomeAsUp(true).build();
        SimpleFragmentActivity a = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(500);
        SearchView sv = find(a.getWindow().getDecorView(), SearchView.class);
        System.out.println("SV " + sv);
        sv.setQuery("budget", true);
        AppStart.settle(3000);
        SearchFragment f = (SearchFragment) a.getSupportFragmentManager().getFragments().get(0);
        System.out.println("SEARCH state " + f.getPresenter().getViewState().getName() + " TEXTS " + texts(a.getWindow().getDecorView(), new ArrayList<>()));
        sv.setQuery("zzzz", true);
        AppStart.settle(3000);
        System.out.println("SEARCH2 state " + f.getPresenter().getViewState().getName() + " TEXTS " + texts(a.getWindow().getDecorView(), new ArrayList<>()));
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void deepLink() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl().replace("mobapp2/", "") + "a/1001.html"));
        System.out.println("DL " + intent.getData());
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        AppStart.settle(3000);
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("DL next " + (next == null ? null : next.getStringExtra("FRAGMENT_CLASS_NAME")) + " finishing " + a.isFinishing());
        System.out.println("DL TEXTS " + texts(a.getWindow().getDecorView(), new ArrayList<>()));
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void widgetNative() throws Exception {
        Article article = new Article(1002, 54, server.baseUrl() + "a/1002.html");
        article.setType("a");
        Intent intent = ArticleDetailActivity.createWidgetIntent(org.robolectric.RuntimeEnvironment.getApplication(), article);
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        AppStart.settle(3000);
        System.out.println("WN TEXTS " + texts(a.getWindow().getDecorView(), new ArrayList<>()));
    }
}

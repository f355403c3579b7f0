/*
 * Drives fragment view states under Robolectric. The first test hosts an AboutFragment in a bare
 * activity and replaces the io scheduler with a TestScheduler. It checks that the state layout
 * shows progress before the held request runs and content after. The second test restores real
 * schedulers, opens the article detail screen for an article the content server does not serve,
 * and polls until the layout leaves progress. shown compares the layout's state with the
 * presenter's view state, so every assertion covers both.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.base2.BaseActivity;
import app.fragment.AboutFragment;
import app.fragment.ArticleDetailFragment;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;
import start.WithContentServer;

/**
 * TextPresenter through AboutFragment's BaseFragment lifecycle: the presenter is created from the
 * fragment's type argument, shows loading when the view is bound, then content when its page
 * loads; and ArticlePresenter2 through ArticleDetailFragment, whose failed request ends in the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentStateTest extends WithContentServer {

    /** A bare host: BaseActivity keeps the presenters in its HolderCache. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so it is in force for whatever the base
            // class sets up there.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Work scheduled on the io scheduler queues here and runs only when triggerActions is called.
     * This lets a test observe the state before a load has finished.
     */
    private final TestScheduler io = new TestScheduler();

    @Before
    public void holdRequests() {
        // Installed before each test, so any io work the fragment starts while it is being shown
        // is held.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    @After
    public void reset() {
        // Restores the default scheduler handlers so later tests in the run get real threads
        // again.
        RxJavaPlugins.reset();
    }

    /**
     * Runs the host through its full lifecycle, then adds the fragment with commitNow. Because the
     * commit is synchronous, the fragment's view and presenter exist when this returns.
     */
    private AboutFragment show(int type) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(AboutFragment.newInstance(type));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String shown(AboutFragment fragment) {
        SimpleStatefulLayout layout = fragment.getBinding().statefulLayout;
        // Fails if the layout and the presenter's view state name disagree, so a test that asserts
        // "progress" checks both sides.
        assertEquals(fragment.getPresenter().getViewState().getName(), layout.getState());
        return layout.getState();
    }

    private void finishRequest() {
        // Runs the held io actions first, then drains the main looper so results posted back to
        // the main thread reach the view.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsLoadingThenContent() {
        AboutFragment fragment = show(1);
        // The io action has not run yet, so the only state the fragment can be in is progress.
        assertEquals("progress", shown(fragment));

        finishRequest();
        assertEquals("content", shown(fragment));
    }

    @Test
    public void failedRequestLeavesLoadingForTheEmptyState() throws Exception {
        // The article screen's request fails (404 for an unknown article; the model turns it into no detail).
        RxJavaPlugins.reset();
        // With the handler reset, requests go to the real io scheduler, so the test polls instead
        // of triggering actions. The URL is the server's base with its mobapp2/ segment swapped
        // for an article path.
        Article article = new Article(9901, 54, server.baseUrl().replace("mobapp2/", "a/9901.html"));
        article.setType("a");
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.createWidgetIntent(RuntimeEnvironment.getApplication(), article)).setup().get();
        ArticleDetailFragment fragment = (ArticleDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        SimpleStatefulLayout layout = fragment.getBinding().statefulLayout;
        // Stops after at most 50 passes or as soon as the state is no longer progress. The
        // assertions below fail if the state ended anywhere but empty.
        for (int i = 0; i < 50 && "progress".equals(layout.getState()); i++) {
            AppStart.settle(100);
        }
        assertEquals("empty", layout.getState());
        assertEquals("empty", fragment.getPresenter().getViewState().getName());
    }
}

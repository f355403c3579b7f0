package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.base2.BaseActivity;
import app.fragment.AboutFragment;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * TextPresenter through AboutFragment's BaseFragment lifecycle: the presenter is created from the
 * fragment's type argument, shows loading when the view is bound, then content when its page
 * loads.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentStateTest {

    /** A bare host: BaseActivity keeps the presenters in its HolderCache. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private final TestScheduler io = new TestScheduler();

    @Before
    public void holdRequests() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private AboutFragment show(int type) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(AboutFragment.newInstance(type));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String shown(AboutFragment fragment) {
        SimpleStatefulLayout layout = fragment.getBinding().statefulLayout;
        assertEquals(fragment.getPresenter().getViewState().getName(), layout.getState());
        return layout.getState();
    }

    private void finishRequest() {
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsLoadingThenContent() {
        AboutFragment fragment = show(1);
        assertEquals("progress", shown(fragment));

        finishRequest();
        assertEquals("content", shown(fragment));
    }
}

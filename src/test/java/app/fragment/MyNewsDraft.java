package app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.content.CategoryModel;
import app.content.LanguageModel;
import app.content.ServiceRepository;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.model.entity.Category;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppStart;

/** Draft. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MyNewsDraft {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void myNews() throws Exception {
        LanguageModel.selectLanguage(ServiceRepository.getPrimaryService().asLanguage()).blockingFirst();
        CategoryModel.saveSelectedCategory(new Category(104, "Culture", ServiceRepository.getPrimaryService())).blockingFirst();
        SimpleFragmentActivity a = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.newIntentBuilder(RuntimeEnvironment.getApplication(), MyNewsFragment2.class).build()).setup().get();
        AppStart.settle(2000);
        System.out.println("MYNEWS " + texts(a.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}

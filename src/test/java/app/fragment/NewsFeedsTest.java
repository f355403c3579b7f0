/*
 * Drives the phone app's news screens through Robolectric against the content server inherited
 * from WithContentServer: the home feed, a category feed, the section picker with its order
 * screen, and My News. Each test builds its activity directly or through PhoneScreens, waits with
 * AppStart.settle for the asynchronous loads, then joins the visible texts with "|" and checks
 * them. State lasts across steps and tests: selected and ordered categories, the kept config and
 * AppSettings flags live in storage. So chooseTheServiceLanguage runs before every test, and tests
 * that overwrite a Paper entry write the old value back.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.content.CategoryModel;
import app.content.LanguageModel;
import app.content.ServiceRepository;
import app.content.UpdateChecker;
import app.feed2.CategoryOrderAdapter;

import cache.CacheKeys;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.paperdb.Paper;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryOrder.CategoryOrderWrapper;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.WithContentServer;

/** P2-P4: the home feed, a category feed and My News, from the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class NewsFeedsTest extends WithContentServer {

    @Test
    public void homeTabShowsBreakingTopStoriesPopularAndTheChosenSections() throws Exception {
        // Economy (zone 102) is saved before the activity exists, and blockingFirst waits for the
        // write, so the home feed already counts it among the chosen sections when it loads.
        CategoryModel.saveSelectedCategory(category(102, "Economy")).blockingFirst();
        // Both settings are written before setup(), because HomeActivity reads them while it is
        // created.
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() only starts the loads; two seconds let the feed's requests and their rendering
        // finish before the texts are read.
        AppStart.settle(2000);

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // Joining with "|" lets one contains() check that texts are adjacent: the check below for
        // "Editors' choice|Economy|Bread prices…" needs those three views in that exact order,
        // with nothing between them.
        String texts = String.join("|", AppStart.texts(home.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("Live: budget day as it happens"));
        assertTrue(texts, texts.contains("Top stories"));
        assertTrue(texts, texts.contains("Most popular"));
        assertTrue(texts, texts.contains("Editors' choice|Economy|Bread prices rise for the third month"));
        assertTrue(texts, texts.contains("Economy"));
        assertTrue(texts, texts.contains("Bread prices rise for the third month"));
    }

    @Test
    public void homeTabShowsItsStoriesAndTheNewscastWithAConfigWithoutCustomJson() throws Exception {
        // The stand-in always sends custom JSON. While it answers 304 to the config's ETag the app reads the config it
        // kept, so that one is made the server's own less its custom JSON.
        UpdateChecker.loadConfig().blockingFirst();
        // The config Paper holds now is kept, so the finally block can put it back for the tests
        // that run after this one.
        Object kept = Paper.book(CacheKeys.getConfigBookKey()).read("ITEM_CONFIG");
        // The config is read straight from the server's "config" URL, so the edited copy matches
        // what the server sends in every field except customJson.
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                new URL(server.baseUrl() + "config").openStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        config.remove("customJson");
        // Gson turns the edited JSON into the app's Config entity, so it is stored in the same
        // form the app writes.
        Paper.book(CacheKeys.getConfigBookKey()).write("ITEM_CONFIG",
                new Gson().fromJson(config, org.pritetix.model.entity.Config.class));
        try {
            AppSettings.setFirstLaunchFinished(true);
            AppSettings.disableNotificationScreen();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            AppStart.settle(2000);

            String texts = String.join("|", AppStart.texts(home.getWindow().getDecorView()));
            assertTrue(texts, texts.contains("Snap election called for the autumn"));
            // The latest newscast, under the clip's own title.
            assertTrue(texts, texts.contains("Election called: the announcement"));
        } finally {
            // The restore runs even when an assertion fails, so no later test starts with a config
            // that lacks customJson.
            Paper.book(CacheKeys.getConfigBookKey()).write("ITEM_CONFIG", kept);
        }
    }

    /** A tablet fits more articles in a row, and a home section shows whole rows only. */
    @Test
    @Config(qualifiers = "sw600dp-w800dp-h3000dp")
    public void homeTabOnATabletShowsTheSameSections() throws Exception {
        // The phone test body runs again under tablet qualifiers, so the same sections and texts
        // must appear with the tablet's wider rows.
        homeTabShowsBreakingTopStoriesPopularAndTheChosenSections();
    }

    /** A flung row snaps the story at its start to the row's start edge. */
    @Test
    public void editorsChoiceSnapsItsFirstStoryToTheStartEdge() throws Exception {
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_home).get();
        // Only the home list's rows that are laid out are children, so the tall screen is what
        // lets the editors' choice row be among them.
        RecyclerView list = ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).getBinding().recyclerView;
        RecyclerView row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The adapter's view types are layout ids, so the row whose type is
            // item_editors_choice is the horizontal row. Its inner RecyclerView is that item's
            // first child. When several match the last one wins, and when none match row stays
            // null and scrollBy fails.
            if (list.getAdapter().getItemViewType(list.getChildAdapterPosition(list.getChildAt(i))) == R.layout.item_editors_choice) {
                row = (RecyclerView) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            }
        }
        // Scrolling 30 pixels leaves the first story partly past the start edge, so a snap has a
        // real distance to cover.
        row.scrollBy(30, 0);
        View first = row.getChildAt(0);
        // SnapHelper installs itself as the RecyclerView's fling listener, which is why the cast
        // works. The result is {dx, dy}: for a story whose left is -30, dx must be -30 to bring
        // its start back to the row's start edge.
        int[] distance = ((SnapHelper) row.getOnFlingListener()).calculateDistanceToFinalSnap(row.getLayoutManager(), first);
        assertEquals(first.getLeft(), distance[0]);
    }

    @Test
    public void categoryFeedListsItsZoneAndAddsTheCategoryToMyNews() throws Exception {
        Category economy = category(102, "Economy");
        // Economy is taken out of My News first, so the page offers "Add to my sections" and the
        // check that it is not selected starts from a known state.
        CategoryModel.removeSelectedCategory(economy).blockingFirst();
        // The intent is built the way the app opens a category: fragment arguments for the
        // category, an up arrow and the translucent status theme.
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.newIntentBuilder(RuntimeEnvironment.getApplication(), CategoryFeedFragment.class)
                        .setFragmentArgs(CategoryFeedFragment.newArguments(economy))
                        .setDisplayHomeAsUp(true)
                        .setTheme2(R.style.TranslucentStatusTheme)
                        .build()).setup().get();
        AppStart.settle(2000);

        String texts = String.join("|", AppStart.texts(activity.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("Bread prices rise for the third month"));
        assertTrue(texts, texts.contains("Small firms hire more young people"));
        // No story of another zone may appear; "Parliament" appears only in stories outside zone
        // 102.
        assertFalse(texts, texts.contains("Parliament"));
        // A light page: its title on a light toolbar.
        assertEquals("Economy", activity.getSupportActionBar().getTitle().toString());
        assertEquals(activity.getColor(R.color.toolbar_background), ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());

        assertFalse(CategoryModel.isCategorySelected(economy));
        // The click only starts the save, so half a second passes before the selection is read
        // back.
        AppStart.findText(activity.getWindow().getDecorView(), "Add to my sections").performClick();
        AppStart.settle(500);
        assertTrue(CategoryModel.isCategorySelected(economy));

        // A pull (its spinner shows, then the layout calls its listener) shows a story published since; the spinner stops.
        server.editData(data -> data.getAsJsonArray("articles").add(JsonParser.parseString("{\"id\": 1099, \"zone\": 102, "
                + "\"type\": \"a\", \"hoursAgo\": 0, \"title\": \"Wages rise\", \"introduction\": \"\", \"body\": [], \"blocks\": []}")));
        // The category page is the activity's only fragment, which is why index 0 is the feed.
        CategoryFeedFragment feed = (CategoryFeedFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // setRefreshing(true) shows the spinner but does not call the refresh listener, so
        // onRefresh is called by hand, as the layout would after a pull.
        feed.getBinding().refreshLayout.setRefreshing(true);
        feed.onRefresh();
        AppStart.settle(2000);
        // The added story is removed again before the checks, so even a failed assertion leaves
        // the server's data as the other tests expect it.
        server.editData(data -> data.getAsJsonArray("articles").remove(data.getAsJsonArray("articles").size() - 1));
        assertTrue(AppStart.findText(activity.getWindow().getDecorView(), "Wages rise") != null);
        assertFalse(feed.getBinding().refreshLayout.isRefreshing());
    }

    @Test
    public void chooseThenDragAndSaveChangesTheOrderOfMyCategories() throws Exception {
        // With Politics already chosen and Economy picked below, exactly two categories are saved;
        // the size check relies on this.
        CategoryModel.saveSelectedCategory(category(101, "Politics")).blockingFirst();
        // The picker as settings open it with a single service: Economy chosen, then its order action.
        SimpleFragmentActivity picker = openPicker(false);
        PhoneScreens.click(picker, "Economy");
        shadowOf(picker).clickMenuItem(R.id.menu_order);
        AppStart.settle(500);
        // The order screen's intent is kept, because it is launched again below with an unreadable
        // order.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(1000);
        CategoriesOrderFragment fragment = (CategoriesOrderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        CategoryOrderAdapter adapter = (CategoryOrderAdapter) fragment.getBinding().mRecyclerView.getAdapter();
        // Row 0 of the order adapter is a header, so row 1 holds the first category. Its name is
        // remembered before the move.
        String first = adapter.getOrderAt(1).getCategory().getName();

        // Moving row 1 to row 2 swaps the two categories, so after saving, the remembered first
        // category is at index 1 of the ordered list.
        adapter.onMoved(1, 2);
        fragment.getBinding().mActionButton.performClick();
        AppStart.settle(1000);

        List<Category> saved = CategoryModel.orderedCategories().blockingFirst();
        assertEquals(2, saved.size());
        assertEquals(first, saved.get(1).getName());

        // The picker is still open under the order screen; its Done button must finish it.
        AppStart.findText(picker.getWindow().getDecorView(), "Done").performClick();
        AppStart.settle(500);
        assertTrue(picker.isFinishing());

        // An order that can't be read shows the error view, not a lasting spinner.
        Object order = Paper.book("BOOK_GLOBAL").read("LIST_ORDERED_CATEGORIES");
        // A string is stored where a list of categories is expected, so loading the order fails.
        Paper.book("BOOK_GLOBAL").write("LIST_ORDERED_CATEGORIES", "not a list");
        SimpleFragmentActivity unreadable = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(1000);
        // The saved order goes back before the check, so a failed assertion cannot leave the
        // unreadable value for later tests.
        Paper.book("BOOK_GLOBAL").write("LIST_ORDERED_CATEGORIES", order);
        // The failed read must end in the presenter's "offline" state, which shows the error view
        // instead of a spinner.
        assertEquals("offline", ((CategoriesOrderFragment) unreadable.getSupportFragmentManager().getFragments().get(0))
                .getPresenter().getViewState().getName());
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void onboardingPickerOnATabletGreysDoneAndHidesNextUntilASectionIsChosen() throws Exception {
        // Every selected category is removed first, so the picker opens with nothing chosen and
        // its Done and Next start disabled and hidden.
        for (Category chosen : CategoryModel.getCategoriesNow()) {
            CategoryModel.removeSelectedCategory(chosen).blockingFirst();
        }
        SimpleFragmentActivity picker = openPicker(true);
        View root = picker.getWindow().getDecorView();
        assertFalse(AppStart.findText(root, "Done").isEnabled());
        assertFalse(AppStart.findText(root, "Next").isShown());

        // A single chosen section is enough to enable Done and show Next.
        PhoneScreens.click(picker, "Economy");
        AppStart.settle(500);
        assertTrue(AppStart.findText(root, "Done").isEnabled());
        assertTrue(AppStart.findText(root, "Next").isShown());
    }

    @Test
    public void myNewsListsArticlesNewestFirst() throws Exception {
        // Culture is selected so the two stories being compared are in My News.
        CategoryModel.saveSelectedCategory(category(104, "Culture")).blockingFirst();
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.newIntentBuilder(RuntimeEnvironment.getApplication(), MyNewsFragment2.class).build())
                .setup().get();
        AppStart.settle(2000);

        String texts = String.join("|", AppStart.texts(activity.getWindow().getDecorView()));
        // Positions in the joined string give screen order. A missing story gives -1, which fails
        // newest >= 0 or older > newest.
        int newest = texts.indexOf("Live: budget day as it happens");
        int older = texts.indexOf("Old theatre reopens its doors");
        assertTrue(texts, newest >= 0 && older > newest);
    }

    @Test
    public void swipeRemovesTheSwipedCategoryNotTheOneBelow() {
        // Both wrappers hold an empty category with the same order, so they look alike. assertSame
        // below shows that removal goes by position, not by equality.
        CategoryOrderWrapper first = new CategoryOrderWrapper(new Category(), 1);
        CategoryOrderWrapper second = new CategoryOrderWrapper(new Category(), 1);
        List<CategoryOrderWrapper> orders = new ArrayList<>(Arrays.asList(first, second));
        // No listener is passed; onSwiped is expected to work on the list alone.
        CategoryOrderAdapter adapter = new CategoryOrderAdapter(orders, null);

        adapter.onSwiped(2); // row 0 is the header, so row 2 is the last category

        assertEquals(1, orders.size());
        assertSame(first, orders.get(0));
    }

    /** The state onboarding leaves: the service's language chosen (RfeApplication.setService). */
    @Before
    public void chooseTheServiceLanguage() {
        // Selection goes through blockingFirst, so the language is stored before any test body
        // runs.
        LanguageModel.selectLanguage(ServiceRepository.getPrimaryService().asLanguage()).blockingFirst();
    }

    /** The section picker as onboarding (first start) or settings open it, loaded. */
    private static SimpleFragmentActivity openPicker(boolean firstStart) throws InterruptedException {
        // The layout is what differs between the two ways of opening the picker: the onboarding
        // layout on first start, the settings layout otherwise. The same flag goes into the
        // fragment's arguments.
        SimpleFragmentActivity picker = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.newIntentBuilder(RuntimeEnvironment.getApplication(), SelectCategoriesFirstStartFragment.class)
                        .setFragmentArgs(SelectCategoriesFirstStartFragment.newArgs(firstStart))
                        .setContentView2(firstStart ? R.layout.activity_simple_fragment_onboarding : R.layout.activity_simple_fragment_settings)
                        .build()).setup().get();
        AppStart.settle(1000);
        return picker;
    }

    private static Category category(int id, String name) {
        // Every category here belongs to the primary service, the same service whose language the
        // @Before method selects.
        return new Category(id, name, ServiceRepository.getPrimaryService());
    }
}

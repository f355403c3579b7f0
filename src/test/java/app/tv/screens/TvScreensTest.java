/*
 * Runs the TV (leanback) screens other than home under television qualifiers, with TvUiModeManager
 * shadowing the UI mode. openSection starts LeanbackActivity on one header and returns the page
 * MainFragment shows for it. follow takes the activity a page started, checks its class and builds
 * it, so each test can go one screen further. The tests call click listeners, presenters and
 * guided actions directly instead of sending key presses. They then check PlaybackManager's active
 * media, bookmarks and the rows of the adapters, settling after each step for the asynchronous
 * loads.
 */
package app.tv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.audio.AudioListItem;
import app.content.BookmarkModel;
import app.playback.PlaybackManager;
import screens.IntroFragment;
import screens.MainFragment;
import start.AppStart;
import start.WithContentServer;
import start.TvUiModeManager;
import tvdata.CardItem;
import tvdata.SavedMediaRepository;

/** The TV sections beside home: audio shows (T5, T6), saved (T7), settings (T8) and search (T9). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = TvUiModeManager.class)
public class TvScreensTest extends WithContentServer {

    /** Opens the TV main screen on one section (MainFragment's "selected_header") and returns its page. */
    private static Fragment openSection(int header) throws Exception {
        // The header is passed as the intent extra MainFragment reads. The tests use 3 for
        // AudioBrowseFragment, 4 for SavedMediaFragment and 5 for SettingsFragment.
        Intent intent = new Intent().putExtra(MainFragment.ARG_SELECTED_HEADER, header);
        LeanbackActivity activity = Robolectric.buildActivity(LeanbackActivity.class, intent).setup().get();
        AppStart.settle(2000);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tv_frame_content);
        // The section page is a child of MainFragment, in leanback's scale_frame, not in the
        // activity's own fragment manager.
        return main.getChildFragmentManager().findFragmentById(androidx.leanback.R.id.scale_frame);
    }

    private static <T extends FragmentActivity> T follow(Fragment from, Class<T> type) throws Exception {
        // If the page started no activity, next is null and the check below fails with an
        // exception, not an assertion.
        Intent next = shadowOf(from.requireActivity()).getNextStartedActivity();
        // Only the component's class name is compared, so the test fails before building the
        // activity if the page started some other screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        AppStart.settle(2000);
        return activity;
    }

    @Test
    public void audioShowsGridOpensShow() throws Exception {
        // The grid's adapter must hold at least one show, because its first item is what gets
        // clicked.
        AudioBrowseFragment grid = (AudioBrowseFragment) openSection(3);
        ObjectAdapter categories = grid.getAdapter();
        assertTrue(categories.size() > 0);
        // Only the item is passed; the listener is expected to need neither the view holders nor
        // the row.
        grid.getOnItemViewClickedListener().onItemClicked(null, categories.get(0), null, null);
        follow(grid, AudioDetailActivity.class);
    }

    @Test
    public void audioShowPlaysEpisode() throws Exception {
        List<Category> zones = new ArrayList<>();
        // The subscription delivers asynchronously, so zones is read only after settle. With no
        // zones, zones.get(0) fails.
        MediaRepository.loadAllAudioZones().subscribe(zones::addAll);
        AppStart.settle(1000);
        Intent intent = AudioDetailActivity.createIntent(org.pritetix.RfeApplication.getInstance(), zones.get(0));
        AudioDetailActivity activity = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();
        AppStart.settle(2000);
        AudioDetailFragment fragment = (AudioDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.tv_frame_content);
        // Adapter position 0 of the detail grid is a ListRow of episodes, and its first item is
        // the episode played below.
        ListRow row = (ListRow) ((ItemBridgeAdapter.ViewHolder) fragment.getBinding().gridView
                .findViewHolderForAdapterPosition(0)).getItem();
        AudioListItem.AudioListItemData episode = (AudioListItem.AudioListItemData) row.getAdapter().get(0);
        // onPlayToggle must make this episode's Audio the media PlaybackManager plays.
        fragment.getPresenter().onPlayToggle(episode);
        AppStart.settle(500);
        assertEquals(episode.getAudio(), PlaybackManager.getInstance().getActiveMedia());
        // The selected episode's picture is a detail-sized button that says what it does; the Save button saves the episode.
        // Paper keeps its books across the tests of one run, so another test may have saved this episode.
        BookmarkModel.removeMediaBookmark(episode.getAudio()).blockingFirst();
        // The episode is bound again after its bookmark is removed, so the Save button reflects
        // the current state.
        fragment.getPresenter().onBind(episode, false, false);
        AppStart.settle(1000);
        android.widget.ImageView picture = fragment.getBinding().iconView;
        // For a 300 by 200 picture the check passes: it is wider than tall and at least 150 high.
        assertTrue(picture.getWidth() > picture.getHeight() && picture.getHeight() >= 150);
        assertEquals(activity.getString(R.string.media_player_fullscreen), picture.getContentDescription());
        android.widget.Button save = fragment.getBinding().confirmButton;
        assertEquals(android.view.View.VISIBLE, save.getVisibility());
        assertEquals(activity.getString(R.string.media_show_detail_episode_save), save.getText().toString());
        save.performClick();
        // The save finishes asynchronously, so waitUntil polls the bookmark instead of reading it
        // once.
        assertTrue(AppStart.waitUntil(() -> BookmarkModel.hasMediaBookmark(episode.getAudio())));

        // Up arriving on the first episode selects it, and the key's release keeps it selected.
        fragment.getPresenter().onBind(episode, true, false);
        // Only the release of the up key is sent; the binding before it already marked the episode
        // as reached by up.
        fragment.getBinding().gridView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(episode, fragment.getPresenter().selectedItem.get());
    }

    @Test
    public void continueWatchingOffersResume() throws Exception {
        List<Video> videos = new ArrayList<>();
        // The first editors' choice video from the home content is the one marked unfinished.
        MediaRepository.loadHomeContent().subscribe(home -> videos.addAll(home.getEditorsChoice()));
        AppStart.settle(2000);
        Video video = videos.get(0);
        // blockingFirst waits for the save, so the Saved section already finds the video when it
        // opens.
        SavedMediaRepository.saveUnfinished(video).blockingFirst();
        SavedMediaFragment saved = (SavedMediaFragment) openSection(4);
        ListRow continueRow = null;
        for (int i = 0; i < saved.getAdapter().size(); i++) {
            ListRow row = (ListRow) saved.getAdapter().get(i);
            // The row with id 1 is the continue row. If more than one matches the last one wins,
            // and if none matches continueRow stays null and the check below fails.
            if (row.getId() == 1L) {
                continueRow = row;
            }
        }
        assertEquals(video, continueRow.getAdapter().get(0));
        // The row is passed with the item, so the listener can tell a click in the continue row
        // from a click elsewhere.
        saved.getOnItemViewClickedListener().onItemClicked(null, video, null, continueRow);
        GuidedStepActivity choice = follow(saved, GuidedStepActivity.class);
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                choice.getSupportFragmentManager());
        // The first action of the guided step must start this video in PlaybackManager.
        step.onGuidedActionClicked(step.getActions().get(0));
        AppStart.settle(500);
        assertEquals(video, PlaybackManager.getInstance().getActiveMedia());
    }

    @Test
    public void settingsCardsOpenTheirSteps() throws Exception {
        SettingsFragment settings = (SettingsFragment) openSection(5);
        // The cards are the first row's adapter, read in order to compare titles.
        ArrayObjectAdapter cards = (ArrayObjectAdapter) ((ListRow) settings.getAdapter().get(0)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            titles.add(((CardItem) cards.get(i)).getTitle());
        }
        // One service in the stand-in data: no language or region card.
        assertEquals("[Autoplay, Proxy, About us, Privacy policy]", titles.toString());
        // The first card, Autoplay, must open AutoPlayFragment in a GuidedStepActivity.
        settings.getOnItemViewClickedListener().onItemClicked(null, cards.get(0), null, null);
        GuidedStepActivity steps = follow(settings, GuidedStepActivity.class);
        assertTrue(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                steps.getSupportFragmentManager()) instanceof AutoPlayFragment);
    }

    @Test
    public void searchShowsResults() throws Exception {
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class,
                SimpleFragmentActivity.createThirdScreenIntent(org.pritetix.RfeApplication.getInstance())).setup().get();
        // The search intent puts IntroFragment at android.R.id.content, and the query is submitted
        // to it directly.
        IntroFragment search = (IntroFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        search.onQueryTextSubmit("choir");
        AppStart.settle(3000);
        ListRow row = (ListRow) search.getResultsAdapter().get(0);
        // For "choir" the first result row is the video row, and its first video carries the
        // matching title.
        assertEquals(activity.getString(R.string.navigation_video), row.getHeaderItem().getName());
        assertEquals("A choir in the mountains", ((Video) row.getAdapter().get(0)).getTitle());
        // An own audio episode is found by its title, in the audio row.
        server.editData(data -> data.getAsJsonArray("audios").add(JsonParser.parseString("{\"id\": 2099, \"zone\": 202, "
                + "\"hoursAgo\": 30, \"duration\": 300, \"title\": \"Harvest songs\", \"introduction\": \"A new episode\"}")));
        // The lower-case query must still find the title "Harvest songs", in a first row headed as
        // audio, with the added id 2099.
        search.onQueryTextSubmit("harvest");
        AppStart.settle(3000);
        row = (ListRow) search.getResultsAdapter().get(0);
        assertEquals(activity.getString(R.string.navigation_audio), row.getHeaderItem().getName());
        assertEquals(2099, ((Audio) row.getAdapter().get(0)).getId());
    }
}

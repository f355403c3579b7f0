/*
 * Checks that the offline action in a bookmarked episode's popup menu writes the episode's file,
 * from the bookmarks tab and from the Audio tab. Each test bookmarks an episode loaded from the
 * server and opens the home screen on a tab through PhoneScreens.startOnTab. It then finds the
 * episode's row, opens its menu and calls the offline item's listener through the Robolectric
 * popup-menu shadow. Finally it polls with AppStart.waitUntil until the file at
 * DeviceInfo.getDownloadFile is longer than 44 bytes.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkModel;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.DeviceInfo;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import start.AppStart;
import start.WithContentServer;

/** P12: the offline action on a bookmarked episode downloads its file through DownloadService on WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCopyTest extends WithContentServer {

    @Test
    public void offlineActionOnABookmarkWritesTheEpisodeFile() throws Exception {
        // The first episode the server returns for 201 is bookmarked, so the bookmarks tab lists
        // it.
        Audio episode = MediaRepository.loadAudioClipsAnyService(201).blockingFirst().get(0);
        BookmarkModel.saveAudio(episode).blockingFirst();
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_bookmarks).get();

        // clickBeside clicks the first clickable view in the same group as the title, the row's
        // button that pops up the menu.
        PhoneScreens.clickBeside(home.findViewById(R.id.container), episode.getTitle());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not tapped on screen; its listener is called with the offline item, as a
        // tap would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_bookmark_item_offline));

        // The host enqueues DownloadService on the app's WorkManager, which runs it and writes the file.
        File file = DeviceInfo.getDownloadFile(episode);
        assertTrue(AppStart.waitUntil(() -> file.length() > 44));
        // The stored bookmark of type 2 must now point at the same file the download wrote.
        assertEquals(file, BookmarkModel.bookmarksOfType(2).blockingFirst().get(0).getOfflineFile());
    }

    /** On the Audio tab, the offline action of a bookmarked episode's row saves that episode's file too. */
    @Test
    public void offlineActionOnTheAudioTabWritesTheEpisodeFile() throws Exception {
        // The second episode is used, so its file is not the one the other test writes.
        Audio episode = MediaRepository.loadAudioClipsAnyService(201).blockingFirst().get(1);
        // Paper keeps its books across the tests of one run: the tab is to list this episode alone.
        for (Bookmark other : BookmarkModel.bookmarksOfType(2).blockingFirst()) {
            BookmarkModel.deleteBookmark(other).blockingFirst();
        }
        BookmarkModel.saveAudio(episode).blockingFirst();
        File file = DeviceInfo.getDownloadFile(episode);
        // The file is deleted first, so a copy left by an earlier test cannot satisfy the wait.
        file.delete();
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_audio).get();
        // The bookmarks come last on the tab, after any episode left half-played.
        RecyclerView list = ((AudioFragment) home.getSupportFragmentManager().findFragmentById(R.id.container))
                .getBinding().recyclerView;
        // Scrolling to the last position makes the RecyclerView bind that row, so its view holder
        // can be found below.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.settle(500);

        View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertNotNull(AppStart.findText(row, episode.getTitle()));
        ArrayList<View> more = new ArrayList<>();
        // The more button is found by its content description, since it shows no text.
        row.findViewsWithText(more, home.getString(R.string.media_player_more), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        more.get(0).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_bookmark_item_offline));

        assertTrue(AppStart.waitUntil(() -> file.length() > 44));
    }
}

package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import app.content.BookmarkModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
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
        Audio episode = MediaRepository.loadAudioClipsAnyService(201).blockingFirst().get(0);
        BookmarkModel.saveAudio(episode).blockingFirst();
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_bookmarks).get();

        PhoneScreens.clickBeside(home.findViewById(R.id.container), episode.getTitle());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_bookmark_item_offline));

        // The host enqueues DownloadService on the app's WorkManager, which runs it and writes the file.
        File file = DeviceInfo.getDownloadFile(episode);
        assertTrue(AppStart.waitUntil(() -> file.length() > 44));
        assertEquals(file, BookmarkModel.bookmarksOfType(2).blockingFirst().get(0).getOfflineFile());
    }
}

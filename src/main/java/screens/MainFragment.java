/*
 * Builds the side menu as a list of page rows, one per section, and registers a factory that
 * creates each section's page fragment from the row's header id. The video and audio sections
 * appear only when the primary service offers that content, or when no primary service is known.
 * On first creation the selected_header argument picks the starting row by id, so a missing
 * section leaves the default selection in place.
 */
package screens;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Service;

import app.content.ServiceRepository;
import app.playback2.OptionAction;
import app.tv.IconHeaderPresenter;
import app.tv.screens.AudioBrowseFragment;
import app.tv.screens.HomeFragment;
import app.tv.screens.SavedMediaFragment;
import app.tv.screens.SettingsFragment;
import app.tv.screens.VideoBrowseFragment;

/**
 * The TV main screen: a side menu of sections (home, video shows, audio shows, saved, settings),
 * each showing its page. The extra "selected_header" picks the section shown first (1 home,
 * 2 video shows, 4 saved).
 */
public class MainFragment extends BrowseSupportFragment {

    /**
     * Read with getInt, so callers must put an int in the extras bundle, not a long.
     */
    public static final String ARG_SELECTED_HEADER = "selected_header";
    /**
     * Section ids become header ids; both the starting-row lookup and PageFactory match on them,
     * so they must stay distinct.
     */
    private static final long HEADER_HOME = 1;
    private static final long HEADER_VIDEO_SHOWS = 2;
    private static final long HEADER_AUDIO_SHOWS = 3;
    private static final long HEADER_SAVED = 4;
    private static final long HEADER_SETTINGS = 5;

    private ArrayObjectAdapter rowsAdapter;

    public static MainFragment newInstance(@Nullable Bundle extras) {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(ContextCompat.getColor(requireContext(), R.color.lb_colorAccent));
        // Every header uses the same icon presenter, whatever the item.
        setHeaderPresenterSelector(new PresenterSelector() {
            private final IconHeaderPresenter headerPresenter = new IconHeaderPresenter();

            @Override
            public Presenter getPresenter(Object item) {
                return headerPresenter;
            }
        });
        // Registered before the rows are set, so each PageRow gets its page from PageFactory.
        getMainFragmentRegistry().registerFragment(PageRow.class, new PageFactory());

        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        Service service = ServiceRepository.getPrimaryService();
        addSection(HEADER_HOME, R.string.home_top_stories);
        // A null service shows both sections rather than hiding them.
        if (service == null || service.hasVideoContent()) {
            addSection(HEADER_VIDEO_SHOWS, R.string.navigation_video);
        }
        if (service == null || service.hasAudioContent()) {
            addSection(HEADER_AUDIO_SHOWS, R.string.navigation_audio);
        }
        addSection(HEADER_SAVED, R.string.tv_episodes_saved_videos);
        addSection(HEADER_SETTINGS, R.string.tv_settings);
        setAdapter(rowsAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped on restore, so a recreated screen keeps its restored selection instead of
        // jumping back to the argument's section.
        if (savedInstanceState == null && getArguments() != null) {
            // Example: selected_header 4 with the audio section hidden gives row ids 1, 2, 4, 5,
            // so position 2 is selected. A value of 3 in that case matches no row, and nothing
            // changes.
            long header = getArguments().getInt(ARG_SELECTED_HEADER, (int) HEADER_HOME);
            for (int i = 0; i < rowsAdapter.size(); i++) {
                if (((Row) rowsAdapter.get(i)).getId() == header) {
                    setSelectedPosition(i);
                    break;
                }
            }
        }
    }

    private void addSection(long id, int titleRes) {
        // The OptionAction serves as the row's header and carries the section id that PageFactory
        // later reads.
        rowsAdapter.add(new PageRow(new OptionAction(id, getString(titleRes))));
    }

    /**
     * Builds the page of each section.
     */
    private static class PageFactory extends BrowseSupportFragment.FragmentFactory<Fragment> {

        @Override
        public Fragment createFragment(Object rowObj) {
            Row row = (Row) rowObj;
            long id = row.getHeaderItem().getId();
            if (id == HEADER_VIDEO_SHOWS) {
                return new VideoBrowseFragment();
            } else if (id == HEADER_AUDIO_SHOWS) {
                return new AudioBrowseFragment();
            } else if (id == HEADER_SAVED) {
                return new SavedMediaFragment();
            } else if (id == HEADER_SETTINGS) {
                return new SettingsFragment();
            }
            // Home and any unknown id both land here.
            return new HomeFragment();
        }
    }
}

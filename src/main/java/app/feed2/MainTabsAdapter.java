/*
 * Supplies the root fragment for each bottom-bar tab, reusing a fragment the fragment manager
 * already holds before creating a new one. Each known tab id is looked up under a tag built by
 * makeTag from the fragment class name and the id. A fresh instance is made only when that lookup
 * finds nothing. Any other id gets a new HomeFragment without a lookup.
 */
package app.feed2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fragment.AudioFragment;
import app.fragment.BookmarksFragment;
import app.fragment.HomeFragment;
import app.fragment.MyNewsFragment2;
import app.fragment.VideoFragment;
import app.fragment.VideoLatestFragment;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.FragmentNavigator;

public class MainTabsAdapter extends FragmentNavigator.TabFactory {
    public MainTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment createRootFragment(int id) {
        Fragment fragment;
        switch (id) {
            case R.id.bottommbar_menu_home:
                // A fragment the manager already holds under this tag is reused rather than
                // duplicated. A new instance is found on later calls only if it gets added under
                // the same tag.
                fragment = getFragmentManager().findFragmentByTag(makeTag(HomeFragment.class.getName(), id));
                if (fragment == null) {
                    fragment = HomeFragment.newInstance();
                }
                break;

            case R.id.bottommbar_menu_video_latest:
                fragment = getFragmentManager().findFragmentByTag(makeTag(VideoLatestFragment.class.getName(), id));
                if (fragment == null) {
                    fragment = VideoLatestFragment.newInstance();
                }
                break;

            case R.id.bottommbar_menu_video:
                fragment = getFragmentManager().findFragmentByTag(makeTag(VideoFragment.class.getName(), id));
                if (fragment == null) {
                    fragment = VideoFragment.newInstance();
                }
                break;

            case R.id.bottommbar_menu_audio:
                fragment = getFragmentManager().findFragmentByTag(makeTag(AudioFragment.class.getName(), id));
                if (fragment == null) {
                    fragment = AudioFragment.newInstance();
                }
                break;

            case R.id.bottommbar_menu_my_news:
                fragment = getFragmentManager().findFragmentByTag(makeTag(MyNewsFragment2.class.getName(), id));
                if (fragment == null) {
                    fragment = MyNewsFragment2.newInstance();
                }
                break;

            case R.id.bottommbar_menu_bookmarks:
                fragment = getFragmentManager().findFragmentByTag(makeTag(BookmarksFragment.class.getName(), id));
                if (fragment == null) {
                    fragment = BookmarksFragment.newInstance();
                }
                break;

            // Unknown ids skip the lookup, so each call returns a new HomeFragment.
            default:
                fragment = HomeFragment.newInstance();
                break;
        }

        return fragment;
    }
}

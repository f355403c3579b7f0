/*
 * Hosts the "My News" pager with a Date page (MyNewsFragment) and, when the user has categories, a
 * Topic page (MyNewsTopicFragment). The page count is chosen from the category count when the
 * adapter is built, and onResume replaces the adapter when the count no longer fits. In RTL the
 * two pages swap places and the pager opens on Date. The adapter keeps the live page fragments,
 * which scrollToTop and refreshAll walk. The edit menu item opens settings through the home
 * activity and carries a tooltip shown once the toolbar has the item.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseListFragment;
import base.BaseView;
import app.binding.ViewConfig;
import app.content.CategoryModel;
import app.databinding.PagerScreenBinding;
import app.listener.ScheduleListener;
import logging.Logger;
import app.presenter.BlankViewModel;
import app.resources2.ServiceProvider;

import java.util.List;

import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class MyNewsFragment2 extends BaseListFragment<PagerScreenBinding, BlankViewModel, BaseView> implements ScheduleListener {

    /**
     * Built in onCreate and replaced in onResume whenever the number of pages must change.
     */
    private TabsAdapter pagerAdapter;

    @NonNull private TabsAdapter createPagerAdapter() {
        // tabMode is also the page count: with no categories it is 1, Date only; with any
        // categories it is 2, Date and Topic.
        int tabMode = CategoryModel.getCategoriesNow().size() ==0 ? 1 : 2;
        // The child fragment manager makes the pages children of this fragment.
        return new TabsAdapter(getContext(), getChildFragmentManager(), tabMode);
    }

    private void disableHomeTabs (){
        // On a HomeActivity host this calls openOnboardingOrSettings(false); any other host is
        // logged as a ClassCastException rather than thrown.
        if(getHostActivity() instanceof HomeActivity) {
            ((HomeActivity) getHostActivity()).openOnboardingOrSettings(false);
        }
        else
            Logger.logException(new ClassCastException("Must be instance of HomeActivity"));
    }

    private void enableHomeTabs (){
        // Same host check as disableHomeTabs, but it calls openTranslucentSettings(false).
        if(getHostActivity() instanceof HomeActivity) {
            ((HomeActivity) getHostActivity()).openTranslucentSettings(false);
        }
        else
            Logger.logException(new ClassCastException("Must be instance of HomeActivity"));
    }


    public static MyNewsFragment2 newInstance() {
        Bundle args = new Bundle();

        MyNewsFragment2 fragment = new MyNewsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupPager(ViewPager pager, FragmentPagerAdapter pagerAdapter) {
        // In RTL with two pages, position 0 is Topic and 1 is Date, so selecting 1 opens Date
        // first, as position 0 does in LTR; with one page ViewPager clamps 1 to the last item, 0.
        if (DeviceInfo.isRtl()) {
             pager.setAdapter(pagerAdapter);
            // Open Date tab
            pager.setCurrentItem(1);
        } else {
            pager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before onCreateView, which hands it to the pager.
        pagerAdapter = createPagerAdapter();
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        AnalyticsHelper.trackMyNewsScreen();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_news, menu);

        // Posting defers the tooltip until the menu item is in the toolbar; showEditTooltip
        // returns early while it is not.
        new Handler().post(this::showEditTooltip);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // super.onCreateView creates the binding, so getBinding() is valid only after that call.
        setupPager(getBinding().pager, pagerAdapter);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_my_news_edit) {
            // With a single service the edit item calls disableHomeTabs, otherwise enableHomeTabs;
            // the item counts as handled either way.
            if(ServiceProvider.hasSingleService())
            disableHomeTabs();
            else
            enableHomeTabs();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateToolbar();

        setScreenTitle(getContext().getString(R.string.navigation_my_news));

        // The pager is rebuilt only when the page count no longer fits: if categories were all
        // removed while away, an adapter with 2 pages is replaced by one with 1, and the reverse
        // happens when categories appear.
        if(CategoryModel.getCategoriesNow().size()==0) {
            hideTabs();
            if (pagerAdapter.getCount() > 1) {
                pagerAdapter = createPagerAdapter();
                setupPager(getBinding().pager, pagerAdapter);
            }
        }
        else {
            showTabs(getBinding().pager);
            if (pagerAdapter.getCount() == 1) {
                pagerAdapter = createPagerAdapter();
                setupPager(getBinding().pager, pagerAdapter);
            }
        }

        // Also tried on each resume; if the menu is not inflated yet it returns, and the post from
        // onCreateOptionsMenu covers that case.
        showEditTooltip();
    }

    @Override
    public void scrollToTop() {
        // Only pages that are instantiated now are in this list, so pages never created are not
        // scrolled.
        if (pagerAdapter != null && pagerAdapter.getFragments() != null) {
            for (Fragment fragment : pagerAdapter.getFragments()) {
                if (fragment instanceof ScheduleListener) {
                    ((ScheduleListener) fragment).scrollToTop();
                }
            }
        }
    }

    private void showEditTooltip() {
        if (requireActivity() != null) {
            // The toolbar is looked up in the activity's layout, so the host must be an
            // AppCompatActivity with a view of id toolbar.
            Toolbar toolbar = ((AppCompatActivity) requireActivity()).findViewById(R.id.toolbar);

            if (toolbar.findViewById(R.id.menu_my_news_edit) == null) {
                // if toolbar is not created yet try again in Handler.post
                return;
            }

            // The tooltip is tied to the edit menu item and carries the MY_NEWS_EDIT showcase id.
            getHostActivity().showTooltip(toolbar, R.id.menu_my_news_edit, R.string.tooltips_mynews_edit_title, R.string.tooltips_mynews_edit_description,
                    ShowcaseQueue.SHOWCASE_ID.MY_NEWS_EDIT);
        }
    }

    public void refreshAll() {
        if (pagerAdapter != null) {
            // The cast requires every live page to implement Refreshable; a page that does not
            // makes this throw ClassCastException.
            for (Fragment fragment : pagerAdapter.getFragments()) {
                //  method to refresh fragments
                ((Refreshable) fragment).refresh();
            }
        }
    }

    /**
     * Implemented by pages so refreshAll can tell them to reload their content.
     */
    interface Refreshable {
        void refresh();
    }

    /**
     * The pager adapter for the pages; the fragment manager reuses a page fragment for the same
     * item id and calls getItem only when there is none.
     */
    private static class TabsAdapter extends FragmentPagerAdapter {

        /**
         * This holds only live pages, keyed by position. It is filled in instantiateItem and cleared in destroyItem, and
         * it backs getFragments.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();
        /**
         * The application context is used for titles, so the adapter does not hold on to the
         * fragment's context.
         */
        private final Context appContext;
        /**
         * Fixed for the life of the adapter; a different page count needs a new adapter.
         */
        private final int tabMode;

        public TabsAdapter(Context context, FragmentManager fm, int tabMode) {
            super(fm);
            this.tabMode = tabMode;
            appContext = context.getApplicationContext();
        }

        // Forgets the fragment kept for this position
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before the superclass detaches it, so getFragments no longer lists the page.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        // Tab title for the position
        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;

            // In tabMode 1 every position is Date. The order of Date and Topic swaps with RTL and
            // must match getItem() for each position.
            if (tabMode == 1) {
                title = appContext.getString(R.string.my_news_tab_date);

            } else if (DeviceInfo.isRtl()) {
                // RTL
                if (position == 0) {
                    title = appContext.getString(R.string.my_news_tab_topic);
                } else if (position == 1) {
                    title = appContext.getString(R.string.my_news_tab_date);
                }
            } else {
                // LTR
                if (position == 0) {
                    title = appContext.getString(R.string.my_news_tab_date);
                } else if (position == 1) {
                    title = appContext.getString(R.string.my_news_tab_topic);
                }
            }

            // Just in case
            if (title == null) {
                // Reached for a position the branches do not cover, for example position 2 with
                // two pages.
                throw new IllegalStateException("Unhandled position " + position + " isRtlSelected: " + DeviceInfo.isRtl());
            }
            return title;
        }

        // Keeps the created fragment for this position
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already kept by the manager or a new one from
            // getItem; either is stored under its position.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        // Fragment for the position
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // This must mirror getPageTitle(), so the fragment and the tab title agree at every position.
            if (tabMode == 1) {
                fragment = MyNewsFragment.newInstance();

            } else if (DeviceInfo.isRtl()) {
                // RTL
                if (position == 0) {
                    fragment = MyNewsTopicFragment.newInstance();
                } else if (position == 1) {
                    fragment = MyNewsFragment.newInstance();
                }
            } else {
                // LTR
                if (position == 0) {
                    fragment = MyNewsFragment.newInstance();
                } else if (position == 1) {
                    fragment = MyNewsTopicFragment.newInstance();
                }
            }

            // Just in case
            if (fragment == null) {
                // Same guard as in getPageTitle: with two pages, position 2 or more throws.
                throw new IllegalStateException("Unhandled position " + position + " isRtlSelected: " + DeviceInfo.isRtl());
            }
            return fragment;
        }

        // Number of tabs
        @Override
        public int getCount() {
            // Equal to tabMode, so 1 or 2.
            return tabMode;
        }

        // Stable id per page kind (Date = 0, Topic = 1), so a fragment kept by the manager is
        // only reused for the same kind of page
        @Override
        public long getItemId(int position) {
            // In RTL with two pages, position 0 (Topic) gets id 1 and position 1 (Date) gets id 0,
            // so Date has id 0 in both directions.
            if (tabMode == 2 && DeviceInfo.isRtl()) {
                return 1 - position;
            }
            return position;
        }

        public List<Fragment> getFragments() {
            // Turns the sparse array of live pages into a list through DeviceInfo.
            return DeviceInfo.toList(fragments);
        }
    }

    @Override
    public void scrollToStart() {
        // Scrolls every live page to its top.
        scrollToTop();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_my_news , getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.MY_NEWS;
    }


}

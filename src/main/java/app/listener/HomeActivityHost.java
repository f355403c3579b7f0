/*
 * Called by the tab fragments on the activity that hosts them. setupTabs passes a fragment's own
 * ViewPager to the host, and scheduleMediaTooltip asks the host to schedule its media tooltip.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * What the home screen offers the fragments of its tabs: tab selection, the toolbar's logo, title
 * and tabs, and the categories selection.
 */
public interface HomeActivityHost {
    void selectHomeTab();

    void showToolbarLogo();

    void showToolbarTitle(String title);

    void openCategoriesSelection();

    void setupTabs(ViewPager viewPager);

    void hideTabs();

    void scheduleMediaTooltip();
}

/*
 * Collects a tint through from and setTint; apply then finds each known SearchView icon by its
 * platform id name and color-filters those that exist as ImageViews.
 */
package org.pritetix.utils;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

/**
 * Tints the icons of a platform SearchView (search, close, go and voice buttons), which the
 * SearchView itself gives no setter for.
 */
public class SearchViewStyler {

    private static final String[] ICON_IDS = {
            "search_mag_icon", "search_button", "search_close_btn", "search_go_btn", "search_voice_btn"
    };

    private final SearchView searchView;
    private int tint;
    /**
     * Tells an explicit tint of 0 apart from no tint at all; apply does nothing until setTint has
     * run.
     */
    private boolean tintSet;

    private SearchViewStyler(SearchView searchView) {
        this.searchView = searchView;
    }

    public static SearchViewStyler from(SearchView searchView) {
        return new SearchViewStyler(searchView);
    }

    public SearchViewStyler setTint(int color) {
        tint = color;
        tintSet = true;
        return this;
    }

    public void apply() {
        if (!tintSet) {
            return;
        }
        for (String name : ICON_IDS) {
            // A name the platform lacks gives id 0, and a found view that is not an ImageView is
            // skipped, so missing icons are ignored.
            int id = searchView.getResources().getIdentifier(name, "id", "android");
            View icon = id != 0 ? searchView.findViewById(id) : null;
            if (icon instanceof ImageView) {
                ((ImageView) icon).setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}

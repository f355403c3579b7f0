/*
 * Filters a schedule list to find the item flagged current. It records that item's position once
 * and tries to focus the row's schedule view.
 */
package org.pritetix.utils;

import android.view.View;

import filters.ViewFilter;
import app.items.MediaItemBase;

import org.pritetix.ctvideo.R;

public class ScheduleItemFilter implements ViewFilter<View> {

    private androidx.databinding.ObservableList<? extends MediaItemBase> items;
    private boolean checked;
    /**
     * -1 means no current item has been seen yet. Only the first match is kept, so later current
     * items never replace it.
     */
    private int selectedPosition = -1;

    private ScheduleItemFilter() {}

    public static ScheduleItemFilter create(androidx.databinding.ObservableList<? extends MediaItemBase> items) {
        ScheduleItemFilter filter = new ScheduleItemFilter();
        filter.items = items;

        return filter;
    }

    private void setSelectedIndexIfUnset(int position) {
        if (selectedPosition == -1) {
            selectedPosition = position;
        }
    }

    @Override
    public boolean matches(View view, int position) {
        // Before any call has got past this test, a null view returns false without setting
        // checked. After a non-null view has been seen, null views still reach the current-item
        // test, so the position is recorded even though false is returned.
        if (!checked && view == null) {
            return false;
        }

        checked = true;

        if (items.get(position).current.get()) {
            setSelectedIndexIfUnset(position);

            return view != null && DeviceInfo.requestFocus(view.findViewById(R.id.item_media_schedule_schedule));
        }

        return false;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}

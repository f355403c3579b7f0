/*
 * Shows or hides two optional divider views from the list's scroll position on every scroll
 * callback.
 */
package ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the top divider while the list can scroll back up, and the bottom divider while it can
 * scroll further down. Either view may be null.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    @Nullable
    private final View topDivider;
    @Nullable
    private final View bottomDivider;

    public EndlessScrollListener(@Nullable View topDivider, @Nullable View bottomDivider) {
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // RecyclerView also calls onScrolled with zero deltas after layout changes, which sets the
        // first state before any user scroll.
        if (topDivider != null) {
            // Direction -1 asks about scrolling up. INVISIBLE rather than GONE keeps the divider's
            // space, so the layout does not shift.
            topDivider.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottomDivider != null) {
            bottomDivider.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

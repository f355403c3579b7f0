package app.items;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A decoration to simulate the spacing between grid items by setting the proper padding
 * to the child RecyclerView items.
 */
public class SpacingItemDecoration extends StickyHeaderDecoration {

    /**
     * Whole pixels. The cast truncates the fraction, e.g. 12.7 becomes 12.
     */
    private int spacing;

    public SpacingItemDecoration(RecyclerView recyclerView, HeaderAdapter adapter, float spacing) {
        super(recyclerView, adapter);
        this.spacing = (int) spacing;
    }

    /**
     * Retrieve any offsets for the given item. Each field of outRect specifies the number of pixels
     * that the item view should be inset by, similar to padding or margin.
     * <p>
     * Header items get vertical padding; the first and last span of a staggered grid get
     * a left or right inset.
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Headers are spaced by padding on the view itself, not by outRect. The header at position
        // 0 gets no top padding, so the list starts flush.
        if (adapter.isHeaderPosition(position)) {
            if (position == 0) {
                view.setPadding(0, 0, 0, spacing);
            } else {
                view.setPadding(0, spacing, 0, spacing);
            }
        } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Only the outer columns get an outer inset. With 3 spans, column 0 gets left, column
            // 2 gets right and column 1 gets neither. With 1 span, column 0 gets both.
            int column = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
            int columns = getSpanCount(parent);
            // -1 means an unrecognised layout manager, and then no inset is applied.
            if (columns > -1) {
                if (column == 0) {
                    outRect.left = spacing;
                }
                if (column == columns - 1) {
                    outRect.right = spacing;
                }
            }
        }
    }

    /**
     * Returns -1 when there is no layout manager or it is of another kind.
     */
    protected int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        }
        return -1;
    }

}

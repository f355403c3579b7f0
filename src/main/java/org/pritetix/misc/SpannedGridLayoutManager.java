/*
 * Lays out RecyclerView items on a grid of columns whose row height comes from the column width
 * and an aspect ratio, and each item may span several columns and rows. onLayoutChildren first
 * computes the cell height and column edges. It then places every adapter position into a grid
 * cell (layoutCells), records each row's first position in rowStarts, and lays out whole rows from
 * anchorRow downward until the view is filled. Scrolling lays out rows entering at the top or
 * bottom and recycles rows that leave. firstPosition/lastPosition and anchorRow/lastAnchorRow
 * bound the attached children, and findViewByPosition relies on a child's index being its position
 * minus firstPosition.
 */
package org.pritetix.misc;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpannedGridLayoutManager extends RecyclerView.LayoutManager
{
    /**
     * Width divided by height of one cell; updateCellHeight divides the column width by it.
     */
    private float aspectRatio;
    private final Rect decorationInsets = new Rect();
    private int spanCount;
    private SpanSizeLookup spanSizeLookup;

    /**
     * Grid cell of every adapter position, keyed by position and rebuilt on each layout pass.
     */
    private SparseArray<ItemPlacement> itemPlacements;
    /**
     * First adapter position of each grid row, indexed by row. A row reached only by the lower
     * part of a taller item repeats that item's row start, so neighbouring entries can be equal.
     */
    private List<Integer> rowStarts;
    /**
     * Top row of the attached children; firstPosition is its first position, and
     * lastAnchorRow/lastPosition mark the bottom row.
     */
    private int anchorRow;
    private int lastAnchorRow;
    private int firstPosition;
    private int lastPosition;
    /**
     * Set by scrollToPosition so the next onLayoutChildren puts anchorRow at the top instead of
     * keeping the current child offset.
     */
    private boolean scrollPending;
    private int cellHeight;
    private int totalRows;
    /**
     * spanCount + 1 pixel edges: columnOffsets[c] is the left edge of column c, and
     * columnOffsets[c + n] is the right edge of an item starting there that spans n columns.
     */
    private int[] columnOffsets;

    /**
     * spanSizeLookup supplies the spans of each position, spanCount is the number of columns and
     * aspectRatio sets the cell height.
     */
    public SpannedGridLayoutManager(SpanSizeLookup spanSizeLookup, int spanCount, float aspectRatio)
    {
        this.spanSizeLookup = spanSizeLookup;
        this.spanCount = spanCount;
        this.aspectRatio = aspectRatio;

        // Auto-measure lets RecyclerView size itself through a layout pass, for example when it
        // wraps its content.
        this.setAutoMeasureEnabled(true);
    }

    /**
     * Compute the left edge of each column, spreading the remaining pixels over the columns.
     */
    private void computeColumnOffsets()
    {
        columnOffsets = new int[spanCount + 1];
        int colWidth, gridWidth, spaceLeft;
        int totalPadding = 0;
        gridWidth = this.getWidth() - getPaddingLeft() - getPaddingRight();
        colWidth = gridWidth / spanCount;
        spaceLeft = gridWidth % spanCount;
        columnOffsets[0] = getPaddingLeft();
        for (int i = 1; i <= spanCount; i++) {
            int chunk = 0;
            // Example with grid width 11 and 3 columns: colWidth 3 and spaceLeft 2. totalPadding
            // goes 2, then 1, then 3, and an extra pixel is added at columns 1 and 3. The edges
            // become 0, 4, 7 and 11, giving widths 4, 3 and 4.
            totalPadding += spaceLeft;
            if (totalPadding > 0 && (spanCount - totalPadding) < spaceLeft) {
                chunk = 1;
                totalPadding -= spanCount;
            }
            columnOffsets[i] = columnOffsets[i - 1] + colWidth + chunk;
        }
    }

    /**
     * Take the LayoutManager back into a virgin state.
     */
    private void resetState()
    {
        // Null placements mark the layout as not computed yet; scrollToPosition does nothing until
        // a layout pass rebuilds them.
        itemPlacements = null;
        rowStarts = null;

        anchorRow = 0;

        firstPosition = 0;
        // lastPosition one below firstPosition means no positions are attached.
        lastPosition = -1;
        lastAnchorRow = -1;

        cellHeight = 0;

        scrollPending = false;
    }

    /**
     * Calculate the cell layout.
     */
    private void layoutCells(final RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        int row = 0;
        int maxItems = state.getItemCount();

        // rows[c] is the first grid row where column c is free again, that is, one past the bottom
        // of the lowest item placed in that column.
        int[] rows = new int[spanCount];

        itemPlacements = new SparseArray<ItemPlacement>(maxItems);
        rowStarts = new ArrayList<>();
        addRowStart(0, 0);

        for (int i = 0, col = 0; i < maxItems; i++) {
            // First try to find the size from the adapter to get the correct span size even before the
            // children are laid out.
            int pos = recycler.convertPreLayoutPositionToPostLayout(i);
            SpanSize spanSize;
            // A position with no post-layout counterpart falls back to the span stored on its
            // attached child, or to 1x1.
            if (pos != RecyclerView.NO_POSITION) {
                spanSize = spanSizeLookup.getSpanSize(pos);
            } else {
                spanSize = getSpanSize(i);
            }
            // A span wider than the grid is clamped to the full row, so every item can be placed.
            if (spanSize.columnSpan > spanCount) {
                spanSize.columnSpan = spanCount;
            }

            // Ensure that the cell fits into the current row. Otherwise, advance to the next grid row.
            boolean newRow;
            if (spanSize.columnSpan + col > spanCount) {
                newRow = true;
                row++;
                addRowStart(row, i);
            } else {
                newRow = false;
            }

            // Example with 3 columns: item 0 spans 2x2 at row 0, column 0, leaving rows = [2,2,0].
            // Item 1 (1x1) takes row 0, column 2. Item 2 wraps to row 1, finds columns 0 and 1
            // occupied and lands at row 1, column 2.
            while (true) {
                if (newRow) {
                    // Start at the first column of the new row and check that cell again
                    col = 0;
                    newRow = false;
                    continue;
                } else if (isSpanOccupied(rows, row, col, spanSize.columnSpan)) {
                    // There's an item in this cell. Advance to the next cell
                    col++;

                    // If we advanced off the end of this row, advance to the next row
                    if (spanSize.columnSpan + col > spanCount) {
                        newRow = true;
                        row++;
                        addRowStart(row, i);
                    }

                    // Advance back to the beginning of the while to handle any new row
                    continue;
                }

                break;  // This cell is open, so continue
            }

            ItemPlacement placement = new ItemPlacement(row, spanSize.rowSpan, col, spanSize.columnSpan);
            itemPlacements.put(i, placement);

            // Reserve the cells for this grid item
            for (int j = 0; j < spanSize.columnSpan; j++) {
                // Each covered column stays busy until the row just below the item.
                rows[col + j] = row + spanSize.rowSpan;
            }

            // In the example, item 0 records a start of 0 for row 1 before item 2 wraps, and
            // addRowStart ignores the later attempt, so rowStarts ends as [0, 0].
            if (spanSize.rowSpan > 1) {
                // Item has a row span > 1.

                // Add phantom row starts for the upcoming row(s)
                int startPosition = getRowStart(row);
                for (int k = 1; k < spanSize.rowSpan; k++) {
                    addRowStart(row + k, startPosition);
                }
            }

            col += spanSize.columnSpan;
        }

        // Calculate the total number of rows
        totalRows = rows[0];
        // totalRows is the lowest item bottom over all columns; the example gives 2.
        for (int x = 1; x < spanCount; x++) {
            if (rows[x] > totalRows) {
                totalRows = rows[x];
            }
        }
    }

    /**
     * A span is occupied when any of its columns is still busy at this row. Callers check that col
     * + columnSpan is at most spanCount first, so the indexes stay within rows.
     */
    private boolean isSpanOccupied(int[] rows, int row, int col, int columnSpan)
    {
        for (int j = col; j < col + columnSpan; j++) {
            if (rows[j] > row) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records a start only for a row not seen before, so the first recorded start wins. The list
     * index is the row number, and rows are introduced one at a time in order.
     */
    private void addRowStart(int row, int startPosition)
    {
        if (getRowCount() < row + 1) {
            rowStarts.add(startPosition);
        }
    }

    /**
     * Calculate cellHeight by aspect ratio.
     */
    private void updateCellHeight()
    {
        // Example: width 1080, 3 columns and aspect ratio 1.5 give 360 / 1.5 = 240 px. The integer
        // column width is used, so a column widened by a leftover pixel gets the same height.
        int width = this.getWidth() - getPaddingLeft() - getPaddingRight();
        cellHeight = (int) Math.floor((int) Math.floor(width / spanCount) * (1f / aspectRatio));
        computeColumnOffsets();
    }

    /**
     * Find the last item in "row".
     */
    private int findLastPositionInRow(int row, RecyclerView.State state)
    {
        int pos;
        // A row that shares its start with later rows ends where the next distinct start begins.
        // With rowStarts [0, 0] and 3 items, row 0 runs to position 2, so both rows are handled as
        // one block.
        int nextRow = this.findNextRowStart(row);
        if (nextRow != getRowCount()) {
            pos = getRowStart(nextRow);
        } else {
            // The row is the last row, so find the end position.
            pos = state.getItemCount();
        }
        return pos - 1;
    }

    /**
     * Find the last row that can be at the top while the grid still fills the view.
     */
    private int computeFirstVisibleRow()
    {
        // Example: height 1000 and cellHeight 240 give ceil(4.17) + 1 = 6 rows. With fewer total
        // rows the grid starts at row 0.
        int visibleRowCount = (int) Math.ceil(((float)this.getHeight() / (float)cellHeight)) + 1;

        if (totalRows < visibleRowCount) {
            return 0;
        }

        // The value read from rowStarts is a position; getItemRow maps it back to that item's row,
        // which moves a shared row up to the row where its tall item begins.
        int row = getRowStart(totalRows - visibleRowCount);
        return getItemRow(row);
    }

    /**
     * Returns the next row whose start position differs from the given row's.
     *
     * @param row    row to check
     *
     * @return the next row index.
     */
    private int findNextRowStart(int row)
    {
        // Rows sharing a start are skipped; the result equals getRowCount() when no later distinct
        // row exists.
        int rowStart = getRowStart(row);
        do {
            row++;
        } while (row < getRowCount() && getRowStart(row) == rowStart);
        return row;
    }

    /**
     * Reads the spans that layoutRow last stored on an attached child's params. It returns the
     * shared 1x1 DEFAULT when no attached child has this position.
     */
    private SpanSize getSpanSize(int position)
    {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (position == getPosition(child)) {
                SpannedLayoutParams spannedLayoutParams = (SpannedLayoutParams)child.getLayoutParams();
                return new SpanSize(spannedLayoutParams.columnSpan, spannedLayoutParams.rowSpan);
            }
        }
        return SpanSize.DEFAULT;
    }

    /**
     * Layout the cells in a given row.
     *
     * @param row           the given row
     * @param offset        The layout offset
     * @param recycler      Recycle
     * @param state         Scrap list
     *
     * @return the height taken by the laid out row.
     */
    private int layoutRow(int row, int offset, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // A row and any following rows with the same start are laid out together, from
        // startPosition through endPosition.
        int startPosition = getRowStart(row);
        int endPosition = this.findLastPositionInRow(row, state);

        int index = 0;
        // Rows above the anchor are prepended during upward scrolling, so their views are inserted
        // from index 0; other rows append, and child order stays equal to position order.
        if (row < anchorRow) {
            index = 0;
        } else {
            index = getChildCount();
        }

        boolean hasInvalidLayoutParams = false;
        View view;

        for (int position = startPosition; position <= endPosition; position++) {
            view = recycler.getViewForPosition(position);
            SpannedLayoutParams layoutParams = (SpannedLayoutParams) view.getLayoutParams();
            hasInvalidLayoutParams |= layoutParams.isItemRemoved();

            ItemPlacement placement = itemPlacements.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, index);
            index++;

            // Width covers the column edges of the span and height is cellHeight times rowSpan;
            // the child's own layout width and height then shape each spec through
            // getChildMeasureSpec.
            int i0 = columnOffsets[placement.column];
            int i1 = columnOffsets[placement.column + placement.columnSpan];
            int spanSize = i1 - i0;
            int childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(spanSize, View.MeasureSpec.EXACTLY, 0, layoutParams
                .width, false);
            int childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(cellHeight * placement.rowSpan, View.MeasureSpec.EXACTLY, 0,
                layoutParams.height,
                true);
            measureItem(view, childWidthSpec, childHeightSpec);

            // offset is the pixel top of grid row 0. Example: offset -480, row 3 and cellHeight
            // 240 put the item's top at 240, before margins.
            int topOffset = offset + placement.row * cellHeight;
            int left = columnOffsets[placement.column];
            layoutDecorated(view, left + layoutParams.leftMargin,
                topOffset + layoutParams.topMargin,
                left + layoutParams.leftMargin + getDecoratedMeasuredWidth(view),
                topOffset + layoutParams.topMargin + getDecoratedMeasuredHeight(view));

            // Storing the spans lets getSpanSize recover them for a position that has no
            // post-layout counterpart.
            layoutParams.columnSpan = placement.columnSpan;
            layoutParams.rowSpan = placement.rowSpan;
        }

        // The attached range grows when this row lies above the first or below the last attached
        // position.
        if (startPosition < firstPosition) {
            firstPosition = startPosition;
            anchorRow = getItemRow(startPosition);
        }

        if (endPosition > lastPosition) {
            this.lastPosition = endPosition;
            this.lastAnchorRow = getItemRow(endPosition);
        }

        // A row holding a removed item reports no height, so onLayoutChildren keeps laying out
        // further rows during that pass.
        if (hasInvalidLayoutParams) {
            return 0;
        }

        ItemPlacement first = itemPlacements.get(startPosition);
        ItemPlacement last = itemPlacements.get(endPosition);

        // Example: first item at row 2 and last item at row 3 spanning 2 rows give (3 + 2 - 2) *
        // 240 = 720 px.
        return (last.row + last.rowSpan - first.row) * cellHeight;
    }

    /**
     * Measure a child view to account for its margins and the item decorations applied to it.
     */
    private void measureItem(View view, int widthSpec, int heightSpec)
    {
        // Margins plus decoration insets are taken off both specs, so the decorated view still
        // fits its cell.
        calculateItemDecorationsForChild(view, decorationInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        widthSpec = adjustMeasureSpec(widthSpec, lp.leftMargin + decorationInsets.left, lp.rightMargin + decorationInsets.right);
        heightSpec = adjustMeasureSpec(heightSpec, lp.topMargin + decorationInsets.top, lp.bottomMargin + decorationInsets.bottom);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Example: EXACTLY 360 with insets 8 and 8 becomes EXACTLY 344. UNSPECIFIED specs and zero
     * insets pass through unchanged.
     */
    private int adjustMeasureSpec(int spec, int startInset, int endInset)
    {
        if (startInset != 0 || endInset != 0) {
            int mode = View.MeasureSpec.getMode(spec);
            if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
                int totalInset = startInset + endInset;
                return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec) - totalInset, mode);
            }
        }
        return spec;
    }

    /**
     * Called after the rows have been laid out; currently does nothing.
     *
     * @param recycler     Recycle
     * @param state        Scrap list
     * @param layoutOffset The layout offset
     */
    private void fillGap(RecyclerView.Recycler recycler, RecyclerView.State state, int layoutOffset)
    {
    }

    /**
     * Remove and recycle all the Views in a given row.
     */
    private void recycleRow(int row, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        int startPosition = getRowStart(row);
        int endPosition = findLastPositionInRow(row, state);
        // Children are removed from the last one backward, so the lower child indexes stay valid
        // while removing.
        for (int i = endPosition; i >= startPosition; i--) {
            removeAndRecycleViewAt(i - firstPosition, recycler);
        }

        // If the top row leaves, the first attached position moves to the next row's start; if the
        // bottom row leaves, the last one moves to the end of the previous row.
        if (row == this.anchorRow) {
            this.firstPosition = endPosition + 1;
            this.anchorRow = getItemRow(endPosition + 1);
        }

        if (row == this.lastAnchorRow) {
            this.lastPosition = startPosition - 1;
            this.lastAnchorRow = getItemRow(startPosition - 1);
        }
    }

    /**
     * Clamps anchorRow so the grid still fills the view near the end. It then leaves an empty
     * attached range just before firstPosition, which layoutRow extends.
     */
    private void updateAnchor()
    {
        int anchor = this.computeFirstVisibleRow();
        if (anchorRow > anchor) {
            anchorRow = anchor;
        }
        firstPosition = getRowStart(anchorRow);
        lastAnchorRow = anchorRow - 1;
        lastPosition = firstPosition - 1;
    }

    /**
     * A helper method to get the start position of a row.
     */
    private int getRowStart(int row)
    {
        // Negative rows read row 0.
        return rowStarts.get(row < 0 ? 0 : row);
    }

    /**
     * Returns the row number that an adapter position belongs to.
     */
    private int getItemRow(int position)
    {
        // Placements hold one entry per position from 0 up, so size bounds the valid positions;
        // positions past the end give -1.
        return position < itemPlacements.size() ? itemPlacements.get(position).row : -1;
    }

    /**
     * Layout utility method to get the row count.
     */
    private int getRowCount()
    {
        return rowStarts.size();
    }

    @Override
    public boolean canScrollVertically()
    {
        return true;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp)
    {
        return lp instanceof SpannedLayoutParams;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state)
    {
        return this.getHeight();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state)
    {
        if (this.getChildCount() == 0) {
            return 0;
        }

        // The ideal y offset the first item should be at, without top padding and considering scroll position.
        int idealViewportY = anchorRow * cellHeight;

        // How many pixels we've scrolled above this row currently.
        int distanceFromIdealToActual = getPaddingTop() - this.getDecoratedTop(getChildAt(0));

        // Example: anchorRow 4, cellHeight 240, no top padding and first child top -100 give 960 -
        // 100 = 860.
        return idealViewportY - distanceFromIdealToActual;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state)
    {
        // rowStarts includes rows shared with a tall item above, so this counts every grid row
        // times cellHeight plus vertical padding.
        return getRowCount() * cellHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        return new SpannedLayoutParams( RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs)
    {
        return new SpannedLayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp)
    {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new SpannedLayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new SpannedLayoutParams(lp);
        }
    }

    /**
     * Return the attached child view for an adapter position, or null if it is not laid out.
     */
    @Override
    public View findViewByPosition(int position)
    {
        // Works only while attached children are one per position in position order, starting at
        // firstPosition.
        int childId = position - firstPosition;
        return position >= firstPosition && position <= lastPosition ? getChildAt(childId) : null;
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        return true;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter)
    {
        // Placements belong to the old adapter, so all views are dropped and the state returns to
        // empty.
        this.removeAllViews();
        this.resetState();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // Cell size and placements are recomputed on every pass, so changed spans or widths apply
        // at the next layout.
        this.updateCellHeight();
        this.layoutCells(recycler, state);

        if (state.getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            anchorRow = 0;
            this.updateAnchor();
            return;
        }

        int startTop = getPaddingTop();
        int startRemain = getHeight();
        int lastItem = state.getItemCount() - 1;

        // After scrollToPosition, row 0 goes to -anchorRow * cellHeight so the anchor row lands at
        // the top; for example, anchor row 5 with 240 px cells gives -1200.
        if (scrollPending) {
            startTop = -(anchorRow * cellHeight);
            scrollPending = false;
        } else if (getChildCount() != 0) {
            // top vertical cell
            startTop = getDecoratedTop(getChildAt(0));

            // remain space height
            startRemain -= startTop;

            // Turns the first child's top into the pixel top of row 0, keeping the current scroll
            // offset across relayouts.
            startTop -= anchorRow * cellHeight;

            this.updateAnchor();
        }

        // Scrapped views can be returned by getViewForPosition as layoutRow refills the rows.
        detachAndScrapAttachedViews(recycler);

        int startFillRow = anchorRow;
        int heightUsed;

        // Fills downward until the height is used or the last item is attached; findNextRowStart
        // skips rows already laid out with their tall item.
        while (startRemain > 0 && lastPosition < lastItem) {
            heightUsed = layoutRow(startFillRow, startTop, recycler, state);
            startRemain -= heightUsed;
            startFillRow = this.findNextRowStart(startFillRow);
        }

        this.fillGap(recycler, state, startTop);
    }

    @Override
    public void scrollToPosition(int position)
    {
        // Placements from an earlier layout are needed; a position past the end targets the last
        // item.
        if (itemPlacements == null || getItemCount() == 0) {
            return;
        }
        anchorRow = getItemRow(position >= getItemCount() ? getItemCount() - 1 : position);
        updateAnchor();
        scrollPending = true;
        this.removeAllViews();
        this.requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        // The scroll vector is the row distance from the current anchor in pixels; for example, a
        // target in row 7 with anchor row 4 and 240 px cells gives (0, 720).
        position = position >= getItemCount() ? getItemCount() - 1 : position;
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition)
            {
                int deltaRow = getItemRow(targetPosition) - anchorRow;
                return new PointF(0, deltaRow * cellHeight);
            }
        };
        scroller.setTargetPosition(position);
        this.startSmoothScroll(scroller);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // Returns the distance actually scrolled, which can be less than requested at either end
        // of the grid.
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }

        View sibling;

        // Top of the first attached child, used both to limit scrolling and to find the pixel top
        // of row 0.
        int top = getDecoratedTop(getChildAt(0));
        int bottom;

        if (dy < 0) {
            // scroll to up
            if (anchorRow == 0) {
                // Example at row 0 with no padding: top -50 and dy -200 give dy -50, which stops
                // the first row at the top edge.
                int scrolled = getPaddingTop() - top;
                dy = Math.max(dy, -scrolled);
            }

            // fill the empty part in the top
            if (top - dy >= 0) {
                // top - anchorRow * cellHeight is the pixel top of row 0, so the row above the
                // anchor is placed directly above it.
                int fillRow = anchorRow - 1;
                if (fillRow >= 0) {
                    int fillTop = top - anchorRow * cellHeight;
                    layoutRow(fillRow, fillTop, recycler, state);
                }
            }

            // remove invisible rows in bottom
            sibling = getChildAt(getRowStart(lastAnchorRow) - firstPosition);
            // The first child of the bottom row is checked; once it would sit below the view, the
            // whole row is recycled.
            if (getDecoratedTop(sibling) - dy > this.getHeight()) {
                this.recycleRow(lastAnchorRow, recycler, state);
            }
        } else {
            // scroll to bottom
            bottom = getDecoratedBottom(getChildAt(getChildCount() - 1));

            // Example with no padding: height 1000, last bottom 1100 and dy 300 give 100 px
            // overhang, so dy becomes 100. A negative overhang gives 0.
            if (lastPosition == getItemCount() - 1) {
                int scrolled = bottom - this.getHeight() + getPaddingBottom();
                dy = scrolled > dy ? dy : Math.min(dy, Math.max(scrolled, 0));
            }

            // fill the empty part in the bottom
            if (bottom - dy < this.getHeight()) {
                // Next distinct row below the bottom row; nothing is added once it passes the last
                // row.
                int fillRow = this.findNextRowStart(lastAnchorRow);
                if (fillRow < getRowCount()) {
                    int fillTop = top - anchorRow * cellHeight;
                    layoutRow(fillRow, fillTop, recycler, state);
                }
            }

            // remove invisible rows in top
            sibling = getChildAt(findLastPositionInRow(anchorRow, state) - firstPosition);
            // Mirror of the bottom check: the top row is recycled once its last item's bottom
            // would move above 0.
            if (getDecoratedBottom(sibling) - dy < 0) {
                this.recycleRow(anchorRow, recycler, state);
            }
        }

        // Every attached child moves by -dy after rows are added or recycled.
        this.offsetChildrenVertical(-dy);
        return dy;
    }

    /**
     * Grid cell of one adapter position: top row, left column and spans. The constructor takes
     * rowSpan before the column.
     */
    private static class ItemPlacement
    {
        final int row;
        final int column;
        final int rowSpan;
        final int columnSpan;

        ItemPlacement(int row, int rowSpan, int col, int columnSpan)
        {
            this.row = row;
            this.rowSpan = rowSpan;
            this.column = col;
            this.columnSpan = columnSpan;
        }
    }

    /**
     * Layout params that checkLayoutParams requires; layoutRow writes columnSpan and rowSpan, and
     * getSpanSize reads them back.
     */
    public static class SpannedLayoutParams extends RecyclerView.LayoutParams
    {
        int columnSpan;
        int rowSpan;

        public SpannedLayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        public SpannedLayoutParams(int width, int height)
        {
            super(width, height);
        }

        public SpannedLayoutParams(ViewGroup.MarginLayoutParams source)
        {
            super(source);
        }

        public SpannedLayoutParams(ViewGroup.LayoutParams source)
        {
            super(source);
        }

    }

    /**
     * Fields are public and mutable, and layoutCells may lower columnSpan in place. DEFAULT is the
     * 1x1 fallback from getSpanSize.
     */
    public static class SpanSize
    {
        public static final SpanSize DEFAULT = new SpanSize(1, 1);
        public int columnSpan;
        public int rowSpan;

        public SpanSize(int columnSpan, int rowSpan)
        {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    /**
     * Maps an adapter position to its spans; it is queried for every item on every layout pass.
     */
    public interface SpanSizeLookup
    {
        SpanSize getSpanSize(int position);
    }

}

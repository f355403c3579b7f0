/*
 * Connects RecyclerView swipe and drag gestures to a ReorderListener, passing adapter positions,
 * while keeping the row at position 0 fixed in place.
 */
package app.reorder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ReorderCallback extends ItemTouchHelper.Callback {

    private final ReorderListener listener;

    public ReorderCallback(ReorderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The first item can neither be moved nor swiped.
        if (viewHolder.getAdapterPosition() == 0) return 0;
        // Other rows may move vertically and be swiped in either horizontal direction.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // No row may be dropped onto position 0, so the fixed first row stays first.
        if (target.getAdapterPosition() == 0) return false;
        listener.onMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press dragging is off, so drags must be started explicitly, e.g. through
        // ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}

package org.pritetix.misc;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * SnapHelper implementation that makes the beginning/end View snap to the edges of the RecyclerView.
 **/
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * All snapping logic lives in the delegate. The overrides only forward to it.
     */
    private GravitySnapDelegate delegate;

    /**
     * Constructor for the helper object.
     *
     * @param gravity one of Gravity.START, Gravity.END, Gravity.TOP or Gravity.BOTTOM
     */
    public GravitySnapHelper(int gravity) {
        // No snap-last-item behaviour and no listener, so the delegate never registers a scroll
        // listener.
        this(gravity, false, null);
    }

    public GravitySnapHelper(int gravity, boolean snapLastItem, OnSnapListener listener) {
        // Throws IllegalArgumentException for any gravity other than START, END, TOP or BOTTOM.
        this.delegate = new GravitySnapDelegate(gravity, snapLastItem, listener);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        // The delegate prepares the view before the inherited method runs. A null view is ignored
        // by the delegate and still passed on.
        delegate.attach(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Calculates the distance the target view has to move to reach the snap edge.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView);
    }


    /**
     * Finds the target view.
     *
     * @return the target view to which we must snap.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager);
    }

    public interface OnSnapListener {
        /**
         * Called when snap position has changed and scroll state is idle.
         * @param snapPosition new snap position
         */
        void onSnapped(int snapPosition);
    }
}

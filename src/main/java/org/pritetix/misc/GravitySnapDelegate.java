package org.pritetix.misc;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GravitySnapDelegate. A helper class for creating "gravity" snap behaviour
 *
 */
class GravitySnapDelegate {

    // Orientation helpers are lazily created per LayoutManager.
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    /**
     * Validated in the constructor to be exactly one of START, END, TOP or BOTTOM. Any other value
     * throws.
     */
    private int gravity;
    /**
     * Set only in attach() and only for START or END. It stays false for vertical gravities.
     */
    private boolean rtl;

    private GravitySnapHelper.OnSnapListener listener;
    /**
     * When true, the edge view is still returned once the list reaches its end. Otherwise no
     * target is given there.
     */
    private boolean snapLastItem;

    /**
     * Set by findSnapView when a target is found. It is cleared when settling starts and after the
     * listener fires, so onSnapped runs at most once per snap.
     */
    private boolean snapped;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // A new settle discards the flag left by an earlier snap.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapped = false;
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (snapped && listener != null) {
                    int snapPosition = getSnapPosition(recyclerView);

                    // NO_POSITION when no item is completely visible on the gravity side. The
                    // listener is skipped in that case.
                    if (snapPosition != RecyclerView.NO_POSITION)
                        listener.onSnapped(snapPosition);

                    snapped = false;
                }
            }
        }
    };

    /**
     * Constructor for setting Gravity.
     *
     * @param gravity one of {@link Gravity#START}, {@link Gravity#END}
     * {@link Gravity#TOP}, {@link Gravity#BOTTOM} constants
     */
    public GravitySnapDelegate(int gravity, boolean snapLastItem, GravitySnapHelper.OnSnapListener listener) {
        // START and END are relative constants distinct from LEFT and RIGHT, so LEFT or RIGHT also
        // throws here.
        if (gravity != Gravity.START && gravity != Gravity.END && gravity != Gravity.BOTTOM && gravity != Gravity.TOP) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        }
        this.snapLastItem = snapLastItem;
        this.gravity = gravity;
        this.listener = listener;
    }

    /**
     * Calculates the distance of the given target view from the left of its container and the RTL mode
     *
     * @param targetView the target whose distance is calculated from the container's starting edge
     * @return the distance to the starting position of the container
     */
    private int distanceToStart(View targetView, OrientationHelper helper, boolean forceLeft) {
        // In RTL the start edge is on the right, so this measures to the end instead. forceLeft
        // stops the two methods from calling each other again.
        if (rtl && !forceLeft) {
            return distanceToEnd(targetView, helper, true);
        }
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Calculates the distance of the given target view from the right of its container and the RTL mode.
     *
     * @param targetView the target view whose distance is calculated from the container's ending edge
     * @return the distance to the ending position of the container
     */
    private int distanceToEnd(View targetView, OrientationHelper helper, boolean forceRight) {
        // Mirror of distanceToStart. forceRight ends the mutual call after one hop.
        if (rtl && !forceRight) {
            return distanceToStart(targetView, helper, true);
        }
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private View findEndSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();

            // Span stays 1 for plain linear lists. The fallback below steps back by span
            // positions: span 3 with last item 10 gives position 7.
            int span = 1;

            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                span = gridLayoutManager.getSpanCount();
            }

            // Nothing is laid out, so there is no snap target.
            if (lastItem == RecyclerView.NO_POSITION) {
                return null;
            }

            View lastView = layoutManager.findViewByPosition(lastItem);
            float threshold;

            if (rtl) {
                // RTL mirrors which side of the view the ratio is taken from. The ratio is
                // compared with 0.5 below.
                threshold = (float) orientationHelper.getDecoratedEnd(lastView) / (float) orientationHelper.getDecoratedMeasurement(lastView);
            } else {
                threshold = (float) (orientationHelper.getTotalSpace() - orientationHelper.getDecoratedStart(lastView)) / (float) orientationHelper.getDecoratedMeasurement(lastView);
            }

            // True when position 0 is completely visible.
            boolean isLastItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;

            // Ratio above 0.5 and not at that edge: the visible edge view itself is the target.
            if (threshold > 0.5f && !isLastItem) {
                return lastView;
            } else {
                //If we've scrolled to the last item, return it regardless of threshold.
                if (snapLastItem && isLastItem) {
                    return lastView;
                } else {
                    // Otherwise the neighbour one row or column inward is used. findViewByPosition
                    // gives null when that position is not laid out, which means no snap.
                    return isLastItem ? null :
                            layoutManager.findViewByPosition(lastItem - span);
                }
            }
        }

        // Layout managers that are not linear never get a snap target.
        return null;
    }

    private View findStartSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();

            // Span works as in findEndSnapView, stepping forward instead: span 3 with first item 4
            // gives position 7.
            int span = 1;

            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                span = gridLayoutManager.getSpanCount();
            }

            if (firstItem == RecyclerView.NO_POSITION) {
                return null;
            }

            View firstView = layoutManager.findViewByPosition(firstItem);
            float threshold;

            if (rtl) {
                threshold = (float) (orientationHelper.getTotalSpace() - orientationHelper.getDecoratedStart(firstView)) / (float) orientationHelper.getDecoratedMeasurement(firstView);
            } else {
                threshold = (float) orientationHelper.getDecoratedEnd(firstView) / (float) orientationHelper.getDecoratedMeasurement(firstView);
            }

            // True when the adapter's final item is completely visible.
            boolean isLastItem = (linearLayoutManager.findLastCompletelyVisibleItemPosition() ==
                    layoutManager.getItemCount() - 1);

            if (threshold > 0.5f && !isLastItem) {
                return firstView;
            } else {
                //If we've scrolled to the last item, return it regardless of threshold.
                if (snapLastItem && isLastItem) {
                    return firstView;
                } else {
                    // At the end without snapLastItem there is no target. Otherwise the neighbour
                    // one row or column further in is used.
                    return (isLastItem) ? null :
                            layoutManager.findViewByPosition(firstItem + span);
                }
            }
        }

        return null;
    }

    /**
     * Returns the horizontal helper, creating it if it does not exist yet.
     */
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * Returns the vertical helper, creating it if it does not exist yet.
     */
    private OrientationHelper getVerticalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    /**
     * Prepares the provided RecyclerView for this delegate: clears its fling listener,
     * detects the RTL layout direction for horizontal gravities and registers the scroll
     * listener when a snap listener is set. Does nothing for {@code null}.
     *
     * @param recyclerView The RecyclerView instance to which you want to add this helper.
     */
    public void attach(RecyclerView recyclerView) {
        if (recyclerView != null) {

            //Force change the default scrolling.
            recyclerView.setOnFlingListener(null);

            // Only horizontal gravities depend on layout direction. The direction is read once
            // here, so a later change needs another attach().
            if (gravity == Gravity.START || gravity == Gravity.END) {
                Resources resources = recyclerView.getContext().getResources();
                int dir = resources.getConfiguration().getLayoutDirection();
                rtl = dir == View.LAYOUT_DIRECTION_RTL;
            }

            // Without a listener the scroll listener is never added, and the snapped flag is never
            // consumed.
            if (listener != null) {
                //Add scroll listener used for observing stop.
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Calculates the distance the target view has to move to reach the snap edge.
     */
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // An axis the manager cannot scroll gets 0, so only the scrolling axis moves.
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == Gravity.END) {
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.BOTTOM) {
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            } else {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Finds the target view.
     *
     * @return the target view to which we must snap.
     */
    public View findSnapView(@NonNull RecyclerView.LayoutManager layoutManager) {
        View snapView = null;
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                snapView = findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {
                snapView = findEndSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.START) {
                snapView = findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == Gravity.END) {
                snapView = findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }

        // Records whether a target was found. The scroll listener reads this when scrolling goes
        // idle.
        snapped = snapView != null;
        return snapView;
    }

    int getSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof LinearLayoutManager) {
            // Reports the first completely visible item for TOP or START and the last for BOTTOM
            // or END. It is NO_POSITION when none is completely visible.
            if (gravity == Gravity.TOP || gravity == Gravity.START) {
                return ((LinearLayoutManager)manager).findFirstCompletelyVisibleItemPosition();
            }

            if (gravity == Gravity.BOTTOM || gravity == Gravity.END) {
                return ((LinearLayoutManager)manager).findLastCompletelyVisibleItemPosition();
            }
        }

        return RecyclerView.NO_POSITION;
    }
}

/*
 * A RelativeLayout holding exactly one child that can be dragged horizontally and flung off either
 * side, firing a DragListener callback as it goes. ViewDragHelper moves the child. On release,
 * DragCallback chooses slide-out left, slide-out right or settle back, first from fling speed and
 * then from position thresholds. Touches over the child are intercepted here: the child only ever
 * receives a cancel, and taps are detected in handleTouchUp and turned into performClick on the
 * child, or on the previous, play or next button under the finger. onFinishInflate sets
 * contentView and dragHelper, so it must run before any touch or slide method.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.DeviceInfo;

public class DraggableView extends RelativeLayout {

    private boolean hasAdditionalButtons = false;
    private ViewDragHelper dragHelper;
    private View contentView;
    /**
     * -1 means no pointer is being tracked; both touch handlers stop early in that case.
     */
    private int activePointerId = -1;
    /**
     * The child's right margin captured at inflation, used as the resting inset from the end edge
     * (or from the left in RTL).
     */
    private int endMargin;
    private DragListener listener;
    private float touchStartX;

    private class DragCallback extends ViewDragHelper.Callback {

        private View draggedView;
        private DraggableView owner;

        DragCallback(DraggableView owner, View draggedView) {
            this.owner = owner;
            this.draggedView = draggedView;
        }

        /**
         * Moves of 5 px or less keep the current left, so small jitter does not shift the view: dx
         * 3 leaves it in place, while dx 12 follows the finger.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int oldLeft = draggedView.getLeft();
            return Math.abs(dx) <= 5 ? oldLeft : left;
        }

        /**
         * xvel is in pixels per second. For example, -2000 slides out left whatever the position,
         * while -800 falls through to the position checks and slides left only if the child is
         * past the left threshold.
         */
        private void settleOnRelease(float xvel) {
            if (xvel < 0 && xvel <= -1500) {
                owner.slideOutLeft();
            }
            else if (xvel > 0 && xvel >= 1500) {
                owner.slideOutRight();
            }
            else if (owner.isPastLeftThreshold()) {
                owner.slideOutLeft();
            }
            else if (owner.isPastRightThreshold()) {
                owner.slideOutRight();
            }
            else {
                owner.settleAfterLayout();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            settleOnRelease(xvel);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the single content child can be dragged.
            return child.equals(draggedView);
        }
    }

    public interface DragListener {
        void onSwipedRight();

        void onSwipedLeft();
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records x on ACTION_DOWN. On ACTION_UP, a travel under 10 px inside the child counts as a
     * tap. The buttons are tested in the order previous, play, next, and the first match takes the
     * click; otherwise the child itself is clicked.
     */
    private void handleTouchUp(MotionEvent me, boolean isEventInView) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = me.getX();
                break;
            case MotionEvent.ACTION_UP:
                float diffX = me.getX() - touchStartX;
                if (isClick(me, diffX, isEventInView)) {
                    if (hasAdditionalButtons) {
                        View previousB = contentView.findViewById(R.id.mini_player_layout_previous);
                        if (isEventOverView(me, previousB)) {
                            previousB.performClick();
                            return;
                        }
                        View playB = contentView.findViewById(R.id.mini_player_layout_play);
                        if (isEventOverView(me, playB)) {
                            playB.performClick();
                            return;
                        }
                        View nextB = contentView.findViewById(R.id.mini_player_layout_next);
                        if (isEventOverView(me, nextB)) {
                            nextB.performClick();
                            return;
                        }
                    }
                    contentView.performClick();
                }
                break;
        }
    }

    private MotionEvent withAction(MotionEvent event, int action) {
        return MotionEvent.obtain(event.getDownTime(), event.getEventTime(), action, event.getX(), event.getY(), event.getMetaState());
    }


    /**
     * LTR compares the child's right edge minus its right margin with 60% of the parent width:
     * with width 1000, margin 20 and right edge 600, 580 < 600 gives true. RTL instead tests
     * whether left minus left margin is below -25% of the width.
     */
    private boolean isPastLeftThreshold() {
        if (DeviceInfo.isRtl()) {
            return (contentView.getLeft() - ((LayoutParams) contentView.getLayoutParams()).leftMargin) < getWidth() * -0.25;
        }
        else {
            return (contentView.getRight() - ((LayoutParams) contentView.getLayoutParams()).rightMargin) < getWidth() * .6;
        }
    }

    /**
     * LTR requires the right edge minus margin to exceed 125% of the parent width; RTL requires
     * left minus left margin above 40% of it.
     */
    private boolean isPastRightThreshold() {
        if (DeviceInfo.isRtl()) {
            return (contentView.getLeft() - ((LayoutParams) contentView.getLayoutParams()).leftMargin) > getWidth() * 0.4;
        }
        else {
            return (contentView.getRight() - ((LayoutParams) contentView.getLayoutParams()).rightMargin) > getWidth() * 1.25;
        }
    }

    /**
     * x and y are relative to this layout, so adding this layout's screen position yields screen
     * coordinates, which are then tested against the view's half-open screen rectangle.
     */
    private boolean isPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int viewX = parentLocation[0] + x;
        int viewY = parentLocation[1] + y;
        return viewX >= location[0] &&          // left edge
                viewX < location[0] + view.getWidth() &&   // right edge
                viewY >= location[1] &&          // top edge
                viewY < location[1] + view.getHeight();    // bottom edge
    }

    /**
     * The child's resting left position is the end-aligned slot with an endMargin inset. With
     * width 1000, a child 900 wide and margin 20, LTR gives 80, while RTL gives 20.
     */
    private void settleView() {
        int settleLeft;
        if (DeviceInfo.isRtl()) {
            settleLeft = endMargin;
        }
        else {
            settleLeft = getWidth() - contentView.getWidth() - endMargin;
        }
        // smoothSlideViewTo returns true while movement is still needed; computeScroll then
        // advances the slide frame by frame.
        if (dragHelper.smoothSlideViewTo(contentView, settleLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Compares the event's x, which is relative to this layout, with the button's window x, and
     * checks only the horizontal span; hidden or absent buttons never match.
     */
    private boolean isEventOverView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return event.getX() >= location[0] && event.getX() <= location[0] + view.getWidth();
    }

    @Override
    public void computeScroll() {

        // In edit mode onFinishInflate returns before creating dragHelper, so it would be null
        // here.
        if (isInEditMode()) {
            return;
        }

        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Targets left = -width, which puts the right edge at 0 and so satisfies isOffScreenLeft. The
     * listener fires as the slide starts, and only when smoothSlideViewTo reports movement to do.
     */
    public void slideOutLeft() {
        if (dragHelper.smoothSlideViewTo(contentView, -contentView.getWidth(), (int) contentView.getY())) {
            ViewCompat.postInvalidateOnAnimation(this);
            if (listener != null) {
                listener.onSwipedLeft();
            }
        }
    }

    public void slideOutRight() {
        // Targets a left equal to the child's own width.
        if (dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), (int) contentView.getY())) {
            ViewCompat.postInvalidateOnAnimation(this);
            if (listener != null) {
                listener.onSwipedRight();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }

        // Exactly one child is accepted; zero or several children throw at inflation.
        if (getChildCount() == 0) {
            throw new RuntimeException(DraggableView.class.getSimpleName() + " has to have a children view that would be set as a draggable view");
        }
        else if (getChildCount() > 1) {
            throw new RuntimeException(DraggableView.class.getSimpleName() + " can have only one children view");
        }
        contentView = getChildAt(0);
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        endMargin = lp.rightMargin;
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback(this, contentView));
    }

    /**
     * A disabled view never intercepts. UP and CANCEL cancel any drag and are not intercepted.
     * Otherwise any touch that lands on the child is taken, even when the helper does not want it,
     * which is why taps are handled in this class.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent eventargs) {
        if (!isEnabled()) {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(eventargs);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = MotionEventCompat.getPointerId(eventargs, MotionEventCompat.getActionIndex(eventargs));
                if (activePointerId == -1) {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHelper.cancel();
                return false;
            default: {
                break;
            }
        }
        boolean interceptTap = dragHelper.isViewUnder(contentView, (int) eventargs.getX(), (int) eventargs.getY());
        return dragHelper.shouldInterceptTouchEvent(eventargs) || interceptTap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // The masked action is passed as the pointer index; for ACTION_DOWN that value is 0,
            // so the first pointer's id is read.
            activePointerId = MotionEventCompat.getPointerId(event, action);
        }
        if (activePointerId == -1) {
            return false;
        }
        // The helper sees every event before the off-screen check, so a drag can finish the
        // gesture that pushes the child out.
        dragHelper.processTouchEvent(event);
        // Once the child has been slid fully out of either side, touches are no longer consumed.
        if (isOffScreen()) {
            return false;
        }

        boolean isEventInView = isPointInView(contentView, (int) event.getX(), (int) event.getY());

        handleTouchUp(event, isEventInView);

        // Each event reaches the child only as an ACTION_CANCEL copy, which resets any pressed
        // state the child holds; clicks come from handleTouchUp instead.
        contentView.dispatchTouchEvent(withAction(event, MotionEvent.ACTION_CANCEL));
        // Returning false on a DOWN outside the child makes this view receive no further events
        // for that gesture.
        return isEventInView;
    }

    /**
     * Under 10 px of horizontal travel, outside a MOVE event and inside the child counts as a tap.
     */
    public boolean isClick(MotionEvent event, float diffX, boolean isEventInView) {
        return Math.abs(diffX) < 10 && event.getAction() != MotionEvent.ACTION_MOVE && isEventInView;
    }

    public boolean isOffScreen() {
        return isOffScreenLeft() || isOffScreenRight();
    }

    public boolean isOffScreenLeft() {
        return contentView.getRight() <= 0;
    }

    public boolean isOffScreenRight() {
        return contentView.getLeft() >= getWidth();
    }

    /**
     * Posted so the settle runs after any pending layout, when getWidth() and the child's width
     * are current.
     */
    public void settleAfterLayout() {
        post(this::settleView);
    }

    public void setDraggableListener(DragListener listener) {
        this.listener = listener;
    }

    public void setHasAdditionalButtons(boolean additional) {
        this.hasAdditionalButtons = additional;
    }
}

/*
 * Animates a container open and shut by driving a fraction from 0 to 1 that scales both its height
 * and its alpha. The view starts GONE in the collapsed state, and expand() and collapse() act only
 * from the opposite pair of states, so a repeated call in the same direction does nothing. A call
 * made mid-run cancels the running animator, starts from that animator's current fraction and
 * shortens the duration to the distance left. The natural height is measured again at the start of
 * each run.
 */
package org.pritetix.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {
    /**
     * Each resting state is paired with the in-flight state that heads toward it, and isExpanded
     * and isCollapsed test those pairs.
     */
    private static final int STATE_COLLAPSING = 1,
    STATE_COLLAPSED = 0,
    STATE_EXPANDING = 2,
    STATE_EXPANDED = 3;
    private long animationDuration = 400;
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator animator;
    private int state;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setVisibility(GONE);
    }

    private boolean isExpanded() {
        return state == STATE_EXPANDED || state == STATE_EXPANDING;
    }

    private boolean isCollapsed() {
        return state == STATE_COLLAPSED || state == STATE_COLLAPSING;
    }

    private int getExpandedHeight() {
        // The current measured width is kept exact and the height is left unspecified, so the
        // result is the content's full natural height whatever height the layout params hold now.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /**
     * Listeners are removed before cancel because cancelling still fires onAnimationEnd, which
     * would otherwise apply the old run's final visibility and state on top of the new run. A null
     * return means nothing was running.
     */
    private Float cancelCurrentAnimation() {
        Float animatedFraction = null;
        if (animator != null) {
            animatedFraction = (Float) animator.getAnimatedValue();
            animator.removeAllListeners();
            animator.cancel();

            clearAnimation();
        }
        return animatedFraction;
    }

    private void onCollapseUpdate(final int expandedHeight, ValueAnimator animator) {
        float animatedFraction = (float)animator.getAnimatedValue();
        // For a 200 px natural height at fraction 0.5, this sets 100 px and alpha 0.5.
        setHeight((int) (expandedHeight * animatedFraction));
        setAlpha(animatedFraction);
    }

    private void onExpandUpdate(final int expandedHeight, ValueAnimator animator) {
        float animatedFraction = (float)animator.getAnimatedValue();
        setHeight((int) (expandedHeight * animatedFraction));
        setAlpha(animatedFraction);
    }

    /**
     * The existing layout params are edited and then reassigned so a new layout pass runs. This
     * needs params to be set already, as they are once the view sits in a parent.
     */
    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    public void collapse() {
        if (isExpanded()) {
            state = STATE_COLLAPSING;

            setVisibility(VISIBLE);

            Float lastAnimatedFraction = cancelCurrentAnimation();

            final int expandedHeight = getExpandedHeight();

            animator = ValueAnimator.ofFloat((lastAnimatedFraction==null)?1:lastAnimatedFraction, 0);
            animator.addUpdateListener(animator1 -> onCollapseUpdate(expandedHeight, animator1));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ExpandableLayout.this.setVisibility(GONE);
                    state = STATE_COLLAPSED;
                    animator = null;
                }
            });
            animator.setInterpolator(collapseInterpolator);
            // The duration matches the distance left: reversing an expand at fraction 0.25 with
            // 400 ms gives a 100 ms collapse.
            animator.setDuration((lastAnimatedFraction == null) ? animationDuration : (long)(animationDuration * lastAnimatedFraction));
            animator.start();
        }
    }

    public void expand() {
        if (isCollapsed()) {
            state = STATE_EXPANDING;
            setVisibility(VISIBLE);

            Float lastAnimatedFraction = cancelCurrentAnimation();

            final int expandedHeight = getExpandedHeight();

            animator = ValueAnimator.ofFloat((lastAnimatedFraction==null)?0:lastAnimatedFraction, 1);
            animator.addUpdateListener(animator1 -> onExpandUpdate(expandedHeight, animator1));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending restores full opacity and WRAP_CONTENT, so later content changes
                    // resize the view instead of leaving it at the pixel height measured when the
                    // run began.
                    ExpandableLayout.this.setVisibility(VISIBLE);
                    ExpandableLayout.this.setMinimumHeight(0);

                    // Set height to WRAP_CONTENT
                    setHeight(LayoutParams.WRAP_CONTENT);

                    ExpandableLayout.this.setAlpha(1);

                    state = STATE_EXPANDED;
                    animator = null;
                }
            });
            animator.setInterpolator(expandInterpolator);
            // Expanding from fraction 0.25 with 400 ms takes (1 - 0.25) * 400 = 300 ms.
            animator.setDuration((lastAnimatedFraction == null) ? animationDuration : (long)((1.0f-lastAnimatedFraction) * animationDuration));
            animator.start();
        }
    }
}

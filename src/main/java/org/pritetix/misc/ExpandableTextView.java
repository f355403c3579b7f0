/*
 * Animates a text view between a collapsed line limit and its full text by animating its height in
 * pixels. The collapsed limit is read once from the view's own max-lines setting; a negative value
 * disables both expand() and collapse(), and each returns true only when a run actually starts.
 * Each run measures both end heights, which leaves max lines unlimited so all the text is laid out
 * while the animated height clips it. The run starts from the interrupted height or from the
 * resting end. The end listener restores WRAP_CONTENT and the line limit for the state it reached.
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

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {
    private static final int STATE_COLLAPSED = 0,
    STATE_COLLAPSING = 1,
    STATE_EXPANDING = 2,
    STATE_EXPANDED = 3;

    private long animationDuration = 400;
    /**
     * Field initialisers run after the superclass constructor, so this captures the max-lines
     * value already applied from the XML attributes.
     */
    private final int collapsedMaxLines = getMaxLines();
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator animator;
    private int state;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isExpanded() {
        return state == STATE_EXPANDED || state == STATE_EXPANDING;
    }

    private boolean isCollapsed() {
        return state == STATE_COLLAPSED || state == STATE_COLLAPSING;
    }

    /**
     * Both measure helpers change max lines as a side effect. Callers measure the collapsed height
     * first so the view stays unlimited for the run.
     */
    private int getCollapsedHeight() {
        setMaxLines(collapsedMaxLines);
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private int getExpandedHeight() {
        setMaxLines(Integer.MAX_VALUE);
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /**
     * Listeners stay attached, so cancel fires the old run's end listener, which writes its own
     * final state and nulls animator. For that reason, collapse and expand set their new state
     * only after this call. The return value is the pixel height reached so far, or null when
     * idle.
     */
    private Integer cancelCurrentAnimation() {
        Integer currentHeight = null;
        if (animator != null) {
            currentHeight = (Integer) animator.getAnimatedValue();
            animator.cancel();

            clearAnimation();
        }
        return currentHeight;
    }

    /**
     * The third argument is the target height, and the result is the remaining distance over the
     * full range times the base duration. Collapsing from 250 px, with collapsed at 100 px and
     * expanded at 300 px, passes (250, 300, 100): |100 - 250| / |300 - 100| = 0.75, so the run
     * takes 300 ms of 400.
     */
    private long computeDuration(Integer lastHeight, int collapsedHeight, int expandedHeight) {
        if (lastHeight == null) {
            return animationDuration;
        }
        float ration = Math.abs((float) (expandedHeight - lastHeight) / (collapsedHeight - expandedHeight));
        return (long) (animationDuration * ration);
    }

    private void onCollapseUpdate(ValueAnimator animator) {
        setHeight((int) animator.getAnimatedValue());
    }

    private void onExpandUpdate(ValueAnimator animator) {
        setHeight((int) animator.getAnimatedValue());
    }


    public boolean collapse() {
        if (collapsedMaxLines < 0) {
            return false;
        }

        if (isExpanded()) {
            Integer lastHeight = cancelCurrentAnimation();

            state = STATE_COLLAPSING;

            final int collapsedHeight = getCollapsedHeight();
            final int expandedHeight = getExpandedHeight();

            animator = ValueAnimator.ofInt(lastHeight == null ? expandedHeight : lastHeight, collapsedHeight);
            animator.addUpdateListener(animator1 -> onCollapseUpdate(animator1));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setMaxLines(collapsedMaxLines);

                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(params);

                    state = STATE_COLLAPSED;
                    animator = null;
                }
            });
            animator.setInterpolator(collapseInterpolator);
            // The collapsed height goes last here because computeDuration treats its third
            // argument as the target.
            animator.setDuration(computeDuration(lastHeight, expandedHeight, collapsedHeight));
            animator.start();
            return true;
        }

        return false;
    }

    public boolean expand() {
        if (collapsedMaxLines < 0) {
            return false;
        }

        if (isCollapsed()) {
            Integer lastHeight = cancelCurrentAnimation();

            state = STATE_EXPANDING;

            final int collapsedHeight = getCollapsedHeight();
            final int expandedHeight = getExpandedHeight();

            animator = ValueAnimator.ofInt(lastHeight == null ? collapsedHeight : lastHeight, expandedHeight);
            animator.addUpdateListener(animator1 -> onExpandUpdate(animator1));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the pixel limits and the line limit leaves the view sized purely by
                    // its full text once WRAP_CONTENT is restored.
                    setMaxHeight(Integer.MAX_VALUE);
                    setMinHeight(0);
                    setMaxLines(Integer.MAX_VALUE);

                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(params);

                    state = STATE_EXPANDED;
                    animator = null;
                }
            });
            animator.setInterpolator(expandInterpolator);
            animator.setDuration(computeDuration(lastHeight, collapsedHeight, expandedHeight));
            animator.start();
            return true;
        }

        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a zero-line collapsed limit, the height is forced to an exact 0 while collapsed or
        // collapsing, whatever size the parent proposed.
        if (collapsedMaxLines == 0 && (state == STATE_COLLAPSED || state == STATE_COLLAPSING)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets one interpolator for both directions. Each run reads its interpolator when it starts,
     * so the change applies from the next run.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public TimeInterpolator getExpandInterpolator() {
        return expandInterpolator;
    }

    public void setExpandInterpolator(TimeInterpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    public TimeInterpolator getCollapseInterpolator() {
        return collapseInterpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator collapseInterpolator) {
        this.collapseInterpolator = collapseInterpolator;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }
}

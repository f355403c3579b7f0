/*
 * ViewPager that catches the IllegalArgumentException its intercept step can throw on a stale
 * pointer index and answers false instead.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the photo screens. Its pages are zoomable images; a pinch that ends on another
 * page can hand the pager a pointer index it no longer tracks, which is ignored here.
 */
public class InterceptingViewPager extends ViewPager {

    public InterceptingViewPager(Context context) {
        super(context);
    }

    public InterceptingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False leaves the event with the child page, so the gesture goes on there instead of
            // crashing the screen.
            return false;
        }
    }
}

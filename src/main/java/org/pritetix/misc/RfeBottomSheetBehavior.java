package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.pritetix.utils.AppContext;
import org.pritetix.utils.DeviceInfo;

/**
 * A behavior that makes the view follow the BottomNavigationView movements when it is animated in or out.
 */
public class RfeBottomSheetBehavior<T extends View> extends CoordinatorLayout.Behavior<T>
{
    /**
     * Example: bar height 56px, translation 0 and 5dp = 10px give min(-46, 0) = -46, lifting the
     * child just above the bar. The clamp never lets it move below its laid-out position.
     */
    private boolean followsBottomNav = true;

    public RfeBottomSheetBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, T child, View dependency)
    {
        if (dependency instanceof BottomNavigationView) {
            BottomNavigationView dep = (BottomNavigationView) dependency;

            if (followsBottomNav) {
                // Follow the bottom navigation bar and move down by a few px more to cover the gap
                child.setTranslationY(Math.min(dep.getTranslationY() - dep.getHeight() + DeviceInfo.dpToPx(AppContext.getContext(), 5.0F),
                        0));
            }

            return false;
        } else {
            return super.onDependentViewChanged(parent, child, dependency);
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, T child, View dependency)
    {
        // Declaring this dependency is what makes onDependentViewChanged run whenever the bar
        // moves.
        return dependency instanceof BottomNavigationView || super.layoutDependsOn(parent, child, dependency);
    }
}

/*
 * A bottom navigation bar that loads the secondary bold service font on its first layout pass and
 * applies it after every layout, so items laid out later get the same typeface.
 */
package org.pritetix.misc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.DeviceInfo;

public class CustomFontBottomNavigationView extends BottomNavigationView {
    private Typeface typeface;

    public CustomFontBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (typeface == null) {
            typeface = DeviceInfo.loadServiceFont(R.string.font_secondary_bold);
        }
        DeviceInfo.applyTypeface(this, typeface);
    }
}

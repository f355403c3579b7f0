/*
 * Stand-in for androidx.percentlayout.widget.PercentRelativeLayout (androidx.percentlayout:percentlayout,
 * not served by the registry). The code only inflates it and keeps it as a view, so this is a plain
 * RelativeLayout; the percent sizing attributes are not read.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout standing in for the percent-sized relative layout. */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

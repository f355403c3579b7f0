package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.pritetix.utils.TimeFormatter;

/**
 * A text view that shows how long ago its reference time was ("5 min ago"), in the app's relative
 * time format.
 */
public class RelativeTimeTextView extends AppCompatTextView {

    public RelativeTimeTextView(Context context) {
        super(context);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReferenceTime(long referenceTime) {
        setText(TimeFormatter.getRelativeTime(referenceTime));
    }
}

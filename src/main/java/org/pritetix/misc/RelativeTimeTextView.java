/*
 * Renders a stored timestamp as relative text through TimeFormatter, worded for an optional
 * service, and re-renders whenever either input changes.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.pritetix.model.entity.Service;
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

    private long referenceTime;
    /**
     * Needed because 0 is a valid long and cannot mark an unset time; it lets setService skip
     * formatting until a time exists.
     */
    private boolean hasReferenceTime;
    private Service service;

    /**
     * Formats at once with the service set so far, so either order of the two setters ends with
     * the same text.
     */
    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
        this.hasReferenceTime = true;
        setText(TimeFormatter.getRelativeTime(referenceTime, service));
    }

    /**
     * Words the time in this service's language; null means the app's language.
     */
    public void setService(Service service) {
        this.service = service;
        // Before any time is set, only the service is stored and the text is left untouched.
        if (hasReferenceTime) {
            setText(TimeFormatter.getRelativeTime(referenceTime, service));
        }
    }
}

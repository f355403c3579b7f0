package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Clickable span that forwards a click to its listener as an action, passing the span id in the arguments.
 */
public final class AccessibleClickableSpan extends ClickableSpan {

    private final int spanId;
    private final int actionId;
    private final AccessibilityNodeInfoCompat listener;

    /**
     * Argument order is spanId, listener, actionId, unlike the field order.
     */
    public AccessibleClickableSpan(int spanId, AccessibilityNodeInfoCompat listener, int actionId) {
        this.spanId = spanId;
        this.listener = listener;
        this.actionId = actionId;
    }

    @Override public void onClick(View widget) {
        // A fresh Bundle per click, so a listener may keep or change it.
        Bundle args = new Bundle();
        // Listeners read the span id under this exact key.
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        listener.performAction(actionId, args);
    }
}

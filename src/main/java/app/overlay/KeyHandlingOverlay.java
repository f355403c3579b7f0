/*
 * As a View.OnKeyListener it receives keys through onKey, and getView returns the view to put on
 * screen.
 */
package app.overlay;

import android.view.View;

/**
 * Something shown over the TV screen that takes the remote's keys while it is up.
 */
public interface KeyHandlingOverlay extends View.OnKeyListener {

    View getView();
}

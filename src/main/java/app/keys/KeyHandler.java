/*
 * Has the same shape as View.OnKeyListener.onKey: it receives the view, the key code and the
 * event.
 */
package app.keys;

import android.view.KeyEvent;
import android.view.View;

/**
 * Takes the key events a KeyDispatcher hands on; true consumes the event.
 */
public interface KeyHandler {

    boolean onKey(View v, int keyCode, KeyEvent event);
}

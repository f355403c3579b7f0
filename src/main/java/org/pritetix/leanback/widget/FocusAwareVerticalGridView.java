/*
 * Extends the leanback vertical grid so left and right D-pad events move focus straight to the
 * nearest focusable view in that direction before the grid handles them. Up and down key-downs are
 * reported to an optional listener and are not consumed.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

public class FocusAwareVerticalGridView extends VerticalGridView {

	public interface DpadMovementListener {
		public void onUpPressed();
		public void onDownPressed();
	}

	private DpadMovementListener dpadListener;

	public FocusAwareVerticalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVerticalDPadMovementsListener(DpadMovementListener l) {
		this.dpadListener = l;
	}


	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// This check runs for every action of the key, not only key-down. A found neighbour takes
		// focus and the event is consumed, so the grid never sees it. With no neighbour, the event
		// falls through to normal handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			View neighbour = focusSearch(View.FOCUS_RIGHT);
			if (neighbour != null) {
				neighbour.requestFocus();
				return true;
			}
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
			View neighbour = focusSearch(View.FOCUS_LEFT);
			if (neighbour != null) {
				neighbour.requestFocus();
				return true;
			}
		}

		// Up and down are only reported, never consumed. The listener hears each key-down, and the
		// event still goes on to the grid's own handling below.
		if (dpadListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				dpadListener.onUpPressed();
			}

			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				dpadListener.onDownPressed();
			}
		}

		return super.dispatchKeyEventPreIme(event);
	}
}

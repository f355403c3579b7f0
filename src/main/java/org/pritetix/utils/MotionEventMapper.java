/*
 * Turns a gamepad MotionEvent into a D-pad KeyEvent. getKeyCodeFromAxis picks a direction from the
 * trigger and hat axes, and toKeyEvent pairs that direction with a down or up action.
 */
package org.pritetix.utils;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class MotionEventMapper
{
	public static KeyEvent toKeyEvent(MotionEvent event)
	{
		int keyCode = getKeyCodeFromAxis(event);
		int action = KeyEvent.ACTION_UP;

		// Releases map to key up; presses and axis moves map to key down.
		if (event.getAction() != MotionEvent.ACTION_UP && MotionEvent.ACTION_BUTTON_RELEASE != event.getAction())
		{
			action = KeyEvent.ACTION_DOWN;
		}

		return new KeyEvent(action, keyCode);
	}

	public static int getKeyCodeFromAxis(MotionEvent event)
	{
		// Triggers are checked before the hat, and each needs more than half travel. The left
		// trigger wins when both are pressed, so left 0.8 with right 0.9 yields DPAD_LEFT.
		float left = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
		if (left > 0.5f)
		{
			return KeyEvent.KEYCODE_DPAD_LEFT;
		}

		float right = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
		if (right > 0.5f)
		{
			return KeyEvent.KEYCODE_DPAD_RIGHT;
		}

		float x = event.getAxisValue(MotionEvent.AXIS_HAT_X);
		float y = event.getAxisValue(MotionEvent.AXIS_HAT_Y);

		// Horizontal hat input outranks vertical, so the diagonal x 1, y -1 gives DPAD_RIGHT.
		// Negative y means up.
		if (x > 0.5f)
		{
			return KeyEvent.KEYCODE_DPAD_RIGHT;
		}

		if (x < -0.5f)
		{
			return KeyEvent.KEYCODE_DPAD_LEFT;
		}

		if (y < -0.5f)
		{
			return KeyEvent.KEYCODE_DPAD_UP;
		}

		if (y > 0.5f)
		{
			return KeyEvent.KEYCODE_DPAD_DOWN;
		}

		return KeyEvent.KEYCODE_UNKNOWN;
	}
}

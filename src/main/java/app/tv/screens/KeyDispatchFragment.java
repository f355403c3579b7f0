/*
 * Base fragment that registers itself as a key handler with its host activity while resumed and
 * unregisters on pause. It therefore gets key events only between onResume and onPause, and only
 * when the host implements KeyDispatcher; otherwise a log line is written and no events arrive.
 */
package app.tv.screens;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrandedSupportFragment;

import app.keys.KeyDispatcher;
import app.keys.KeyHandler;
import logging.Logger;

public class KeyDispatchFragment extends BrandedSupportFragment implements KeyHandler {
    private void registerKeyHandler() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof KeyDispatcher) {
            ((KeyDispatcher) activity).registerHandler(this);
        } else {
            Logger.info("Parent activity is not %s so KeyEvents will not be dispatched", KeyDispatcher.class.getSimpleName());
        }
    }

    private void unregisterKeyHandler() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof KeyDispatcher) {
            ((KeyDispatcher) activity).unregisterHandler(this);
        } else {
            Logger.debug("Parent activity is not %s so KeyEvents handling was not registered", KeyDispatcher.class.getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterKeyHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerKeyHandler();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes nothing by default; subclasses override this to handle keys.
        return false;
    }
}

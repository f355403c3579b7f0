/*
 * Two callbacks, one for each focus change; the loss callback also reports a canDuck flag.
 */
package org.pritetix.mediaplayer.service;

/**
 * Told by AudioFocusHelper when the audio focus is gained or lost.
 */
public interface AudioFocusListener {

    void onFocusGained();

    void onFocusLost(boolean canDuck);
}

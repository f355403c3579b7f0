/*
 * Receives the media that became current, or notice that playback stopped.
 */
package app.playback2;

import org.pritetix.model.entity.base.Media;

public interface MediaCallback {
    void onMediaChanged(Media current);
    void onStopped();
}

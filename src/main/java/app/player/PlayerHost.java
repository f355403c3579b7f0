/*
 * Contract the player implements for replacing updated media, reporting finished media and
 * supplying a handler and poll interval.
 */
package app.player;

import android.os.Handler;

import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;

public interface PlayerHost {

    void updateMedia(Media media, MediaShowWrapper wrapper);

    int getPollInterval();

    Handler getHandler();

    void onMediaFinished(Media media);
}

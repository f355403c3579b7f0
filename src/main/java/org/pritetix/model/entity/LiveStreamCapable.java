/*
 * Lets callers obtain the LiveFeed stream to play from any media type that implements this.
 */
package org.pritetix.model.entity;

/**
 * Media that plays from a live stream (LiveAudio, LiveVideo).
 */
public interface LiveStreamCapable {
    LiveFeed.LiveStream getLiveStream();
}

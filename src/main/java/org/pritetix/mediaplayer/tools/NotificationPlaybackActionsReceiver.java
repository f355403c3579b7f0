/*
 * Routes playback-control broadcasts, such as those from a media notification, to the
 * application's shared audio player, choosing the command from the intent's action string.
 * Previous and next are skipped when the player reports nothing in that direction, and any
 * unrecognised action is ignored.
 */
package org.pritetix.mediaplayer.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.player.MediaPlayerImpl;

import org.pritetix.RfeApplication;

public class NotificationPlaybackActionsReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        final MediaPlayerImpl audioPlayer = RfeApplication.getInstance().getAudioPlayer();
        switch (intent.getAction())
        {
            case "playClick/pauseClick":
                // The single play/pause action toggles: it resumes when paused and pauses in every
                // other state.
                if (audioPlayer.isPaused())
                {
                    audioPlayer.requestPlayback();
                }
                else
                {
                    audioPlayer.pausePlayer();
                }
                break;
            case "previous":
                // The hasPrevious and hasNext guards turn a tap at either end of the queue into a
                // no-op instead of a jump.
                if (audioPlayer.hasPrevious())
                {
                    audioPlayer.playPrevious();
                }
                break;
            case "next":
                if (audioPlayer.hasNext())
                {
                    audioPlayer.playNext();
                }
                break;
            case "stop":
                audioPlayer.stop();
                break;
            default:
                break;
        }
    }
}

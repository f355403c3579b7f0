/*
 * Concrete playback service for Media items, built on an ExoMediaPlayer created in onCreate and
 * released in onDestroy. Static factories build the action intents that
 * PlaybackService.handleIntent dispatches. The overrides drive the service player, the app-wide
 * audio player from RfeApplication, and a single notification with id 227. The playbackState codes
 * set here are 1 after play or resume, 0 after a user pause, 3 after a self pause and 2 after
 * stop. applyAudioFocus links them: losing focus while playing pauses as a self pause (code 3),
 * and regaining focus resumes only from code 3, so user pauses stay paused.
 */
package org.pritetix.mediaplayer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import app.player.MediaPlayerImpl;

import player.ExoMediaPlayer;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.MediaNotifications;

import logging.Logger;

public class RfeMediaPlaybackService extends PlaybackService<Media> {

	private boolean resumeAfterCall = true;
	/**
	 * While set, the next resume call does nothing except clear the flag.
	 */
	private boolean skipResume = false;

	/**
	 * Sets EXTRA_PLAYER to true, so play attaches the app's shared ExoPlayer instead of loading
	 * the media into the service player.
	 */
	public static Intent createPlayIntent(Context context, Media media, boolean updatePlaybackState) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_PLAY");
		startIntent.putExtra("EXTRA_MEDIA", media);
		startIntent.putExtra("EXTRA_PLAYER", true);
		startIntent.putExtra("EXTRA_UPDATE_STATE", updatePlaybackState);
		return startIntent;
	}

	/**
	 * Carries no EXTRA_PLAYER, so handleIntent's default of false makes play load the media
	 * directly, and the update-state flag defaults to true.
	 */
	public static Intent createPlayMediaIntent(Context context, Media media) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_PLAY");
		startIntent.putExtra("EXTRA_MEDIA", media);
		return startIntent;
	}

	public static Intent createPauseIntent(Context context, boolean selfInvoked) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_PAUSE");
		startIntent.putExtra("EXTRA_SELF_INVOKED", selfInvoked);
		return startIntent;
	}

	public static Intent createUpdateOngoingIntent(Context context) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_UPDATE_ONGOING");
		return startIntent;
	}

	public static Intent createStopIntent(Context context) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_STOP");
		return startIntent;
	}

	public static Intent createStopWithoutReleaseIntent(Context context) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_STOP_WITHOUT_RELEASE");
		return startIntent;
	}

	public static Intent createStopOngoingIntent(Context context) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_STOP_ONGOING");
		return startIntent;
	}

	public static Intent createSeekToIntent(Context context, int pos) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_SEEK_TO");
		startIntent.putExtra("EXTRA_SEEK_POSITION", pos);
		return startIntent;
	}

	public static Intent createResumeIntent(Context context) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_RESUME");
		return startIntent;
	}

	public static Intent createRequestAudioFocusIntent(Context context) {
		Intent startIntent = new Intent(context, RfeMediaPlaybackService.class);
		startIntent.setAction("ACTION_REQUEST_AUDIO_FOCUS");
		return startIntent;
	}

	private void startForegroundNotification(Notification notification) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// This self-start intent has no action, so handleIntent returns early for it.
			// ServiceHandler still records its start id, replacing the id of the intent that
			// triggered it.
			Intent pI = new Intent(this, RfeMediaPlaybackService.class);
			ContextCompat.startForegroundService(getBaseContext(), pI);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// From API 29, the foreground type declares media playback.
			startForeground(227, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
		} else {
			startForeground(227, notification);
		}
	}

	@Override
	protected void play(Media media, boolean usePlayer, boolean updatePlaybackState) {
		if (!usePlayer)
			player.load(media);
		else
			player.attachPlayer(RfeApplication.getInstance().getAudioPlayer().getExoPlayer(), media, updatePlaybackState);
		// The service's state code becomes 1 whatever updatePlaybackState is; that flag only
		// reaches attachPlayer.
		updateNotification(true, true, 1);
		setPlaybackState(1);
	}

	@Override
	public void removeNotification() {
		stopForeground(true);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(227);
	}

	@Override
	protected void playNext() {
		RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_CURRENT_POSITION");
		RfeApplication.getInstance().getAudioPlayer().playNext();
	}

	@Override
	protected void pausePlayback(boolean selfInvoked) {
		// Pause player anyway
		if (player != null) {
			player.pause();
		}
		updateNotification(false, false, 0);

		// Code 3 is recorded only for a self-invoked pause while at code 1. Any other pause
		// becomes code 0, including a self pause while already at 3, so applyAudioFocus will not
		// resume it.
		if (selfInvoked && getPlaybackState() == 1) {
			// Paused by ourselves (e.g. audio focus lost), so regaining focus may resume playback
			Logger.debug("Pausing self");
			setPlaybackState(3);
		} else {
			Logger.debug("Pause from user");
			setPlaybackState(0);
		}
	}

	@Override
	protected void resume() {
		// A pending skip consumes exactly one resume call.
		if (!skipResume) {
			if (player.getMedia() != null) {
				// Live media is reloaded rather than continued. With no media loaded, nothing
				// changes, including the notification and the state code.
				if (player.getMedia().isLive()) {
					player.load(player.getMedia());
				} else {
					player.play();
				}
				updateNotification(false, false, 1);
				setPlaybackState(1);
			}
		} else {
			skipResume = false;
		}
	}

	@Override
	protected void stop(boolean disposePlayer) {
		// ACTION_STOP passes true and ACTION_STOP_WITHOUT_RELEASE passes false. The false path
		// calls attachPlayer with nulls before stopping. Both paths end at code 2.
		if (disposePlayer) {
			if (player != null)
				player.stop();
		}
		else {
			if (player != null) {
				player.attachPlayer(null, null, true);
				player.stop();
			}
		}
		setPlaybackState(2);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("onCreate");
		player = new ExoMediaPlayer(this);
		player.init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug("onDestroy");
		// Once this is set, ServiceHandler ignores any message it handles afterwards.
		destroyed = true;
		player.release();
		player = null;
		RfeApplication.getInstance().getAudioPlayer().setExoPlayer(null);
		RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_DESTROYED");
	}

	@Override
	protected void applyAudioFocus(AudioFocus focus) {
		MediaPlayerImpl mediaPlayer = RfeApplication.getInstance().getAudioPlayer();

		switch (focus) {
			case FOCUSED:
				// Resumes only a self pause (code 3) while the shared player reports paused, then
				// calls onPrepared on it. A user pause at code 0 stays paused.
				if (mediaPlayer.isPaused() && getPlaybackState() == 3) {
					resume();
					mediaPlayer.onPrepared();
				}
				break;
			case NO_FOCUS_CAN_DUCK:
			case NO_FOCUS_NO_DUCK:
				// Lost focus, pause player
				if (player != null && ((ExoMediaPlayer) player).getState() == State.PLAYING) {
					mediaPlayer.saveCurrentProgress();
					pausePlayback(true);
				}
				break;
		}

	}

	@Override
	protected void onCallIdle() {
		resumeAfterCall = true;
		// When a call ends, focus is requested again. If it is granted, applyAudioFocus(FOCUSED)
		// resumes an item that was self-paused for the call.
		requestAudioFocus();
	}

	@Override
	protected void onCallActive() {
		// On a successful abandon, applyAudioFocus runs with NO_FOCUS_NO_DUCK and pauses playing
		// media as a self pause.
		giveUpAudioFocus();
		resumeAfterCall = false;
	}

	@Override
	public void updateNotification(boolean startForeground, boolean removeWhenIdle, int state) {
		// Short delay before reading the current media
		try {
			// Blocks the calling thread for 300 ms. When reached through handleIntent, that is the
			// handler thread, so later queued intents wait as well.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Media media = RfeApplication.getInstance().getAudioPlayer().getItem();
		// With no current item and removeWhenIdle set, the notification is cancelled and no new
		// one is posted.
		if (removeWhenIdle && notificationManager != null && media == null) {
			notificationManager.cancel(227);
		}
		if (media != null) {
			String title = media.getTitle() == null ? "" : media.getTitle();
			String intro = "";
			// The subtitle prefers a non-empty introduction, then the show title; otherwise it
			// stays empty.
			if (media.getIntroduction() != null && !media.getIntroduction().isEmpty())
				intro = media.getIntroduction();
			else
				if (media.getShowTitle() != null) {
					intro = media.getShowTitle();
				}

			// The final argument is true for every state except 1, so codes 0, 2 and 3 all pass
			// true.
			Notification notification = MediaNotifications.createPlaybackNotification(media, getApplicationContext(), title, intro, state == 1 ? false : true);
			// The foreground path promotes the service with notification 227; otherwise the same
			// id is simply re-posted.
			if (startForeground) {
				startForegroundNotification(notification);
			} else {
				if (notificationManager != null) {
					notificationManager.notify(227, notification);
				}
			}
		}
	}

	@Override
	protected void playPrevious() {
		RfeApplication.getInstance().getAudioPlayer().playPrevious();
	}

	@Override
	protected void seekTo(int pos) {
		player.seekTo(pos);
	}

	@Override
	protected void updateOngoingNotification() {
		// Re-renders with the current state code and removes the notification if no item is
		// loaded.
		updateNotification(false, true, getPlaybackState());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients drive the service only through the start intents
		// above.
		return null;
	}
}

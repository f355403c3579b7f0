/*
 * Base for a started, unbound media service. Each onStartCommand intent is queued onto a
 * background HandlerThread, where ServiceHandler records its start id and dispatches the intent's
 * action string to abstract playback hooks that a subclass implements. Audio focus is tracked in a
 * three-state field, changed by the service's own request and give-up calls and by
 * AudioFocusHelper callbacks; every change is handed to applyAudioFocus. Below Android S, the
 * service also listens to call state and maps idle and active calls to onCallIdle and
 * onCallActive. playbackState is a plain int that subclasses set and read; this class never
 * interprets it.
 */
package org.pritetix.mediaplayer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import player.MediaPlayer;

import java.lang.ref.WeakReference;

import org.pritetix.RfeApplication;
import org.pritetix.utils.MediaNotifications;

import logging.Logger;

public abstract class PlaybackService<T extends Parcelable> extends Service {

	public enum State {
		NEW,
		PREPARING,
		PLAYING,
		PAUSED,
		COMPLETED,
	}

	enum AudioFocus {
		NO_FOCUS_NO_DUCK,
		NO_FOCUS_CAN_DUCK,
		FOCUSED
	}

	protected MediaPlayer<T> player;
	private int playbackState;
	/**
	 * Starts unfocused. Each change made here is immediately followed by applyAudioFocus with the
	 * new value.
	 */
	private AudioFocus audioFocus = AudioFocus.NO_FOCUS_NO_DUCK;
	private AudioFocusHelper audioFocusHelper;
	protected ServiceHandler handler;
	protected boolean destroyed;
	/**
	 * Start id of the intent being handled. ServiceHandler writes it before handleIntent runs, and
	 * stopSelfWithStartId reads it.
	 */
	protected int startId;

	public void giveUpAudioFocus() {
		// Focus is given up only when the service believes it holds it, and the state changes only
		// if the system confirms. A refused abandon leaves the state FOCUSED.
		if (audioFocus == AudioFocus.FOCUSED && audioFocusHelper != null && audioFocusHelper.abandonFocus()) {
			audioFocus = AudioFocus.NO_FOCUS_NO_DUCK;
			applyAudioFocus(audioFocus);
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, both only below Android S, so on S and
	 * later the call hooks are not triggered from here.
	 */
	private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					onCallIdle();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
				// A ringing phone and an ongoing call are treated alike.
				case TelephonyManager.CALL_STATE_RINGING:
					onCallActive();
					break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		audioFocusHelper = new AudioFocusHelper(getApplicationContext(), new AudioFocusListener() {

			@Override
			public void onFocusGained() {
				audioFocus = AudioFocus.FOCUSED;
				applyAudioFocus(audioFocus);
			}

			@Override
			public void onFocusLost(boolean canDuck) {
				Logger.debug("Audio focus has been lost");
				audioFocus = (canDuck) ? AudioFocus.NO_FOCUS_CAN_DUCK : AudioFocus.NO_FOCUS_NO_DUCK;
				applyAudioFocus(audioFocus);
			}
		});
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		// Intents are processed on this looper, off the main thread, one at a time in arrival
		// order, so every abstract playback hook called from handleIntent runs here.
		HandlerThread handlerThread = new HandlerThread(".ServiceMessagesHandler");
		handlerThread.start();
		handler = new ServiceHandler(handlerThread.getLooper(), this);

		HandlerThread updateProgressHandlerThread = new HandlerThread(".UpdateProgress");
		updateProgressHandlerThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		// Discards queued intents that have not started; ServiceHandler also skips work once the
		// destroyed flag is set.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The start id travels in arg1 and the intent in obj, for ServiceHandler to unpack.
		// START_STICKY lets the system restart a killed service, and such a restart can deliver a
		// null intent, which ServiceHandler treats as a stop.
		Message message = handler.obtainMessage();
		message.arg1 = startId;
		message.obj = intent;
		handler.sendMessage(message);
		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Logger.log("");
		if (RfeApplication.getInstance().getAudioPlayer().getItem() != null) {
			RfeApplication.getInstance().getAudioPlayer().pausePlayer();
		}
		removeNotification();
		stopSelf();
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * Action strings must match those set by the subclass's intent factories; unknown actions are
	 * ignored. Missing extras take the defaults given here. For example, a play intent without
	 * EXTRA_PLAYER uses false, and one without EXTRA_UPDATE_STATE uses true.
	 */
	public void handleIntent(Intent intent) {
		String action = intent.getAction();
		Logger.logFormat("Handle message %s", action);
		// The service's own foreground start carries no action.
		if (action == null) return;
		switch (action) {
			case "ACTION_PLAY":
				play((T) intent.getParcelableExtra("EXTRA_MEDIA"),
					 intent.getBooleanExtra("EXTRA_PLAYER", false),
					 intent.getBooleanExtra("EXTRA_UPDATE_STATE", true));
				break;
			case "ACTION_STOP":
				stop(true);
				break;
			case "ACTION_STOP_WITHOUT_RELEASE":
				stop(false);
				break;
			case "ACTION_PAUSE":
				pausePlayback(intent.getBooleanExtra("EXTRA_SELF_INVOKED", false));
				break;
			case "ACTION_RESUME":
				resume();
				break;
			case "ACTION_SEEK_TO":
				seekTo(intent.getIntExtra("EXTRA_SEEK_POSITION", 0));
				break;
			case "ACTION_UPDATE_ONGOING":
				updateOngoingNotification();
				break;
			case "ACTION_NEXT":
				playNext();
				break;
			case "ACTION_PREVIOUS":
				playPrevious();
				break;
			case "ACTION_REQUEST_AUDIO_FOCUS":
				requestAudioFocus();
				break;
			case "ACTION_STOP_ONGOING":
				// Briefly enters the foreground with a basic notification, stops playback, then
				// leaves the foreground and removes that notification.
				startForeground(229, MediaNotifications.createBasicNotification(this));
				stop(true);
				stopForeground(true);
				break;
		}
	}

	public void requestAudioFocus() {
		// Mirrors giveUpAudioFocus: a request is made only when not already FOCUSED, and the state
		// changes only when the request is granted.
		if (audioFocus != AudioFocus.FOCUSED && audioFocusHelper != null && audioFocusHelper.requestFocus()) {
			audioFocus = AudioFocus.FOCUSED;
			applyAudioFocus(audioFocus);
		}
	}

	public abstract void removeNotification();

	public int getStartId() {
		return startId;
	}

	public int getPlaybackState() {
		return playbackState;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	protected abstract void play(T media, boolean usePlayer, boolean updatePlaybackState);

	protected abstract void stop(boolean clearPlayer);

	protected abstract void pausePlayback(boolean selfInvoked);

	protected abstract void resume();

	protected abstract void seekTo(int msec);

	protected abstract void updateOngoingNotification();

	protected abstract void playNext();

	protected abstract void playPrevious();

	protected abstract void applyAudioFocus(AudioFocus focus);

	protected abstract void onCallIdle();

	protected abstract void onCallActive();

	public void setStartId(int startId) {
		this.startId = startId;
	}

	public void setPlaybackState(int playbackState) {
		this.playbackState = playbackState;
	}

	/**
	 * Following Service.stopSelf(int), this stops only if no newer start request has arrived since
	 * the recorded id; otherwise the service keeps running.
	 */
	public void stopSelfWithStartId(){
		stopSelf(getStartId());
	}

	public abstract void updateNotification(boolean startForeground, boolean removeWhenIdle, int state);

	/**
	 * Static, with a weak reference, so queued messages do not keep the service object reachable.
	 */
	private static class ServiceHandler extends Handler {

		private WeakReference<PlaybackService> serviceRef;

		ServiceHandler(Looper looper, PlaybackService service) {
			super(looper);
			this.serviceRef = new WeakReference<PlaybackService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			PlaybackService service = serviceRef.get();
			if (service == null || service.isDestroyed()) return;
			// A null intent stops the whole service without recording a start id.
			if (msg.obj == null) {
				service.stopSelf();
				return;
			}
			service.setStartId(msg.arg1);
			service.handleIntent((Intent) msg.obj);
		}
	}
}

/*
 * Wraps the system audio-focus calls for music playback and turns focus changes into callbacks on
 * an AudioFocusListener. Below API 26, requestFocus and abandonFocus use the legacy stream-based
 * calls. From API 26 on, they use AudioFocusRequest, and the request built by requestFocus is kept
 * so abandonFocus can hand back that same object. On that path abandonFocus therefore relies on
 * requestFocus having run first. Both methods return true only when the system answers
 * AUDIOFOCUS_REQUEST_GRANTED.
 */
package org.pritetix.mediaplayer.service;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

	private AudioManager audioManager;

	private AudioFocusListener listener;

	/**
	 * Set only on API 26 and later, by requestFocus; each new request replaces the previous one.
	 */
	private AudioFocusRequest focusRequest;

	public AudioFocusHelper(Context context, AudioFocusListener listener) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.listener = listener;
	}

	public boolean abandonFocus(){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this));
		} else {
			return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocusRequest(focusRequest));
		}
	}

	public boolean requestFocus(){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN));
		} else {
			AudioAttributes playbackAttributes = new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.build();
			focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
					.setAudioAttributes(playbackAttributes)
					.setOnAudioFocusChangeListener(this)
					.build();
			return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(focusRequest));
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// With no listener, the change is dropped.
		if (listener == null)
			return;
		// Transient and full losses both map to onFocusLost(false), so the listener cannot tell
		// them apart; only a loss that allows ducking passes true. Any other code is ignored.
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				listener.onFocusGained();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				listener.onFocusLost(true);
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS:
				listener.onFocusLost(false);
				break;
		}
	}
}

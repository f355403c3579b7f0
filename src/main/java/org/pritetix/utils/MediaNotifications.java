/*
 * Builds and posts this app's Android notifications: a media-playback notification, new-episode
 * alerts for watched shows, upcoming-event alerts for scheduled media, and the notification
 * channels themselves. The playback notification uses two custom RemoteViews layouts, compact and
 * big, whose buttons send broadcasts to NotificationPlaybackActionsReceiver. Show and schedule
 * alerts go through NotificationBuilder and are posted twice under one id: first without an image,
 * then again with a large icon once a blocking Glide load succeeds. Each alert's action broadcast
 * carries that same id in the "notificationId" extra, and cancelNotification accepts that id.
 */
package org.pritetix.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.player.MediaPlayerImpl;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.pritetix.RfeApplication;
import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.mediaplayer.tools.NotificationPlaybackActionsReceiver;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.model.entity.base.Media;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.receiver.ScheduleDismissReceiver;
import org.pritetix.receiver.ShowCheckActionReceiver;

import notifications.NotificationBuilder;
import com.bumptech.glide.request.target.NotificationTarget;
import logging.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

public class MediaNotifications {

	// Video slots come after a full day of audio slots, five minutes per slot.
	public static int timeSlot(ScheduledMedia media) {
		return (int) ((TimeFormatter.getMinutesOfDay(media.getScheduledAt()) + (media.isAudio() ? 0 : 1440)) / 5L);
	}

	/**
	 * Only a small icon and a title are set: there is no content intent, no actions, and no text
	 * body.
	 */
	public static Notification createGearConnectedNotification(Context context) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NotificationChannelSetup.GEAR_CONNECTED.toString())
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(context.getString(R.string.samsung_accessory_connected_notification_title));

		return notificationBuilder.build();
	}

	/**
	 * Builds the expanded playback layout from the player's live, next and previous state and
	 * isPlaying. Click handlers are attached afterwards by createPlaybackNotification, which
	 * reuses the same view ids. An empty description hides its row rather than showing blank text.
	 */
	public static RemoteViews createBigPlaybackViews(Context context, String title, String description, MediaPlayerImpl player, boolean isPlaying) {
		RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_playback_big);
		view.setTextViewText(R.id.notification_playback_title, title);
		if (!description.isEmpty()) {
			view.setTextViewText(R.id.notification_playback_description, description);
			view.setViewVisibility(R.id.notification_playback_description, View.VISIBLE);
		} else {
			view.setViewVisibility(R.id.notification_playback_description, View.GONE);
		}

		// In live mode next, previous and pause are hidden. isPlaying true shows play, and false
		// shows stop. The *_disabled variants are left at whatever the layout defines.
		if (player.isPlayingLive()) {
			view.setViewVisibility(R.id.notification_playback_next, View.GONE);
			view.setViewVisibility(R.id.notification_playback_previous, View.GONE);
			view.setViewVisibility(R.id.notification_playback_pause, View.GONE);
			if (isPlaying) {
				view.setViewVisibility(R.id.notification_playback_play, View.VISIBLE);
				view.setViewVisibility(R.id.notification_playback_stop, View.GONE);
			} else {
				view.setViewVisibility(R.id.notification_playback_play, View.GONE);
				view.setViewVisibility(R.id.notification_playback_stop, View.VISIBLE);
			}
		} else {
			// Outside live mode, each direction shows exactly one view of an enabled/disabled
			// pair, so the user always sees a greyed-out button rather than a gap. Stop is never
			// shown here, and isPlaying true shows play, false shows pause.
			if (player.hasNext()) {
				view.setViewVisibility(R.id.notification_playback_next, View.VISIBLE);
				view.setViewVisibility(R.id.notification_playback_next_disabled, View.GONE);
			} else {
				view.setViewVisibility(R.id.notification_playback_next, View.GONE);
				view.setViewVisibility(R.id.notification_playback_next_disabled, View.VISIBLE);
			}
			if (player.hasPrevious()) {
				view.setViewVisibility(R.id.notification_playback_previous, View.VISIBLE);
				view.setViewVisibility(R.id.notification_playback_previous_disabled, View.GONE);
			} else {
				view.setViewVisibility(R.id.notification_playback_previous, View.GONE);
				view.setViewVisibility(R.id.notification_playback_previous_disabled, View.VISIBLE);
			}

			view.setViewVisibility(R.id.notification_playback_stop, View.GONE);
			if (isPlaying) {
				view.setViewVisibility(R.id.notification_playback_pause, View.GONE);
				view.setViewVisibility(R.id.notification_playback_play, View.VISIBLE);
			} else {
				view.setViewVisibility(R.id.notification_playback_pause, View.VISIBLE);
				view.setViewVisibility(R.id.notification_playback_play, View.GONE);
			}
		}
		// The close button is visible only in auto-play mode. That button is the only view that
		// gets the stop broadcast.
		if (player.isAutoPlay()) {
			view.setViewVisibility(R.id.notification_playback_x, View.VISIBLE);
		} else {
			view.setViewVisibility(R.id.notification_playback_x, View.GONE);
		}
		return view;
	}

	public static Notification createPlaybackNotification(Media media, Context context, String title, String subtitle, boolean isPlaying) {
		// A null or empty title falls back to the literal "audio". The subtitle, by contrast, is
		// dereferenced directly.
		String notificationTitle = (title == null || title.isEmpty()) ? "audio" : title;

		MediaPlayerImpl player;

		// The player always comes from the application's audio player, whatever media is passed
		// in.
		player = RfeApplication.getInstance().getAudioPlayer();

		Intent intent = new Intent(context, HomeActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent openIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelSetup.MEDIA_CHANNEL.toString())
				.setSmallIcon(R.drawable.ic_notification).setShowWhen(false).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		// Tapping the notification body opens HomeActivity only in auto-play mode. Otherwise no
		// content intent is set.
		if (player.isAutoPlay()) {
			builder.setContentIntent(openIntent);
		}

		RemoteViews compactView = new RemoteViews(context.getPackageName(), R.layout.notification_playback);
		compactView.setTextViewText(R.id.notification_playback_title, notificationTitle);
		if (!subtitle.isEmpty()) {
			compactView.setTextViewText(R.id.notification_playback_description, subtitle);
			compactView.setViewVisibility(R.id.notification_playback_description, View.VISIBLE);
		} else {
			compactView.setViewVisibility(R.id.notification_playback_description, View.GONE);
		}

		// Unlike the big view, the compact view does not toggle next/previous visibility, so those
		// buttons show as the layout defines them.
		if (player.isPlayingLive()) {
			compactView.setViewVisibility(R.id.notification_playback_pause, View.GONE);
			if (isPlaying) {
				compactView.setViewVisibility(R.id.notification_playback_play, View.VISIBLE);
				compactView.setViewVisibility(R.id.notification_playback_stop, View.GONE);
			} else {
				compactView.setViewVisibility(R.id.notification_playback_play, View.GONE);
				compactView.setViewVisibility(R.id.notification_playback_stop, View.VISIBLE);
			}
		} else {
			compactView.setViewVisibility(R.id.notification_playback_stop, View.GONE);
			if (isPlaying) {
				compactView.setViewVisibility(R.id.notification_playback_pause, View.GONE);
				compactView.setViewVisibility(R.id.notification_playback_play, View.VISIBLE);
			} else {
				compactView.setViewVisibility(R.id.notification_playback_pause, View.VISIBLE);
				compactView.setViewVisibility(R.id.notification_playback_play, View.GONE);
			}
		}

		Intent previousIntent = new Intent(context, NotificationPlaybackActionsReceiver.class);
		previousIntent.setAction("previous");
		// A fresh random request code per call makes each PendingIntent a separate registration
		// rather than reusing an existing one.
		PendingIntent previousPI = PendingIntent.getBroadcast(context, new Random().nextInt(), previousIntent, PendingIntent.FLAG_IMMUTABLE);
		compactView.setOnClickPendingIntent(R.id.notification_playback_previous, previousPI);

		Intent stopIntent = new Intent(context, NotificationPlaybackActionsReceiver.class);
		stopIntent.setAction("stop");
		// The stop broadcast is created here but bound only to the big view's close button further
		// down.
		PendingIntent closePI = PendingIntent.getBroadcast(context, new Random().nextInt(), stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent playIntent = new Intent(context, NotificationPlaybackActionsReceiver.class);
		// One action string serves play and pause. The receiver gets the same broadcast whichever
		// of play, pause or stop is tapped, since all three are bound to playPI.
		playIntent.setAction("playClick/pauseClick");
		PendingIntent playPI = PendingIntent.getBroadcast(context, new Random().nextInt(), playIntent, PendingIntent.FLAG_IMMUTABLE);
		compactView.setOnClickPendingIntent(R.id.notification_playback_play, playPI);
		compactView.setOnClickPendingIntent(R.id.notification_playback_pause, playPI);
		compactView.setOnClickPendingIntent(R.id.notification_playback_stop, playPI);

		Intent nextIntent = new Intent(context, NotificationPlaybackActionsReceiver.class);
		nextIntent.setAction("next");
		PendingIntent nextPI = PendingIntent.getBroadcast(context, new Random().nextInt(), nextIntent, PendingIntent.FLAG_IMMUTABLE);
		compactView.setOnClickPendingIntent(R.id.notification_playback_next, nextPI);

		builder.setCustomContentView(compactView);

		RemoteViews bigView = createBigPlaybackViews(context, notificationTitle, subtitle, player, isPlaying);
		bigView.setOnClickPendingIntent(R.id.notification_playback_x, closePI);
		bigView.setOnClickPendingIntent(R.id.notification_playback_play, playPI);
		bigView.setOnClickPendingIntent(R.id.notification_playback_pause, playPI);
		bigView.setOnClickPendingIntent(R.id.notification_playback_stop, playPI);
		bigView.setOnClickPendingIntent(R.id.notification_playback_next, nextPI);
		// Passing null clears any click handler, so taps on the disabled variants do nothing.
		bigView.setOnClickPendingIntent(R.id.notification_playback_next_disabled, null);
		bigView.setOnClickPendingIntent(R.id.notification_playback_previous, previousPI);
		bigView.setOnClickPendingIntent(R.id.notification_playback_previous_disabled, null);
		builder.setCustomBigContentView(bigView);

		Notification notification = builder.build();

		// The image URL is built for a square of the large-icon dimension, in pixels.
		int defaultSize = (int) AppContext.getResources().getDimension(R.dimen.notification_large_icon_size);
		String imageUrl = DeviceInfo.buildImageUrl(media.getImage(), defaultSize, defaultSize);
		// Two separate loads are needed because each NotificationTarget updates one RemoteViews
		// and then re-notifies the built notification. The compact and big layouts are distinct
		// objects.
		Glide.with(context).asBitmap().load(imageUrl).placeholder(R.drawable.image_placeholder_small)
				.into(new NotificationTarget(context, R.id.notification_image, compactView, notification,
						227));
		Glide.with(context).asBitmap().load(imageUrl).placeholder(R.drawable.image_placeholder_small)
				.into(new NotificationTarget(context, R.id.notification_image, bigView, notification,
						227));

		// Assigned after build(), so these two flags replace any flags build() set, making the
		// notification ongoing and not removable by clear-all.
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

		return notification;
	}

	/**
	 * Channels exist only from API 26 (O). On older versions this returns without touching the
	 * manager. Every NotificationChannelSetup value is registered on each call.
	 */
	public static void createNotificationChannels() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		NotificationManager notificationManager = getNotificationManager();
		for (NotificationChannelSetup channel : NotificationChannelSetup.values()) {
			notificationManager.createNotificationChannel(channel.toChannel());
		}
	}

	/**
	 * show.getEpisodes() must hold at least one episode: the first one supplies the content text.
	 * The notification id derives from the show id, so a later alert for the same show replaces
	 * the earlier one.
	 */
	public static void showNewEpisodesNotification(ShowWatch show) {
		Context context = AppContext.getContext();

		// One episode uses the singular title. Any other count formats the count into the plural
		// title, for example 3 gives the plural string with 3.
		String title = show.getEpisodes().size() == 1 ? context.getString(R.string.notification_new_episode_title) :
				context.getString(R.string.notification_new_episodes_title, show.getEpisodes().size());

		// These flags clear the existing task, so opening the alert starts HomeActivity fresh on
		// the show.
		Intent intent =
				HomeActivity
						.createShowWatchIntent(context, show)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		int notificationId = notificationId(show);
		String content = DeviceInfo.joinNonEmpty(" - ", show.getShow().getName(), show.getEpisodes().get(0).getTitle());
		NotificationBuilder builder = new NotificationBuilder(NotificationChannelSetup.NEW_SHOW_EPISODE_CHANNEL)
				.setId(notificationId).setContentTitle(title).setContentText(content).setAutoCancel(true).setContentIntent(pendingIntent);
		// The uncheck broadcast carries the whole ShowWatch under "show" plus the notification id,
		// and uses that id as its request code.
		builder.addAction(context.getString(R.string.notification_action_uncheck), receiverIntent(context,
				new Intent(context, ShowCheckActionReceiver.class).setAction("uncheck").putExtra("show", show), notificationId));

		// Posted once immediately so the alert appears even if the image load below fails or times
		// out.
		postNotificationBuilder(builder);
		attachImageAndNotify(context, builder, show.getShow().getIcon());
	}

	public static void showUpcomingNotification(ScheduledMedia media) {
		// The upcoming text is the formatted scheduled time inserted into the
		// notification_upcoming_before string, then " - " and the media description.
		String nearTimeStr = RfeApplication.getInstance().getString(R.string.notification_upcoming_before, TimeFormatter.formatTime(media.getScheduledAt().getTime()));
		showMediaNotification(media, nearTimeStr + " - " + media.getDescription());
	}

	/**
	 * Despite its name, nearTimeStr receives the complete content text built by
	 * showUpcomingNotification.
	 */
	private static void showMediaNotification(ScheduledMedia media, String nearTimeStr) {
		Context context = AppContext.getContext();
		Intent intent =
				HomeActivity
						.createScheduledMediaIntent(context, media)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		int slot = timeSlot(media);
		NotificationBuilder notification = new NotificationBuilder(NotificationChannelSetup.UPCOMING_EVENT_CHANNEL)
				.setId(slot).setContentTitle(media.getTitle()).setContentText(nearTimeStr).setAutoCancel(true).setContentIntent(pendingIntent);
		// The dismiss broadcast carries the ScheduledMedia under "media" and the time slot as both
		// extra and request code.
		notification.addAction(context.getString(R.string.notification_action_dismiss), receiverIntent(context,
				new Intent(context, ScheduleDismissReceiver.class).setAction("dismissed").putExtra("media", media), slot));

		postNotificationBuilder(notification);
		attachImageAndNotify(context, notification, media.getImage());
	}

	/** A broadcast to one of the notification receivers, carrying the id of the notification to cancel. */
	private static PendingIntent receiverIntent(Context context, Intent intent, int notificationId) {
		// FLAG_UPDATE_CURRENT with the notification id as request code means a second action for
		// the same id reuses the PendingIntent and overwrites its extras with the newest intent.
		return PendingIntent.getBroadcast(context, notificationId, intent.putExtra("notificationId", notificationId),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static Notification createBasicNotification(Context context) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelSetup.MEDIA_CHANNEL.toString())
				.setSmallIcon(R.drawable.ic_notification).setShowWhen(false);

		return builder.build();
	}

	/**
	 * Re-posts an already-shown alert with a large icon under the same id. A blank URL keeps the
	 * plain version.
	 */
	private static void attachImageAndNotify(Context context, NotificationBuilder builder, String imageUrl) {
		if (DeviceInfo.isBlank(imageUrl)) {
			return;
		}

		try {
			// Width is the device's shorter side and height 0 is passed to the URL builder. The
			// decoded bitmap keeps its original size and is center-cropped.
			int width = DeviceInfo.getShorterSide();
			String url = DeviceInfo.buildImageUrl(imageUrl, width, 0);
			// get() blocks the calling thread for up to 30 seconds.
			Bitmap bitmap = (Bitmap) ((RequestBuilder) Glide.with(context).asBitmap().load(url).centerCrop())
					.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get(30L, TimeUnit.SECONDS);

			builder.setAutoCancel(true);
			builder.setLargeIcon(bitmap);
			postNotificationBuilder(builder);
		} catch (Exception e) {
			// Any failure, including a timeout, is only logged. The first, imageless notification
			// stays posted.
			Logger.i(e, "Image loading for notification failed");
		}
	}

	/**
	 * The id is the show id plus a fixed offset. This value is both the posted notification's id
	 * and the uncheck action's request code.
	 */
	public static int notificationId(ShowWatch show) {
		return show.getShow().getId() + 576;
	}

	/**
	 * Accepts the ids produced by timeSlot or notificationId.
	 */
	public static void cancelNotification(int notificationId) {
		getNotificationManager().cancel(notificationId);
	}

	private static NotificationManager getNotificationManager() {
		return (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static void postNotification(Notification notification, int id) {
		getNotificationManager().notify(id, notification);
	}

	/**
	 * The id comes from the builder, so the setId call before posting decides which notification
	 * is created or replaced.
	 */
	private static void postNotificationBuilder(NotificationBuilder builder) {
		postNotification(builder.build(), builder.getId());
	}
}

/*
 * Reads and writes app settings as single keys in one private preferences file, and mirrors three
 * of them (autoplay, notifications and auto-download) into Crashlytics custom keys. Most calls
 * reach the file through AppContext, so AppContext must already hold a context when they run; the
 * language and text-direction getters take a context instead. Each getter supplies a default that
 * applies while its key is absent, which decides first-run behaviour: autoplay on, page sending
 * on, notification screen shown, proxy AUTO, and most other values false or null.
 */
package org.pritetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.pritetix.leanback.utils.AutoPlay;
import org.pritetix.utils.proxy.ProxyConnection;

/**
 * Typed access to the single private preferences file "RFE_PREFERENCES". Writes use apply(), which
 * returns before the file is saved to disk.
 */
public class AppSettings {

	/**
	 * Stores the choice through setMediaAutoPlay and then reports it; calling setMediaAutoPlay
	 * directly skips the crash-report key.
	 */
	public static void saveAutoPlay(AutoPlay autoPlay) {
		// Only AutoPlay.ON is stored as true, and any other value stores false. autoPlay must be
		// non-null because it is reported through toString.
		setMediaAutoPlay(AutoPlay.ON.equals(autoPlay));

		FirebaseCrashlytics.getInstance().setCustomKey("media_autoplay", autoPlay.toString());
	}

	/**
	 * Writes the flag first and then updates the crash-report key, so later reports show the new
	 * value.
	 */
	public static void setNotificationsEnabled(boolean enabled) {
		getAppPreferences().edit().putBoolean("KEY_NOTIFICATION_ENABLED", enabled).apply();

		FirebaseCrashlytics.getInstance().setCustomKey("notifications_enabled", enabled);
	}

	/**
	 * Sends the stored values under the same crash-report keys the setters use, so reports carry
	 * them even when no setter ran in this process. Keep these keys in step with the setters.
	 */
	public static void reportSettingsToCrashlytics() {
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		// getAutoPlay turns the stored boolean into ON or OFF, so this sends the same text that
		// saveAutoPlay sends for those two values.
		crashlytics.setCustomKey("media_autoplay", getAutoPlay().toString());
		crashlytics.setCustomKey("notifications_enabled", areNotificationsEnabled());
		crashlytics.setCustomKey("auto_download_enabled", isAutoDownloadEnabled());
	}

	public static void setAutoDownloadEnabled(boolean enabled) {
		getAppPreferences().edit().putBoolean("KEY_AUTO_DOWNLOAD_ENABLED", enabled).apply();

		FirebaseCrashlytics.getInstance().setCustomKey("auto_download_enabled", enabled);
	}

	public static void setFirstLaunchFinished(boolean shown) {
		getAppPreferences().edit().putBoolean("KEY_FIRST_LAUNCH_FINISHED", shown).apply();
	}

	/**
	 * canSendPage reads this key with a default of true, so storing false is what turns page
	 * sending off.
	 */
	public static void setCanSendPage(boolean canSendPage) {
		getAppPreferences().edit().putBoolean("CAN_SEND_PAGE", canSendPage).apply();
	}

	public static void setLanguage(String language) {
		getAppPreferences().edit().putString("KEY_LANGUAGE", language).apply();
	}

	public static void setLanguageDirectionRtl(boolean isRtl) {
		getAppPreferences().edit().putBoolean("KEY_LANGUAGE_DIRECTION_RTL", isRtl).apply();
	}

	/**
	 * Stored exactly as given; the getter returns 0 while nothing has been stored.
	 */
	public static void setLastRecommendedUpdateDialogTime(long lastRecommendedUpdateDialogTime) {
		getAppPreferences().edit().putLong("KEY_LAST_TIME_RECOMMENDED_TO_UPDATE_DIALOG_DISPLAYED", lastRecommendedUpdateDialogTime).apply();
	}

	public static void setMediaAutoPlay(boolean enabled) {
		getAppPreferences().edit().putBoolean("KEY_MEDIA_AUTO_PLAY", enabled).apply();
	}

	public static void setPendingFcmRegistration(int id) {
		getAppPreferences().edit().putInt("KEY_PENDING_FCM_REGISTRATION", id).apply();
	}

	public static void setPendingFcmUnregistration(int id) {
		getAppPreferences().edit().putInt("KEY_PENDING_FCM_UNREGISTRATION", id).apply();
	}

	/**
	 * Stores the enum's int value, not its name. getProxyConnection maps it back with fromValue,
	 * so a stored value must keep meaning the same constant.
	 */
	public static void setProxyConnection(ProxyConnection connection) {
		getAppPreferences().edit().putInt("KEY_PROXY_CONNECTION", connection.getValue()).apply();
	}

	public static void disableNotificationScreen() {
		getAppPreferences().edit().putBoolean("KEY_SHOW_NOTIFICATION_SCREEN", false).apply();
	}

	/**
	 * Sets the key to true, so both isShowcaseShown and hasShowcase then return true for this
	 * section.
	 */
	public static void markShowcaseShown(int section) {
		getAppPreferences().edit().putBoolean(showcaseKey(section), true).apply();
	}

	public static void setWatchPaired(boolean watchPaired) {
		getAppPreferences().edit().putBoolean("KEY_WATCH_PAIRED", watchPaired).apply();
	}

	/**
	 * Stores false rather than removing the key, so hasShowcase still returns true for this
	 * section afterwards.
	 */
	public static void clearShowcaseShown(int section) {
		getAppPreferences().edit().putBoolean(showcaseKey(section), false).apply();
	}

	public static boolean isAutoDownloadDialogShown() {
		return getAppPreferences().getBoolean("KEY_AUTO_DOWNLOAD_DIALOG_SHOWN", false);
	}

	public static boolean isProxyConnectingDialogShown() {
		return getAppPreferences().getBoolean("KEY_PROXY_CONNECTING_DIALOG_SHOWN", false);
	}

	/**
	 * Returns false both when the section was never recorded and when it was cleared; use
	 * hasShowcase to tell those two apart.
	 */
	public static boolean isShowcaseShown(int section) {
		return getAppPreferences().getBoolean(showcaseKey(section), false);
	}

	public static void setAutoDownloadDialogShown() {
		getAppPreferences().edit().putBoolean("KEY_AUTO_DOWNLOAD_DIALOG_SHOWN", true).apply();
	}

	/**
	 * Defaults to true until something is stored.
	 */
	public static boolean canSendPage() {
		return getAppPreferences().getBoolean("CAN_SEND_PAGE", true);
	}

	/**
	 * Tells apart a showcase that was never recorded from one marked shown or cleared. It tests
	 * only whether the key exists.
	 */
	public static boolean hasShowcase(int section) {
		return getAppPreferences().contains(showcaseKey(section));
	}

	public static String getFcmRegisteredService() {
		return getAppPreferences().getString("KEY_FCM_REGISTERED_SERVICE", null);
	}

	public static String getFcmRegistrationToken() {
		return getAppPreferences().getString("KEY_FCM_REGISTRATION_TOKEN", null);
	}

	public static String getLanguage(Context context) {
		// Defaults to "ru" when no language is saved. It reads the same file through the given
		// context instead of AppContext.
		return getPreferences(context).getString("KEY_LANGUAGE", "ru");
	}

	public static long getLastRecommendedUpdateDialogTime() {
		return getAppPreferences().getLong("KEY_LAST_TIME_RECOMMENDED_TO_UPDATE_DIALOG_DISPLAYED", 0);
	}

	public static AutoPlay getAutoPlay() {
		return isMediaAutoPlay() ? AutoPlay.ON : AutoPlay.OFF;
	}

	public static int getPendingFcmRegistration() {
		// Returns -2 when nothing has been stored.
		return getAppPreferences().getInt("KEY_PENDING_FCM_REGISTRATION", -2);
	}

	/**
	 * Uses the same default of -2 as getPendingFcmRegistration when nothing is stored.
	 */
	public static int getPendingFcmUnregistration() {
		return getAppPreferences().getInt("KEY_PENDING_FCM_UNREGISTRATION", -2);
	}

	public static SharedPreferences getAppPreferences() {
		// Fetches the preferences on each call rather than caching them; every key in this class
		// lives in this one file.
		return AppContext.getContext().getSharedPreferences("RFE_PREFERENCES", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPreferences(Context context) {
		// Same file as getAppPreferences, reached through the caller's context.
		return context.getSharedPreferences("RFE_PREFERENCES", Context.MODE_PRIVATE);
	}

	public static ProxyConnection getProxyConnection() {
		// Defaults to AUTO when no choice is saved.
		return ProxyConnection.fromValue(getAppPreferences().getInt("KEY_PROXY_CONNECTION", ProxyConnection.AUTO.getValue()));
	}

	/**
	 * Builds one key per section number, so section 3 gives SHOWCASE_3; the mark, clear, read and
	 * exists calls all share it.
	 */
	private static String showcaseKey(int section) {
		return "SHOWCASE_" + section;
	}

	public static boolean isAutoDownloadEnabled() {
		return getAppPreferences().getBoolean("KEY_AUTO_DOWNLOAD_ENABLED", false);
	}

	public static boolean isFirstLaunchFinished() {
		return getAppPreferences().getBoolean("KEY_FIRST_LAUNCH_FINISHED", false);
	}

	public static boolean isLanguageDirectionRtl(Context context) {
		return getPreferences(context).getBoolean("KEY_LANGUAGE_DIRECTION_RTL", false);
	}

	public static boolean isMediaAutoPlay() {
		// Autoplay defaults to on, and getAutoPlay follows this value.
		return getAppPreferences().getBoolean("KEY_MEDIA_AUTO_PLAY", true);
	}

	public static boolean areNotificationsEnabled() {
		return getAppPreferences().getBoolean("KEY_NOTIFICATION_ENABLED", false);
	}

	public static boolean isWatchPaired() {
		return getAppPreferences().getBoolean("KEY_WATCH_PAIRED", false);
	}

	public static boolean shouldShowNotificationScreen() {
		// Defaults to true. The only setter here, disableNotificationScreen, writes false.
		return getAppPreferences().getBoolean("KEY_SHOW_NOTIFICATION_SCREEN", true);
	}

	public static void setProxyConnectingDialogShown() {
		getAppPreferences().edit().putBoolean("KEY_PROXY_CONNECTING_DIALOG_SHOWN", true).apply();
	}

	public static void setFcmRegisteredService(String serviceId) {
		getAppPreferences().edit().putString("KEY_FCM_REGISTERED_SERVICE", serviceId).apply();
	}

	public static void setFcmRegistrationToken(String fcmRegistrationToken) {
		getAppPreferences().edit().putString("KEY_FCM_REGISTRATION_TOKEN", fcmRegistrationToken).apply();
	}

	/**
	 * isServiceSelected reads this same key, with a default of false.
	 */
	public static void setPrimaryServiceSelected(boolean selected) {
		getAppPreferences().edit().putBoolean("KEY_PRIMARY_SERVICE_SELECTED", selected).apply();
	}

	public static boolean isServiceSelected() {
		return getAppPreferences().getBoolean("KEY_PRIMARY_SERVICE_SELECTED", false);
	}

	public static boolean isHintShown() {
		return getAppPreferences().getBoolean("KEY_HINT_SHOWN", false);
	}
}

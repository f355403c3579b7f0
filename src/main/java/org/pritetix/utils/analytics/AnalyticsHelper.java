/*
 * Turns screens and user actions into Tealium analytics calls through static methods that never
 * need an instance. initTracking builds a Tealium configuration, attaches lifecycle tracking and
 * creates an instance under one id. Every tracking method later looks that instance up by the same
 * id, so initTracking has to run first. Screen methods funnel into trackScreenView and send
 * trackView with the view event type, while action methods funnel into builders such as
 * trackGenericEvent, trackMediaAction, trackAudioEvent and trackVideoEvent and send trackEvent
 * with the activity event type. Each builder fills an AnalyticsParams chain with language values
 * read from the primary service at call time, the proxy label from getProxyName and a property
 * name formed from the shared appPlatform field, and most also add the device label from
 * getDeviceType, before handing toMap to Tealium.
 */
package org.pritetix.utils.analytics;

import android.app.Application;

import com.tealium.installreferrer.InstallReferrerReceiver;
import com.tealium.library.Tealium;
import com.tealium.lifecycle.LifeCycle;

import app.content.ServiceRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.AppSettings;

/**
 * Holds no per-object state: the static fields below are shared by every call in the process, and
 * initTracking is the only method that reassigns any of them.
 */
public class AnalyticsHelper {

	// GLOBAL VALUES
	private static String appPlatform = "app";
	/**
	 * Profile argument read once by Tealium.Config.create in initTracking; the String value is
	 * passed into the config at that moment, so reassigning this field after initTracking has no
	 * effect on the running instance.
	 */
	private static String profileName = "mob-apps-android";
	/**
	 * Tag put into the map of every trackView call; activityEventType below goes into the map of
	 * every trackEvent call, so screen views and actions can be told apart in the collected data.
	 */
	private static String viewEventType = "view";
	private static String activityEventType = "activity";

	/**
	 * Produces the label sent as the OTT type. Tablet is tested before television, so a device
	 * that DeviceInfo reports as both is labelled Android Tablet, and a device that is neither
	 * falls through to Android Mobile.
	 */
	private static String getDeviceType() {
		String deviceType;
		if (DeviceInfo.isTablet()) {
			deviceType = "Android Tablet";
		} else if (DeviceInfo.isTelevision()) {
			deviceType = "Android TV";
		} else {
			deviceType = "Android Mobile";
		}
		return deviceType;
	}

	/**
	 * Share destinations whose constant names, through the enum's toString, become both the share
	 * type and the app event value; for example, facebook is sent as the text facebook in the
	 * share and follow events.
	 */
	public enum SharePlatform {
		facebook, twitter, vkontakte, email, other
	}

	/**
	 * Takes the Application so the configuration and the install referrer can use its context.
	 * Call it once, before any tracking method, because those methods fetch the instance by the id
	 * that is created here.
	 */
	public static void initTracking(Application application) {

		// if runs on Android TV (OTT) configure global values appropriately
		if (DeviceInfo.isTelevision()) {
			// appPlatform is read by every builder when it forms the property name, so from this
			// point on each event reports ott followed by the language service instead of app
			// followed by it.
			appPlatform = "ott";
			// Reassigned before Tealium.Config.create reads profileName below, so on television
			// this profile is the one the instance is configured with.
			profileName = " ";
		}

		// Environment argument for the configuration; it is fixed, so every build reports to the
		// same environment.
		String env = "prod";

		// Builds the configuration from the account name, the profile chosen above and the
		// environment. The same object then feeds both lifecycle setup and instance creation.
		Tealium.Config config = Tealium.Config.create(application,
				"TEALIUM_ACCOUNT",
				profileName,
				env);

		// Id shared with every Tealium.getInstance call in this class; if it changes here, those
		// lookups must change with it, or they will ask for an instance that was never created.
		String instanceId = "TEST";
		// Lifecycle tracking is registered against the id and the configuration before
		// createInstance builds the instance from that same configuration, which keeps both tied
		// to one id.
		LifeCycle.setupInstance(instanceId, config, true);
		// Alias of config, so the instance is created from exactly the object that was handed to
		// LifeCycle.
		Tealium.Config tealiumObjectConfig = config;
		Tealium.createInstance(instanceId, tealiumObjectConfig);
		// Keeps the install referrer for this instance id, using the application context rather
		// than the Application object itself.
		InstallReferrerReceiver.setReferrerPersistent(application.getApplicationContext(), instanceId);
	}

	// SCREEN VIEW

	public static void trackHomeScreen() {
		// Television devices report the featured screen in place of the home page. Both go through
		// trackScreenView with Index as the content type, so only the page name, section and
		// subcontent type differ.
		if (!DeviceInfo.isTelevision()) {
			trackScreenView("home", "home", "Index", "homepage");
		} else {
			trackScreenView("featured", "featured", "Index", "featured");
		}
	}

	public static void trackAppLaunch() {
		// trackScreenView takes the screen name, section, content type and subcontent type in that
		// order; the launch screen fills the last three with the same label.
		trackScreenView("app launch screen", "app behavior", "app behavior", "app behavior");
	}

	public static void trackWelcomeScreen() {
		trackScreenView("Welcome Screen", "welcome", "app onboarding", "welcome");
	}

	public static void trackSelectPrimaryLanguage() {
		trackScreenView("Select Primary Language", "app onboarding", "app onboarding", "app onboarding");
	}

	public static void trackSetPrimaryRegion() {
		trackScreenView("Set Primary Region", "app onboarding", "app onboarding", "app onboarding");
	}

	public static void trackAllowInitialNotifications() {
		trackScreenView("allow initial notifications", "app onboarding", "app onboarding", "app onboarding");
	}

	// screens

	public static void trackBookmarksScreen() {
		trackScreenView("Bookmarks", "Bookmarks", "Bookmarks", "Bookmarks");
	}

	public static void trackMyNewsScreen() {
		trackScreenView("My News", "My News", "My News", "My News");
	}

	public static void trackAboutUs() {
		trackScreenView("About Us", "Information", "Information", "Information");
	}

	public static void trackTermsOfUse() {
		trackScreenView("Terms of Use", "Information", "Information", "Information");
	}

	public static void trackPrivacyPolicy() {
		trackScreenView("Privacy Policy", "Information", "Information", "Information");
	}

	public static void trackSettingsScreen() {
		trackScreenView("Settings", "Settings", "Settings", "Settings");
	}

	public static void trackProxyScreen() {
		trackScreenView("proxy", "settings", "settings", "settings");
	}

	public static void trackAutoplayScreen() {
		trackScreenView("autoplay", "settings", "settings", "settings");
	}

	public static void trackContinuePlaying() {
		// Reported under the Bookmarks section and content types, so continue playing is
		// distinguished from the plain Bookmarks screen only by its screen name.
		trackScreenView("continue playing", "Bookmarks", "Bookmarks", "Bookmarks");
	}

	public static void trackAllProgramsAudio() {
		trackScreenView("all programs", "all programs", "audio", "audio");
	}

	public static void trackSavedScreen() {
		trackScreenView("saved", "Bookmarks", "Bookmarks", "Bookmarks");
	}

	public static void trackMyProgramsAudio() {
		trackScreenView("my programs", "my programs", "audio", "audio");
	}

	public static void trackBookmarksAudio() {
		// Same screen name as trackBookmarksScreen; here the audio content and subcontent types
		// are what separate the audio bookmarks from the general ones.
		trackScreenView("Bookmarks", "Bookmarks", "audio", "audio");
	}

	public static void trackContinueListening() {
		trackScreenView("continue_listening", "continue_listening", "audio", "audio");
	}

	public static void trackCategoryFeed(Category category) {
		trackScreenView("Category feed", "category live feed", "Index", "category live feed");
	}

	public static void trackAudioListenScreen() {
		trackScreenView("Audio Listen Screen", "audio listen", "index", "audio listen");
	}

	public static void trackVideoWatchScreen() {
		trackScreenView("Video Watch Screen", "video watch", "index", "video watch");
	}

	public static void trackMyProgramsVideo() {
		trackScreenView("my programs", "my programs", "video", "video");
	}

	public static void trackAllProgramsVideo() {
		trackScreenView("all programs", "all programs", "video", "video");
	}

	public static void trackContinueWatching() {
		trackScreenView("continue_watching", "continue_watching", "video", "video");
	}

	public static void trackBookmarksVideo() {
		trackScreenView("Bookmarks", "Bookmarks", "video", "video");
	}

	public static void trackLanguageSelectScreen() {
		// The language, region and category screens share the Settings section and content type.
		// They differ by screen name, with the subcontent type naming the setting area.
		trackScreenView("add or remove selected languages", "Settings", "Settings", "Language");
	}

	public static void trackChangeLanguage() {
		trackScreenView("change selected language", "Settings", "Settings", "Language");
	}

	public static void trackChangeRegion() {
		trackScreenView("change set region", "Settings", "Settings", "Region");
	}

	public static void trackCategorySelection() {
		trackScreenView("Category selection", "Settings", "Settings", "Category");
	}

	public static void trackCategoryOrder() {
		trackScreenView("Category order", "Settings", "Settings", "Category");
	}

	public static void trackEditMyNews() {
		trackScreenView("Edit My News", "My News", "My News", "My News");
	}

	public static void trackVideoShows() {
		trackScreenView("shows", "video shows", "video", "video");
	}


	public static void trackAudioShows() {
		// The screen name here is audio; the section audio shows is what separates this screen
		// from the other audio screens.
		trackScreenView("audio", "audio shows", "audio", "audio");
	}

	public static void trackAudioEpisodeList() {
		trackScreenView("audio episode list", "audio", "audio", "audio");
	}

	public static void trackVideoEpisodeList() {
		trackScreenView("video episode list", "video", "video", "video");
	}

	public static void trackAudioSchedule() {
		trackScreenView("Audio Show Schedule", "Audio Schedule", "audio", "audio");
	}

	public static void trackVideoSchedule() {
		trackScreenView("Video Show Schedule", "Video Schedule", "video", "video");
	}

	public static void trackSearchPreviewScreen() {
		trackScreenView("search preview screen", "search", "index", "search");
	}

	/**
	 * Sends the same field set that trackScreenView produces, with audio as content type,
	 * subcontent type and section, and with the fixed text used as page title, page name and view
	 * name.
	 */
	public static void trackNoAudioEpisodes() {

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPageTitle("no audio episodes available")
				.setPageName("no audio episodes available")
				.setContentType("audio")
				.setSubcontentType("audio")
				.setSection("audio")
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);
		// trackView, together with the view event type in the map, records this as a screen view
		// rather than as an action.
		Tealium.getInstance("TEST").trackView("no audio episodes available", analyticsParams.toMap());
	}

	/**
	 * Video counterpart of trackNoAudioEpisodes, with video in all three classification fields.
	 */
	public static void trackNoVideoEpisodes() {

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPageTitle("no video episodes available")
				.setPageName("no video episodes available")
				.setContentType("video")
				.setSubcontentType("video")
				.setSection("video")
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);
		Tealium.getInstance("TEST").trackView("no video episodes available", analyticsParams.toMap());
	}


	/**
	 * Needs a non-null article and detail. The article title serves as page title, page name,
	 * headline and Tealium view name, and the article URL is reduced to its path for the slug.
	 */
	public static void trackArticleView(Article article, ArticleDetail articleDetail) {

		StringBuilder bylineSb = new StringBuilder();

		// The detail's author text is used only when it is non-null and not empty; otherwise the
		// byline falls back to the language service name of the primary service.
		if (articleDetail.getAuthorNames() != null && !articleDetail.getAuthorNames().equals("")) {
			bylineSb.append(articleDetail.getAuthorNames());
		} else {
			bylineSb.append(ServiceRepository.getPrimaryService().getLanguageService());
		}

		// Publication date and hour both come from the same getPubDate value through formatDate
		// and formatHour. The article id is sent as the article uid, and getTwitter supplies the
		// tags field.
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPageTitle(article.getTitle())
				.setSection(article.getCategoryTitle())
				.setContentType("article")
				.setSubcontentType("article")
				.setPageName(article.getTitle())
				.setHeadline(article.getTitle())
				.setByline(bylineSb.toString())
				.setPubDate(formatDate(article.getPubDate()))
				.setPubHour(formatHour(article.getPubDate()))
				.setSlug(extractUrlPath(article.getUrl()))
				.setArticleUid(article.getId())
				.setTags(article.getTwitter())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);
		// The view is named after the article title, so each article appears under its own view
		// name.
		Tealium.getInstance("TEST").trackView(article.getTitle(), analyticsParams.toMap());
	}

	/**
	 * Null media is ignored and no view is sent; otherwise the show title becomes the section and
	 * the media title fills the page title, page name and media name.
	 */
	public static void trackMediaVideoView(Media media) {

		if (media == null) return;

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPageTitle(media.getTitle())
				.setPageName(media.getTitle())
				.setContentType("Video")
				.setSubcontentType("Video")
				.setSection(media.getShowTitle())
				.setPubDate(formatDate(media.getPubDate()))
				.setPubHour(formatHour(media.getPubDate()))
				.setMediaName(media.getTitle())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);
		// A getMediaType of 1 is labelled onDemand video; every other value, 0 included, is
		// labelled live video stream.
		if (media.getMediaType() == 1)
			analyticsParams.setMediaType("onDemand video");
		else
			analyticsParams.setMediaType("live video stream");

		Tealium.getInstance("TEST").trackView(media.getTitle(), analyticsParams.toMap());
	}

	/**
	 * Null media sends nothing. mediaSection is used as the section when it is non-null and
	 * non-empty; otherwise the section is listen live or watch live, depending on isAudio.
	 */
	public static void trackLiveFeedMedia(Media media, String mediaSection) {

		if (media == null) return;
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPageTitle("Live Feed")
				.setPageName("Live Feed")
				.setMediaName(media.getTitle())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);

		if (mediaSection != null && !mediaSection.equals(""))
			analyticsParams.setSection(mediaSection);
		else {
			if (media.isAudio()) {
				analyticsParams.setSection("listen live");
			} else {
				analyticsParams.setSection("watch live");
			}
		}

		// Audio media get the audio name and Audio content types, where a getMediaType of 0 means
		// onDemand audio. Video media get the video name and Video types, where 1 means onDemand
		// video. Any other value takes the live label of its kind.
		if (media.isAudio()) {
			analyticsParams.setAudioName(media.getTitle());
			analyticsParams.setContentType("Audio");
			analyticsParams.setSubcontentType("Audio");
			if (media.getMediaType() == 0)
				analyticsParams.setMediaType("onDemand audio");
			else
				analyticsParams.setMediaType("live audio stream");
		} else {
			analyticsParams.setVideoName(media.getTitle());
			analyticsParams.setContentType("Video");
			analyticsParams.setSubcontentType("Video");
			if (media.getMediaType() == 1)
				analyticsParams.setMediaType("onDemand video");
			else
				analyticsParams.setMediaType("live video stream");
		}

		// The view name is the fixed Live Feed text rather than the media title, which travels
		// only in the name fields.
		Tealium.getInstance("TEST").trackView("Live Feed", analyticsParams.toMap());
	}


	/**
	 * Needs a non-null article. The page title is fixed as Live Feed, while the page name is the
	 * article title.
	 */
	public static void trackLiveBlogView(Article article) {

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setContentType("Live blog")
				.setSubcontentType("Live blog")
				.setPageTitle("Live Feed")
				.setPageName(article.getTitle())
				.setSection(article.getCategoryTitle())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);
		// This second setSection call decides the section: a non-empty category title is kept, and
		// a null or empty one becomes live blog.
		if (article.getCategoryTitle() != null && !article.getCategoryTitle().equals(""))
			analyticsParams.setSection(article.getCategoryTitle());
		else
			analyticsParams.setSection("live blog");

		Tealium.getInstance("TEST").trackView("Live Feed", analyticsParams.toMap());
	}


	/**
	 * Audio counterpart of trackMediaVideoView: null media sends nothing, a getMediaType of 0
	 * gives onDemand audio, and any other value gives live audio stream.
	 */
	public static void trackAudioView(Media media) {

		if (media == null) return;

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPageTitle(media.getTitle())
				.setPageName(media.getTitle())
				.setContentType("Audio")
				.setSubcontentType("Audio")
				.setSection(media.getShowTitle())
				.setPubDate(formatDate(media.getPubDate()))
				.setPubHour(formatHour(media.getPubDate()))
				.setMediaName(media.getTitle())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);

		if (media.getMediaType() == 0)
			analyticsParams.setMediaType("onDemand audio");
		else
			analyticsParams.setMediaType("live audio stream");


		Tealium.getInstance("TEST").trackView(media.getTitle(), analyticsParams.toMap());
	}


	/**
	 * Sends a screen view for the failed search page, with the terms as the search keyword.
	 * trackSearchFail below sends the matching action under the activity event type instead.
	 */
	public static void trackSearchFailed(String searchTerms) {
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPageTitle("search failed")
				.setSearchKeyword(searchTerms)
				.setSection("Search")
				.setContentType("Index")
				.setSubcontentType("Search")
				.setPageName("search failed")
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);
		Tealium.getInstance("TEST").trackView("search failed", analyticsParams.toMap());
	}

	/**
	 * View counterpart of trackSearchSuccess. Both record the same search terms, one through
	 * trackView and the other through trackEvent.
	 */
	public static void trackSearchResults(String searchTerms) {
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPageTitle("search results")
				.setSearchKeyword(searchTerms)
				.setSection("Search")
				.setContentType("Index")
				.setSubcontentType("Search")
				.setPageName("search results")
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);
		Tealium.getInstance("TEST").trackView("search results", analyticsParams.toMap());
	}


	/**
	 * Shared by the screen methods above. The screen name is used as page title, page name and
	 * Tealium view name, and the view event type marks the map as a screen view.
	 */
	private static void trackScreenView(String screenName, String section, String contentType, String subcontentType) {

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setContentType(contentType)
				.setSubcontentType(subcontentType)
				.setPageTitle(screenName)
				.setPageName(screenName)
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setOttType(getDeviceType())
				.setTrackEventType(viewEventType);

		// The section is set only when it is non-null, so a null argument leaves whatever
		// AnalyticsParams holds when no section is set.
		if (section != null)
			analyticsParams.setSection(section);

		Tealium.getInstance("TEST").trackView(screenName, analyticsParams.toMap());
	}


	/**
	 * Formats as month, day and four-digit year, using Locale.ENGLISH so the output does not
	 * follow the device locale; month three, day five gives 03/05 followed by the year. Creating a
	 * new SimpleDateFormat on each call means no formatter object is shared between threads.
	 */
	private static String formatDate(Date date) {
		if (date == null) return "MM/dd/yyyy";
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
		return formatter.format(date);
	}

	/**
	 * Two-digit hour on the 24-hour clock in the default time zone; 14:07 gives 14 and 09:30 gives
	 * 09.
	 */
	private static String formatHour(Date date) {
		if (date == null) return "HH";
		SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.ENGLISH);
		return formatter.format(date);
	}


	// Drops the scheme ("https://") and host, keeping the path segments
	private static String extractUrlPath(String url) {
		// The url must be non-null and at least eight characters long, or substring throws. The
		// first eight characters are skipped, the rest is split on slashes, and the first piece,
		// the host, is dropped: host h with segments a and b splits to [h, a, b] and returns /a/b,
		// while a bare host returns an empty string.
		String[] str1 = url.substring(8).split("/");
		StringBuilder urlPath = new StringBuilder();
		// Starting at index 1 skips the host. split discards trailing empty pieces, so h/a/ yields
		// /a, but an empty middle piece is kept, so h//a yields //a.
		for (int i = 1; i < str1.length; i++) {
			urlPath.append("/").append(str1[i]);
		}
		return urlPath.toString();
	}


	// EVENTS

	public static void trackNotificationSelect(Boolean aBoolean) {
		// aBoolean is unboxed, so a null value throws NullPointerException; true maps to
		// notification_on and false to notification_off.
		String eventAction;
		if (aBoolean) {
			eventAction = "notification_on";
		} else {
			eventAction = "notification_off";
		}
		// The onboarding page name, section and content types are fixed, and the on or off choice
		// travels only as the app event value.
		trackGenericEvent("Select Notifications", "SELECT_NOTIFICATION", "app onboarding", "app onboarding", "app onboarding", eventAction);
	}

	public static void trackSettingsNotificationSelect(Boolean aBoolean) {
		String eventAction = aBoolean ? "notification_on" : "notification_off";
		// Lower-casing the literal makes the page name settings, matching the section and content
		// types, unlike the onboarding variant above.
		trackGenericEvent("Settings".toLowerCase(), "SELECT_NOTIFICATION", "settings", "settings", "settings", eventAction);
	}

	public static void trackAllowNotifications() {
		trackGenericEvent("Allow Notifications", "NOTIFICATIONS_OK_BT", "app onboarding", "app onboarding", "app onboarding", "notifications_ok_bt");
	}

	/**
	 * eventAction is passed through unchanged as the app event, so the caller decides its text.
	 */
	public static void trackRegionFavorite(String eventAction) {
		trackGenericEvent("Region Favorite", "REGION_FAV", "app onboarding", "app onboarding", "app onboarding", eventAction);
	}

	public static void trackNextRegion() {
		trackGenericEvent("Next Region Button", "NEXT_REGION_FAV_BT", "app onboarding", "app onboarding", "app onboarding", "next_region_fav_bt");
	}

	public static void trackSettingsRegionFavorite(String eventAction) {
		trackGenericEvent("Settings".toLowerCase(), "REGION_FAV", "settings", "settings", "settings", eventAction);

	}

	public static void trackUpdateRegion() {
		trackGenericEvent("Update Region Button", "UPDATE_REGION_FAV_BT", "settings", "settings", "settings", "update_region_fav_bt");
	}

	public static void trackLanguageFavorite(String eventAction) {
		trackGenericEvent("Language Favorite", "LANGUAGE_FAV", "app onboarding", "app onboarding", "app onboarding", eventAction);

	}

	public static void trackNextLanguage() {
		trackGenericEvent("Next Language Button", "NEXT_LANGUAGE_FAV_BT", "app onboarding", "app onboarding", "app onboarding", "next_language_fav_bt");
	}

	public static void trackSettingsLanguageFavorite(String eventAction) {
		trackGenericEvent("settings".toLowerCase(), "LANGUAGE_FAV", "settings", "settings", "settings", eventAction);
	}

	public static void trackAddLanguageFavorite(String eventAction) {
		trackGenericEvent("Add Language Favorite", "ADD_LANGUAGE_FAV", "settings", "settings", "settings", eventAction);
	}

	public static void trackRemoveLanguageFavorite(String eventAction) {
		trackGenericEvent("Remove Language Favorite", "REMOVE_LANGUAGE_FAV", "settings", "settings", "settings", eventAction);
	}

	public static void trackAddCategories(Category category) {
		// category must be non-null. Its name is sent as the app event, so adding and removing the
		// same category differ only in page name and event name.
		trackGenericEvent("Add Categories", "ADD_CATEGORIES", "settings", "settings", "settings", category.getName());
	}

	public static void trackRemoveCategories(Category category) {
		trackGenericEvent("Remove Categories", "REMOVE_CATEGORIES", "settings", "settings", "settings", category.getName());
	}

	public static void trackUpdateCategories() {
		trackGenericEvent("Update Categories", "UPDATE_CATEGORIES_BT", "settings", "settings", "settings", "update_categories_bt");
	}

	public static void trackProxyAuto() {
		// The four proxy methods share the event name SET_PROXY and the page Settings, and differ
		// only in the app event value.
		trackGenericEvent("Settings", "SET_PROXY", "settings", "settings", "settings", "auto");
	}

	public static void trackProxyNewNode() {
		trackGenericEvent("Settings", "SET_PROXY", "settings", "settings", "settings", "PROXY_NEWNODE");
	}

	public static void trackProxyOff() {
		trackGenericEvent("Settings", "SET_PROXY", "settings", "settings", "settings", "proxy_off");
	}

	public static void trackProxyPsiphon() {
		trackGenericEvent("Settings", "SET_PROXY", "settings", "settings", "settings", "PROXY_PSIPHON");
	}

	public static void trackGetStarted() {
		trackGenericEvent("Get Started Button", "GET_STARTED_BT", "app start", "app start", "app start", "get_started_bt");
	}

	public static void trackHomeNav() {
		trackGenericEvent("Home nav", "HOME_NAV", "home nav", "home nav", "home nav", "home_nav");
	}

	public static void trackAudioNav() {
		trackGenericEvent("Audio nav", "AUDIO_NAV", "audio nav", "audio nav", "audio nav", "audio_nav");
	}

	public static void trackVideoNav() {
		trackGenericEvent("Video nav", "VIDEO_NAV", "video nav", "video nav", "video nav", "video_nav");
	}

	public static void trackMyNewsNav() {
		trackGenericEvent("My News nav", "MYNEWS_NAV", "mynews nav", "mynews nav", "mynews nav", "mynews_nav");
	}

	public static void trackBookmarksNav() {
		trackGenericEvent("Bookmarks nav", "BOOKMARKS_NAV", "bookmarks nav", "bookmarks nav", "bookmarks nav", "bookmarks_nav");
	}

	public static void trackTooltipReset() {
		trackGenericEvent("Settings", "TOOLTIP_RESET", "settings", "settings", "settings", "tooltip_reset");
	}

	/**
	 * Null media sends nothing. The suffix chosen by aBoolean is appended to autoplay, so true
	 * gives autoplay_on; isAudio selects the audio or video content types, the show title becomes
	 * the section and the media title the page name.
	 */
	public static void trackAutoplay(Media media, Boolean isAudio, Boolean aBoolean) {
		if (media == null) return;

		String eventAction;
		if (aBoolean) {
			eventAction = "_on";
		} else {
			eventAction = "_off";
		}

		if (isAudio) {
			trackGenericEvent(media.getTitle(), "AUTOPLAY", media.getShowTitle(), "audio", "audio", "autoplay" + eventAction);
		} else {
			trackGenericEvent(media.getTitle(), "AUTOPLAY", media.getShowTitle(), "video", "video", "autoplay" + eventAction);
		}
	}

	/**
	 * Produces the same autoplay_on or autoplay_off value as trackAutoplay, but it is reported on
	 * the settings page and has no media attached.
	 */
	public static void trackSettingsAutoplay(Boolean aBoolean) {
		String eventAction = "";
		if (aBoolean) {
			eventAction = "_on";
		} else {
			eventAction = "_off";
		}
		trackGenericEvent("Settings", "AUTOPLAY", "settings", "settings", "settings", "autoplay" + eventAction);
	}

	public static void trackAutoDownload(Boolean aBoolean) {
		String eventAction = "";
		if (aBoolean) {
			eventAction = "auto_download_on";
		} else {
			eventAction = "auto_download_off";
		}
		trackGenericEvent("Settings", "AUTO_DOWNLOAD", "settings", "settings", "settings", eventAction);

	}

	/**
	 * The parameter order differs from trackGenericEvent, which takes the section third, so
	 * section is moved ahead of the two content types when forwarding.
	 */
	public static void trackHamburgerMenu(String label, String contentType, String subcontentType, String section) {
		trackGenericEvent(label, "HAMBURGER_MENU", section, contentType, subcontentType, "hamburger_menu");
	}


	/**
	 * Common builder for action events. pageName, section and the content types describe where the
	 * action happened, appEvents carries the action value, and eventName becomes the Tealium event
	 * name, with activityEventType marking the map as an action.
	 */
	private static void trackGenericEvent(String pageName, String eventName, String section, String contentType, String subcontentType, String appEvents) {

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(pageName)
				.setContentType(contentType)
				.setSubcontentType(subcontentType)
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents(appEvents)
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setTrackEventType(activityEventType)
				.setOttType(getDeviceType());

		// As in trackScreenView, the section is applied only when it is non-null.
		if (section != null)
			analyticsParams.setSection(section);

		// Uses trackEvent rather than trackView, so the event name, not a screen name, labels the
		// call.
		Tealium.getInstance("TEST").trackEvent(eventName, analyticsParams.toMap());
	}

	/**
	 * Builds its own map rather than using trackGenericEvent because it also sets a share type;
	 * both the share type and the app event read email_share.
	 */
	public static void trackEmailShare() {
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName("Settings")
				.setContentType("settings")
				.setSubcontentType("settings")
				.setSection("settings")
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setShareType("email_share")
				.setProxyStatus(getProxyName())
				.setAppEvents("email_share")
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);

		Tealium.getInstance("TEST").trackEvent("EMAIL_SHARE", analyticsParams.toMap());
	}

	public static void trackCategories() {
		trackGenericEvent("Categories", "CATEGORIES_BT", "settings", "settings", "settings", "categories_bt");
	}

	/**
	 * Search action builder: the term goes into the keyword field, appEvents records success or
	 * failure, and search fills the section and subcontent type, with index as the content type.
	 */
	private static void trackSearchEvent(String eventName, String appEvents, String searchTerm, String pageName) {
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(pageName)
				.setContentType("index")
				.setSubcontentType("search")
				.setSection("search")
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setSearchKeyword(searchTerm)
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents(appEvents)
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);
		Tealium.getInstance("TEST").trackEvent(eventName, analyticsParams.toMap());
	}

	/**
	 * The page name search results matches the page title of the trackSearchResults view, so the
	 * view and this action line up.
	 */
	public static void trackSearchSuccess(String searchTerm) {
		trackSearchEvent("SEARCH_SUCCESS", "search_success", searchTerm, "search results");
	}

	public static void trackSearchFail(String searchTerm) {
		trackSearchEvent("SEARCH_FAIL", "search_fail", searchTerm, "search failed");
	}

	/**
	 * Goes through trackSearchTerm, which puts the search term into the app event field rather
	 * than the keyword field and uses the caller's page name.
	 */
	public static void trackSearchConvert(String searchTerm, String pageName) {
		trackSearchTerm("SEARCH_CONVERT", searchTerm, pageName);
	}

	private static void trackSearchTerm(String eventName, String searchTerm, String pageName) {
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(pageName)
				.setContentType("index")
				.setSubcontentType("search")
				.setSection("search")
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents(searchTerm)
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);
		Tealium.getInstance("TEST").trackEvent(eventName, analyticsParams.toMap());
	}

	/**
	 * category must be non-null. Its name serves as both page name and section, and contentType
	 * fills both content fields.
	 */
	public static void trackSubscribeCategory(Category category, String contentType) {
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(category.getName())
				.setContentType(contentType)
				.setSubcontentType(contentType)
				.setSection(category.getName())
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents("subscribe_to_fav")
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);
		Tealium.getInstance("TEST").trackEvent("SUBSCRIBE_TO_FAV", analyticsParams.toMap());
	}


	/**
	 * A nested conditional picks the section: live audio gives listen live, live video gives watch
	 * live, and anything that is not live gives its show title. player_x is used as both the app
	 * event and the event name.
	 */
	public static void trackPlayer(Media media) {
		if (media == null) return;
		String section = media.isLive() ?
				(media.isAudio()) ? "listen live" : "watch live" :
				media.getShowTitle();
		trackMediaAction(media,"player_x",
				"player_x",media.isAudio() ? "audio" : "video",section);
	}

	/**
	 * Fast forward and rewind use the show title as the section whether or not the media is live.
	 */
	public static void trackFastForward(Media media) {
		if (media == null) return;
		trackMediaAction(media, "ff_15sec", "ff_15sec", (media.isAudio() ? "audio" : "video"), media.getShowTitle());
	}


	public static void trackRewind(Media media) {
		if (media == null) return;
		trackMediaAction(media, "rwd_15sec", "rwd_15sec", (media.isAudio() ? "audio" : "video"), media.getShowTitle());
	}

	/**
	 * Content type is index for the home-page widget, and the section still separates listen live
	 * from watch live.
	 */
	public static void trackLiveWidget(Media media) {
		if (media == null) return;
		trackMediaAction(media, "live_widget_hp", "live_widget_hp", "index", media.isAudio() ? "listen live" : "watch live");
	}


	public static void trackMediaBookmarkShow(Media mediaModel) {
		if (mediaModel == null) return;
		trackMediaBookmark(mediaModel, mediaModel.getShowTitle());
	}


	/**
	 * The section reads continue listening or continue watching depending on isAudio, and then the
	 * shared bookmark builder sends the event.
	 */
	public static void trackContinueMedia(Media mediaModel) {
		if (mediaModel == null) return;
		trackMediaBookmark(mediaModel, mediaModel.isAudio() ? "continue listening" : "continue watching");
	}


	/**
	 * Public, so callers can pass their own section, and it checks for null itself as well. The
	 * media type is always an onDemand label here, chosen only by isAudio, and the media id is
	 * sent as the article uid.
	 */
	public static void trackMediaBookmark(Media mediaModel, String section) {
		if (mediaModel == null) return;
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(mediaModel.getTitle())
				.setSection(section)
				.setArticleUid(mediaModel.getId())
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents("media_bookmarked")
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);


		if (mediaModel.isAudio()) {
			analyticsParams.setAudioName(mediaModel.getTitle())
					.setContentType("audio")
					.setSubcontentType("audio")
					.setMediaType("onDemand audio");
		} else {
			analyticsParams.setVideoName(mediaModel.getTitle())
					.setContentType("video")
					.setSubcontentType("video")
					.setMediaType("onDemand video");
		}

		Tealium.getInstance("TEST").trackEvent("MEDIA_BOOKMARKED", analyticsParams.toMap());

	}

	/**
	 * A getMediaType of 0 selects onDemand audio and any other value selects live audio stream;
	 * the show title becomes the section.
	 */
	public static void trackAudioComplete(Media mediaModel) {
		if (mediaModel == null) return;
		String mediaType = mediaModel.getMediaType() == 0 ? "onDemand audio" : "live audio stream";
		trackAudioEvent(mediaModel.getTitle(), "AUDIO_COMPLETE", mediaModel.getShowTitle(), "audio_complete", mediaType, mediaModel);
	}

	public static void trackAudioPause(Media mediaModel) {
		if (mediaModel == null) return;
		String mediaType = mediaModel.getMediaType() == 0 ? "onDemand audio" : "live audio stream";
		// Live audio is reported under the fixed section Listen Live and other audio under its
		// show title, while the event name and app event stay the same.
		if (mediaModel.isLive()) {
			trackAudioEvent(mediaModel.getTitle(), "AUDIO_PAUSE", "Listen Live", "audio_pause", mediaType, mediaModel);
		} else {
			trackAudioEvent(mediaModel.getTitle(), "AUDIO_PAUSE", mediaModel.getShowTitle(), "audio_pause", mediaType, mediaModel);
		}
	}

	public static void trackAudioPlay(Media mediaModel) {
		if (mediaModel == null) return;
		String mediaType = mediaModel.getMediaType() == 0 ? "onDemand audio" : "live audio stream";
		if (mediaModel.isLive()) {
			trackAudioEvent(mediaModel.getTitle(), "AUDIO_PLAY", "Listen Live", "audio_play", mediaType, mediaModel);
		} else {
			trackAudioEvent(mediaModel.getTitle(), "AUDIO_PLAY", mediaModel.getShowTitle(), "audio_play", mediaType, mediaModel);
		}
	}


	public static void trackVideoComplete(Media mediaModel) {
		if (mediaModel == null) return;

		// For video, a getMediaType of 1 means onDemand video and any other value means live video
		// stream.
		String mediaType = mediaModel.getMediaType() == 1 ? "onDemand video" : "live video stream";
		trackVideoEvent(mediaModel.getTitle(),
				"VIDEO_COMPLETE",
				mediaModel.getShowTitle(),
				"video_complete",
				mediaType,
				mediaModel);
	}

	public static void trackVideoPause(Media mediaModel) {
		if (mediaModel == null) return;
		String mediaType = mediaModel.getMediaType() == 1 ? "onDemand video" : "live video stream";
		// Live video is reported under Watch Live and other video under its show title, mirroring
		// the audio pause and play methods.
		if (mediaModel.isLive()) {
			trackVideoEvent(mediaModel.getTitle(), "VIDEO_PAUSE", "Watch Live", "video_pause", mediaType, mediaModel);
		} else {
			trackVideoEvent(mediaModel.getTitle(), "VIDEO_PAUSE", mediaModel.getShowTitle(), "video_pause", mediaType, mediaModel);
		}
	}

	public static void trackVideoPlay(Media mediaModel) {
		if (mediaModel == null) return;
		String mediaType = mediaModel.getMediaType() == 1 ? "onDemand video" : "live video stream";
		if (mediaModel.isLive()) {
			trackVideoEvent(mediaModel.getTitle(), "VIDEO_PLAY", "Watch Live", "video_play", mediaType, mediaModel);
		} else {
			trackVideoEvent(mediaModel.getTitle(), "VIDEO_PLAY", mediaModel.getShowTitle(), "video_play", mediaType, mediaModel);
		}
	}

	/**
	 * Audio media are also accepted here and labelled with audio fields; the event name VIDEO_FAVS
	 * is the same either way.
	 */
	public static void trackVideoFavorite(Media mediaModel) {
		if (mediaModel == null) return;

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(mediaModel.getTitle())
				.setSection(mediaModel.getShowTitle())
				.setArticleUid(mediaModel.getId())
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents("video_favs")
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);

		if (mediaModel.isAudio()) {
			analyticsParams.setAudioName(mediaModel.getTitle())
					.setContentType("audio")
					.setSubcontentType("audio")
					.setMediaType("onDemand audio");
		} else {
			analyticsParams.setVideoName(mediaModel.getTitle())
					.setContentType("video")
					.setSubcontentType("video")
					.setMediaType("onDemand video");
		}

		Tealium.getInstance("TEST").trackEvent("VIDEO_FAVS", analyticsParams.toMap());
	}


	/**
	 * The milestone methods fix the media type as onDemand audio without consulting getMediaType,
	 * and the three differ only in the number in their event names.
	 */
	public static void trackAudioMilestone10(Media mediaModel) {
		if (mediaModel == null) return;
		trackAudioEvent(mediaModel.getTitle(),
				"MEDIA_MILESTONE_10_AUDIO",
				mediaModel.getShowTitle(),
				"media_milestone_10_audio",
				"onDemand audio",
				mediaModel);
	}

	public static void trackAudioMilestone50(Media mediaModel) {
		if (mediaModel == null) return;
		trackAudioEvent(mediaModel.getTitle(),
				"MEDIA_MILESTONE_50_AUDIO",
				mediaModel.getShowTitle(),
				"media_milestone_50_audio",
				"onDemand audio",
				mediaModel);
	}

	public static void trackAudioMilestone90(Media mediaModel) {
		if (mediaModel == null) return;
		trackAudioEvent(mediaModel.getTitle(),
				"MEDIA_MILESTONE_90_AUDIO",
				mediaModel.getShowTitle(),
				"media_milestone_90_audio",
				"onDemand audio",
				mediaModel);
	}

	/**
	 * Video milestones likewise fix onDemand video and go through trackVideoEvent, which adds the
	 * video length for media that are not live.
	 */
	public static void trackVideoMilestone10(Media mediaModel) {
		if (mediaModel == null) return;
		trackVideoEvent(mediaModel.getTitle(),
				"MEDIA_MILESTONE_10_VIDEO",
				mediaModel.getShowTitle(),
				"media_milestone_10_video",
				"onDemand video",
				mediaModel);
	}

	public static void trackVideoMilestone50(Media mediaModel) {
		if (mediaModel == null) return;
		trackVideoEvent(mediaModel.getTitle(),
				"MEDIA_MILESTONE_50_VIDEO",
				mediaModel.getShowTitle(),
				"media_milestone_50_video",
				"onDemand video",
				mediaModel
		);
	}

	public static void trackVideoMilestone90(Media mediaModel) {
		if (mediaModel == null) return;
		trackVideoEvent(mediaModel.getTitle(),
				"MEDIA_MILESTONE_90_VIDEO",
				mediaModel.getShowTitle(),
				"media_milestone_90_Video",
				"onDemand video",
				mediaModel);
	}

	/**
	 * The event name and the app event are both download_start, and the section follows the same
	 * live-or-show rule as trackPlayer.
	 */
	public static void trackDownloadStart(Media mediaModel) {
		if (mediaModel == null) return;
		String mediaSection = mediaModel.isLive() ?
				(mediaModel.isAudio()) ? "listen live" : "watch live" :
				mediaModel.getShowTitle();
		trackGenericEvent(mediaModel.getTitle(),
				"download_start",
				mediaSection,
				mediaModel.isAudio() ? "audio" : "video",
				mediaModel.isAudio() ? "audio" : "video",
				"download_start");
	}

	/**
	 * Same event as trackDownloadStart, but the section is bookmarks regardless of whether the
	 * media is live.
	 */
	public static void trackDownloadBookmark(Media mediaModel) {
		if (mediaModel == null) return;
		trackGenericEvent(mediaModel.getTitle(),
				"download_start",
				"bookmarks",
				mediaModel.isAudio() ? "audio" : "video",
				mediaModel.isAudio() ? "audio" : "video",
				"download_start");
	}

	/**
	 * The reminder and its cancellation go through trackMediaAction with the show title as section
	 * and audio or video as the content type.
	 */
	public static void trackMediaReminder(Media media){
		if (media == null) return;
		trackMediaAction(media,"media_reminder",
				"media_reminder",media.isAudio() ? "audio" : "video",media.getShowTitle());
	}

	public static void trackMediaReminderCancel(Media media){
		if (media == null) return;
		trackMediaAction(media,"media_reminder_cancel",
				"media_reminder_cancel",media.isAudio() ? "audio" : "video",media.getShowTitle());
	}


	/**
	 * Null media sends nothing, and platform must be non-null because toString is called on it.
	 * The platform name becomes the share type and the app event, the content type is index, and
	 * isAudio picks the subcontent type.
	 */
	public static void trackSocialShareMedia(Media mediaModel, SharePlatform platform) {
		if (mediaModel == null) return;
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(mediaModel.getTitle())
				.setContentType("index")
				.setSection(mediaModel.getShowTitle())
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setArticleUid(mediaModel.getId())
				.setShareType(platform.toString())
				.setProxyStatus(getProxyName())
				.setAppEvents(platform.toString())
				.setTrackEventType(activityEventType);

		// The media-type labels follow the view methods: for audio, 0 is onDemand audio; for
		// video, 1 is onDemand video; other values are the live labels.
		if (mediaModel.isAudio()) {
			analyticsParams.setAudioName(mediaModel.getTitle()).setSubcontentType("audio");
			if (mediaModel.getMediaType() == 0)
				analyticsParams.setMediaType("onDemand audio");
			else
				analyticsParams.setMediaType("live audio stream");
		} else {
			analyticsParams.setVideoName(mediaModel.getTitle()).setSubcontentType("video");
			if (mediaModel.getMediaType() == 1)
				analyticsParams.setMediaType("onDemand video");
			else
				analyticsParams.setMediaType("live video stream");
		}

		Tealium.getInstance("TEST").trackEvent("SOCIAL_SHARE", analyticsParams.toMap());
	}

	/**
	 * Needs a non-null article and platform. No byline or date is sent, only the category title as
	 * section and the article id as uid.
	 */
	public static void trackSocialShareArticle(Article article, SharePlatform platform) {
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(article.getTitle())
				.setContentType("index")
				.setSubcontentType("Article")
				.setSection(article.getCategoryTitle())
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setArticleUid(article.getId())
				.setShareType(platform.toString())
				.setProxyStatus(getProxyName())
				.setAppEvents(platform.toString())
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);
		Tealium.getInstance("TEST").trackEvent("SOCIAL_SHARE", analyticsParams.toMap());
	}

	/**
	 * Not tied to any content: the page is Social Follow and the section main nav, with the
	 * platform name as both share type and app event.
	 */
	public static void trackSocialFollow(SharePlatform platform) {
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName("Social Follow")
				.setContentType("index")
				.setSubcontentType("main nav")
				.setSection("main nav")
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setShareType(platform.toString())
				.setProxyStatus(getProxyName())
				.setAppEvents(platform.toString())
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);
		Tealium.getInstance("TEST").trackEvent("SM_FOLLOW", analyticsParams.toMap());
	}

	/**
	 * The byline is built after the chain and set separately, and article.getAuthors() must be
	 * non-null for the check below.
	 */
	public static void trackArticleToFav(Article article) {

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(article.getTitle())
				.setContentType("article")
				.setSubcontentType("article")
				.setSection(article.getCategoryTitle())
				.setArticleUid(article.getId())
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents("article_to_fav")
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);

		StringBuilder byline = new StringBuilder();

		// Each author name is followed by a space, so authors A and B give "A B " with a trailing
		// space; with no authors, the language service name is used on its own.
		if (!article.getAuthors().isEmpty()) {
			for (int i = 0; i < article.getAuthors().size(); i++) {
				byline.append(article.getAuthors().get(i).getName()).append(" ");
			}
		} else {
			byline.append(ServiceRepository.getPrimaryService().getLanguageService());
		}

		analyticsParams.setByline(byline.toString());

		Tealium.getInstance("TEST").trackEvent("ARTICLE_TO_FAV", analyticsParams.toMap());
	}

	/**
	 * Null media sends nothing. screen picks the section: featured and shows pass through
	 * unchanged, search becomes search results, and any other text becomes bookmarks. A null
	 * screen throws, because switching on a null String does. The chosen value fills both content
	 * fields, and the show title is sent as the section.
	 */
	public static void trackMoreEpisodes(Media media, String screen) {
		if (media == null) return;
		String mediaSection;
		switch (screen) {
			case "featured":
				mediaSection = "featured";
				break;
			case "shows":
				mediaSection = "shows";
				break;
			case "search":
				mediaSection = "search results";
				break;
			default:
				mediaSection = "bookmarks";
				break;
		}
		trackMediaButtonEvent(media.getTitle(), "MORE_EPISODES_BT", media.getShowTitle(), mediaSection, mediaSection, "more_episodes_bt");
	}

	/**
	 * Resume and restart always report bookmarks for both content fields, with the show title as
	 * the section.
	 */
	public static void trackResumeWatch(Media media) {
		if (media == null) return;
		trackMediaButtonEvent(media.getTitle(), "RESUME_WATCH_BT", media.getShowTitle(), "bookmarks", "bookmarks", "resume_watch_bt");
	}

	public static void trackRestartWatch(Media media) {
		if (media == null) return;
		trackMediaButtonEvent(media.getTitle(), "RESTART_WATCH_BT", media.getShowTitle(), "bookmarks", "bookmarks", "restart_watch_bt");
	}

	/**
	 * Uses the same screen-to-section mapping as trackMoreEpisodes, so both buttons report
	 * matching sections for the same screen.
	 */
	public static void trackBackToDetail(Media media, String screen) {
		if (media == null) return;
		String mediaSection;
		switch (screen) {
			case "featured":
				mediaSection = "featured";
				break;
			case "shows":
				mediaSection = "shows";
				break;
			case "search":
				mediaSection = "search results";
				break;
			default:
				mediaSection = "bookmarks";
				break;
		}
		trackMediaButtonEvent(media.getTitle(), "BACK_TO_DETAIL_BT", media.getShowTitle(), mediaSection, mediaSection, "back_to_detail_bt");
	}


	/**
	 * Button builder: callers pass the show title as the section and the screen section as
	 * contentType and subcontentType, and the media type is always onDemand video, whatever the
	 * media.
	 */
	private static void trackMediaButtonEvent(String title, String eventName, String section, String contentType, String subcontentType, String appEvents) {

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(title)
				.setContentType(contentType)
				.setSubcontentType(subcontentType)
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents(appEvents)
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setOttType(getDeviceType())
				.setMediaType("onDemand video")
				.setTrackEventType(activityEventType);
		if (section != null) {
			analyticsParams.setSection(section);
		}

		Tealium.getInstance("TEST").trackEvent(eventName, analyticsParams.toMap());
	}


	// MEDIA
	private static void trackAudioEvent(String title, String eventName, String section, String appEvents, String mediaType, Media media) {
		// Shared audio event builder. The title fills the page, audio and media names; the date,
		// hour and id come from the media; and mediaType arrives already resolved by the caller.
		if (media == null) return;
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(title)
				.setAudioName(title)
				.setContentType("audio")
				.setSubcontentType("audio")
				.setSection(section)
				.setPubDate(formatDate(media.getPubDate()))
				.setPubHour(formatHour(media.getPubDate()))
				.setArticleUid(media.getId())
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setMediaType(mediaType)
				.setMediaName(title)
				.setProxyStatus(getProxyName())
				.setAppEvents(appEvents)
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);
		Tealium.getInstance("TEST").trackEvent(eventName, analyticsParams.toMap());
	}

	/**
	 * Video counterpart of trackAudioEvent, with the title filling the page, video and media
	 * names.
	 */
	private static void trackVideoEvent(String title, String eventName, String section, String appEvents, String mediaType, Media media) {
		if (media == null) return;

		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(title)
				.setVideoName(title)
				.setContentType("video")
				.setSubcontentType("video")
				.setSection(section)
				.setPubDate(formatDate(media.getPubDate()))
				.setPubHour(formatHour(media.getPubDate()))
				.setArticleUid(media.getId())
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setMediaType(mediaType)
				.setMediaName(title)
				.setProxyStatus(getProxyName())
				.setAppEvents(appEvents)
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);

		// Only media that are not live carry a video length; events for live media leave that
		// field unset.
		if (!media.isLive()) {
			analyticsParams.setVideoLength(media.getDuration());
		}
		Tealium.getInstance("TEST").trackEvent(eventName, analyticsParams.toMap());
	}


	/**
	 * appEvents and eventAction are separate parameters so that the app event value and the
	 * Tealium event name can differ, though every caller in this class passes the same text for
	 * both. A null contentType falls back to audio or video, and the media type here follows
	 * isLive rather than getMediaType.
	 */
	private static void trackMediaAction(Media media, String appEvents, String eventAction, String contentType, String section) {
		if (media == null) return;
		AnalyticsParams analyticsParams = new AnalyticsParams()
				.setPageName(media.getTitle())
				.setSection(section)
				.setLanguage(ServiceRepository.getPrimaryService().getAnalyticsLanguage())
				.setLanguageService(ServiceRepository.getPrimaryService().getLanguageService())
				.setPropertyName(appPlatform + " " + ServiceRepository.getPrimaryService().getLanguageService())
				.setProxyStatus(getProxyName())
				.setAppEvents(appEvents)
				.setOttType(getDeviceType())
				.setTrackEventType(activityEventType);

		if (media.isAudio()) {
			analyticsParams.setAudioName(media.getTitle())
					.setContentType(contentType == null ? "audio" : contentType)
					.setSubcontentType("audio");
			if (media.isLive())
				analyticsParams.setMediaType("live audio stream");
			else
				analyticsParams.setMediaType("onDemand audio");
		} else {
			analyticsParams.setVideoName(media.getTitle())
					.setContentType(contentType == null ? "video" : contentType)
					.setSubcontentType("video");
			if (media.isLive())
				analyticsParams.setMediaType("live video stream");
			else
				analyticsParams.setMediaType("onDemand video");
		}

		Tealium.getInstance("TEST").trackEvent(eventAction, analyticsParams.toMap());
	}

	/**
	 * Maps the proxy setting to a label: OFF, PSIPHON and NEWNODE each get their own label, and
	 * any other value keeps auto. It is called on every event, so a change of setting appears in
	 * the next event.
	 */
	private static String getProxyName() {
		String proxy = "auto";
		switch (AppSettings.getProxyConnection()) {
			case OFF:
				proxy = "proxy_off";
				break;
			case PSIPHON:
				proxy = "proxy_psiphon";
				break;
			case NEWNODE:
				proxy = "proxy_newnode";
				break;
		}
		return proxy;
	}

	/**
	 * Generic screen view: the given name is used as page title, page name, section, subcontent
	 * type and view name, with Index as the content type.
	 */
	public static void trackCustomScreen(String screenName) {
		trackScreenView(screenName, screenName, "Index", screenName);
	}



}

package org.pritetix.wear;

/**
 * This class defines paths to the wear communication, message keys,
 * and processing error.
 */
public class WearPath {
    /*
    Paths for communication with the wear.
     */
    /**
     * Wear request top stories from app.
     */
    public static final String PATH_REQUEST_TOP_STORIES = "/requestTopStories";

    /**
     * App responds to request with this path and Top Stories data.
     */
    public static final String PATH_SEND_TOP_STORIES = "/sendTopStories";

    /**
     * Wear requests primary service from the app.
     */
    public static final String PATH_REQUEST_PRIMARY_SERVICE = "/requestPrimaryService";

    /**
     * App responds to request with this path and with the primary service.
     */
    public static final String PATH_SEND_PRIMARY_SERVICE = "/sendPrimaryService";

    /**
     * Wear with this path sends action to the save article to the bookmarks.
     */
    public static final String PATH_SAVE_TO_BOOKMARK = "/saveToBookmark";

    /**
     * Wear with this path sends action to open article in the app.
     */
    public static final String PATH_OPEN_ARTICLE = "/openArticle";

    /**
     * App sends this error path instead of PATH_SEND_TOP_STORIES to the wear.
     */
    public static final String PATH_ERROR_TOP_STORIES = "/errorTopStories";

    /*
    Keys for the data map to be sent to the wear.
     */
    /**
     * Value: App's current Locale string.
     */
    public static final String KEY_LOCALE = "WearApp.KEY_LOCALE";

    /**
     * Value: App's current text layout direction.
     */
    public static final String KEY_LANGUAGE_RTL = "WearApp.KEY_LANGUAGE_RTL";

    /**
     * Value: List of articles for the wear.
     */
    public static final String KEY_TOP_STORIES = "WearApp.KEY_TOP_STORIES";

    /**
     * Value: Error string.
     */
    public static final String KEY_TOP_STORIES_ERROR = "WearApp.KEY_TOP_STORIES_ERROR";

    /**
     * Value: Article ID as a string.
     */
    public static final String KEY_ARTICLE_ID = "WearApp.KEY_ARTICLE_ID";

    /**
     * Value: Timestamp.
     */
    public static final String KEY_TIMESTAMP = "timestamp";

    /**
     * Value: Article title as a String.
     */
    public static final String KEY_ARTICLE_TITLE = "WearApp.KEY_ARTICLE_TITLE";

    /**
     * Value: Article image.
     */
    public static final String KEY_ARTICLE_IMAGE = "WearApp.KEY_ARTICLE_IMAGE";

    /**
     * Value: Article introduction as String.
     */
    public static final String KEY_ARTICLE_INTRODUCTION = "WearApp.KEY_ARTICLE_INTRODUCTION";

    /**
     * Value: Article category_title as String.
     */
    public static final String KEY_ARTICLE_CATEGORY_TITLE = "WearApp.KEY_ARTICLE_CATEGORY_TITLE";

    /**
     * Value: Article pub date.
     */
    public static final String KEY_ARTICLE_PUB_DATE = "WearApp.KEY_ARTICLE_PUB_DATE";

    /*
    The delimiter sign between article and service ID.
     */
    public static final String ARTICLE_ID_DELIMITER = "-";

    /*
    There are suppose to be two IDs -article and service IDs.
     */
    public static final int ARTICLE_IDS_LENGTH = 2;

    /*
    Error with the path to notify if no appropriate content is on the phone.
     */
    public static final String ERROR_NO_CONTENT = "WearApp-ERROR.ERROR_NO_CONTENT";

    /*
    Error with the path to notify that first launch did not end.
     */
    public static final String ERROR_DO_ON_BOARDING = "WearApp-ERROR.ERROR_DO_ON_BOARDING";
}

/*
 * Collects optional tracking values through chainable setters and turns them into the key-value
 * map sent with an analytics event. toMap first fills keys taken from the primary service, the
 * device type and the proxy state. It then adds each optional field only when it is non-null, so
 * unset values are absent from the map rather than stored as null. Because a HashMap keeps the
 * last value put under a key, an optional field written later under the same key replaces the
 * default written earlier.
 */
package org.pritetix.utils.analytics;

import app.content.ServiceRepository;

import java.util.HashMap;

import org.pritetix.RfeApplication;
import org.pritetix.utils.DeviceInfo;

public class AnalyticsParams {

    /**
     * Every field starts as null, and a null field is left out of the map; articleUid and
     * videoLength are boxed Integers so that null can mean unset.
     */
    private String audioName;
    private String section;
    private String contentType;
    private String subcontentType;
    private String pageTitle;
    private String pageName;
    private String headline;
    private String pubDate;
    private String pubHour;
    private String languageService;
    private String searchKeyword;
    private String shareType;
    private String byline;
    private String videoName;
    private String trackEventType;
    private String language;
    private String platform;
    private String slug;
    private String tags;
    private Integer articleUid;
    private Integer videoLength;
    private String propertyName;
    private String propertyId;
    private String mediaType;
    private String mediaName;
    private String streamQuality;
    private String proxyStatus;
    private String appEvents;
    private String ottType;

    /**
     * Object to keep parameters that will be passed to analytics
     */
    AnalyticsParams() {
    }

    /**
     * Reads the primary service, the device type and the proxy manager on each call, so the map
     * reflects the state when the event is sent, not when this object was filled.
     */
    public HashMap<String, Object> toMap() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("property_id", ServiceRepository.getPrimaryService().getPropertyId());
        // Keeps the text before the first space: a language service of "Ukrainian Service" gives
        // the entity "Ukrainian", and a value without spaces is kept whole.
        final String entity = ServiceRepository.getPrimaryService().getLanguageService().split(" ")[0];

        if (entity != null) {
            map.put("entity", entity);
        }

        // The rsid_acct and property_id values come from the primary service on every event.
        map.put("rsid_acct", ServiceRepository.getPrimaryService().getRsid());

        // Televisions report the customJS app type and the ott platform; other devices report
        // native and news app.
        if (DeviceInfo.isTelevision()) {
            map.put("app_type", "customJS");
        } else {
            map.put("app_type", "native");
        }

        if (DeviceInfo.isTelevision()) {
            String val = "ott";
            map.put("platform", val);
            // First letter of the platform name, so "ott" gives "o".
            map.put("platform_short", val.substring(0, 1));
            map.put("platform_type", val);
        } else {
            String val = "news app";
            map.put("platform", val);
            // Set directly as "a" rather than derived from the platform name.
            map.put("platform_short", "a");
            map.put("platform_type", val);
        }

        // This is the setter's language value, kept separate from language_service and from the
        // entity derived above.
        if (language != null) {
            map.put("language", language);
        }

        if (languageService != null) {
            map.put("language_service", languageService);
        }

        if (section != null) {
            map.put("section", section);
        }

        if (contentType != null) {
            map.put("content_type", contentType);
        }

        if (subcontentType != null) {
            map.put("subcontent_type", subcontentType);
        }

        if (pageTitle != null) {
            map.put("page_title", pageTitle);
        }

        if (pageName != null) {
            map.put("page_name", pageName);
        }

        if (headline != null) {
            map.put("headline", headline);
        }

        if (byline != null) {
            map.put("byline", byline);
        }

        if (pubDate != null) {
            map.put("pub_date", pubDate);
        }

        if (pubHour != null) {
            map.put("pub_hour", pubHour);
        }

        if (articleUid != null) {
            map.put("article_uid", articleUid);
        }

        if (audioName != null) {
            map.put("audio_name", audioName);
        }

        if (videoName != null) {
            map.put("video_name", videoName);
        }

        // Uses the same key as the device default written above, so a non-null value replaces that
        // default.
        if (platform != null) {
            map.put("platform", platform);
        }

        if (shareType != null) {
            map.put("share_type", shareType);
        }

        if (searchKeyword != null) {
            map.put("search_keyword", searchKeyword);
        }

        if (entity != null) {
            map.put("entity", entity);
        }

        if (tags != null) {
            map.put("tags", tags);
        }

        if (propertyName != null) {
            map.put("property_name", propertyName);
        }

        // Same key as the primary service's property id written first, so a non-null value here
        // wins.
        if (propertyId != null) {
            map.put("property_id", propertyId);
        }

        if (mediaType != null) {
            map.put("media_type", mediaType);
        }

        if (mediaName != null) {
            map.put("media_name", mediaName);
        }

        if (streamQuality != null) {
            map.put("stream_quality", streamQuality);
        }

        if (proxyStatus != null) {
            map.put("proxy_status", proxyStatus);
        }

        if (appEvents != null) {
            map.put("app_events", appEvents);
        }


        // proxy_name is present in every map; NewNode is checked before Psiphon, so if both were
        // active the map would say newnode.
        if (RfeApplication.getInstance().getProxyManager().isNewNodeActive()) {
            map.put("proxy_name", "newnode");
        } else if (RfeApplication.getInstance().getProxyManager().isPsiphonActive()) {
            map.put("proxy_name", "psiphon");
        } else {
            map.put("proxy_name", "none");
        }

        if (trackEventType != null) {
            map.put("track_event_type", trackEventType);
        }

        // ott_type is sent only on televisions, even when it was set on another device.
        if (DeviceInfo.isTelevision() && ottType != null) {
            map.put("ott_type", ottType);
        }

        if (slug != null) {
            map.put("slug", slug);
        }

        if (videoLength != null) {
            map.put("video_length", videoLength);
        }

        return map;
    }


    /**
     * Each setter stores the value as given, null included, and returns this so calls can be
     * chained; setting null removes the key from later maps.
     */
    public AnalyticsParams setVideoName(String videoName) {
        this.videoName = videoName;
        return this;
    }

    public AnalyticsParams setAppEvents(String appEvents) {
        this.appEvents = appEvents;
        return this;
    }

    public AnalyticsParams setArticleUid(Integer articleUid) {
        this.articleUid = articleUid;
        return this;
    }

    public AnalyticsParams setAudioName(String audioName) {
        this.audioName = audioName;
        return this;
    }

    public AnalyticsParams setByline(String byline) {
        this.byline = byline;
        return this;
    }


    public AnalyticsParams setSection(String section) {
        this.section = section;
        return this;
    }

    public AnalyticsParams setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public AnalyticsParams setHeadline(String headline) {
        this.headline = headline;
        return this;
    }

    public AnalyticsParams setLanguage(String language) {
        this.language = language;
        return this;
    }

    public AnalyticsParams setMediaName(String mediaName) {
        this.mediaName = mediaName;
        return this;
    }

    public AnalyticsParams setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public AnalyticsParams setOttType(String ottType) {
        this.ottType = ottType;
        return this;
    }

    public AnalyticsParams setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public AnalyticsParams setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public AnalyticsParams setPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }


    public AnalyticsParams setProxyStatus(String proxyStatus) {
        this.proxyStatus = proxyStatus;
        return this;
    }

    public AnalyticsParams setPubDate(String pubDate) {
        this.pubDate = pubDate;
        return this;
    }

    public AnalyticsParams setPubHour(String pubHour) {
        this.pubHour = pubHour;
        return this;
    }

    public AnalyticsParams setLanguageService(String languageService) {
        this.languageService = languageService;
        return this;
    }

    public AnalyticsParams setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        return this;
    }

    public AnalyticsParams setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public AnalyticsParams setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public AnalyticsParams setSubcontentType(String subcontentType) {
        this.subcontentType = subcontentType;
        return this;
    }

    public AnalyticsParams setTags(String tags) {
        this.tags = tags;
        return this;
    }


    public AnalyticsParams setTrackEventType(String trackEventType) {
        this.trackEventType = trackEventType;
        return this;
    }

    /**
     * Stored as a boxed Integer and put into the map as a number, not as text.
     */
    public AnalyticsParams setVideoLength(Integer videoLength) {
        this.videoLength = videoLength;
        return this;
    }

}

/*
 * Carries the fixed configuration of one broadcaster service: identity and analytics ids, language
 * and locale, the REST base URL, and boolean switches for content types, menu items, schedule tabs
 * and date formatting. Instances are built through the long constructor, passed between components
 * as Parcelables, and compared only by id, so two objects with the same id but different settings
 * are equal. asLanguage projects the language fields into a Language for the pickers, and the logo
 * getters return the same drawables for every service.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.pritetix.ctvideo.R;

/**
 * A language edition (site) of the broadcaster: its REST base URL, language, analytics ids and
 * feature flags. Built in code by ServiceCache, never parsed from the server.
 */
public class Service implements Parcelable {

    /**
     * The sole key for equals and hashCode, and what both getId and getServiceId return.
     */
    private int id;
    private String propertyId;
    private String rsidSandbox;
    private String rsidDev;
    private String languageService;
    private String serviceName;
    private String rsidProd;
    private String serviceCode;
    private String regionName;
    private String language;
    private String languageLocalized;
    private boolean primary;
    private boolean rtl;
    private String newsCastTitle;
    private String countryCode;
    private String serviceIsoLocale;
    private String analyticsLanguage;
    private String serviceUrl;
    private boolean usePersianCalendar;
    private boolean audioContent;
    private boolean videoContent;
    private boolean enableAudioBottomBarMenuItem;
    private boolean enableVideoBottomBarMenuItem;
    private boolean enableAudioScheduleTab;
    private boolean enableVideoScheduleTab;
    private boolean localizeMostPopular;
    private String serviceGcmCode;
    private String mobileAppLandingPage;
    /**
     * A separate flag from customDateFormat; read hasCustomDateFormat before using the pattern,
     * since nothing here ties the two together.
     */
    private boolean customDateFormatSet;
    private String customDateFormat;
    private boolean replaceAfghanMonths;

    /**
     * Argument order follows the field order and the parcel order; with 31 parameters, many of the
     * same type, swapping two adjacent strings or booleans still compiles, so check positions
     * against the field list when editing a call.
     */
    public Service(int id, String propertyId, String rsidSandbox, String rsidDev, String languageService,
                   String serviceName, String rsidProd, String serviceCode, String regionName, String language,
                   String languageLocalized, boolean primary, boolean rtl, String newsCastTitle, String countryCode,
                   String serviceIsoLocale, String analyticsLanguage, String serviceUrl, boolean usePersianCalendar,
                   boolean audioContent, boolean videoContent, boolean enableAudioBottomBarMenuItem,
                   boolean enableVideoBottomBarMenuItem, boolean enableAudioScheduleTab,
                   boolean enableVideoScheduleTab, boolean localizeMostPopular, String serviceGcmCode,
                   String mobileAppLandingPage, boolean customDateFormatSet, String customDateFormat,
                   boolean replaceAfghanMonths) {
        this.id = id;
        this.propertyId = propertyId;
        this.rsidSandbox = rsidSandbox;
        this.rsidDev = rsidDev;
        this.languageService = languageService;
        this.serviceName = serviceName;
        this.rsidProd = rsidProd;
        this.serviceCode = serviceCode;
        this.regionName = regionName;
        this.language = language;
        this.languageLocalized = languageLocalized;
        this.primary = primary;
        this.rtl = rtl;
        this.newsCastTitle = newsCastTitle;
        this.countryCode = countryCode;
        this.serviceIsoLocale = serviceIsoLocale;
        this.analyticsLanguage = analyticsLanguage;
        this.serviceUrl = serviceUrl;
        this.usePersianCalendar = usePersianCalendar;
        this.audioContent = audioContent;
        this.videoContent = videoContent;
        this.enableAudioBottomBarMenuItem = enableAudioBottomBarMenuItem;
        this.enableVideoBottomBarMenuItem = enableVideoBottomBarMenuItem;
        this.enableAudioScheduleTab = enableAudioScheduleTab;
        this.enableVideoScheduleTab = enableVideoScheduleTab;
        this.localizeMostPopular = localizeMostPopular;
        this.serviceGcmCode = serviceGcmCode;
        this.mobileAppLandingPage = mobileAppLandingPage;
        this.customDateFormatSet = customDateFormatSet;
        this.customDateFormat = customDateFormat;
        this.replaceAfghanMonths = replaceAfghanMonths;
    }

    /**
     * Reads the 31 fields in the order writeToParcel writes them; a Parcel carries no field names,
     * so a field added to one method but not the other shifts every later value, for example a
     * string read where a byte was written.
     */
    protected Service(Parcel in) {
        id = in.readInt();
        propertyId = in.readString();
        rsidSandbox = in.readString();
        rsidDev = in.readString();
        languageService = in.readString();
        serviceName = in.readString();
        rsidProd = in.readString();
        serviceCode = in.readString();
        regionName = in.readString();
        language = in.readString();
        languageLocalized = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        primary = in.readByte() != 0;
        rtl = in.readByte() != 0;
        newsCastTitle = in.readString();
        countryCode = in.readString();
        serviceIsoLocale = in.readString();
        analyticsLanguage = in.readString();
        serviceUrl = in.readString();
        usePersianCalendar = in.readByte() != 0;
        audioContent = in.readByte() != 0;
        videoContent = in.readByte() != 0;
        enableAudioBottomBarMenuItem = in.readByte() != 0;
        enableVideoBottomBarMenuItem = in.readByte() != 0;
        enableAudioScheduleTab = in.readByte() != 0;
        enableVideoScheduleTab = in.readByte() != 0;
        localizeMostPopular = in.readByte() != 0;
        serviceGcmCode = in.readString();
        mobileAppLandingPage = in.readString();
        customDateFormatSet = in.readByte() != 0;
        customDateFormat = in.readString();
        replaceAfghanMonths = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor field by field; the parcel is flat, with
        // no nested objects.
        dest.writeInt(id);
        dest.writeString(propertyId);
        dest.writeString(rsidSandbox);
        dest.writeString(rsidDev);
        dest.writeString(languageService);
        dest.writeString(serviceName);
        dest.writeString(rsidProd);
        dest.writeString(serviceCode);
        dest.writeString(regionName);
        dest.writeString(language);
        dest.writeString(languageLocalized);
        dest.writeByte((byte) (primary ? 1 : 0));
        dest.writeByte((byte) (rtl ? 1 : 0));
        dest.writeString(newsCastTitle);
        dest.writeString(countryCode);
        dest.writeString(serviceIsoLocale);
        dest.writeString(analyticsLanguage);
        dest.writeString(serviceUrl);
        dest.writeByte((byte) (usePersianCalendar ? 1 : 0));
        dest.writeByte((byte) (audioContent ? 1 : 0));
        dest.writeByte((byte) (videoContent ? 1 : 0));
        dest.writeByte((byte) (enableAudioBottomBarMenuItem ? 1 : 0));
        dest.writeByte((byte) (enableVideoBottomBarMenuItem ? 1 : 0));
        dest.writeByte((byte) (enableAudioScheduleTab ? 1 : 0));
        dest.writeByte((byte) (enableVideoScheduleTab ? 1 : 0));
        dest.writeByte((byte) (localizeMostPopular ? 1 : 0));
        dest.writeString(serviceGcmCode);
        dest.writeString(mobileAppLandingPage);
        dest.writeByte((byte) (customDateFormatSet ? 1 : 0));
        dest.writeString(customDateFormat);
        dest.writeByte((byte) (replaceAfghanMonths ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    /**
     * The same number as getId(): callers use both as the key of one map and look services up by
     * either.
     */
    public int getServiceId() {
        return id;
    }

    public String getPropertyId() {
        return propertyId;
    }

    /**
     * The analytics report suite the app reports to.
     */
    public String getRsid() {
        // Backed by rsidProd.
        return rsidProd;
    }

    public String getLanguageService() {
        return languageService;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageLocalized() {
        return languageLocalized;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isRtl() {
        return rtl;
    }

    public String getServiceIsoLocale() {
        return serviceIsoLocale;
    }

    public String getAnalyticsLanguage() {
        return analyticsLanguage;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean shouldUsePersianCalendar() {
        return usePersianCalendar;
    }

    public boolean hasAudioContent() {
        return audioContent;
    }

    public boolean hasVideoContent() {
        return videoContent;
    }

    public boolean isEnableAudioBottomBarMenuItem() {
        return enableAudioBottomBarMenuItem;
    }

    public boolean isEnableVideoBottomBarMenuItem() {
        return enableVideoBottomBarMenuItem;
    }

    public boolean isEnableAudioScheduleTab() {
        return enableAudioScheduleTab;
    }

    public boolean isEnableVideoScheduleTab() {
        return enableVideoScheduleTab;
    }

    public boolean shouldLocalizeMostPopular() {
        return localizeMostPopular;
    }

    public String getServiceGcmCode() {
        return serviceGcmCode;
    }

    public String getMobileAppLandingPage() {
        return mobileAppLandingPage;
    }

    /**
     * Tells whether getCustomDateFormat should be used; the pattern is returned as stored whatever
     * this flag says.
     */
    public boolean hasCustomDateFormat() {
        return customDateFormatSet;
    }

    public String getCustomDateFormat() {
        return customDateFormat;
    }

    public boolean shouldReplaceAfghanMonths() {
        return replaceAfghanMonths;
    }

    /**
     * Every logo getter returns one of two fixed drawables whatever the service: the black
     * brandmark for getLogoRes and getLogoResGray, the reversed one for getLogoResInverted and
     * getLogoResWhite.
     */
    public int getLogoRes() {
        return R.drawable.en_black_compact_brandmark;
    }

    public int getLogoResGray() {
        return R.drawable.en_black_compact_brandmark;
    }

    public int getLogoResInverted() {
        return R.drawable.en_reversed_compact_brandmark;
    }

    public int getLogoResWhite() {
        return R.drawable.en_reversed_compact_brandmark;
    }

    public Language asLanguage() {
        // A new Language on each call; services with the same locale and language name give equal
        // Language values even when their ids differ.
        return new Language(serviceIsoLocale, rtl, language, languageLocalized);
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so a Service rebuilt from a Parcel equals the original, which keeps
        // Category equality working across parceled copies.
        return o instanceof Service && ((Service) o).id == id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, consistent with equals.
        return id;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}

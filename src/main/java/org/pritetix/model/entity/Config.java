/*
 * Holds app-wide configuration that Gson fills from JSON, where @SerializedName ties a field to a
 * JSON key that differs from its name, and lets it travel between Android components as a
 * Parcelable. Config and each nested type follow one pattern: writeToParcel writes the fields in a
 * fixed order, a protected Parcel constructor reads them back in exactly that order, and a static
 * CREATOR calls that constructor so Parcel can rebuild the object, also when a parent reads a
 * nested one. Two kinds of value that may be absent, the news cast zone id and the
 * recommended-update info, are handed out wrapped in the project's Optional.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.pritetix.misc.Optional;

import com.google.gson.annotations.SerializedName;

public class Config implements Parcelable {

    /**
     * Image entry whose type comes from the JSON key "Type"; of its three fields only url has a
     * getter here.
     */
    public static class Image implements Parcelable {

        @SerializedName(value = "Type")
        private String type;

        private int id;

        private String url;

        /**
         * Reads type, id and url in the same order writeToParcel writes them; changing the order
         * on one side only would put values into the wrong fields.
         */
        protected Image(Parcel in) {
            type = in.readString();
            id = in.readInt();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeInt(id);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel uses this CREATOR when LiveStream reads its image through readParcelable with
         * Image's class loader.
         */
        public static final Creator<Image> CREATOR = new Creator<Image>() {

            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        public String getUrl() {
            return url;
        }
    }

    /**
     * One live stream entry, used for both the audio and video lists of Config; two entries count
     * as equal when their tubeId matches.
     */
    public static class LiveStream implements Parcelable {

        private int tubeId;

        /**
         * Exposed through is24(); LiveAudio uses it to decide whether a stream without a show is
         * on air.
         */
        private boolean is24;

        private String url;

        private String title;

        private String description;

        private Image image;

        public LiveStream() {}

        protected LiveStream(Parcel in) {
            tubeId = in.readInt();
            // The flag travels as a byte: writeToParcel stores 1 for true and 0 for false, and any
            // non-zero byte reads back as true.
            is24 = in.readByte() != 0;
            url = in.readString();
            title = in.readString();
            description = in.readString();
            // readParcelable gives back null when writeParcelable was given a null image, so a
            // stream without an image survives the round trip.
            image = in.readParcelable(Image.class.getClassLoader());
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof LiveStream) {
                return ((LiveStream) obj).getTubeId() == getTubeId();
            }

            return super.equals(obj);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tubeId);
            dest.writeByte((byte) (is24 ? 1 : 0));
            dest.writeString(url);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeParcelable(image, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LiveStream> CREATOR = new Creator<LiveStream>() {

            @Override
            public LiveStream createFromParcel(Parcel in) {
                return new LiveStream(in);
            }

            @Override
            public LiveStream[] newArray(int size) {
                return new LiveStream[size];
            }
        };

        public String getDescription() {
            return description;
        }

        public boolean is24() {
            return is24;
        }

        public Image getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getTubeId() {
            return tubeId;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Title and url pair for a social media link, parcelled as two strings in that order.
     */
    public static class SocialMedia implements Parcelable {

        private String title;

        private String url;

        public SocialMedia() {}

        protected SocialMedia(Parcel in) {
            title = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SocialMedia> CREATOR = new Creator<SocialMedia>() {

            @Override
            public SocialMedia createFromParcel(Parcel in) {
                return new SocialMedia(in);
            }

            @Override
            public SocialMedia[] newArray(int size) {
                return new SocialMedia[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Extra settings nested under the customJson key: two widget ids, the news cast texts and
     * image, and the recommended app update info.
     */
    public static class CustomJson implements Parcelable {

        /**
         * Boxed Integer so a missing JSON key leaves null rather than 0; the same holds for
         * topStoryWidgetId, whose JSON key is "TopStoryWidgetID".
         */
        @SerializedName(value = "EditorsChoiceWidgetId")
        private Integer editorsChoiceWidgetId;

        private String newsCastImage;

        @SerializedName(value = "TopStoryWidgetID")
        private Integer topStoryWidgetId;

        private String newsCastTitle;

        private String newsCastIntro;

        private RecommendedUpdate recommendedUpdate;

        public CustomJson() {}

        protected CustomJson(Parcel in) {
            // readValue and writeValue carry a type tag and allow null, which a plain int read
            // could not; the two widget ids are parcelled first, unlike their declaration order,
            // and the read order must keep matching writeToParcel.
            editorsChoiceWidgetId = (Integer) in.readValue(Integer.class.getClassLoader());
            topStoryWidgetId = (Integer) in.readValue(Integer.class.getClassLoader());
            newsCastImage = in.readString();
            newsCastTitle = in.readString();
            newsCastIntro = in.readString();
            // Null when the JSON had no recommended update; writeParcelable and readParcelable
            // preserve that null.
            recommendedUpdate = in.readParcelable(RecommendedUpdate.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(editorsChoiceWidgetId);
            dest.writeValue(topStoryWidgetId);
            dest.writeString(newsCastImage);
            dest.writeString(newsCastTitle);
            dest.writeString(newsCastIntro);
            dest.writeParcelable(recommendedUpdate, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CustomJson> CREATOR = new Creator<CustomJson>() {

            @Override
            public CustomJson createFromParcel(Parcel in) {
                return new CustomJson(in);
            }

            @Override
            public CustomJson[] newArray(int size) {
                return new CustomJson[size];
            }
        };

        public Integer getEditorsChoiceWidgetId() {
            return editorsChoiceWidgetId;
        }

        public String getNewsCastImage() {
            return newsCastImage;
        }

        public String getNewsCastIntro() {
            return newsCastIntro;
        }

        public String getNewsCastTitle() {
            return newsCastTitle;
        }

        public RecommendedUpdate getRecommendedUpdate() {
            return recommendedUpdate;
        }

        public Integer getTopStoryWidgetId() {
            return topStoryWidgetId;
        }

        /**
         * Recommended update info held separately for the phone app (android) and the TV app
         * (androidTv); either may be null.
         */
        public static class RecommendedUpdate implements Parcelable {

            private PlatformInfo android;

            private PlatformInfo androidTv;

            public RecommendedUpdate() {}

            protected RecommendedUpdate(Parcel in) {
                android = in.readParcelable(PlatformInfo.class.getClassLoader());
                androidTv = in.readParcelable(PlatformInfo.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(android, flags);
                dest.writeParcelable(androidTv, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<RecommendedUpdate> CREATOR = new Creator<RecommendedUpdate>() {

                @Override
                public RecommendedUpdate createFromParcel(Parcel in) {
                    return new RecommendedUpdate(in);
                }

                @Override
                public RecommendedUpdate[] newArray(int size) {
                    return new RecommendedUpdate[size];
                }
            };

            public PlatformInfo getAndroid() {
                return android;
            }

            public PlatformInfo getAndroidTv() {
                return androidTv;
            }

            /**
             * Version, title and message of a recommended update for one platform, parcelled as
             * three strings in that order.
             */
            public static class PlatformInfo implements Parcelable {

                private String version;

                private String title;

                private String message;

                public PlatformInfo() {}

                protected PlatformInfo(Parcel in) {
                    version = in.readString();
                    title = in.readString();
                    message = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(version);
                    dest.writeString(title);
                    dest.writeString(message);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<PlatformInfo> CREATOR = new Creator<PlatformInfo>() {

                    @Override
                    public PlatformInfo createFromParcel(Parcel in) {
                        return new PlatformInfo(in);
                    }

                    @Override
                    public PlatformInfo[] newArray(int size) {
                        return new PlatformInfo[size];
                    }
                };

                public String getMessage() {
                    return message;
                }

                public String getTitle() {
                    return title;
                }

                public String getVersion() {
                    return version;
                }
            }
        }
    }

    private String feedbackEmail;

    private String bugReportEmail;

    private String twitterHandleTwitter;

    /**
     * Boxed so an absent value stays null; getNewsCastZoneId hands it out wrapped in Optional.
     */
    private Integer newsCastZoneId;

    private String bestPracticesUrl;

    /**
     * The audio and video stream lists share the LiveStream type and both go through
     * writeTypedList and createTypedArrayList with LiveStream.CREATOR.
     */
    @SerializedName(value = "audioLiveStreams")
    private List<LiveStream> audioLiveStreamList;

    @SerializedName(value = "videoLiveStreams")
    private List<LiveStream> videoLiveStreamList;

    @SerializedName(value = "socialMedias")
    private List<SocialMedia> socialMediaList;

    private CustomJson customJson;

    public Config() {}

    /**
     * Walks customJson, then recommendedUpdate, then android, stopping at the first null; for
     * example, if customJson is present but recommendedUpdate is null, the result is an Optional
     * wrapping null. Only when all three links exist is the android PlatformInfo wrapped.
     */
    public Optional<CustomJson.RecommendedUpdate.PlatformInfo> getRecommendedUpdateMobileAppInfo() {
        if (getCustomJson() != null &&
            getCustomJson().getRecommendedUpdate() != null &&
            getCustomJson().getRecommendedUpdate().getAndroid() != null) {
            return new Optional<>(getCustomJson().getRecommendedUpdate().getAndroid());
        }
        return new Optional<>(null);
    }

    /**
     * Same null-checked walk as getRecommendedUpdateMobileAppInfo, but ends at the androidTv
     * entry.
     */
    public Optional<CustomJson.RecommendedUpdate.PlatformInfo> getRecommendedUpdateTvAppInfo() {
        if (getCustomJson() != null &&
            getCustomJson().getRecommendedUpdate() != null &&
            getCustomJson().getRecommendedUpdate().getAndroidTv() != null) {
            return new Optional<>(getCustomJson().getRecommendedUpdate().getAndroidTv());
        }
        return new Optional<>(null);
    }

    public String getBestPracticesUrl() {
        return bestPracticesUrl;
    }

    public String getBugReportEmail() {
        return bugReportEmail;
    }

    public CustomJson getCustomJson() {
        return customJson;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    /**
     * Builds a new Optional on each call, wrapping null when the JSON had no zone id.
     */
    public Optional<Integer> getNewsCastZoneId() {
        return new Optional<>(newsCastZoneId);
    }

    public List<SocialMedia> getSocialMediaList() {
        return socialMediaList;
    }

    public String getTwitterHandleTwitter() {
        return twitterHandleTwitter;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: three strings, the boxed
     * zone id, the best-practices url, the three typed lists, then customJson.
     */
    protected Config(Parcel in) {
        feedbackEmail = in.readString();
        bugReportEmail = in.readString();
        twitterHandleTwitter = in.readString();
        newsCastZoneId = (Integer) in.readValue(Integer.class.getClassLoader());
        bestPracticesUrl = in.readString();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        audioLiveStreamList = in.createTypedArrayList(LiveStream.CREATOR);
        videoLiveStreamList = in.createTypedArrayList(LiveStream.CREATOR);
        socialMediaList = in.createTypedArrayList(SocialMedia.CREATOR);
        customJson = in.readParcelable(CustomJson.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedbackEmail);
        dest.writeString(bugReportEmail);
        dest.writeString(twitterHandleTwitter);
        // writeValue is used so a null zone id can be written and later read back as null by
        // readValue.
        dest.writeValue(newsCastZoneId);
        dest.writeString(bestPracticesUrl);
        dest.writeTypedList(audioLiveStreamList);
        dest.writeTypedList(videoLiveStreamList);
        dest.writeTypedList(socialMediaList);
        dest.writeParcelable(customJson, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Bundle rebuild a Config through the protected Parcel constructor.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {

        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}

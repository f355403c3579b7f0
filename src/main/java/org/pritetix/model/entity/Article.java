/*
 * Holds one news item as Gson reads it from JSON, with several fields mapped from JSON keys of
 * other names, and carries it between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the same fields in the same order. Dates travel as epoch
 * milliseconds, with -1 for null, and the nested lists of related articles, videos, galleries and
 * authors travel as typed lists. Some getters fill in defaults: empty lists for authors and
 * galleries, a fixed image string, and a Service looked up from serviceId on first use. The type
 * string drives the is... predicates that classify the item.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.content.ServiceRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Article implements Parcelable {

    /**
     * Gson fills this from the JSON key siteId. getService also uses it as the key to look up the
     * Service when no Service was parcelled.
     */
    @SerializedName(value = "siteId")
    private int serviceId;

    @SerializedName(value = "zone")
    private int categoryId;
    @SerializedName(value = "zoneTitle")
    private String categoryTitle;

    //Content info
    private int id;
    private String title;
    private String introduction;
    private String twitter;
    private String type;
    @SerializedName(value = "contenttype")
    private String contentType;
    private List<Author> authors;

    //Metadata
    private Date pubDate;
    private Date lastUpdated;

    //Link to details
    private String url;

    //Image URL, if any
    private String image;

    private String content;

    @SerializedName(value = "relatedStories")
    private List<Article> relatedStoryList;

    @SerializedName(value = "videos")
    private List<Video> videoList;

    @SerializedName(value = "galleries")
    private List<Gallery> galleryList;

    /**
     * Defaults to false and travels through the parcel as a single byte, 1 for true.
     */
    private boolean live = false;

    /**
     * Read from the parcel, or filled lazily by getService from serviceId; once it is non-null it
     * is not looked up again.
     */
    private Service service;

    public Article() {
    }

    public Article(int id, int serviceId) {
        this.id = id;
        this.serviceId = serviceId;
    }

    public Article(int id, int serviceId, String url) {
        this.id = id;
        this.serviceId = serviceId;
        this.url = url;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Related stories are read
     * back with this class's own CREATOR, so nested articles are rebuilt through this same
     * constructor.
     */
    protected Article(Parcel in, boolean readFromParcel) {
        id = in.readInt();
        serviceId = in.readInt();
        title = in.readString();
        introduction = in.readString();
        long pubDateTime = in.readLong();
        // A stored -1 means the date was null when written; any other value becomes a Date of that
        // many epoch milliseconds.
        pubDate = (pubDateTime == -1 ? null : new Date(pubDateTime));
        url = in.readString();
        categoryId = in.readInt();
        categoryTitle = in.readString();
        image = in.readString();
        type = in.readString();
        contentType = in.readString();
        twitter = in.readString();
        long lastUpdatedTime = in.readLong();
        lastUpdated = (lastUpdatedTime == -1 ? null : new Date(lastUpdatedTime));
        content = in.readString();
        // createTypedArrayList returns null when a null list was written, so these lists can come
        // back null after unparcelling.
        relatedStoryList = in.createTypedArrayList(CREATOR);
        videoList = in.createTypedArrayList(Video.CREATOR);
        galleryList = in.createTypedArrayList(Gallery.CREATOR);
        // Service's class loader is passed so the Parcelable class can be resolved while reading.
        service = in.readParcelable(Service.class.getClassLoader());
        live = in.readByte() != 0;
        authors = in.createTypedArrayList(Author.CREATOR);
    }

    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        public Article createFromParcel(Parcel in) {
            return new Article(in,true);
        }

        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Important -- the order in which you read out of the parcel has to be the
        // order you write into it.

        out.writeInt(id);
        out.writeInt(serviceId);
        out.writeString(title);
        out.writeString(introduction);
        // A null date is written as -1 so the reader can restore it as null.
        out.writeLong(pubDate != null ? pubDate.getTime() : -1);
        out.writeString(url);
        out.writeInt(categoryId);
        out.writeString(categoryTitle);
        out.writeString(image);
        out.writeString(type);
        out.writeString(contentType);
        out.writeString(twitter);
        out.writeLong(lastUpdated != null ? lastUpdated.getTime() : -1);
        out.writeString(content);
        out.writeTypedList(relatedStoryList);
        out.writeTypedList(videoList);
        out.writeTypedList(galleryList);
        out.writeParcelable(service, flags);
        out.writeByte(live ? (byte) 1 : (byte) 0); //if live == true, byte == 1
        out.writeTypedList(authors);
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getType() {
        return type;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * A null list is replaced with an empty one and stored, so additions made to the returned list
     * are kept on this article.
     */
    public List<Author> getAuthors() {
        if(authors == null) {
            authors = new ArrayList<>();
        }
        return authors;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public String getImage() {
        // Returns the literal "placeholder_url" instead of null when no image was set, so callers
        // never get null here.
        return image == null ? "placeholder_url" : image;
    }

    public List<Article> getRelatedStoryList() {
        // Unlike getAuthors, this does not store the empty list. Each call on a null field returns
        // a new empty list, so additions to it are lost.
        return relatedStoryList != null ? relatedStoryList : new ArrayList<>();
    }

    /**
     * True whenever content is non-null, including an empty string.
     */
    public boolean hasDetail() {
        return getContent() != null;
    }

    public String getContent() {
        return content;
    }

    /**
     * May return null; unlike getGalleryList it does not substitute an empty list.
     */
    public List<Video> getVideoList() {
        return videoList;
    }

    public Service getService() {
        if(service == null) {
            // The result is cached after the first lookup. If the repository returns null, the
            // lookup runs again on the next call.
            service = ServiceRepository.getServiceById(serviceId);
        }
        return service;
    }

    public String getUrl() {
        return url != null ? url.replaceFirst("/a/","/asim/") : null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        // Two articles are equal when their ids match, whatever their service or other fields.
        // hashCode returns the same id, so hash-based collections agree with this.
        if (obj instanceof Article) {
            return getId() == ((Article) obj).getId();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * Takes the first video and writes the article's publication date, category id and category
     * title into it before returning it. This changes the Video object held in videoList itself,
     * not a copy.
     */
    public Video getArticleVideo() {
        if (getVideoList() != null && getVideoList().size() > 0) {
            Video video = getVideoList().get(0);
            video.setPubDate(getPubDate());
            video.setShowId(getCategoryId());
            video.setShowTitle(getCategoryTitle());

            return video;
        } else {
            return null;
        }
    }

    public Author getMainAuthor() {
        return getAuthors().isEmpty() ? null : getAuthors().get(0);
    }

    public String getAuthorNames() {
        StringBuilder sb = new StringBuilder();
        // Names are joined with three spaces and no trailing separator, e.g. authors A and B give
        // "A   B"; no authors give an empty string.
        for (int i = 0; i < getAuthors().size(); i++) {
            sb.append(getAuthors().get(i).getName());
            if (i != getAuthors().size() - 1) {
                sb.append("   ");
            }
        }
        return sb.toString();
    }

    public List<Gallery> getGalleryList() {
        if(galleryList == null) {
            galleryList = new ArrayList<>();
        }
        return galleryList;
    }

    public boolean isPhotoGallery() {
        // Classification tests for a substring of the lower-cased type, so one type string can
        // match several predicates, e.g. "pv" counts as both a photo gallery and a video.
        return getType() != null && getType().toLowerCase().contains("p");
    }

    public boolean isLiveBlog() {
        return getType() != null && getType().toLowerCase().contains("l");
    }

    public boolean isInfographic() {
        // Needs an "a" in the type and a contentType exactly equal to "Infographics", compared
        // case-sensitively.
        return getType() != null
                && getType().toLowerCase().contains("a")
                && getContentType() != null
                && getContentType().equals("Infographics");
    }

    public boolean isArticle() {
        // Anything that is neither a gallery nor a video counts, including an item with a null
        // type.
        return !isPhotoGallery() && !isVideo();
    }

    public boolean isNativeArticle() {
        // Also excludes live blogs and infographics; a null type still qualifies, because every
        // one of these predicates is false for null.
        return isArticle() && !isLiveBlog() && !isInfographic();
    }

    public boolean isVideo() {
        return getType() != null && getType().toLowerCase().contains("v");
    }

    @Override
    public String toString() {
        // Calls getService, so it may trigger a repository lookup from serviceId.
        return super.toString() + " ID: " + getId() + " service ID " + getService().getId();
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * Builds a minimal article that reuses the gallery's id as its own id and holds that gallery
     * as its only list entry, with the gallery's introduction copied over; title, type and url
     * stay null.
     */
    public static Article fromGallery(Gallery gallery, int serviceId) {

        Article article = new Article(gallery.getId(), serviceId);

        List<Gallery> galleries = new ArrayList<>();
        galleries.add(gallery);

        article.setGalleryList(galleries);
        article.setIntroduction(gallery.getIntroduction());

        return article;
    }

    public void setGalleryList(List<Gallery> galleryList) {
        this.galleryList = galleryList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
}

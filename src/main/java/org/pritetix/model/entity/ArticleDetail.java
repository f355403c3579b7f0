/*
 * Holds the full form of a news item as Gson reads it, with the body as a list of typed content
 * items, and carries it between Android components as a Parcelable. Parcel reading and writing
 * share one fixed field order, with imageMediaType and imageMediaId written last. splitHtml breaks
 * HTML items into paragraph items, and preload hands each content item a Context. imageMediaType
 * and imageMediaId choose which gallery or video, if any, heads the page, and the asArticle...
 * methods build small Article objects from this detail.
 */
package org.pritetix.model.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.content.ServiceRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.articlecontent.ArticleContentHtml;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaAudio;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaGallery;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaVideo;
import org.pritetix.utils.DeviceInfo;

import com.google.gson.annotations.SerializedName;

public class ArticleDetail implements Parcelable {

    @SerializedName(value = "siteId")
    private int serviceId;

    @SerializedName(value = "zone")
    private int categoryId;
    @SerializedName(value = "zoneTitle")
    private String categoryTitle;

    private int id;
    private String title;
    private String introduction;
    private String twitter;
    private String type;

    private Date pubDate;
    private Date lastUpdated;

    private String url;
    private String image;
    /**
     * Compared with "v" by hasMainVideo and with "p" by hasMainGallery. Any other value, including
     * null, leaves the header as a plain photo.
     */
    private String imageMediaType;
    /**
     * The id that getMainGallery and getMainVideo match against gallery and video ids.
     */
    private int imageMediaId;
    private String imageCaption;
    /**
     * Gson reads this from the contentJson key. splitHtml may later replace it with a longer list.
     */
    @SerializedName(value = "contentJson")
    private List<ArticleContentItem> content;

    @SerializedName(value = "relatedStories")
    private ArrayList<Article> relatedStoryList;

    @SerializedName(value = "videos")
    private ArrayList<Video> videoList;

    @SerializedName(value = "audios")
    private ArrayList<Audio> audioList;

    @SerializedName(value = "galleries")
    private ArrayList<Gallery> galleryList;

    private ArrayList<Author> authors;

    /**
     * Defaults to false and is parcelled as one byte, 1 for true.
     */
    private boolean live = false;

    private Service service;

    public ArticleDetail() {
    }

    public ArticleDetail(int id, int serviceId) {
        this.id = id;
        this.serviceId = serviceId;
    }

    public ArticleDetail(int id, int serviceId, String url) {
        this.id = id;
        this.serviceId = serviceId;
        this.url = url;
    }

    /**
     * Reads in writeToParcel's order. The two image media fields come last, after authors, so both
     * methods must keep them in that place.
     */
    protected ArticleDetail(Parcel in) {
        id = in.readInt();
        serviceId = in.readInt();
        title = in.readString();
        introduction = in.readString();
        long pubDateTime = in.readLong();
        pubDate = (pubDateTime == -1 ? null : new Date(pubDateTime));
        url = in.readString();
        categoryId = in.readInt();
        categoryTitle = in.readString();
        image = in.readString();
        imageCaption = in.readString();
        type = in.readString();
        twitter = in.readString();
        long lastUpdatedTime = in.readLong();
        lastUpdated = (lastUpdatedTime == -1 ? null : new Date(lastUpdatedTime));
        // Content items, related articles and media lists are rebuilt through each type's CREATOR,
        // and any of them comes back null if null was written.
        content = in.createTypedArrayList(ArticleContentItem.CREATOR);
        relatedStoryList = in.createTypedArrayList(Article.CREATOR);
        videoList = in.createTypedArrayList(Video.CREATOR);
        audioList = in.createTypedArrayList(Audio.CREATOR);
        galleryList = in.createTypedArrayList(Gallery.CREATOR);
        service = in.readParcelable(Service.class.getClassLoader());
        live = in.readByte() != 0;
        authors = in.createTypedArrayList(Author.CREATOR);
        imageMediaType = in.readString();
        imageMediaId = in.readInt();
    }

    public static final Creator<ArticleDetail> CREATOR = new Creator<ArticleDetail>() {
        public ArticleDetail createFromParcel(Parcel in) {
            return new ArticleDetail(in);
        }

        public ArticleDetail[] newArray(int size) {
            return new ArticleDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeInt(id);
        out.writeInt(serviceId);
        out.writeString(title);
        out.writeString(introduction);
        out.writeLong(pubDate != null ? pubDate.getTime() : -1);
        out.writeString(url);
        out.writeInt(categoryId);
        out.writeString(categoryTitle);
        out.writeString(image);
        out.writeString(imageCaption);
        out.writeString(type);
        out.writeString(twitter);
        out.writeLong(lastUpdated != null ? lastUpdated.getTime() : -1);
        out.writeTypedList(content);
        out.writeTypedList(relatedStoryList);
        out.writeTypedList(videoList);
        out.writeTypedList(audioList);
        out.writeTypedList(galleryList);
        out.writeParcelable(service, flags);
        out.writeByte(live ? (byte) 1 : (byte) 0); //if live == true, byte == 1
        out.writeTypedList(authors);
        out.writeString(imageMediaType);
        out.writeInt(imageMediaId);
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

    public ArrayList<Author> getAuthors() {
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
        // Never returns null. A missing image gives "placeholder_url", and any other value goes
        // through DeviceInfo.withSmallSuffix.
        return image == null ? "placeholder_url" : DeviceInfo.withSmallSuffix(image);
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public ArrayList<Article> getRelatedStoryList() {
        return relatedStoryList != null ? relatedStoryList : new ArrayList<>();
    }

    /**
     * Returns a fresh empty list when content is null, without storing it, so preload on such an
     * object does nothing.
     */
    public List<ArticleContentItem> getContent() {
        return content == null ? new ArrayList<>() : content;
    }

    public ArrayList<Video> getVideoList() {
        return videoList;
    }

    public ArrayList<Audio> getAudioList() {
        return audioList;
    }

    public Service getService() {
        if(service == null) {
            service = ServiceRepository.getServiceById(serviceId);
        }
        return service;
    }

    public String getUrl() {
        // Same rewrite as in Article: only the first "/a/" becomes "/asim/", and the field is not
        // changed.
        return url != null ? url.replaceFirst("/a/","/asim/") : null;
    }

    public void setContent(List<ArticleContentItem> content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ArticleDetail) {
            return getId() == ((ArticleDetail) obj).getId();
        }
        return super.equals(obj);
    }

    /**
     * Replaces content with a new list in which each HTML item is split into paragraph items while
     * other items keep their place. position counts the parts produced so far across all HTML
     * items and is passed to splitParagraphs as its starting value; e.g. if the first HTML item
     * yields 3 parts and the second 2, the second call gets 3 and position ends at 5.
     */
    public void splitHtml() {
        if(content == null) {
            // With no content there is nothing to split, and content stays null.
            return;
        }
        int position = 0;
        List<ArticleContentItem> result = new ArrayList<>();
        for (ArticleContentItem item : content) {
            if (item instanceof ArticleContentHtml) {
                List<ArticleContentHtml> htmlsParts = ((ArticleContentHtml) item).splitParagraphs(position);
                position += htmlsParts.size();
                result.addAll(htmlsParts);
            } else {
                result.add(item);
            }
        }
        content = result;
    }

    public void setAudioList(ArrayList<Audio> audioList) {
        this.audioList = audioList;
    }

    /**
     * Checks gallery, then video, then audio, and falls back to the photo layout. Each branch
     * needs both the type flag and a matching media object, so an imageMediaType of "p" with no
     * gallery matching imageMediaId still gives the photo layout.
     */
    public int getHeaderGraphicLayout() {
        if (hasMainGallery() && getMainGallery() != null) {
            return R.layout.item_article_detail_header_gallery;
        } else if (hasMainVideo() && getMainVideo() != null) {
            return R.layout.item_article_detail_header_video;
        } else if (hasMainAudio() && getMainAudio() != null) {
            return R.layout.item_article_detail_header_audio;
        }
        return R.layout.item_article_detail_header_photo;
    }

    /**
     * Wraps the first gallery whose id equals imageMediaId. A new wrapper is created on each call,
     * so repeated calls give distinct objects.
     */
    public ArticleContentMediaGallery getMainGallery() {
        if(hasMainGallery()) {
            for (Gallery gallery : getGalleryList()) {
                if (gallery.getId() == imageMediaId) {
                    return new ArticleContentMediaGallery(gallery);
                }
            }
        }
        return null;
    }

    public ArticleContentMediaVideo getMainVideo() {
        // getVideoList can return null, hence the extra check here; getGalleryList never returns
        // null.
        if(hasMainVideo() && getVideoList() != null) {
            for (Video video : getVideoList()) {
                if (video.getId() == imageMediaId) {
                    return new ArticleContentMediaVideo(video);
                }
            }
        }
        return null;
    }

    public ArticleContentMediaAudio getMainAudio() {
        if(hasMainAudio()) {
            for (Audio audio : getAudioList()) {
                if (audio.getId() == imageMediaId) {
                    return new ArticleContentMediaAudio(audio);
                }
            }
        }
        return null;
    }

    public Author getMainAuthor() {
        return getAuthors().isEmpty() ? null : getAuthors().get(0);
    }

    /**
     * As in Article, the first video itself is returned after this detail's date and category have
     * been written into it.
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

    /**
     * Same pattern for the first audio: the Audio object held in audioList is updated with the
     * date and category, then returned.
     */
    public Audio getArticleAudio() {
        if (getAudioList() != null && getAudioList().size() > 0) {
            Audio audio = getAudioList().get(0);
            audio.setPubDate(getPubDate());
            audio.setShowId(getCategoryId());
            audio.setShowTitle(getCategoryTitle());
            return audio;
        } else {
            return null;
        }
    }

    public String getAuthorNames() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getAuthors().size(); i++) {
            sb.append(getAuthors().get(i).getName());
            if (i != getAuthors().size() - 1) {
                sb.append("   ");
            }
        }
        return sb.toString();
    }

    public ArrayList<Gallery> getGalleryList() {
        if (galleryList == null) {
            galleryList = new ArrayList<>();
        }
        return galleryList;
    }

    /**
     * Uses the same lower-cased substring tests as Article, so a type can match more than one
     * predicate.
     */
    public boolean isPhotoGallery() {
        return getType() != null && getType().toLowerCase().contains("p");
    }

    public boolean isArticle() {
        return !isPhotoGallery() && !isVideo();
    }

    public boolean isVideo() {
        return getType() != null && getType().toLowerCase().contains("v");
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    private boolean hasMainVideo() {
        return "v".equals(imageMediaType);
    }

    private boolean hasMainAudio() {
        // Audio is never used as the main media
        return false;
    }

    private boolean hasMainGallery() {
        return "p".equals(imageMediaType);
    }

    /**
     * Builds an Article with this id and serviceId whose only gallery is a new Gallery with id 0.
     * No other fields are copied.
     */
    public Article asArticleForImageDetail() {

        Article article = new Article(id, serviceId);

        Gallery gallery = new Gallery();
        gallery.setId(0);

        List<Gallery> galleries = new ArrayList<>();
        galleries.add(gallery);

        article.setGalleryList((ArrayList<Gallery>) galleries);

        return article;
    }

    /**
     * Copies the title from the media, the introduction from its gallery and the category title
     * from this detail. The galleryList field is passed by reference, so both objects share one
     * list. Because the field is read directly, it is null here if getGalleryList was never called
     * and none was parsed or set.
     */
    public Article asArticleForGallery(ArticleContentMediaGallery media) {
        Article article = new Article(id, serviceId);
        article.setTitle(media.getTitle());
        article.setIntroduction(media.getGallery().getIntroduction());
        article.setCategoryTitle(getCategoryTitle());
        article.setGalleryList(galleryList);
        return article;
    }

    /**
     * Same as asArticleForImageDetail but also copies type, so the is... predicates on the result
     * answer as they do for this detail.
     */
    public Article asArticleForBookmark() {

        Article article = new Article(id, serviceId);

        Gallery gallery = new Gallery();
        gallery.setId(0);

        List<Gallery> galleries = new ArrayList<>();
        galleries.add(gallery);

        article.setGalleryList((ArrayList<Gallery>) galleries);
        article.setType(type);

        return article;

    }

    public void setGalleryList(ArrayList<Gallery> galleryList) {
        this.galleryList = galleryList;
    }

    public void setVideoList(ArrayList<Video> videoList) {
        this.videoList = videoList;
    }

    public void setAuthors(ArrayList<Author> authors) {
        this.authors = authors;
    }

    /**
     * Calls preload on every content item in list order and returns this, so the call can be
     * chained.
     */
    public ArticleDetail preload(Context context) {
        List<ArticleContentItem> contentItems = getContent();
        for (ArticleContentItem item : contentItems) {
            item.preload(context);
        }
        return this;
    }
}

/*
 * Describes an image block of an article from two Gson-mapped parts: an identifier with the image
 * link, crop and ratio settings, and item data with type, id and title. Both parts are Parcelable
 * and are written after the base fields in the order the Parcel constructor reads them.
 * createPhoto turns the pair into a Photo, and getImage turns the identifier's settings into a
 * sized image URL through DeviceInfo.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Parcel;
import android.os.Parcelable;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.articlecontent.ArticleContentMedia;
import org.pritetix.utils.DeviceInfo;

import com.google.gson.annotations.SerializedName;

public class ArticleContentMediaImage extends ArticleContentMedia {

    ObjectIdentifier objectIdentifier;
    ItemData         itemData;

    public ArticleContentMediaImage(Parcel source) {
        super(source);
        objectIdentifier = source.readParcelable(ObjectIdentifier.class.getClassLoader());
        itemData         = source.readParcelable(ItemData.class.getClassLoader());
    }

    /**
     * Mixes the two parts: id and title come from itemData, but the URL comes from the
     * identifier's link rather than itemData.url, and order is fixed at 0.
     */
    public Photo createPhoto() {
        Photo photo = new Photo();

        photo.setId(itemData.id);
        photo.setTitle(itemData.title);
        photo.setUrl(objectIdentifier.link);
        photo.setOrder(0);

        return photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(objectIdentifier, flags);
        dest.writeParcelable(itemData, flags);
    }

    public int getAdapterId() {
        // Hashes the link string, so two images with the same link share an adapter id, and a null
        // link throws NullPointerException.
        return objectIdentifier.link.hashCode();
    }

    public String getImage(int width) {
        boolean setFitWidth = true;
        // Cropping is off only for the exact ratio "Original"; any other value, null included,
        // turns it on, e.g. ratio "16:9" gives setCrop true.
        boolean setCrop     = !"Original".equals(objectIdentifier.ratio);
        // Empty crop parameters are passed as null, so "" and a missing value reach buildImageUrl
        // the same way.
        String crop = objectIdentifier.cropParams != null && !objectIdentifier.cropParams.isEmpty() ?
                      objectIdentifier.cropParams :
                      null;

        return DeviceInfo.buildImageUrl(objectIdentifier.link, width, 0, setCrop, setFitWidth, crop);
    }

    public String getTitle() {
        return itemData.title;
    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_media_image;
    }

    static class ObjectIdentifier implements Parcelable {
        @SerializedName("Link")
        private String  link;
        @SerializedName("CropParams")
        private String  cropParams;
        @SerializedName("IsSmallSize")
        private boolean isSmallSize;
        @SerializedName("IsContentWarning")
        private boolean isContentWarning;
        @SerializedName("Ratio")
        private String  ratio;
        @SerializedName("ImagePosition")
        private String  imagePosition;

        /**
         * Reads fields in the exact order writeToParcel writes them; changing one side alone
         * shifts every later field.
         */
        protected ObjectIdentifier(Parcel in) {
            link = in.readString();
            cropParams = in.readString();
            // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            isSmallSize = in.readByte() != 0;
            isContentWarning = in.readByte() != 0;
            ratio = in.readString();
            imagePosition = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(link);
            dest.writeString(cropParams);
            dest.writeByte((byte) (isSmallSize ? 1 : 0));
            dest.writeByte((byte) (isContentWarning ? 1 : 0));
            dest.writeString(ratio);
            dest.writeString(imagePosition);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ObjectIdentifier> CREATOR = new Creator<ObjectIdentifier>() {
            @Override
            public ObjectIdentifier createFromParcel(Parcel in) {
                return new ObjectIdentifier(in);
            }

            @Override
            public ObjectIdentifier[] newArray(int size) {
                return new ObjectIdentifier[size];
            }
        };
    }

    static class ItemData implements Parcelable {
        @SerializedName("Type")
        private String type;
        private int    id;
        private String title;
        private String url;

        protected ItemData(Parcel in) {
            type = in.readString();
            id = in.readInt();
            title = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
            @Override
            public ItemData createFromParcel(Parcel in) {
                return new ItemData(in);
            }

            @Override
            public ItemData[] newArray(int size) {
                return new ItemData[size];
            }
        };
    }
}

/*
 * Holds the data shared by these embeds: an integer identifier, a source string and an ItemData
 * block with URL parameters, width, height and caption. An instance is rebuilt from a Parcel by
 * reading its fields in the order writeToParcel wrote them, after the superclass state. Subclasses
 * read the source through getSource and use it as HTML or as a URL.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;
import android.os.Parcelable;

import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;

import com.google.gson.annotations.SerializedName;

public class ArticleContentEmbedInfographics extends ArticleContentEmbed {

    private int objectIdentifier;

    private String source;

    private ItemData itemData;

    public ArticleContentEmbedInfographics() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(objectIdentifier);
        dest.writeString(source);
        dest.writeParcelable(itemData, flags);
    }

    /**
     * Reads must mirror writeToParcel exactly: superclass state, then the int, the string and the
     * ItemData; reordering either side corrupts every field read after it.
     */
    public ArticleContentEmbedInfographics(Parcel in) {
        super(in);
        objectIdentifier = in.readInt();
        source = in.readString();
        itemData = in.readParcelable(ItemData.class.getClassLoader());
    }

    static class ItemData implements Parcelable {
        @SerializedName("UrlParameters")
        private String urlParameters;

        @SerializedName("Width")
        private String width;

        @SerializedName("Height")
        private String height;

        @SerializedName("Caption")
        private String caption;


        protected ItemData(Parcel in) {
            urlParameters = in.readString();
            width = in.readString();
            height = in.readString();
            caption = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(urlParameters);
            dest.writeString(width);
            dest.writeString(height);
            dest.writeString(caption);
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

    protected String getSource() {
        return source;
    }
}

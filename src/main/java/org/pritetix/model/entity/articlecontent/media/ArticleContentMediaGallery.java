/*
 * Wraps a Gallery as article content, parceled after the base fields as the int id followed by the
 * gallery, in the order the Parcel constructor reads them. The stored id serves both as the
 * adapter id and as getId.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Parcel;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.articlecontent.ArticleContentMedia;
import org.pritetix.utils.DeviceInfo;

import com.google.gson.annotations.SerializedName;

public class ArticleContentMediaGallery extends ArticleContentMedia {

    private int     objectIdentifier;
    @SerializedName("itemData")
    private Gallery gallery;

    public ArticleContentMediaGallery(Parcel source) {
        super(source);

        objectIdentifier = source.readInt();
        gallery          = source.readParcelable(Gallery.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(objectIdentifier);
        dest.writeParcelable(gallery, flags);
    }

    public ArticleContentMediaGallery(Gallery gallery) {
        // The id is copied once as an int, so the adapter id stays the value the gallery had at
        // construction.
        this.objectIdentifier = gallery.getId();
        this.gallery          = gallery;
    }

    @Override
    public int getAdapterId() {
        return objectIdentifier;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public int getId() {
        return objectIdentifier;
    }

    public String getPreviewPhotoUrl(int width) {
        // The preview uses the first photo's URL, so the gallery needs at least one photo; an
        // empty list makes get(0) throw IndexOutOfBoundsException.
        return DeviceInfo.buildImageUrl(gallery.getPhotos().get(0).getUrl(), width, 0, true);
    }

    public String getTitle() {
        return gallery.getTitle();
    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_media_gallery;
    }
}

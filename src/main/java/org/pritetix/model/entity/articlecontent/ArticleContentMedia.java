/*
 * Abstract family for media items that adds no fields of its own. fromSource rebuilds the Audio,
 * Image, Video or Gallery subclass from a parcel, getClass names the same class for the Gson
 * adapter, and any other itemType gives ArticleContentUnsupported, which reads nothing.
 */
package org.pritetix.model.entity.articlecontent;

import android.os.Parcel;

import org.pritetix.model.entity.articlecontent.embed.ArticleContentUnsupported;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaAudio;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaGallery;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaImage;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaVideo;

public abstract class ArticleContentMedia extends ArticleContentItem {
	public static ArticleContentItem fromSource(String itemType, Parcel in) {
		// itemType must not be null, since switching on a null string throws.
		switch (itemType) {
			case "Audio":
				return new ArticleContentMediaAudio(in);
			case "Image":
				return new ArticleContentMediaImage(in);
			case "Video":
				return new ArticleContentMediaVideo(in);
			case "Gallery":
				return new ArticleContentMediaGallery(in);
		}

		return new ArticleContentUnsupported();
	}

	public static Class<?> getClass(String itemType) {
		switch (itemType) {
			case "Audio":
				return ArticleContentMediaAudio.class;
			case "Image":
				return ArticleContentMediaImage.class;
			case "Video":
				return ArticleContentMediaVideo.class;
			case "Gallery":
				return ArticleContentMediaGallery.class;
		}

		return ArticleContentUnsupported.class;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	protected ArticleContentMedia(Parcel in) {
		super(in);
	}

	public ArticleContentMedia() {

	}
}

package org.pritetix.model.entity.articlecontent;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Base for article blocks. objectType and itemType lead every parcel so CREATOR can pick the
 * subclass.
 */
public abstract class ArticleContentItem implements Parcelable {
	private String objectType;
	private String itemType;

	public ArticleContentItem() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(objectType);
		dest.writeString(itemType);
	}

	protected ArticleContentItem(Parcel in) {
		objectType = in.readString();
		itemType = in.readString();
	}

	public abstract int getAdapterId();
	public abstract int getViewType();

	public void preload(Context context) {

	}

	public static final Parcelable.Creator<ArticleContentItem> CREATOR = new Parcelable.Creator<ArticleContentItem>() {
		@Override
		public ArticleContentItem createFromParcel(Parcel in) {
			String objectType = in.readString();
			String itemType = in.readString();

			// Both type strings are needed to choose a subclass.
			if (objectType == null || itemType == null) {
				throw new IllegalStateException("Article content item has unknown type: " + objectType + " itemType: " + itemType);
			}

			ArticleContentType type = ArticleContentType.fromString(objectType);
			switch (type) {
				case HTML:
					return ArticleContentHtml.fromSource(itemType, in);
				case MEDIA:
					return ArticleContentMedia.fromSource(itemType, in);
				case EMBED:
					// Embeds carry itemSubType right after the two type strings.
					String itemSubType = in.readString();
					return ArticleContentEmbed.fromSource(itemType, itemSubType, in);
				// Reached only if the enum gains a value without a branch here.
				default:
					throw new IllegalStateException("Article content item has unknown type: " + type.toString());
			}
		}

		@Override
		public ArticleContentItem[] newArray(int size) {
			return new ArticleContentItem[size];
		}
	};

	public enum ArticleContentType {
		HTML,
		MEDIA,
		EMBED;

		public static ArticleContentType fromString(String name) {
			// Case-insensitive. Locale.ENGLISH keeps upper-casing independent of the device
			// locale. Unknown names throw IllegalArgumentException.
			return valueOf(name.toUpperCase(Locale.ENGLISH));
		}
	}
}

/*
 * Base for all article content items, holding the objectType and itemType strings that lead every
 * parcel. CREATOR peeks them, rewinds and hands the parcel to the matching family's fromSource,
 * which rebuilds the subclass from the start. Subclasses supply an adapter id and a view type, and
 * may override the empty preload hook.
 */
package org.pritetix.model.entity.articlecontent;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.pritetix.model.entity.articlecontent.embed.ArticleContentUnsupported;

public abstract class ArticleContentItem implements Parcelable {
	private String objectType;
	private String itemType;

	public ArticleContentItem() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Subclasses call this first so the type strings always lead and CREATOR can peek them.
	 */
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
			// The types are only peeked: each subclass's Parcel constructor reads them again.
			int start = in.dataPosition();
			String objectType = in.readString();
			String itemType = in.readString();
			int afterTypes = in.dataPosition();

			if (objectType == null || itemType == null) {
				throw new IllegalStateException("Article content item has unknown type: " + objectType + " itemType: " + itemType);
			}

			ArticleContentType type = ArticleContentType.fromString(objectType);
			ArticleContentItem item;
			switch (type) {
				case HTML:
					in.setDataPosition(start);
					item = ArticleContentHtml.fromSource(itemType, in);
					break;
				case MEDIA:
					in.setDataPosition(start);
					item = ArticleContentMedia.fromSource(itemType, in);
					break;
				case EMBED:
					// For embeds the subtype is the third string and must be read before
					// rewinding.
					String itemSubType = in.readString();
					in.setDataPosition(start);
					item = ArticleContentEmbed.fromSource(itemType, itemSubType, in);
					break;
				default:
					throw new IllegalStateException("Article content item has unknown type: " + type.toString());
			}
			// An unsupported item is created without reading; it wrote only the two type strings.
			if (item instanceof ArticleContentUnsupported) {
				// Skips only the two type strings, which is exactly what ArticleContentUnsupported
				// wrote.
				in.setDataPosition(afterTypes);
			}
			return item;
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
			return valueOf(name.toUpperCase(Locale.ENGLISH));
		}
	}
}

/*
 * Holds a block of article HTML, parcelled as objectIdentifier and html after the base type
 * strings. splitParagraphs cuts it into one item per paragraph.
 */
package org.pritetix.model.entity.articlecontent;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentUnsupported;

public class ArticleContentHtml extends ArticleContentItem {
	private String objectIdentifier;
	private String html;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(objectIdentifier);
		dest.writeString(html);
	}

	protected ArticleContentHtml(Parcel in) {
		super(in);

		objectIdentifier = in.readString();
		html = in.readString();
	}

	public ArticleContentHtml() {

	}

	/**
	 * Only "Builder" reads from the parcel; "Article" and any other value give an
	 * ArticleContentUnsupported built without reading.
	 */
	public static ArticleContentItem fromSource(String itemType, Parcel in) {
		switch (itemType) {
			case "Builder":
				return new ArticleContentHtml(in);
			case "Article":
			default:
				return new ArticleContentUnsupported();
		}
	}

	public static Class<?> getClass(String itemType) {
		switch (itemType) {
			case "Builder":
				return ArticleContentHtml.class;
			case "Article":
			default:
				return ArticleContentUnsupported.class;
		}
	}

	public String getHtml() {
		return html;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	@Override
	public int getAdapterId() {
		// objectIdentifier must be set, for example by splitParagraphs, before the id is asked
		// for.
		return objectIdentifier.hashCode();
	}

	@Override
	public int getViewType() {
		return R.layout.item_article_detail_text;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	/**
	 * With startIndex 3, "<p>a</p><p>b</p>" splits into "<p>a" and "<p>b" (split drops the
	 * trailing empty piece) and gives new items "<p>a</p>" as html4 and "<p>b</p>" as html5.
	 * Trailing text such as "tail" also gets a "</p>" appended. Without any "</p>" this same
	 * object is renamed html4 and returned alone, and null html gives an empty list.
	 */
	public List<ArticleContentHtml> splitParagraphs(int startIndex) {
		List<ArticleContentHtml> paragraphs = new ArrayList<>();

		if (getHtml() == null) {
			return paragraphs;
		}

		if (!getHtml().contains("</p>")) {
			setObjectIdentifier("html" + (startIndex + 1));
			paragraphs.add(this);
		} else {
			String[] split = getHtml().split("</p>");

			for (int j = 0; j < split.length; j++) {
				ArticleContentHtml newItem = new ArticleContentHtml();
				newItem.setHtml(split[j] + "</p>");
				newItem.setObjectIdentifier("html" + (startIndex + (j + 1)));
				paragraphs.add(newItem);
			}
		}
		return paragraphs;
	}
}

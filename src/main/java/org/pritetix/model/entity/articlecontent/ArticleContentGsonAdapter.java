/*
 * Picks the concrete ArticleContentItem subclass for a JSON object from its objectType and
 * itemType strings, plus itemSubType for embeds, then has Gson deserialize the object as that
 * class. For example, objectType "embed" upper-cases to EMBED, and itemType "Infographics" with
 * itemSubType "Facebook Post" yields ArticleContentEmbedFacebookPost.
 */
package org.pritetix.model.entity.articlecontent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ArticleContentGsonAdapter implements JsonDeserializer<ArticleContentItem> {

	@Override
	public ArticleContentItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();

		// A missing key makes get return null and the chain throw, and an objectType outside the
		// enum makes fromString throw IllegalArgumentException rather than JsonParseException.
		String objectType = jsonObject.get("objectType").getAsString();
		String itemType = jsonObject.get("itemType").getAsString();

		Class<?> decidedType = null;
		switch (ArticleContentItem.ArticleContentType.fromString(objectType)) {
			case HTML:
				decidedType = ArticleContentHtml.getClass(itemType);
				break;
			case MEDIA:
				decidedType = ArticleContentMedia.getClass(itemType);
				break;
			case EMBED:
				String itemSubType = jsonObject.get("itemSubType").getAsString();
				decidedType = ArticleContentEmbed.getClass(itemType, itemSubType);
				if (decidedType == null) {
					throw new JsonParseException("Unknown combination of article content types - objectType: " + objectType + " itemType: " + itemType + " itemSubType: " + itemSubType);
				}
				break;
		}

		if (decidedType == null) {
			throw new JsonParseException("Unknown combination of article content types - objectType: " + objectType + " itemType: " + itemType);
		}

		// The concrete subclass is passed, not ArticleContentItem, so Gson does not route back
		// into this adapter.
		return context.deserialize(json, decidedType);
	}
}

/*
 * Reuses the infographics embed unchanged; the constructor hands the whole parcel to the parent,
 * which reads all fields.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

/**
 * Embedded tweet (itemType "Infographics", itemSubType "Twitter Embed Tweet or Video"), shown from
 * its HTML like the other infographics.
 */
public class ArticleContentEmbedTwitter extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedTwitter(Parcel in) {
        super(in);
    }
}

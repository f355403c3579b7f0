/*
 * An Instagram embed that keeps all inherited behaviour except that it disables caching.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

public class ArticleContentEmbedInstagram extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedInstagram(Parcel in) {
        super(in);
    }

    @Override
    protected boolean shouldDisableCaching() {
        return true;
    }
}

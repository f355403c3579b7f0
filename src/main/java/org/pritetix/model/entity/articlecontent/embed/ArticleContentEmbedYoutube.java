/*
 * A YouTube embed that disables caching and adds no fields of its own, so its writeToParcel only
 * delegates to the superclass.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;

public class ArticleContentEmbedYoutube extends ArticleContentEmbed {

    public ArticleContentEmbedYoutube(Parcel in) {
        super(in);
    }

    @Override
    protected boolean shouldDisableCaching() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}

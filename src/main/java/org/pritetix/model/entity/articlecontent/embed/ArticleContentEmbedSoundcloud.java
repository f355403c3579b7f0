/*
 * Adds nothing to its parent; the constructor passes the parcel straight through, so the parent
 * reads every field.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;

/**
 * SoundCloud player embed (itemType "ExternalMedia", itemSubType "Soundcloud 1"), shown from its
 * HTML like the other external media.
 */
public class ArticleContentEmbedSoundcloud extends ArticleContentEmbed {

    public ArticleContentEmbedSoundcloud(Parcel in) {
        super(in);
    }
}

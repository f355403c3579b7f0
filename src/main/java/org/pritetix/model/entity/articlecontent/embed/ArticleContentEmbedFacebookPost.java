/*
 * Adjusts the inherited embed HTML for a Facebook post before it is loaded.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

public class ArticleContentEmbedFacebookPost extends ArticleContentEmbedInfographics {

    @Override
    protected String getHtml() {
        String html = super.getHtml();
        // The regex matches exactly three characters, so width="500" becomes width="100%" but
        // width="1200" stays unchanged.
        return html.replace("<iframe ", "<iframe frameborder=\"0\" scrolling=\"no\"").replaceAll("width=\"...\"", "width=\"100%\"");
    }

    public ArticleContentEmbedFacebookPost(Parcel in) {
        super(in);
    }
}

/*
 * Loads a Facebook video embed by using its stored source as a URL: getHtml returns the source
 * unchanged, loadEmbed passes it to loadUrl instead of loading markup, and caching is disabled.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

import org.pritetix.misc.ArticleOkHttpWebView;

public class ArticleContentEmbedFacebookVideo extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedFacebookVideo(Parcel in) {
        super(in);
    }

    @Override
    protected boolean shouldDisableCaching() {
        return true;
    }

    @Override
    protected String getHtml() {
        return getSource();
    }

    @Override
    protected void loadEmbed(ArticleOkHttpWebView webView, String html) {
        webView.loadUrl(html);
    }
}

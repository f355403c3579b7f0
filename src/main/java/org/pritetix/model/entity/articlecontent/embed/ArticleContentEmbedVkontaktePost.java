/*
 * A VKontakte post embed whose stored source is loaded as a URL: getHtml returns the source,
 * loadEmbed passes it to the web view's loadUrl, and caching is disabled.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

import org.pritetix.misc.ArticleOkHttpWebView;

public class ArticleContentEmbedVkontaktePost extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedVkontaktePost(Parcel in) {
        super(in);
    }

    @Override
    protected String getHtml() {
        return getSource();
    }

    @Override
    protected boolean shouldDisableCaching() {
       return true;
    }

    @Override
    protected void loadEmbed(ArticleOkHttpWebView webView, String html) {
        webView.loadUrl(html);
    }
}

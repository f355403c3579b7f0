/*
 * A Telegram embed whose stored source is used directly as a URL: getHtml returns it unchanged and
 * loadEmbed passes it to loadUrl rather than loading HTML.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

import org.pritetix.misc.ArticleOkHttpWebView;

public class ArticleContentEmbedTelegram extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedTelegram(Parcel in) {
        super(in);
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

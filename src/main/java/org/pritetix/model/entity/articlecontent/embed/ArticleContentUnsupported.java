package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;

public class ArticleContentUnsupported extends ArticleContentItem {
    @Override
    public int getViewType() {
        return R.layout.item_article_detail_embed_unsupported;
    }

    /**
     * Parcels as an HTML block of an unknown item type, which ArticleContentItem.CREATOR reads back
     * as unsupported whatever this block's own types were (an embed's sub-type is not kept).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("Html");
        dest.writeString("Unsupported");
    }

    @Override
    public int getAdapterId() {
        // Always -1. This item is identified only by its layout view type.
        return -1;
    }
}

package org.pritetix.model.entity.articlecontent.embed;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;

public class ArticleContentUnsupported extends ArticleContentItem {
    @Override
    public int getViewType() {
        return R.layout.item_article_detail_embed_unsupported;
    }

    @Override
    public int getAdapterId() {
        // Always -1. This item is identified only by its layout view type.
        return -1;
    }
}

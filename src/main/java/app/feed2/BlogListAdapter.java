/*
 * Shows articles as blog rows. Each BlogItem wraps one Article, fixes the blog layout as its view
 * type, binds the article into its holder and uses the article id as its stable id. setItems swaps
 * the whole content in place and redraws every row.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;

import app.livefeed.ShowBindingBase;

import app.ui.livewidget.LiveWidgetAdapter.OnItemActionListener;
import app.viewholders.ViewHolderFactory;

import episode.EpisodeItemViewModel;

public class BlogListAdapter extends BaseListAdapter<BlogListAdapter.BlogItem> {

    public BlogListAdapter(List<BlogItem> items, OnItemActionListener listener) {
        super(items, listener);
    }

    @Override
    public void setItems(List<BlogItem> items) {
        // Clearing and refilling keeps the same list instance the base class reads from, instead
        // of replacing it.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public static class BlogItem extends ShowBindingBase {
        private Article article;

        public BlogItem(Article article) {
            super(R.layout.item_live_feed_blog);
            this.article = article;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemActionListener listener) {
            return ViewHolderFactory.createDateHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder) {
            ((EpisodeItemViewModel)holder).bind(article, false);
        }

        @Override
        public int getStableId() {
            // The int article id is widened to the long that getItemId returns.
            return article.getId();
        }
    }
}

/*
 * Shows media entries as live video or audio rows. Each MediaItem2 carries its own layout id as
 * its view type, creates the holder for that layout, binds its Media into it and uses the media id
 * as its stable id. setItems replaces the content in place and redraws all rows.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.base.Media;

import app.livefeed.ShowBindingBase;

import app.ui.livewidget.LiveWidgetAdapter.OnItemActionListener;
import app.viewholders.ViewHolderFactory;

import episode.EpisodeItemViewModel;

public class MediaListAdapter extends BaseListAdapter<MediaListAdapter.MediaItem2> {

    public MediaListAdapter(List<MediaItem2> items, OnItemActionListener listener) {
        super(items, listener);
    }

    @Override
    public void setItems(List<MediaItem2> items) {
        // The same list instance is refilled, so the base class keeps reading it.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public static class MediaItem2 extends ShowBindingBase {
        private Media media;

        /**
         * The layout id passed here must be one that createViewHolder handles, because the adapter
         * creates every holder through its first item.
         */
        public MediaItem2(@LayoutRes int viewType, Media media) {
            super(viewType);
            this.media = media;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemActionListener listener) {
            RecyclerView.ViewHolder  holder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Only the video and audio live layouts produce a holder; any other view type leaves
            // it null.
            switch (viewType) {
                case R.layout.item_live_feed_video:
                    holder = ViewHolderFactory.createButtonHolder(inflater, parent, listener);
                    break;
                case R.layout.item_live_feed_audio:
                    holder = ViewHolderFactory.createChannelHolder(inflater, parent, listener);
                    break;
            }
            return holder;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder) {
            ((EpisodeItemViewModel)holder).bind(media, false, false);
        }

        @Override
        public int getStableId() {
            return media.getId();
        }
    }
}

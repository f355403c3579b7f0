/*
 * Wraps each list of live entries in row items and sets a whole new adapter into the observable
 * field, so the binding rebinds the horizontal list. Each setter replaces whatever list was shown
 * before. Videos and audios share MediaListAdapter and differ only in the row layout given to each
 * item; blogs use BlogListAdapter. All adapters get the action listener passed to the constructor.
 */
package app.livefeed;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.LiveFeedPagerItemBinding;
import app.feed2.BaseListAdapter;
import app.feed2.BlogListAdapter;
import app.feed2.MediaListAdapter;
import app.ui.livewidget.LiveWidgetAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;

/**
 * The live feed pager row (item_live_feed_pager): a horizontal list of live videos, live audios or
 * live blogs, shown through the adapter its binding observes.
 */
public class ContainerItem extends RecyclerView.ViewHolder {
    public final ObservableField<BaseListAdapter> adapter = new ObservableField<>();
    private final LiveWidgetAdapter.OnItemActionListener listener;

    public ContainerItem(LiveFeedPagerItemBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        binding.setItem(this);
    }

    public void setVideos(List<LiveVideo> videos) {
        List<MediaListAdapter.MediaItem2> items = new ArrayList<>();
        for (LiveVideo video : videos) {
            // The layout passed here is what makes these items video pages rather than audio
            // pages.
            items.add(new MediaListAdapter.MediaItem2(R.layout.item_live_feed_video, video));
        }
        // An empty list still sets an adapter, one with no items.
        adapter.set(new MediaListAdapter(items, listener));
    }

    public void setAudios(List<LiveAudio> audios) {
        List<MediaListAdapter.MediaItem2> items = new ArrayList<>();
        for (LiveAudio audio : audios) {
            items.add(new MediaListAdapter.MediaItem2(R.layout.item_live_feed_audio, audio));
        }
        adapter.set(new MediaListAdapter(items, listener));
    }

    public void setBlogs(List<Article> blogs) {
        List<BlogListAdapter.BlogItem> items = new ArrayList<>();
        for (Article blog : blogs) {
            items.add(new BlogListAdapter.BlogItem(blog));
        }
        adapter.set(new BlogListAdapter(items, listener));
    }
}

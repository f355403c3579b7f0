/*
 * Shows current live content as up to three sections (videos, audio and blogs), each a live header
 * followed by one LiveFeedItem row, skipped when its list is empty. createItems builds these from
 * the liveData field. updateLive replaces that field and rebuilds through setCategories rather
 * than patching rows. A row's page type and entry count pick both its layout, single or pager, and
 * its stable id, and the bind and create methods switch on that layout.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.utils.AppContext;

import app.items.ListItemViewHolder;
import app.ui.livewidget.LiveWidgetAdapter.OnItemActionListener;
import app.viewholders.ViewHolderFactory;

import app.livefeed.ContainerItem;
import app.ui.livewidget.LiveAudioHolder;
import app.ui.livewidget.LiveFeedBlogViewModel;
import app.livefeed.LiveFeedItemViewModel;

public class LiveFeedAdapter2 extends CategoryFeedAdapter {

    /**
     * Filled from the first createItems argument and afterwards only by updateLive.
     */
    private LiveDataWrapper liveData;

    /**
     * Live rows use their own ids, 10 to 15, so a section switching between single and pager gets
     * a new id; other rows use the superclass id.
     */
    @Override
    public long getItemId(int position) {
        FeedItem item = items.get(position);
        if (item instanceof LiveFeedItem) {
            return ((LiveFeedItem) item).getStableId();
        }
        return super.getItemId(position);
    }

    @Override
    List<FeedItem> createItems(CategoriesDataWrapper liveCategoryData) {
        List<FeedItem> items = new ArrayList<>();
        // Only the first call copies live data from the argument; later rebuilds read whatever
        // updateLive stored.
        if (liveData == null) {
            liveData = liveCategoryData.getLiveData();
        }
        if (!liveData.getLiveVideos().isEmpty()) {
            addVideoSection(items, liveData);
        }

        if (!liveData.getLiveAudios().isEmpty()) {
            addAudioSection(items, liveData);
        }

        if (!liveData.getLiveBlogs().isEmpty()) {
            addBlogSection(items, liveData);
        }

        return items;
    }

    /**
     * Single layouts bind entry 0 of their list, which getViewType reports only when that list has
     * exactly one entry. The pager hands the whole list chosen by page type to the container.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = items.get(position);
        switch (item.getViewType()) {
            case R.layout.item_live_feed_video_single:
                LiveVideo liveVideo = item.getLiveData().getLiveVideos().get(0);
                ((LiveFeedItemViewModel) holder).bind(liveVideo, liveVideo.getLiveStream().is24());
                break;
            case R.layout.item_live_feed_pager:
                ContainerItem containerItem = (ContainerItem) holder;
                // The cast holds because only LiveFeedItem rows report the pager layout in the
                // list createItems builds.
                switch (((LiveFeedItem) item).pageType) {
                    case 0:
                        containerItem.setVideos(item.getLiveData().getLiveVideos());
                        break;
                    case 1:
                        containerItem.setAudios(item.getLiveData().getLiveAudios());
                        break;
                    case 2:
                        containerItem.setBlogs(item.getLiveData().getLiveBlogs());
                }

                break;
            case R.layout.item_live_feed_audio_single:
                LiveAudio liveAudio = item.getLiveData().getLiveAudios().get(0);
                ((LiveAudioHolder) holder).bind(liveAudio, false, liveAudio.getLiveStream().is24());
                break;
            case R.layout.item_live_feed_blog_single:
                Article liveBlog = item.getLiveData().getLiveBlogs().get(0);
                ((LiveFeedBlogViewModel) holder).bind(liveBlog, false);
                break;
            case R.layout.item_section_header_live:
                ((ListItemViewHolder) holder).setText(item.getTitle());
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Maps each live layout to its holder factory, each given the live listener; other types fall
     * to the superclass.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case R.layout.item_live_feed_video_single:
                holder = ViewHolderFactory.createSeasonHolder(inflater, parent, liveListener);
                break;

            case R.layout.item_live_feed_blog_single:
                holder = ViewHolderFactory.createCastHolder(inflater, parent, liveListener);
                break;

            case R.layout.item_live_feed_audio_single:
                holder = ViewHolderFactory.createArticleHolder(inflater, parent, liveListener);
                break;

            case R.layout.item_section_header_live:
                holder = ListItemViewHolder.createSimple(inflater, parent);
                break;
            case R.layout.item_live_feed_pager:
                holder = ViewHolderFactory.createGalleryHolder(inflater, parent, liveListener);
                break;

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        return  holder;
    }

    /**
     * Wraps the live data so the superclass constructor, which takes a CategoriesDataWrapper, can
     * be used.
     */
    public LiveFeedAdapter2(@NonNull LiveDataWrapper liveData, OnItemActionListener liveListener) {
        super(new CategoriesDataWrapper(liveData), null, liveListener, null, false);
    }

    /**
     * Each add method appends a header and one row, so every present section takes exactly two
     * positions.
     */
    private void addVideoSection(List<FeedItem> items, LiveDataWrapper liveData) {
        items.add(new FeedItem(R.layout.item_section_header_live, AppContext.getString(R.string.live_feed_watch_live)));
        items.add(new LiveFeedItem(liveData, 0));
    }

    private void addAudioSection(List<FeedItem> items, LiveDataWrapper liveData) {
        items.add(new FeedItem(R.layout.item_section_header_live, AppContext.getString(R.string.live_feed_listen_live)));
        items.add(new LiveFeedItem(liveData,1));
    }

    private void addBlogSection(List<FeedItem> items, LiveDataWrapper liveData) {
        items.add(new FeedItem(R.layout.item_section_header_live, AppContext.getString(R.string.live_feed_live_blog)));
        items.add(new LiveFeedItem(liveData, 2));
    }

    /**
     * The field is set before setCategories because createItems reads it and only copies from its
     * argument while it is null.
     */
    @Override
    public void updateLive(LiveDataWrapper liveDataWrapper) {
        liveData = liveDataWrapper;
        setCategories(new CategoriesDataWrapper(liveDataWrapper));
    }

    @Override
    int findLiveInsertIndex() {
        return 0;
    }

    /**
     * Row for one live page type. Exactly one entry selects the single layout, any other count
     * selects the pager, and an unknown page type selects the empty layout.
     */
    class LiveFeedItem extends FeedItem {
        // 0 = videos, 1 = audios, 2 = blogs
        int pageType;

        public LiveFeedItem(LiveDataWrapper liveData, int pageType) {
            super(liveData);
            this.pageType = pageType;
        }

        @Override
        public int getViewType() {
            switch (pageType) {
                case 0:
                    int videos = getLiveData().getLiveVideos().size();
                    if (videos == 1) {
                        return R.layout.item_live_feed_video_single;
                    }
                    return R.layout.item_live_feed_pager;

                case 1:
                    int audios = getLiveData().getLiveAudios().size();
                    if (audios == 1) {
                        return R.layout.item_live_feed_audio_single;
                    }
                    return R.layout.item_live_feed_pager;

                case 2:
                    int blogs = getLiveData().getLiveBlogs().size();
                    if (blogs == 1) {
                        return R.layout.item_live_feed_blog_single;
                    }
                    return R.layout.item_live_feed_pager;
            }
            return R.layout.item_empty;
        }

        /**
         * Single layouts map to 10, 11 or 12 and pagers to 13, 14 or 15 by page type; for example,
         * two audio streams give 14 and one gives 11. An unknown page type gives 0.
         */
        public long getStableId() {
            switch (pageType) {
                case 0:
                    int videos = getLiveData().getLiveVideos().size();
                    if (videos == 1) {
                        return 10;
                    }
                    return 13;

                case 1:
                    int audios = getLiveData().getLiveAudios().size();
                    if (audios == 1) {
                        return 11;
                    }
                    return 14;

                case 2:
                    int blogs = getLiveData().getLiveBlogs().size();
                    if (blogs == 1) {
                        return 12;
                    }
                    return 15;
            }
            return 0;
        }


    }
}

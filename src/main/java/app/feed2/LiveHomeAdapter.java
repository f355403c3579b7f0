/*
 * Home adapter for the live screen, built on CategoriesAdapter with dark bookmark rows and no
 * compact layout. It adds a continue-watching block when that list is non-empty and, when live
 * videos exist, a live header followed by a LiveFeedRow. onCreateViewHolder and onBindViewHolder
 * handle the single-live-video and dark-bookmark types here and pass every other type to the
 * superclass. The live pager type is created by the superclass but bound here, so that holder must
 * be a ContainerItem.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.items.ListItemViewHolder;
import app.ui.livewidget.LiveWidgetAdapter;
import app.viewholder.ItemActionListener;
import app.viewholder.VideoBookmarkViewHolder;
import app.viewholders.ViewHolderFactory;
import app.livefeed.ContainerItem;
import app.livefeed.LiveFeedItemViewModel;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.utils.AppContext;

public class LiveHomeAdapter extends CategoriesAdapter {
    public LiveHomeAdapter(CategoriesDataWrapper data, LiveWidgetAdapter.OnItemActionListener liveListener, ItemActionListener itemActionListener, ListItemViewHolder.ListItemListener listItemListener) {
        super(data, liveListener, itemActionListener, listItemListener);
    }

    @Override
    int getBookmarkType() {
        return R.layout.item_bookmark_video_dark;
    }

    @Override
    boolean usesCompactLayout() {
        return false;
    }

    @Override
    void addSections(List<FeedItem> items, CategoriesDataWrapper data) {
        // Both items use the same continue-watching string: one as the header text and one passed
        // along with the pager's data.
        if (!data.getContinueWatching().isEmpty()) {
            items.add(new FeedItem(R.layout.item_section_header_dark, AppContext.getString(R.string.continue_watching)));
            items.add(new FeedItem(R.layout.item_continue_watching_pager, data.getContinueWatching(), AppContext.getString(R.string.continue_watching)));
        }
    }

    @Override
    void addLiveSection(List<FeedItem> items) {
        // Skips the live block when the wrapper is null or has no live videos, so an empty row is
        // never shown.
        if (liveData != null && !liveData.getLiveVideos().isEmpty()) {
            addLiveSection(items, liveData);
        }
    }

    private void addLiveSection(List<FeedItem> items, LiveDataWrapper liveData) {
        items.add(new FeedItem(R.layout.item_section_header_live, AppContext.getString(R.string.live_feed_watch_live)));
        // The row is built from the same liveData the null and empty checks above were run on.
        items.add(new LiveFeedRow(liveData, 0));
    }

    @Override
    protected int getMyShowsOffset() {
        // Returns 2 when the live block exists because addLiveSection adds exactly two items, a
        // header and a row; otherwise the superclass offset applies.
        return liveData != null && !liveData.getLiveVideos().isEmpty() ? 2 : super.getMyShowsOffset();
    }

    @Override
    public long getItemId(int position) {
        FeedItem feedItem = items.get(position);
        // Dark bookmark rows use their video's id, so a bookmark keeps its id when rows move;
        // every other type uses the superclass id.
        return feedItem.getViewType() == R.layout.item_bookmark_video_dark ? feedItem.getBookmark().getVideo().getId() : super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        FeedItem item = items.get(pos);
        switch (item.getViewType()) {
            case R.layout.item_live_feed_video_single:
                // Only the first live video is bound, and its stream's is24() flag goes with it to
                // the holder.
                LiveVideo video = item.getLiveData().getLiveVideos().get(0);
                ((LiveFeedItemViewModel) holder).bind(video, video.getLiveStream().is24());
                break;
            case R.layout.item_live_feed_pager:
                ((ContainerItem) holder).setVideos(item.getLiveData().getLiveVideos());
                break;
            case R.layout.item_bookmark_video_dark:
                ((VideoBookmarkViewHolder) holder).bind(item);
                break;
            default:
                super.onBindViewHolder(holder, pos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (type) {
            case R.layout.item_bookmark_video_dark:
                // Dark bookmark holders get the adapter's presenter, single live videos get the
                // live listener; every other type is created by the superclass.
                holder = ViewHolderFactory.createTextHolder(inflater, parent, presenter);
                break;
            case R.layout.item_live_feed_video_single:
                holder = ViewHolderFactory.createSeasonHolder(inflater, parent, liveListener);
                break;
            default:
                holder = super.onCreateViewHolder(parent, type);
        }
        return holder;
    }
}

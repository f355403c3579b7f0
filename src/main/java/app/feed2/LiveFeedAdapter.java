/*
 * Adapts the CategoriesAdapter feed for listening by overriding its hooks: a continue-listening
 * section, a live section, dark audio bookmark rows and a compact layout. The inherited items,
 * liveData, presenter and liveListener fields supply the rows, live data and callbacks. Each row
 * kind added here is handled in getItemId, onBindViewHolder and onCreateViewHolder. Every other
 * row is deferred to the superclass.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.livewidget.LiveWidgetAdapter;
import app.feed2.CategoryFeedAdapter.FeedItem;
import app.items.ListItemViewHolder;
import app.ui.livewidget.LiveAudioHolder;
import app.livefeed.ContainerItem;
import app.viewholder.AudioBookmarkViewHolder;
import app.viewholder.ItemActionListener;
import app.viewholder.MediaProgressViewHolder;
import app.viewholders.ViewHolderFactory;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.utils.AppContext;

public class LiveFeedAdapter extends CategoriesAdapter {

    public LiveFeedAdapter(CategoriesDataWrapper categoriesDataWrapper, LiveWidgetAdapter.OnItemActionListener listener, ItemActionListener itemActionListener, ListItemViewHolder.ListItemListener itemListener) {
        super(categoriesDataWrapper, listener, itemActionListener, itemListener);
    }

    @Override
    void addSections(List<FeedItem> items, CategoriesDataWrapper categoriesDataWrapper) {
        if (!categoriesDataWrapper.getContinueWatching().isEmpty()) {
            items.add(new FeedItem(R.layout.item_section_header_dark, AppContext.getString(R.string.continue_listening)));
            for (int i = 0; i < categoriesDataWrapper.getContinueWatching().size(); i++) {
                MediaProgressWrapper wrapper = categoriesDataWrapper.getContinueWatching().get(i);
                items.add(new FeedItem(R.layout.item_continue_watching_audio, wrapper, i == categoriesDataWrapper.getContinueWatching().size() - 1));
            }
        }
    }

    @Override
    int getBookmarkType() {
        return R.layout.item_bookmark_audio_dark;
    }

    @Override
    boolean usesCompactLayout() {
        return true;
    }

    /**
     * Skips the section when liveData is null or holds no live audio.
     */
    @Override
    void addLiveSection(List<FeedItem> items) {
        if (liveData != null && !liveData.getLiveAudios().isEmpty()) {
            addLiveSection(items, liveData);
        }
    }

    /**
     * Appends exactly two rows: the live header and one LiveFeedRow wrapping the whole
     * LiveDataWrapper. getMyShowsOffset counts on these two rows.
     */
    private void addLiveSection(List<FeedItem> items, LiveDataWrapper liveDataWrapper) {
        items.add(new FeedItem(R.layout.item_section_header_live, AppContext.getString(R.string.live_feed_listen_live)));
        items.add(new LiveFeedRow(liveDataWrapper, 1));
    }

    /**
     * Returns 2 under the same condition addLiveSection checks, matching the two rows it appends;
     * otherwise it uses the base offset.
     */
    @Override
    protected int getMyShowsOffset() {
        if (liveData != null && !liveData.getLiveAudios().isEmpty()) {
            return 2;
        }
        return super.getMyShowsOffset();
    }


    /**
     * Bookmark rows use the raw audio id. Continue-listening rows add a fixed constant to the
     * media id, so the two kinds do not collide when their raw ids are equal. All other rows keep
     * the base ids.
     */
    @Override
    public long getItemId(int position) {
        FeedItem item = items.get(position);
        if (item.getViewType() == R.layout.item_bookmark_audio_dark) {
            return item.getBookmark().getAudio().getId();
        } else if (item.getViewType() == R.layout.item_continue_watching_audio) {
            return item.getMediaProgress().getMedia().getId() + 2131624100;
        }
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = items.get(position);

        switch (item.getViewType()) {
            case R.layout.item_bookmark_audio_dark:
                ((AudioBookmarkViewHolder) holder).bind(item);
                break;
            // Binds only the first live audio, together with its stream's is24 flag, so
            // getLiveAudios() must not be empty for this row.
            case R.layout.item_live_feed_audio_single:
                LiveAudio liveAudio = item.getLiveData().getLiveAudios().get(0);
                ((LiveAudioHolder) holder).bind(liveAudio, liveAudio.getLiveStream().is24());
                break;
            // This row's holder comes from the superclass, since onCreateViewHolder here has no
            // case for it. It receives every live audio.
            case R.layout.item_live_feed_pager:
                ((ContainerItem) holder).setAudios(item.getLiveData().getLiveAudios());
                break;
            case R.layout.item_continue_watching_audio:
                ((MediaProgressViewHolder) holder).bind(item);
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Builds holders for three view types from ViewHolderFactory, using the inherited presenter or
     * liveListener. Every other type, including the live pager, is created by the superclass.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case R.layout.item_bookmark_audio_dark:
                holder = ViewHolderFactory.createVideoHolder(inflater, parent, presenter);
                break;
            case R.layout.item_continue_watching_audio:
                holder = ViewHolderFactory.createCardHolder(inflater, parent, presenter);
                break;
            case R.layout.item_live_feed_audio_single:
                holder = ViewHolderFactory.createArticleHolder(inflater, parent, liveListener);
                break;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }
}

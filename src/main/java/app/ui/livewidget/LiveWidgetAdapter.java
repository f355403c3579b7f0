/*
 * Lays one LiveDataWrapper out as a single flat list: live videos, then live audios, then live
 * blogs, then, only when today's schedule is non-empty, a divider followed by the scheduled media.
 * getItemCount, getItemId, getItemViewType and onBindViewHolder each recompute the same section
 * boundaries from the current list sizes, so a change to the order or to a section must be made in
 * all four. The view type is a layout resource id, or 0 for blogs, and onCreateViewHolder maps it
 * to a holder that onBindViewHolder later casts to a concrete class. setLiveData replaces the
 * whole wrapper and rebinds every row.
 */
package app.ui.livewidget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.viewholders.ViewHolderFactory;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.base.Media;

public class LiveWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced as a whole by setLiveData, and read again on every position lookup, so the section
     * sizes always come from the current wrapper.
     */
    private LiveDataWrapper liveData;
    private OnItemActionListener listener;

    /**
     * Stable ids let RecyclerView match rows across notifyDataSetChanged by the value getItemId
     * returns.
     */
    public LiveWidgetAdapter(@NonNull LiveDataWrapper liveData, OnItemActionListener listener) {
        this.liveData = liveData;
        this.listener = listener;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Example: with 2 videos, 1 audio, 0 blogs and 3 scheduled items, positions 0-1 are
        // videos, 2 is the audio, 3 is the divider and 4-6 map to schedule indexes 0-2 by
        // subtracting videos+audios+blogs+1.
        if (position < liveData.getLiveVideos().size()) {
            return liveData.getLiveVideos().get(position).getId();
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size()) {
            return liveData.getLiveAudios().get(position - liveData.getLiveVideos().size()).getId();
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            // Every blog row gets the fixed id 0.
            return 0;
        } else {
            // divider
            if (position == liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
                // The divider sits at the first position after the blogs and gets the fixed id 1;
                // it is only reachable when the schedule is non-empty, because getItemCount counts
                // it only then.
                return 1;
            }
            // scheduled media
            return liveData.getTodaySchedule().get(position - liveData.getLiveVideos().size() - liveData.getLiveAudios().size() - liveData.getLiveBlogs().size() - 1).getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < liveData.getLiveVideos().size()) {
            return R.layout.item_live_widget_live_video;
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size()) {
            return R.layout.item_live_widget_live_audio;
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            // Blog rows use view type 0, which onCreateViewHolder turns into an empty holder.
            return 0;
        } else {
            // divider
            if (position == liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
                return R.layout.item_live_widget_divider;
            }

            // Scheduled rows pick the video or audio layout from the media's isVideo flag, and
            // onBindViewHolder chooses the matching holder class by the same test.
            if (liveData.getTodaySchedule().get(position - liveData.getLiveVideos().size() - liveData.getLiveAudios().size() - liveData.getLiveBlogs().size() - 1).isVideo()) {
                return R.layout.item_live_widget_scheduled_video;
            } else {
                return R.layout.item_live_widget_scheduled_audio;
            }
        }
    }

    /**
     * Rebinds every row, because positions, ids and view types can all shift when any section's
     * size changes.
     */
    public void setLiveData(@NonNull LiveDataWrapper liveCards) {
        liveData = liveCards;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // logic for binding needs to match the number of elements provided in getItemViewType() and/or getItemId()
        if (position < liveData.getLiveVideos().size()) {
            // The position == 0 flag is true only for the first video; for the audio branch it is
            // true only when there are no videos and this is the first audio.
            LiveVideo video = liveData.getLiveVideos().get(position);
            ((LiveVideoViewHolder) holder).bind(video, position == 0, video.getLiveStream().is24());
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size()) {
            LiveAudio audio = liveData.getLiveAudios().get(position - liveData.getLiveVideos().size());
            ((LiveAudioViewHolder) holder).bind(audio, position == 0, audio.getLiveStream().is24());
        } else if (position < liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size()) {
            // live blog items are not bound
        } else if (position != liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size() + 0){
            // Only the first scheduled row, directly after the divider, has its header shown.
            final boolean showHeader = position == liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size() + 1;
            // The divider position fails the test above, so this branch only sees positions after
            // it, and the index arithmetic never goes below 0.
            final Media media = liveData.getTodaySchedule().get(position - liveData.getLiveVideos().size() - liveData.getLiveAudios().size() - liveData.getLiveBlogs().size() - 1);
            // The category may be null; the scheduled holders accept a nullable category and then
            // hide the program info entry.
            final Category category = RfeApplication.getInstance().getFeedManager().getCategory(media);
            if (media.isVideo()) {
                ((ScheduledVideoViewHolder) holder).bind(media, category, showHeader);
            } else {
                ((ScheduledAudioViewHolder) holder).bind(media, category, showHeader);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case must return the holder class that onBindViewHolder casts rows of that view
        // type to, or binding fails with a ClassCastException.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_live_widget_live_video:
                return ViewHolderFactory.createPlaylistHolder(inflater, parent, listener);
            case R.layout.item_live_widget_live_audio:
                return ViewHolderFactory.createLinkHolder(inflater, parent, listener);
            case R.layout.item_live_widget_scheduled_video:
                return ViewHolderFactory.createLiveHolder(inflater, parent, listener);
            case R.layout.item_live_widget_scheduled_audio:
                return ViewHolderFactory.createVoiceHolder(inflater, parent, listener);
            case R.layout.item_live_widget_divider:
                return ViewHolderFactory.createDividerHolder(inflater, parent);
            // Blog rows get an anonymous holder around a bare View, since nothing is ever bound to
            // them.
            case 0:
                // Live blog rows are not bound, so they get an empty holder.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        // Any view type without a case yields null.
        return null;
    }

    @Override
    public int getItemCount() {
        // The +1 adds the divider row, and it is counted only when the schedule has at least one
        // entry; for 2 videos, 1 audio, 0 blogs and 3 scheduled items the count is 2+1+0+3+1 = 7.
        return liveData.getLiveVideos().size() + liveData.getLiveAudios().size() + liveData.getLiveBlogs().size() + (liveData.getTodaySchedule().size() > 0 ? liveData.getTodaySchedule().size() + 1 : 0);
    }

    // region OnItemActionListener
    public interface OnItemActionListener {
        /**
         * Called from a scheduled item's info menu entry with its category and whether the media
         * is audio, only when that category has a program page.
         */
        void onProgramInfoRequested(Category category, boolean audio);
        void onArticleSelected(Article article);
        void download(Media media);
        /**
         * Called after each reminder toggle with the new reminder state, which is false when
         * scheduling failed or there was nothing to cancel.
         */
        void onReminderChanged(boolean newReminderSet);
    }
    // endregion
}

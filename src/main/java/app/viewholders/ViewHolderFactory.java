/*
 * Static factories for RecyclerView holders. Each one inflates a specific generated binding, or a
 * plain layout for the divider, against the given parent and wraps it in a new holder with the
 * caller's listener. No state is kept, and every call returns a fresh holder. Methods through
 * createVideoHolder take an ItemActionListener, and the live-widget ones after them take
 * LiveWidgetAdapter.OnItemActionListener. The binding each method inflates, not its name, decides
 * which layout appears, so pick a factory by its return type and binding.
 */
package app.viewholders;

import app.databinding.ItemBookmarkAudioBinding;
import app.databinding.ItemBookmarkVideoDarkBinding;
import app.databinding.ContinueWatchingAudioBinding2;
import app.databinding.ContinueWatchingPagerBinding;
import app.databinding.ContinueWatchingAudioBinding;
import app.databinding.ItemContinueWatchingPagerVideoBinding;
import app.databinding.LiveAudioWidgetBinding;
import app.databinding.LiveFeedBlogBinding;
import app.databinding.LiveFeedPagerItemBinding;
import app.databinding.ItemLiveFeedVideoBinding;
import app.databinding.LiveFeedVideoItemBinding;
import app.databinding.ItemLiveWidgetLiveVideoBinding;
import app.databinding.ItemLiveWidgetBinding;
import app.databinding.ItemLiveWidgetScheduledAudioBinding;
import app.databinding.PlaylistItemBaseBinding;
import app.databinding.ItemShowPagerAudioBinding;
import app.databinding.ShowPagerBinding;
import app.databinding.ShowPagerVideoBinding;
import app.databinding.LiveAudioWidgetBinding2;
import app.databinding.VideoCardBaseBinding;
import app.databinding.ItemLiveFeedBlogSingleBinding;
import app.databinding.LiveVideoSingleBinding;
import app.databinding.ItemLiveFeedAudioBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholder.AudioBookmarkViewHolder;
import app.livefeed.LiveBlogViewModel;
import app.ui.livewidget.ScheduledVideoViewHolder;
import app.ui.livewidget.DividerViewHolder;
import app.viewholder.VideoBookmarkViewHolder;
import app.livefeed.LiveFeedVideoViewModel;
import app.viewholder.VideoMediaViewHolder;
import app.viewholder.ItemActionListener;
import app.viewholder.MediaProgressViewHolder;
import app.livefeed.ContainerItem;

import app.ui.livewidget.ItemViewHolder;
import app.viewholder.VideoCategoryViewHolder;
import app.viewholder.ProgramListViewHolder;
import app.ui.livewidget.LiveFeedBlogViewModel;
import app.ui.livewidget.LiveAudioHolder;
import app.ui.livewidget.LiveWidgetAdapter;
import app.ui.livewidget.AudioItemViewModel;
import app.viewholder.MediaListViewHolder;
import app.viewholder.AudioCategoryViewHolder;

import app.viewholder.AudioMediaViewHolder;
import app.ui.livewidget.ScheduledMediaViewHolder;
import app.livefeed.LiveFeedItemViewModel;
import app.ui.livewidget.LiveAudioViewHolder;
import app.ui.livewidget.LiveVideoViewHolder;
import app.ui.livewidget.ScheduledAudioViewHolder;
import app.ui.livewidget.LiveWidgetViewHolder;

import org.pritetix.ctvideo.R;

public class ViewHolderFactory {

    /**
     * Inflates the audio show pager item. attachToParent is false because RecyclerView attaches
     * item views itself, while parent still supplies the layout params; every factory here follows
     * that rule.
     */
    public static AudioCategoryViewHolder createHeroHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        ItemShowPagerAudioBinding binding = ItemShowPagerAudioBinding.inflate(inflater, parent, false);
        return new AudioCategoryViewHolder(binding, listener);
    }

    /**
     * One ShowPagerBinding layout serves both audio and video; isAudio is only forwarded to the
     * ProgramListViewHolder.
     */
    public static ProgramListViewHolder createSliderHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener, boolean isAudio) {
        ShowPagerBinding binding = ShowPagerBinding.inflate(inflater, parent, false);
        return new ProgramListViewHolder(binding, listener, isAudio);
    }

    /**
     * Builds a MediaProgressViewHolder over the second continue watching audio binding.
     */
    public static MediaProgressViewHolder createCardHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        // Apart from the binding class and holder type, this matches createSectionHolder, and both
        // take the same listener type.
        ContinueWatchingAudioBinding2 binding = ContinueWatchingAudioBinding2.inflate(inflater, parent, false);
        return new MediaProgressViewHolder(binding, listener);
    }

    /**
     * Uses the video variant of the continue watching pager, unlike the shared pager binding in
     * createBannerHolder.
     */
    public static VideoMediaViewHolder createVideoMediaHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        ItemContinueWatchingPagerVideoBinding binding = ItemContinueWatchingPagerVideoBinding.inflate(inflater, parent, false);
        return new VideoMediaViewHolder(binding, listener);
    }

    /**
     * As in createSliderHolder, one layout serves both media kinds and isAudio passes straight to
     * MediaListViewHolder.
     */
    public static MediaListViewHolder createBannerHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener, boolean isAudio) {
        ContinueWatchingPagerBinding binding = ContinueWatchingPagerBinding.inflate(inflater, parent, false);
        return new MediaListViewHolder(binding, listener, isAudio);
    }

    /**
     * Uses the first continue watching audio binding, not the one in createCardHolder.
     */
    public static AudioMediaViewHolder createSectionHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        ContinueWatchingAudioBinding binding = ContinueWatchingAudioBinding.inflate(inflater, parent, false);
        return new AudioMediaViewHolder(binding, listener);
    }

    /**
     * The video show pager, the counterpart of the audio pager in createHeroHolder and the shared
     * one in createSliderHolder.
     */
    public static VideoCategoryViewHolder createFooterHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        ShowPagerVideoBinding binding = ShowPagerVideoBinding.inflate(inflater, parent, false);
        return new VideoCategoryViewHolder(binding, listener);
    }

    /**
     * Video bookmark holder over the dark bookmark layout; the audio bookmark counterpart comes
     * from createVideoHolder.
     */
    public static VideoBookmarkViewHolder createTextHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        ItemBookmarkVideoDarkBinding binding = ItemBookmarkVideoDarkBinding.inflate(inflater, parent, false);
        return new VideoBookmarkViewHolder(binding, listener);
    }

    /**
     * Audio bookmark holder, paired with createTextHolder for video bookmarks.
     */
    public static AudioBookmarkViewHolder createVideoHolder(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        ItemBookmarkAudioBinding binding = ItemBookmarkAudioBinding.inflate(inflater, parent, false);
        return new AudioBookmarkViewHolder(binding, listener);
    }

    /**
     * From here on, holders take LiveWidgetAdapter.OnItemActionListener. This one wraps the single
     * live video layout in a ScheduledMediaViewHolder.
     */
    public static ScheduledMediaViewHolder createAudioHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        LiveVideoSingleBinding binding = LiveVideoSingleBinding.inflate(inflater, parent, false);
        return new ScheduledMediaViewHolder(binding, listener);
    }

    /**
     * A LiveAudioHolder built over the base video card binding; that binding class fixes the
     * layout shown.
     */
    public static LiveAudioHolder createArticleHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        VideoCardBaseBinding binding = VideoCardBaseBinding.inflate(inflater, parent, false);
        return new LiveAudioHolder(binding, listener);
    }

    /**
     * Wraps the live feed video binding in a LiveFeedVideoViewModel.
     */
    public static LiveFeedVideoViewModel createButtonHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        // Not to be confused with createSeasonHolder, which inflates LiveFeedVideoItemBinding for
        // a LiveFeedItemViewModel.
        ItemLiveFeedVideoBinding binding = ItemLiveFeedVideoBinding.inflate(inflater, parent, false);
        return new LiveFeedVideoViewModel(binding, listener);
    }

    /**
     * The live feed audio item, wrapped in an AudioItemViewModel with the widget listener.
     */
    public static AudioItemViewModel createChannelHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        ItemLiveFeedAudioBinding binding = ItemLiveFeedAudioBinding.inflate(inflater, parent, false);
        return new AudioItemViewModel(binding, listener);
    }

    /**
     * Wraps the live feed blog binding in a LiveBlogViewModel.
     */
    public static LiveBlogViewModel createDateHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        // Compare createCastHolder, which uses the single-entry live feed blog binding and a
        // LiveFeedBlogViewModel.
        LiveFeedBlogBinding binding = LiveFeedBlogBinding.inflate(inflater, parent, false);
        return new LiveBlogViewModel(binding, listener);
    }

    /**
     * The generic live widget item layout, held by a LiveWidgetViewHolder.
     */
    public static LiveWidgetViewHolder createDeviceHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        ItemLiveWidgetBinding binding = ItemLiveWidgetBinding.inflate(inflater, parent, false);
        return new LiveWidgetViewHolder(binding, listener);
    }

    /**
     * Inflates a plain layout with no binding or listener, so the ItemViewHolder offers no item
     * actions and callers get only a RecyclerView.ViewHolder.
     */
    public static RecyclerView.ViewHolder createDividerHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_live_widget_divider, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Wraps the base playlist item binding in a ScheduledVideoViewHolder.
     */
    public static ScheduledVideoViewHolder createLiveHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        PlaylistItemBaseBinding binding = PlaylistItemBaseBinding.inflate(inflater, parent, false);
        return new ScheduledVideoViewHolder(binding, listener);
    }

    /**
     * The scheduled audio item layout of the live widget.
     */
    public static ScheduledAudioViewHolder createVoiceHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        ItemLiveWidgetScheduledAudioBinding binding = ItemLiveWidgetScheduledAudioBinding.inflate(inflater, parent, false);
        return new ScheduledAudioViewHolder(binding, listener);
    }

    /**
     * This DividerViewHolder takes the second live audio widget binding and a listener; the plain
     * divider layout comes from createDividerHolder.
     */
    public static DividerViewHolder createLevelHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        LiveAudioWidgetBinding2 binding = LiveAudioWidgetBinding2.inflate(inflater, parent, false);
        return new DividerViewHolder(binding, listener);
    }

    /**
     * The live video item of the live widget, in a LiveVideoViewHolder.
     */
    public static LiveVideoViewHolder createPlaylistHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        ItemLiveWidgetLiveVideoBinding binding = ItemLiveWidgetLiveVideoBinding.inflate(inflater, parent, false);
        return new LiveVideoViewHolder(binding, listener);
    }

    /**
     * Single-entry live blog layout; the multi-entry blog binding is used by createDateHolder.
     */
    public static LiveFeedBlogViewModel createCastHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        ItemLiveFeedBlogSingleBinding binding = ItemLiveFeedBlogSingleBinding.inflate(inflater, parent, false);
        return new LiveFeedBlogViewModel(binding, listener);
    }


    /**
     * Uses LiveFeedVideoItemBinding, not the ItemLiveFeedVideoBinding inflated by
     * createButtonHolder.
     */
    public static LiveFeedItemViewModel createSeasonHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        LiveFeedVideoItemBinding binding = LiveFeedVideoItemBinding.inflate(inflater, parent, false);
        return new LiveFeedItemViewModel(binding, listener);
    }


    /**
     * Uses the first live audio widget binding; createLevelHolder uses the second.
     */
    public static LiveAudioViewHolder createLinkHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        LiveAudioWidgetBinding binding = LiveAudioWidgetBinding.inflate(inflater, parent, false);
        return new LiveAudioViewHolder(binding, listener);
    }


    /**
     * The live feed pager item, wrapped in a ContainerItem with the widget listener.
     */
    public static ContainerItem createGalleryHolder(LayoutInflater inflater, ViewGroup parent, LiveWidgetAdapter.OnItemActionListener listener) {
        LiveFeedPagerItemBinding binding = LiveFeedPagerItemBinding.inflate(inflater, parent, false);
        return new ContainerItem(binding, listener);
    }

}

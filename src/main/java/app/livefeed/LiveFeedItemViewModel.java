/*
 * Makes itself the view model of the single live video card's binding. The card's root view and
 * the action listener are passed on to EpisodeItemViewModel.
 */
package app.livefeed;

import app.databinding.LiveFeedVideoItemBinding;
import app.ui.livewidget.LiveWidgetAdapter;

import episode.EpisodeItemViewModel;

/**
 * The single live video card of the video tab and the live feed (item_live_feed_video_single).
 */
public class LiveFeedItemViewModel extends EpisodeItemViewModel {
    public LiveFeedItemViewModel(LiveFeedVideoItemBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

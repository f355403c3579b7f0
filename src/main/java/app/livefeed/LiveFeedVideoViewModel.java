/*
 * Binds the live video page layout with this holder as its view model; the root view and action
 * listener go to the shared EpisodeItemViewModel base.
 */
package app.livefeed;

import app.databinding.ItemLiveFeedVideoBinding;
import app.ui.livewidget.LiveWidgetAdapter;

import episode.EpisodeItemViewModel;

/**
 * A live video page in the live feed pager (item_live_feed_video).
 */
public class LiveFeedVideoViewModel extends EpisodeItemViewModel {
    public LiveFeedVideoViewModel(ItemLiveFeedVideoBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

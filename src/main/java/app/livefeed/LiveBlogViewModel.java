/*
 * Binds the live blog layout with this holder as its view model; EpisodeItemViewModel gets the
 * root view and the pager's action listener.
 */
package app.livefeed;

import app.databinding.LiveFeedBlogBinding;
import app.ui.livewidget.LiveWidgetAdapter;

import episode.EpisodeItemViewModel;

/**
 * A live blog page in the live feed pager (item_live_feed_blog).
 */
public class LiveBlogViewModel extends EpisodeItemViewModel {
    public LiveBlogViewModel(LiveFeedBlogBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

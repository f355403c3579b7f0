package app.ui.livewidget;

import app.databinding.ItemLiveFeedBlogSingleBinding;

import episode.EpisodeItemViewModel;

/**
 * The single live blog card of the live feed (item_live_feed_blog_single).
 */
public class LiveFeedBlogViewModel extends EpisodeItemViewModel {
    public LiveFeedBlogViewModel(ItemLiveFeedBlogSingleBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

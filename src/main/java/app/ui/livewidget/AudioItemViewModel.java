package app.ui.livewidget;

import app.databinding.ItemLiveFeedAudioBinding;

import episode.EpisodeItemViewModel;

/**
 * A live audio page in the live feed pager (item_live_feed_audio).
 */
public class AudioItemViewModel extends EpisodeItemViewModel {
    public AudioItemViewModel(ItemLiveFeedAudioBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

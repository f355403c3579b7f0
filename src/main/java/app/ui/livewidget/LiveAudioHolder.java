package app.ui.livewidget;

import app.databinding.VideoCardBaseBinding;

import episode.EpisodeItemViewModel;

/**
 * The single live audio card of the audio tab and the live feed (item_live_feed_audio_single).
 */
public class LiveAudioHolder extends EpisodeItemViewModel {
    public LiveAudioHolder(VideoCardBaseBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

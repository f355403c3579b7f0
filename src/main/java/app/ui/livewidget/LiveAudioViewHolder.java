/*
 * Wraps the root of a LiveAudioWidgetBinding layout as an EpisodeItemViewModel with the given
 * listener and makes itself that layout's view model.
 */
package app.ui.livewidget;

import app.databinding.LiveAudioWidgetBinding;

import episode.EpisodeItemViewModel;

public class LiveAudioViewHolder extends EpisodeItemViewModel {
    public LiveAudioViewHolder(LiveAudioWidgetBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

/*
 * Wraps the root of a LiveAudioWidgetBinding2 layout as an EpisodeItemViewModel with the given
 * listener and makes itself that layout's view model.
 */
package app.ui.livewidget;

import app.databinding.LiveAudioWidgetBinding2;

import episode.EpisodeItemViewModel;

public class DividerViewHolder extends EpisodeItemViewModel {
    public DividerViewHolder(LiveAudioWidgetBinding2 binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

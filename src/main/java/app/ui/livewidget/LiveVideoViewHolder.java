/*
 * Wraps the root of an ItemLiveWidgetLiveVideoBinding layout as an EpisodeItemViewModel with the
 * given listener and makes itself that layout's view model.
 */
package app.ui.livewidget;

import app.databinding.ItemLiveWidgetLiveVideoBinding;

import episode.EpisodeItemViewModel;

public class LiveVideoViewHolder extends EpisodeItemViewModel {
    public LiveVideoViewHolder(ItemLiveWidgetLiveVideoBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

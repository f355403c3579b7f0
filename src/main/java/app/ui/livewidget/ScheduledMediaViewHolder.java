/*
 * Wraps the root of a LiveVideoSingleBinding layout as an EpisodeItemViewModel with the given
 * listener and makes itself that layout's view model.
 */
package app.ui.livewidget;

import app.databinding.LiveVideoSingleBinding;

import org.pritetix.model.entity.base.Media;

import episode.EpisodeItemViewModel;

public class ScheduledMediaViewHolder extends EpisodeItemViewModel {
    public ScheduledMediaViewHolder(LiveVideoSingleBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    /**
     * Forwards to the three-argument bind, always passing true as the middle argument.
     */
    @Override
    public void bind(Media media, boolean showHeader) {
        super.bind(media, true, showHeader);
    }
}

/*
 * A scheduled media row of the live widget built on a PlaylistItemBaseBinding layout, which gets
 * this holder as its view model.
 */
package app.ui.livewidget;

import androidx.annotation.Nullable;

import app.databinding.PlaylistItemBaseBinding;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

public class ScheduledVideoViewHolder extends ScheduledItemViewHolder {
    public ScheduledVideoViewHolder(PlaylistItemBaseBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    /**
     * Only forwards to ScheduledItemViewHolder.bind, so this row binds exactly like any other
     * scheduled item.
     */
    @Override
    public void bind(Media media, @Nullable Category category, boolean showHeader) {
        super.bind(media, category, showHeader);
    }
}

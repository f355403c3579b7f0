package app.ui.livewidget;

import app.databinding.ItemLiveWidgetScheduledAudioBinding;

public class ScheduledAudioViewHolder extends ScheduledItemViewHolder {
    public ScheduledAudioViewHolder(ItemLiveWidgetScheduledAudioBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

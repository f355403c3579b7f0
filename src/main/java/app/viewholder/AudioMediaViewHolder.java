/*
 * Adds nothing to MediaViewHolder beyond setting itself as the audio row binding's view model.
 */
package app.viewholder;

import app.databinding.ContinueWatchingAudioBinding;

public class AudioMediaViewHolder extends MediaViewHolder {
    public AudioMediaViewHolder(ContinueWatchingAudioBinding binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

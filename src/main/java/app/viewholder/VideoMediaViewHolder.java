/*
 * Video continue-watching row; its only addition to MediaViewHolder is setting itself as the video
 * binding's view model.
 */
package app.viewholder;

import app.databinding.ItemContinueWatchingPagerVideoBinding;

public class VideoMediaViewHolder extends MediaViewHolder {
    public VideoMediaViewHolder(ItemContinueWatchingPagerVideoBinding binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }
}

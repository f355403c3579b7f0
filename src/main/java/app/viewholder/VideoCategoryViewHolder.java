/*
 * Video category row. It binds itself as view model, reports isAudio false, and keeps the base
 * class's regular icon.
 */
package app.viewholder;

import app.databinding.ShowPagerVideoBinding;

public class VideoCategoryViewHolder extends CategoryViewHolder {
    public VideoCategoryViewHolder(ShowPagerVideoBinding itemBinding, ItemActionListener listener) {
        super(itemBinding.getRoot(), listener);
        itemBinding.setViewModel(this);
    }

    @Override boolean isAudio() {
        return false;
    }
}

/*
 * Audio category row. It reports isAudio true to the base holder's favorite lookups and analytics,
 * and after the base bind it replaces the icon with the category's square icon.
 */
package app.viewholder;

import app.databinding.ItemShowPagerAudioBinding;

import org.pritetix.model.entity.Category;

public class AudioCategoryViewHolder extends CategoryViewHolder {
    public AudioCategoryViewHolder(ItemShowPagerAudioBinding itemBinding, ItemActionListener listener) {
        super(itemBinding.getRoot(), listener);
        itemBinding.setViewModel(this);
    }

    @Override boolean isAudio() { return true; }

    @Override public void bind(Category category) {
        super.bind(category);
        icon.set(category.getSquareIcon());
    }
}

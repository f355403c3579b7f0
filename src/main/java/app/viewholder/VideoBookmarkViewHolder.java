/*
 * Video variant of the bookmark row. It sets itself as the binding's vm, reads media from the
 * bookmark's video entry, and clears the audio flag after each base bind.
 */
package app.viewholder;

import app.databinding.ItemBookmarkVideoDarkBinding;
import app.feed2.CategoryFeedAdapter.FeedItem;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;

public class VideoBookmarkViewHolder extends BookmarkViewHolder {
    public VideoBookmarkViewHolder(ItemBookmarkVideoDarkBinding binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setVm(this);
    }

    @Override Media getMedia(Bookmark bookmark) {
        return bookmark.getVideo();
    }

    @Override public void bind(FeedItem item) {
        super.bind(item);
        isAudio.set(false);
    }
}

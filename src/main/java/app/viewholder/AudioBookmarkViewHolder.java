/*
 * Audio variant of the bookmark row. It binds itself as the layout's view model, takes its media
 * from the bookmark's audio entry, and sets the audio flag after each base bind.
 */
package app.viewholder;

import app.databinding.ItemBookmarkAudioBinding;
import app.feed2.CategoryFeedAdapter.FeedItem;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;

public class AudioBookmarkViewHolder extends BookmarkViewHolder {
    public AudioBookmarkViewHolder(ItemBookmarkAudioBinding binding, ItemActionListener listener) {
        super(binding.getRoot(), listener);
        binding.setViewModel(this);
    }

    @Override Media getMedia(Bookmark bookmark) {
        return bookmark.getAudio();
    }

    @Override public void bind(FeedItem item) {
        super.bind(item);
        isAudio.set(true);
    }
}

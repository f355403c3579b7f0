/*
 * Second factory for the media header: it inflates the audio header binding, builds a plain
 * MediaItemViewHolder with the given media and listener, and sets it as the binding's view model.
 * The class itself only supplies the static create method and a touch handler.
 */
package app.items;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ShowDetailHeaderAudioBinding2;
import app.feed2.ShowDetailAdapter;

import org.pritetix.model.entity.base.Media;

public class MediaItemBinder extends MediaItemViewHolder {

    protected MediaItemBinder() {
        super(null, false, null, null);
    }

    public static MediaItemViewHolder create(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean hasPlayButton,
                                             ShowDetailAdapter.ShowDetailListener listener,
                                             Media media) {
        ShowDetailHeaderAudioBinding2 binding = ShowDetailHeaderAudioBinding2.inflate(inflater, parent, false);
        // The holder returned is a MediaItemViewHolder, not an instance of this class.
        MediaItemViewHolder viewHolder = new MediaItemViewHolder(binding.getRoot(), hasPlayButton, listener, media);
        binding.setViewModel(viewHolder);
        // The touch handler returns true, so every touch on the seek bar is consumed and the user
        // cannot drag it; it only displays progress.
        binding.seekBar.setOnTouchListener(MediaItemBinder::onTouch);
        return viewHolder;
    }

    private static boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}

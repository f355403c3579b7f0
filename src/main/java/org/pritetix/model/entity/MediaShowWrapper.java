/*
 * Bundles a media item with its show, when known, and a playlist that always contains the item.
 */
package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.misc.Optional;
import org.pritetix.model.entity.base.Media;

public class MediaShowWrapper {
    private Media media;
    private Category show;
    private List<Media> playlist;

    /**
     * The playlist is copied, and if no entry equals media, media is put first: [B, C] with A
     * becomes [A, B, C]. A null or empty Optional leaves show null.
     */
    public MediaShowWrapper(Media media, Optional<Category> show, List<? extends Media> playlist) {
        this.media = media;
        if (show != null && !show.isEmpty())
            this.show = show.get();
        this.playlist = new ArrayList<>();
        boolean oneEp = false;
        for (Media shw : playlist) {
            if (shw.equals(media)) oneEp = true;
            this.playlist.add(shw);
        }
        if (!oneEp)
            this.playlist.add(0, media);
    }
    public Media getMedia() {
        return media;
    }

    public List<Media> getPlaylist() {
        return playlist;
    }

    public Category getShow() {
        return show;
    }
}

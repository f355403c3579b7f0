/*
 * Holds the seven home rows and turns each Optional into either its list or null when the object
 * is built. The getters return the stored lists as they are, so callers must check each row for
 * null. A row that loaded but has no items stays a non-null list and can be told apart from a
 * failed row.
 */
package app.content;

import java.util.List;

import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;

/**
 * The rows of the TV home screen as MediaRepository.loadHomeContent loads them. A row that could
 * not be loaded is null, which the home screen skips.
 */
public class MediaPlayerBindingBase3 {

    private final List<Video> editorsChoice;
    private final List<LiveVideo> liveVideos;
    private final List<LiveAudio> liveAudios;
    private final List<Video> latestVideos;
    private final List<Category> videoCategories;
    private final List<Category> audioCategories;
    private final List<Video> popularVideos;

    public MediaPlayerBindingBase3(Optional<List<Video>> topStoryVideos, Optional<List<LiveVideo>> liveVideos,
            Optional<List<LiveAudio>> liveAudios, Optional<List<Video>> latestVideos, Optional<List<Category>> videoCategories,
            Optional<List<Category>> audioCategories, Optional<List<Video>> popularVideos) {
        // The topStoryVideos argument is stored as editorsChoice, while every other row keeps its
        // own name.
        this.editorsChoice = orNull(topStoryVideos);
        this.liveVideos = orNull(liveVideos);
        this.liveAudios = orNull(liveAudios);
        this.latestVideos = orNull(latestVideos);
        this.videoCategories = orNull(videoCategories);
        this.audioCategories = orNull(audioCategories);
        this.popularVideos = orNull(popularVideos);
    }

    private static <T> T orNull(Optional<T> row) {
        // Example: an empty Optional gives null, while a present list is returned as is, even when
        // it has no items.
        return row.isEmpty() ? null : row.get();
    }

    public List<Video> getEditorsChoice() {
        return editorsChoice;
    }

    public List<LiveVideo> getLiveVideos() {
        return liveVideos;
    }

    public List<LiveAudio> getLiveAudios() {
        return liveAudios;
    }

    public List<Video> getLatestVideos() {
        return latestVideos;
    }

    public List<Category> getVideoCategories() {
        return videoCategories;
    }

    public List<Category> getAudioCategories() {
        return audioCategories;
    }

    public List<Video> getPopularVideos() {
        return popularVideos;
    }
}

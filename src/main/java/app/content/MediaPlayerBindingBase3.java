package app.content;

import java.util.List;

import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;

/**
 * The rows of the TV home screen as MediaRepository.loadHomeContent loads them: the top-story
 * videos (the featured row) and the live videos. Rows it does not load are null, which the home
 * screen skips.
 */
public class MediaPlayerBindingBase3 {

    private final List<Video> editorsChoice;
    private final List<LiveVideo> liveVideos;

    public MediaPlayerBindingBase3(Optional<List<Video>> topStoryVideos, Optional<List<LiveVideo>> liveVideos) {
        this.editorsChoice = topStoryVideos.isEmpty() ? null : topStoryVideos.get();
        this.liveVideos = liveVideos.isEmpty() ? null : liveVideos.get();
    }

    public List<Video> getEditorsChoice() {
        return editorsChoice;
    }

    public List<LiveVideo> getLiveVideos() {
        return liveVideos;
    }

    public List<LiveAudio> getLiveAudios() {
        return null;
    }

    public List<Video> getLatestVideos() {
        return null;
    }

    public List<Category> getVideoCategories() {
        return null;
    }

    public List<Category> getAudioCategories() {
        return null;
    }

    public List<Video> getPopularVideos() {
        return null;
    }
}

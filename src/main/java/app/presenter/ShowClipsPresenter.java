/*
 * Backs a show's clip screen. onCreate reads the show and an audio flag from the arguments, picks
 * the icon, and loads either the audio or the video clips for the date. A loaded list sets
 * hasItems, and openFirstClip opens its first clip along with the whole list, or tells the view
 * that there are none.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import base.BasePresenter;
import base.BaseView;
import logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.SchedulerProvider;

public class ShowClipsPresenter extends BasePresenter<ShowClipsPresenter.ShowClipsView> {

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableBoolean hasItems = new ObservableBoolean();
    private List<Audio> audioClips = new ArrayList<>();
    private List<Video> videoClips = new ArrayList<>();
    /**
     * Set once in onCreate from is_audio. It chooses both which repository call runs and which
     * list openFirstClip uses.
     */
    private boolean isAudio;
    public final ObservableBoolean dateFiltered = new ObservableBoolean(false);
    /**
     * Passed to the repository on load. It is public, and this class never sets it.
     */
    public final ObservableField<Date> date = new ObservableField<>();
    public final ObservableField<String> icon = new ObservableField<>();

    /**
     * Replaces the list reference, so openFirstClip hands out exactly the loaded list. An empty
     * result clears hasItems.
     */
    private void setAudioClips(List<Audio> clips) throws Throwable {
        audioClips = clips;
        hasItems.set(clips.size() > 0);
    }

    /**
     * Same as setAudioClips, for the video list.
     */
    private void setVideoClips(List<Video> clips) throws Throwable {
        videoClips = clips;
        hasItems.set(clips.size() > 0);
    }

    /**
     * Reads the category's id, so it expects the category from arg_show. Each subscription is
     * tracked with addDisposable.
     */
    private void loadClips() {
        if (isAudio) {
            addDisposable(MediaRepository.loadAudioClipsOnDate(category.get()
                                                                       .getId(), date.get())
                                  .compose(SchedulerProvider.schedulersTransformer())
                                  .subscribe(this::setAudioClips, ShowClipsPresenter::onAudioError));
        } else {
            addDisposable(MediaRepository.loadVideoClipsOnDate(category.get()
                                                                       .getId(), date.get())
                                  .compose(SchedulerProvider.schedulersTransformer())
                                  .subscribe(this::setVideoClips, ShowClipsPresenter::onVideoError));
        }
    }

    /**
     * Failures are only logged. The list keeps its previous value, which is empty at first, so
     * openFirstClip then reports no clips.
     */
    private static void onAudioError(Throwable e) throws Throwable {
        Logger.error(e, "Error loading audio clips");
    }

    private static void onVideoError(Throwable e) throws Throwable {
        Logger.error(e, "Error loading video clips");
    }

    public void onClose() {
        getView().close();
    }

    /**
     * Uses only the list for the current mode. When that list is empty, the view shows its
     * no-audio or no-video message instead.
     */
    public void openFirstClip() {
        if (isAudio) {
            if (audioClips.isEmpty()) {
                getView().showNoAudio();
                return;
            }

            getView().openAudio(audioClips.get(0), audioClips);
            return;
        }

        if (videoClips.isEmpty()) {
            getView().showNoVideos();
            return;
        }

        getView().openVideo(videoClips.get(0), videoClips);
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedState) {
        super.onCreate(arguments, savedState);

        if (arguments != null && arguments.containsKey("arg_show")) {
            category.set(arguments.getParcelable("arg_show"));
            isAudio = arguments.getBoolean("is_audio");

            if (category.get() != null) {
                // Audio prefers the square icon and falls back to the regular one when it is null;
                // video always uses the regular icon.
                if (isAudio && category.get().getSquareIcon() != null) {
                    icon.set(category.get().getSquareIcon());
                } else {
                    icon.set(category.get().getIcon());
                }
            }
        }

        loadClips();
        // Content shows without waiting for the load, and hasItems updates when the result
        // arrives.
        showContent();
    }

    @Override
    public void onBindView(ShowClipsView view) {
        super.onBindView(view);
    }

    public ObservableField<Category> getCategoryField() {
        return category;
    }

    public ObservableBoolean getHasItems() {
        return hasItems;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public interface ShowClipsView extends BaseView {
        void openAudio(Audio audio, List<Audio> items);

        void openVideo(Video video, List<Video> items);

        void showNoVideos();

        void showNoAudio();

        void close();
    }
}

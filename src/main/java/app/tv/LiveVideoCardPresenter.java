/*
 * A media card presenter for live videos that uses video cards and the live card style. After the
 * base bind, a card whose item equals the video given to setLiveVideo has that video started on
 * the playback manager, unless it is already current, and gets its video texture attached.
 * Unbinding releases the card after the base cleanup.
 */
package app.tv;

import android.content.Context;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;

import app.playback.PlaybackManager;
import app.garvelia.MediaCardView;
import app.garvelia.VideoCardView;

public class LiveVideoCardPresenter extends MediaCardPresenter {
    private LiveVideo liveVideo;

    public LiveVideoCardPresenter(Context context) {
        super(context, R.style.LiveVideoCardStyle);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);

        // The item must be a LiveVideo; any other media throws ClassCastException here even though
        // the base bind accepted it.
        Video video = (LiveVideo) item;

        // Before setLiveVideo is called, liveVideo is null, so this check is false for every item.
        if (video.equals(liveVideo)) {
            if (!video.equals(PlaybackManager.getInstance().getCurrentMedia())) {
                PlaybackManager.getInstance().playSingle(video);
            }

            ((VideoCardView) viewHolder.view).attachVideoTexture();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        ((VideoCardView) viewHolder.view).release();
    }

    @Override
    protected MediaCardView createCard() {
        return new VideoCardView(getContext());
    }

    public void setLiveVideo(LiveVideo video) {
        liveVideo = video;
    }
}

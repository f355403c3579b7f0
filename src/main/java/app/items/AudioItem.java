/*
 * Wraps an Audio entity in the observable fields inherited from MediaItemBase so a bound list row
 * can show it, and passes clicks and selection toggles on to an AudioItemListener. The
 * three-argument constructor fills the display fields once, and onChange then recomputes only the
 * recent flag each time a property change reaches it.
 */
package app.items;

import android.content.Context;
import android.text.TextUtils;

import org.pritetix.model.entity.Audio;
import org.pritetix.utils.TimeFormatter;

public class AudioItem extends MediaItemBase {

    private AudioItemListener listener;
    private Audio audio;

    public interface AudioItemListener {
        void onAudioClicked(Audio audio);

        void onAudioToggled(boolean enabled);
    }

    public AudioItem(Context context, Audio audio, AudioItemListener listener) {
        super(context, audio);

        this.audio = audio;
        this.listener = listener;

        isAudio.set(true);
        isVideo.set(false);
        // TextUtils.isEmpty treats null as empty, so hasUrl is true only for a non-empty URL.
        hasUrl.set(!TextUtils.isEmpty(this.audio.getUrl()));
        showTitle.set(audio.getShowTitle());
        title.set(audio.getTitle());
        imageUrl.set(audio.getImage());
        // getDuration() is multiplied by 1000 before it is passed on, so a duration of 90 arrives
        // as 90000.
        setDateAndDuration(audio.getPubDate(), audio.getDuration() * 1000);
        recent.set(TimeFormatter.isRecent(audio));
    }

    @Override
    public void onChange(int propertyId, boolean live) {
        super.onChange(propertyId, live);

        // The no-argument constructor leaves audio null, so the recent flag is only recomputed
        // when an Audio was supplied.
        if (this.audio != null) {
            this.recent.set(TimeFormatter.isRecent(this.audio));
        }
    }

    public AudioItem() {
        super(null, null);
    }

    /**
     * onItemClick() and setSelected() need the listener from the three-argument constructor.
     */
    @Override
    public void onItemClick() {
        this.listener.onAudioClicked(this.audio);
    }

    @Override
    protected void setSelected(boolean enabled) {
        this.listener.onAudioToggled(enabled);
    }
}

/*
 * Immutable bus message carrying a show's id, an audio flag and the new switch state; the Category
 * itself is not kept, so receivers match on the id.
 */
package events;

import org.pritetix.model.entity.Category;

/**
 * Posted on the event bus when new-episode alerts for a show are switched on or off, so every
 * screen showing that show updates its switch.
 */
public class EpisodeCheckEvent {
    private final int id;
    private final boolean audio;
    private final boolean checked;

    private EpisodeCheckEvent(int id, boolean audio, boolean checked) {
        this.id = id;
        this.audio = audio;
        this.checked = checked;
    }

    /**
     * show must be non-null; only its id is read.
     */
    public static EpisodeCheckEvent create(Category show, boolean audio, boolean checked) {
        return new EpisodeCheckEvent(show.getId(), audio, checked);
    }

    /**
     * The show's category id.
     */
    public int getId() {
        return id;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isChecked() {
        return checked;
    }
}

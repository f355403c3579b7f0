/*
 * A Leanback header item with an id, a label and an optional icon resource.
 */
package app.playback2;

import androidx.leanback.widget.HeaderItem;

public class OptionAction extends HeaderItem {

    /**
     * Null when the two-argument constructor is used, meaning no icon.
     */
    private final Integer iconRes;

    public OptionAction(long id, String label) {
        this(id, label, null);
    }

    public OptionAction(long id, String label, Integer iconRes) {
        super(id, label);
        this.iconRes = iconRes;
    }

    public final Integer getIconRes() {
        return iconRes;
    }
}

package app.playback2;

import androidx.leanback.widget.c0_2;

public class OptionAction extends c0_2 {

    private final Integer iconRes;

    public OptionAction(long id, String label) {
        this(id, label, null);
    }

    /**
     * iconRes may be null. The two-argument constructor always passes null.
     */
    public OptionAction(long id, String label, Integer iconRes) {
        super(id, label);
        this.iconRes = iconRes;
    }

    public final Integer getIconRes() {
        return iconRes;
    }
}

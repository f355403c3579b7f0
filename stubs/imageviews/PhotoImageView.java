/*
 * A plain ImageView without zoom.
 */
package imageviews;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for a zoomable photo view library (not served by the registry): the photo pager only
 * creates it from a Context and uses the ImageView API, so this is a plain ImageView without zoom.
 */
public class PhotoImageView extends ImageView {

    public PhotoImageView(Context context) {
        super(context);
    }
}

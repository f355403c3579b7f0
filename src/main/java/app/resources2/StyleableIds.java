/*
 * The order of the array fixes the indices used by a TypedArray obtained with it.
 */
package app.resources2;

import org.pritetix.ctvideo.R;

/**
 * Attribute sets read by custom views. attrIdsY is AutoUpdateSeekBar's: index 0 the duration,
 * index 1 the published timestamp.
 */
public class StyleableIds {

    public static final int[] attrIdsY = {R.attr.autoUpdateDuration, R.attr.autoUpdatePublishedTimestamp};
}

/*
 * Lists three media item filter values: video, audio and none.
 */
package org.pritetix.adapter.articlelist.media;

public enum ItemFilter {

    VIDEO,

    AUDIO,

    NONE
}

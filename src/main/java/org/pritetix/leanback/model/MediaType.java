/*
 * Fixed set of playlist origins, one constant for each kind of source screen.
 */
package org.pritetix.leanback.model;

/**
 * Where the TV playlist being played came from; it picks the next-up screen's buttons and where
 * "back" leads.
 */
public enum MediaType {
    NONE,
    HOME,
    SAVED,
    SEARCH,
    LIVE,
    AUDIO,
    WATCHLIST
}

/*
 * Gives each screen a fixed toolbar look: whether the toolbar and tab bar are dark, and optional
 * background drawable and colour resource ids. Callers pick a Screens constant and read it through
 * its getters. Every constant is built with the one- or two-argument constructor, so every screen
 * reports no background resource and no extra colour, and VIDEO is the only screen with a dark tab
 * bar.
 */
package org.pritetix.misc;

/**
 * Toolbar settings shared by the screens; holds the per-screen {@link Screens} table.
 */
public class ToolbarConfig {

    /**
     * Each constant fixes the toolbar look of one screen. The one-argument form sets only darkToolbar:
     * both background flags false, both ids 0, darkTabBar false.
     */
    public enum Screens {

        /**
         * Light toolbar, like the settings, picker and feed screens below.
         */
        DEFAULT(false),

        HOME(false),

        /**
         * Detail, media and player screens use a dark toolbar.
         */
        ARTICLE_DETAIL(true),
        ARTICLE_DETAIL_GALLERY(true),

        AUDIO(true),
        AUDIO_SCHEDULE(true),
        AUDIO_SHOWS(true),
        AUDIO_DETAIL(true),
        AUDIO_SHOW_DETAIL(true),

        /**
         * The only two-argument constant: its second value is darkTabBar, not a background flag.
         */
        VIDEO(true, true),
        /**
         * Light although its neighbouring video screens are dark, so a screen's toolbar cannot be
         * inferred from its group.
         */
        VIDEO_LATEST(false),
        VIDEO_SCHEDULE(true),
        VIDEO_SHOWS(true),
        VIDEO_SHOW_DETAIL(true),

        FULL_SCREEN_VIDEO_PLAYER(true),

        LIVE_FEED(true),

        MEDIA_PLAYER(true),

        UNAVAILABLE_EPISODE_DETAIL(true),

        CONTINUE_WATCHING_LIST(true),

        MY_NEWS(false),
        EDIT_MY_NEWS(false),
        MY_NEWS_EDIT(false),

        BOOKMARKS_MEDIA(true),
        BOOKMARKS_HOME(true),

        SETTINGS(false),
        SEARCH(false),

        CATEGORY_FEED(false),
        CATEGORIES_EDIT(false),
        CATEGORIES_SELECT_FIRST_START(false),
        CATEGORIES_SELECT(false),
        CATEGORIES_ORDER(false),
        SELECT_LANGUAGES(false),

        PHOTO_DETAIL(true),
        PHOTO_GALLERY(true),


        FIRST_LAUNCH(false),

        NOTIFICATIONS(false),

        SELECT_PRIMARY_LANGUAGE(false),
        SELECT_PRIMARY_REGION(false),

        ABOUT(false);

        /**
         * Package-private and written only by the constructors; each constant is one shared
         * instance, so writing a field from this package would change that screen everywhere it is
         * used.
         */
        boolean hasBackgroundResource;
        boolean hasExtraBackgroundColor;
        boolean darkToolbar;

        /**
         * Android resource ids; the shorter constructors leave them at 0, which matches no
         * resource.
         */
        int backgroundResourceId;
        int backgroundColorId;

        boolean darkTabBar;

        /**
         * The ids mean something only when the matching flag is true. The shorter constructors store 0
         * with the flag false, so check the flag before using an id.
         */
        Screens(boolean dark, boolean hasBackgroundResource, int backgroundResourceId,
                boolean hasExtraBackgroundColor, int backgroundColorId, boolean darkTabBar) {
            darkToolbar = dark;
            this.hasBackgroundResource = hasBackgroundResource;
            this.backgroundResourceId = backgroundResourceId;
            this.hasExtraBackgroundColor = hasExtraBackgroundColor;
            this.backgroundColorId = backgroundColorId;
            this.darkTabBar = darkTabBar;
        }

        /**
         * Same as the six-argument form with darkTabBar fixed to false.
         */
        Screens(boolean dark, boolean hasBackgroundResource, int backgroundResourceId,
                boolean hasExtraBackgroundColor, int backgroundColorId) {
            darkToolbar = dark;
            this.hasBackgroundResource = hasBackgroundResource;
            this.backgroundResourceId = backgroundResourceId;
            this.hasExtraBackgroundColor = hasExtraBackgroundColor;
            this.backgroundColorId = backgroundColorId;
            darkTabBar = false;
        }

        /**
         * Only VIDEO(true, true) reaches this form, giving darkToolbar true, darkTabBar true and
         * both ids 0.
         */
        Screens(boolean dark, boolean darkTabBar) {
            darkToolbar = dark;
            hasBackgroundResource = false;
            backgroundResourceId = 0;
            hasExtraBackgroundColor = false;
            backgroundColorId = 0;
            this.darkTabBar = darkTabBar;
        }

        /**
         * Used by every constant except VIDEO.
         */
        Screens(boolean dark) {
            darkToolbar = dark;
            hasBackgroundResource = false;
            backgroundResourceId = 0;
            hasExtraBackgroundColor = false;
            backgroundColorId = 0;
            darkTabBar = false;
        }

        public int getBackgroundResourceId() {
            return backgroundResourceId;
        }

        public int getBackgroundColorId() {
            return backgroundColorId;
        }

        /**
         * Read this before getBackgroundResourceId, since for every constant here that id is 0.
         */
        public boolean hasBackgroundResource() {
            return hasBackgroundResource;
        }

        public boolean hasExtraBackgroundColor() {
            return hasExtraBackgroundColor;
        }

        public boolean isDarkToolbar() {
            return darkToolbar;
        }

        public boolean isDarkTabBar() {
            return darkTabBar;
        }
    }
}

/*
 * Lets a screen register a KeyHandler with its activity and remove it again when the screen is
 * done.
 */
package app.keys;

/**
 * An activity that hands its key events to the registered KeyHandler first.
 */
public interface KeyDispatcher {

    void registerHandler(KeyHandler handler);

    void unregisterHandler(KeyHandler handler);
}

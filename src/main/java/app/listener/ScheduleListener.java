/*
 * A single-method callback that the host calls when a tab is selected again.
 */
package app.listener;

/**
 * A screen that scrolls back to its start when its bottom tab is selected again.
 */
public interface ScheduleListener {
    void scrollToTop();
}

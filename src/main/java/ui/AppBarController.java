/*
 * Lets fragments expand or collapse the host's app bar, animated or not.
 */
package ui;

/**
 * A host activity whose app bar its fragments expand and collapse.
 */
public interface AppBarController {
    void expandAppBar(boolean animate);

    void collapseAppBar(boolean animate);
}

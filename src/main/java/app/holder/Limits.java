/*
 * Holds a single shared integer constant, LIMIT, set to six.
 */
package app.holder;

public class Limits {
    public static final int LIMIT = 6;
}

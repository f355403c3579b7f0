/*
 * Declares the accessor through which an implementer exposes its HolderCache.
 */
package app.holder;

public interface HolderProvider {
    HolderCache getHolder();
}

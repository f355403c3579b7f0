package app.holder;

import app.config.ViewConfig;

/**
 * Type bound for holders kept in HolderCache.
 */
public interface ConfigProvider {
    ViewConfig getConfig();
}

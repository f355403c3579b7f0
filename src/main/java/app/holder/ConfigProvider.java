/*
 * Declares one accessor through which an implementer exposes its ViewConfig.
 */
package app.holder;

import app.binding.ViewConfig;

public interface ConfigProvider {
    ViewConfig getConfig();
}

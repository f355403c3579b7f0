package base;

import app.holder.ConfigProvider;

/**
 * The view a presenter drives; each screen's view interface extends it and its fragment
 * implements it.
 */
public interface BaseView extends ConfigProvider {
}

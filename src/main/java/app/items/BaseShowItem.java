/*
 * Base for show rows, with observable subscription, name, icon and notify state; the Boolean
 * fields hold null until a subclass sets them.
 */
package app.items;

import androidx.databinding.ObservableField;

public abstract class BaseShowItem {

    public final ObservableField<Boolean> isSubscribed = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> icon = new ObservableField<>();
    public final ObservableField<Boolean> isNotify = new ObservableField<>();

    public abstract void bindData();

    public abstract void onItemClick();

    public abstract void onToggle();
}

/*
 * Base for clickable list-entry view models: it keeps observable text, state flags and a typeface
 * for data binding, and each subclass decides what onClick does.
 */
package app.items;

import android.graphics.Typeface;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public abstract class BaseItemViewModel extends androidx.databinding.BaseObservable {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableBoolean visible = new ObservableBoolean();
    public ObservableBoolean enabled = new ObservableBoolean();
    public ObservableBoolean checked = new ObservableBoolean();

    /**
     * Starts null, so a layout bound to it gets no typeface until a subclass sets one.
     */
    public ObservableField<Typeface> typeface = new ObservableField<>();

    public abstract void onClick();
}

/*
 * Base view holder that carries the observable display state its subclasses bind to their layouts:
 * text, date, image URL and a set of visibility flags. Subclasses must implement bindContent,
 * bindActions and onRecycle; this class calls none of them itself.
 */
package app.items;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(View v) {
        super(v);
    }

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    /**
     * Boxed Long, so the date stays null until a subclass sets it.
     */
    public final ObservableField<Long> publishDate = new ObservableField<>();

    public final ObservableField<String> imageUrl = new ObservableField<>();

    /**
     * Each ObservableBoolean here starts false, so every badge and action stays hidden until it is
     * set.
     */
    public final ObservableBoolean showProgress = new ObservableBoolean();
    public final ObservableBoolean showBookmark = new ObservableBoolean();
    public final ObservableBoolean showNew = new ObservableBoolean();
    public final ObservableBoolean showLive = new ObservableBoolean();
    public final ObservableBoolean showDownload = new ObservableBoolean();
    public final ObservableBoolean showShare = new ObservableBoolean();

    public final ObservableField<String> sectionLabel = new ObservableField<>();
    /**
     * Starts true, unlike the other flags, so the play icon shows unless a subclass turns it off.
     */
    public final ObservableBoolean showPlayIcon = new ObservableBoolean(true);

    public abstract void bindContent();
    public abstract void bindActions();
    public abstract void onRecycle();

}

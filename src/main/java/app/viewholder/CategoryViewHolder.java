/*
 * Base row for a show category with a favorite toggle. bind fills the name, icon and
 * saved-favorite flag from ShowWatchRepository. onFavoriteClick flips the flag at once, then asks
 * the repository to add or remove the show watch on the schedulers from SchedulerProvider. On
 * success the handler posts an EpisodeCheckEvent if the change was done and reports the final
 * state to the listener. On error the handler undoes the flip. isLoading ignores further clicks
 * until one of those handlers runs.
 */
package app.viewholder;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ShowWatchRepository;
import events.EpisodeCheckEvent;
import logging.Logger;

import org.greenrobot.eventbus.EventBus;

import org.pritetix.model.entity.Category;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

public abstract class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> icon = new ObservableField<>();
    public final ObservableField<Boolean> isFavorite = new ObservableField<>();
    private ItemActionListener listener;
    /**
     * Set while a favorite request is in flight, and cleared only by onFavoriteUpdated or
     * onFavoriteError.
     */
    private boolean isLoading;
    private Category category;

    public CategoryViewHolder(View v, ItemActionListener listener) {
        super(v);
        this.listener = listener;
    }

    abstract boolean isAudio();

    public void bind(Category category) {
        name.set(category.getName());
        icon.set(category.getIcon());
        isFavorite.set(ShowWatchRepository.isShowWatchSaved(category, isAudio()));
        this.category = category;
    }

    public void onOpen() {
        if (category != null)
            listener.openCategory(category);
    }

    public void onFavoriteClick() {
        if (isLoading) return;
        isLoading = true;
        if (isFavorite.get())
            isFavorite.set(false);
        else {
            isFavorite.set(true);
            // Analytics are tracked only when subscribing, not when removing.
            AnalyticsHelper.trackSubscribeCategory(category, isAudio() ? "audio" : "video");
        }
        // This reads the flag just flipped, so add is the new state: true loads the show watch and
        // false removes it.
        updateFavorite(isFavorite.get());
    }

    private void updateFavorite(boolean add) {
        (add ? ShowWatchRepository.loadShowWatch(category, isAudio()) : ShowWatchRepository.removeShowWatch(category, isAudio()))
            .compose(SchedulerProvider.schedulersTransformer())
            .subscribe(added -> onFavoriteUpdated(add, added), this::onFavoriteError);
    }

    private void onFavoriteUpdated(boolean isShowWatch, Boolean done) throws Throwable {
        // done is the repository's result. A false result skips the event, but the listener is
        // still told the current flag.
        if (done)
            EventBus.getDefault().post(EpisodeCheckEvent.create(category, isAudio(), isShowWatch));
        listener.setFavorite(category, isFavorite.get());
        isLoading = false;
    }

    private void onFavoriteError(Throwable throwable) throws Throwable {
        // undo the optimistic toggle
        isFavorite.set(!isFavorite.get());
        listener.setFavorite(category, isFavorite.get());
        Logger.error(throwable);
        isLoading = false;
    }
}

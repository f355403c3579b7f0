/*
 * Holds one row of a live list and serves as its binding's view model: the bind overloads fill the
 * observable fields from either a media item or an article, and the layout reads those fields.
 * After a bind exactly one of article and media is set, and onItemClick uses that to route a tap.
 * Holders are reused, so each bind clears the other kind of item.
 */
package episode;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.livewidget.LiveWidgetAdapter;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;

/**
 * Base of the live rows (live widget, live feed cards and pager pages): a holder that is its
 * binding's view model. A tap on a media row asks the listener to play it; a tap on a blog row
 * opens the article.
 */
public class EpisodeItemViewModel extends RecyclerView.ViewHolder {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<Media> media = new ObservableField<>();
    /**
     * Shows the row's header label; the first row of a live list has it.
     */
    public final ObservableBoolean selected = new ObservableBoolean();
    private final LiveWidgetAdapter.OnItemActionListener listener;
    /**
     * Null after a media bind; non-null marks the row as an article row.
     */
    private Article article;

    public EpisodeItemViewModel(View itemView, LiveWidgetAdapter.OnItemActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * is24 (a round-the-clock stream) needs no field of its own: startEndTime() is already empty
     * for a stream-only entry.
     */
    public void bind(Media media, boolean selected, boolean is24) {
        // Clearing the article keeps a reused holder that last showed an article from sending the
        // tap to that article.
        this.article = null;
        this.media.set(media);
        title.set(media.getTitle());
        subtitle.set(media.startEndTime());
        imageUrl.set(media.getImage());
        this.selected.set(selected);
    }

    /**
     * Rows bound this way never show the header label.
     */
    public void bind(Media media, boolean is24) {
        bind(media, false, is24);
    }

    public void bind(Article article, boolean selected) {
        this.article = article;
        this.media.set(null);
        title.set(article.getTitle());
        subtitle.set(article.getIntroduction());
        imageUrl.set(article.getImage());
        this.selected.set(selected);
    }

    public void onItemClick() {
        // Article rows take precedence; a media row calls the listener's download with the bound
        // media; a row with neither does nothing.
        if (article != null) {
            listener.onArticleSelected(article);
        } else if (media.get() != null) {
            listener.download(media.get());
        }
    }
}

/*
 * A Leanback presenter for media cards. It creates MediaCardViews sized from dimension resources,
 * or from a style's layout width and height. On bind it fills in the title, live and playing
 * state, image and time, and drives the progress bar. For live items a Handler tick updates
 * progress once a second until the item's duration has passed, and progressTasks maps each card to
 * its current tick so that rebinding or unbinding cancels it. The handler is made in
 * onCreateViewHolder, and subclasses override createCard to supply their own card view.
 */
package app.tv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.TimeFormatter;

import app.playback.PlaybackManager;
import app.garvelia.MediaCardView;

public class MediaCardPresenter extends Presenter {
    private static final long PROGRESS_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);
    private final Context context;
    private final int defaultColor;
    private final int activeColor;
    private int cardWidth;
    private int cardHeight;
    /**
     * A new Handler is made on each onCreateViewHolder call; updateProgress and cancelProgress
     * post to and remove from whichever handler is current.
     */
    private Handler handler;
    /**
     * The pending progress tick of each card, so a rebind or unbind can cancel only that card's tick.
     */
    private final Map<MediaCardView, Runnable> progressTasks = new HashMap<>();

    public MediaCardPresenter(Context context) {
        this.context = context;

        Resources res = context.getResources();
        cardWidth = (int) res.getDimension(R.dimen.card_image_width);
        cardHeight = (int) res.getDimension(R.dimen.card_image_height);
        defaultColor = ContextCompat.getColor(context, R.color.lb_cardColor);
        activeColor = ContextCompat.getColor(context, R.color.lb_cardActiveColor);
    }

    @SuppressLint("ResourceType")
    public MediaCardPresenter(Context context, int styleResId) {
        this(context);

        TypedArray arr =
                getContext().obtainStyledAttributes(
                        styleResId,
                        new int[] { android.R.attr.layout_width, android.R.attr.layout_height });

        // Indexes 0 and 1 follow the attribute array order, width then height; when the style
        // leaves a value unset, the resource size read above is kept.
        cardWidth = arr.getLayoutDimension(0, cardWidth);
        cardHeight = arr.getLayoutDimension(1, cardHeight);
        // recycle returns the TypedArray to the pool, so it must not be read afterwards.
        arr.recycle();
    }

    private void updateProgress(MediaCardView card, Media media) {
        // Cancelling first means a card rebound to another item never keeps the previous item's
        // tick.
        cancelProgress(card);
        if (media.isLive()) {
            int duration = media.getDuration();

            // With a duration of 3600 and 600 seconds since publication, the bar shows 600 of
            // 3600.
            card.setProgressWithMax(duration, TimeFormatter.getSecondsSincePublished(media));

            // Ticks once a second until the live duration has elapsed
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // A tick that is no longer the card's registered runnable stops here, so a
                    // tick that escaped removeCallbacks can't update a rebound card.
                    if (progressTasks.get(card) != this) {
                        return;
                    }
                    int progress = TimeFormatter.getSecondsSincePublished(media);
                    card.setProgress(progress);

                    // The tick reschedules itself while progress is below the duration; at or past
                    // it, the card's entry is dropped and the bar is reset to 0.
                    if (progress < duration) {
                        handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                    } else {
                        progressTasks.remove(card);
                        card.setProgress(0);
                    }
                }
            };

            progressTasks.put(card, r);
            handler.postDelayed(r, PROGRESS_INTERVAL_MS);
        } else {
            // A non-live item only has this card's pending tick cancelled, above.
            card.setProgress(0);
        }
    }

    private void cancelProgress(MediaCardView card) {
        Runnable old = progressTasks.remove(card);
        // handler is null before the first onCreateViewHolder, but the map entry is still removed.
        if (old != null && handler != null) {
            handler.removeCallbacks(old);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Media media = (Media) item;

        MediaCardView view = (MediaCardView) viewHolder.view;
        view.setTitleText(media.getTitle());
        view.setLive(media.isLive());
        // The card is marked as playing only when the item equals the playback manager's active
        // media.
        view.setPlaying(media.equals(PlaybackManager.getInstance().getActiveMedia()));
        view.loadImage(media.getImage());

        // Items without a playback URL show a formatted publication time string; the rest pass the
        // raw timestamp to the card.
        if (media.getPlaybackUrl() == null) {
            String pubDate = TimeFormatter.formatTime(media.getPubDate());
            view.setTime(pubDate);
        } else {
            long pubDate = media.getPubDateTimestamp();
            view.setTime(pubDate);
        }

        updateProgress(view, media);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        handler = new Handler();

        MediaCardView v = createCard();
        v.setColors(defaultColor, activeColor);
        v.setContentSize(cardWidth, cardHeight);
        v.setSelected(false);

        return new ViewHolder(v);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        MediaCardView card = (MediaCardView) viewHolder.view;
        cancelProgress(card);
        // Clears the main image so a recycled card shows nothing from its previous item.
        card.setMainImage(null);
    }

    /**
     * A hook for subclasses; the base class returns a plain MediaCardView.
     */
    protected MediaCardView createCard() {
        return new MediaCardView(getContext());
    }

    public Context getContext() {
        return context;
    }

}

/*
 * Leanback transport-control glue for an ExoPlayer-backed player that adds a bookmark toggle and
 * 10-second seek steps. setMedia decides whether the current media can be bookmarked, reads its
 * saved state, and moves the bookmark action into or out of the secondary actions row. Clicking
 * the action saves or removes the bookmark through BookmarkModel, and the success callbacks update
 * the icon, show a toast and redraw the action's cell. The row presenter sets a custom title and
 * subtitle, focuses the progress bar and routes key events to this glue.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.media.PlaybackBaseControlGlue;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackTransportRowPresenter;
import androidx.leanback.widget.RowPresenter;

import app.content.BookmarkModel;
import app.playback2.ExoPlayerGlue;

import errors.ErrorFormatter;

import java.util.concurrent.TimeUnit;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

import logging.Logger;

public class VideoPlayerGlue extends PlaybackTransportControlGlue<ExoPlayerGlue> {

    /**
     * Ten seconds, converted once to 10000 ms for fastForward and rewind.
     */
    private static final long SEEK_STEP_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * One action instance is kept for the glue's life and moved between adapters, so its
     * bookmarked index survives those moves.
     */
    private BookmarkAction bookmarkAction;
    private Media media;
    /**
     * Holds the bookmark save and remove requests; finalize disposes them.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    @SuppressLint("NewApi")
    public VideoPlayerGlue(Context context, ExoPlayerGlue playerAdapter) {
        super(context, playerAdapter);

        this.bookmarkAction = new BookmarkAction(context);
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Two-state action: index 0 is not bookmarked and index 1 is bookmarked, each with its own
     * icon and label.
     */
    public static class BookmarkAction extends PlaybackControlsRow.MultiAction {
        public BookmarkAction(Context context) {
            super(R.id.lb_action_button);

            Drawable[] iconDrawableList = new Drawable[2];
            iconDrawableList[1] = context.getDrawable(R.drawable.ic_bookmark_white_24dp);
            iconDrawableList[0] = context.getDrawable(R.drawable.ic_bookmark_border_white_24dp);
            setDrawables(iconDrawableList);

            // After setDrawables, getActionCount matches the two drawables, so the label array has
            // one slot per state.
            String[] labelList = new String[getActionCount()];
            labelList[1] = context.getString(R.string.tv_bookmarked);
            labelList[0] = context.getString(R.string.tv_unbookmarked);
            setLabels(labelList);
        }

        public boolean isBookmarked() {
            // Index 1 is the bookmarked state set up in the constructor.
            return getIndex() == 1;
        }

        public void setBookmarked(boolean bookmarked) {
            setIndex(bookmarked ? 1 : 0);
        }
    }

    private void refreshBookmark() {
        // The current icon state picks the request: not bookmarked saves the media, bookmarked
        // removes it. The icon changes only in the success callbacks, so a failed request leaves
        // it as it was.
        if (!this.bookmarkAction.isBookmarked()) {
            this.disposables.add(BookmarkModel.saveMedia(this.media)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkAdded, VideoPlayerGlue::onBookmarkError));
            // Analytics for a favourite is recorded when the save is requested, before its result
            // is known.
            AnalyticsHelper.trackVideoFavorite(this.media);
        } else {
            this.disposables.add(BookmarkModel.removeMediaBookmark(this.media)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkToggled, VideoPlayerGlue::onBookmarkToggleError));
        }
    }

    private void setBookmarkState(boolean bookmarked) {
        this.bookmarkAction.setBookmarked(bookmarked);
        ToastUtils.showLongToast(this.getContext(), this.bookmarkAction.toString());
        // Changing the index alone does not redraw the button; the adapter holding it must be
        // told.
        updateActionVisibility(this.bookmarkAction);
    }

    private ArrayObjectAdapter getPrimaryActions() {
        // The controls row can still be missing, for example before the glue is attached, so
        // callers must handle null.
        if (getControlsRow() == null) {
            Logger.warn("VideoPlayerGlue ControlsRow is null, cannot return PrimaryActionsAdapter");
            return null;
        }
        return (ArrayObjectAdapter) getControlsRow().getPrimaryActionsAdapter();
    }

    private ArrayObjectAdapter getSecondaryActions() {
        if (getControlsRow() == null) {
            Logger.warn("VideoPlayerGlue ControlsRow is null, cannot return SecondaryActionsAdapter");
            return null;
        }
        return (ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter();
    }

    private void updateActionVisibility(PlaybackControlsRow.MultiAction action) {
        // Looks in the primary actions first and only falls back to the secondary actions when the
        // action is not there, then notifies just that one position so only its cell redraws.
        int idx = this.getPrimaryActions() != null ? this.getPrimaryActions().indexOf(action) : -1;
        if (idx >= 0) {
            this.getPrimaryActions().notifyArrayItemRangeChanged(idx, 1);
        } else if (this.getSecondaryActions() != null) {
            int secondaryIdx = this.getSecondaryActions().indexOf(action);
            if (secondaryIdx >= 0) {
                this.getSecondaryActions().notifyArrayItemRangeChanged(secondaryIdx, 1);
            }
        }
    }

    private void syncBookmarkAction() {
        if (this.getPrimaryActions() != null) {
            // onCreatePrimaryActions adds the bookmark to the primary row, so it is removed from
            // there first to keep it out of that row.
            this.getPrimaryActions().remove(this.bookmarkAction);
        }
        if (this.getSecondaryActions() != null) {
            int idx = this.getSecondaryActions().indexOf(this.bookmarkAction);
            // The action ends up in the secondary row only when media is set: it is removed for
            // null media and added when missing, so repeated calls never add it twice.
            if (media == null && idx >= 0) {
                this.getSecondaryActions().remove(this.bookmarkAction);
            } else if (media != null && idx < 0) {
                this.getSecondaryActions().add(this.bookmarkAction);
            }
            // Redraws the cell even when nothing moved, so a new bookmarked state read in setMedia
            // shows.
            this.updateActionVisibility(this.bookmarkAction);
        }
    }

    @Override
    protected PlaybackRowPresenter onCreateRowPresenter() {

        // The description presenter shows the glue's title and subtitle; the subtitle gets a
        // background, padding and focus so it can be reached and clicked with a remote.
        AbstractDetailsDescriptionPresenter descriptionPresenter = new AbstractDetailsDescriptionPresenter() {
            @Override
            protected void onBindDescription(AbstractDetailsDescriptionPresenter.ViewHolder vh, Object o) {
                PlaybackBaseControlGlue row = (PlaybackBaseControlGlue) o;
                // The padding comes from a dimension resource, so it scales with screen density.
                int padding = VideoPlayerGlue.this.getContext().getResources().getDimensionPixelOffset(R.dimen.global_spacing_xs);

                TextView title = vh.getTitle();
                title.setText(row.getTitle());
                title.setPadding(padding, padding, padding, 0);

                TextView subtitle = vh.getSubtitle();
                subtitle.setText(row.getSubtitle());
                subtitle.setBackgroundResource(R.drawable.tv_text_background);
                subtitle.setFocusable(true);
                subtitle.setFocusableInTouchMode(true);
                subtitle.setPadding(padding, padding, padding, padding);

                // Clicking the subtitle passes its current text to the player adapter's setTitle.
                subtitle.setOnClickListener(v -> onSubtitleClick(subtitle, v));
            }

            private void onSubtitleClick(TextView subtitle, View v) {
                VideoPlayerGlue.this.getPlayerAdapter().setTitle((String) subtitle.getText());
            }
        };

        PlaybackTransportRowPresenter preAdapter = new PlaybackTransportRowPresenter() {

            @Override
            protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
                super.onBindRowViewHolder(viewHolder, item);
                // Routing row key events to this glue lets it handle remote keys while the row is
                // bound.
                viewHolder.setOnKeyListener(VideoPlayerGlue.this);

                // Focus goes to the progress bar when it exists, so remote input starts on seeking
                // rather than on an action button.
                if (viewHolder instanceof PlaybackRowPresenter.ViewHolder) {
                    View progressBar = viewHolder.view.findViewById(R.id.playback_progress);
                    if (progressBar != null) {
                        progressBar.requestFocus();
                    }
                }
            }

            @Override
            protected void onUnbindRowViewHolder(RowPresenter.ViewHolder viewHolder) {
                super.onUnbindRowViewHolder(viewHolder);
                // Clears the key listener when the row is unbound, so a recycled row stops sending
                // keys to this glue.
                viewHolder.setOnKeyListener(null);
            }
        };

        preAdapter.setDescriptionPresenter(descriptionPresenter);

        return preAdapter;
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter controlsRow) {
        super.onCreatePrimaryActions(controlsRow);

        // The bookmark is added after the standard primary actions; syncBookmarkAction later moves
        // it to the secondary row.
        controlsRow.add(bookmarkAction);
    }

    @Override
    public void onActionClicked(Action action) {
        // The bookmark click is handled here and returns early, so the base glue never treats it
        // as a playback action.
        if (action == bookmarkAction) {
            this.refreshBookmark();
            return;
        }
        super.onActionClicked(action);
    }

    public void fastForward() {
        // Does nothing while the duration is -1 or less, since there is no end to clamp to.
        if (this.getDuration() > -1L) {
            long newPosition = this.getCurrentPosition() + SEEK_STEP_MILLIS;
            // Clamps to the end, so at 55000 ms of a 60000 ms item the seek goes to 60000, not
            // 65000.
            newPosition = (newPosition > this.getDuration() ? this.getDuration() : newPosition);
            this.getPlayerAdapter().seekTo(newPosition);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Disposes any pending bookmark requests when the glue is garbage collected, so their
        // callbacks no longer run.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        super.finalize();
    }

    public void rewind() {
        long newPosition = this.getCurrentPosition() - SEEK_STEP_MILLIS;
        // Clamps at zero, so rewinding from 4000 ms gives -6000 and seeks to 0.
        newPosition = (newPosition < 0 ? 0 : newPosition);
        this.getPlayerAdapter().seekTo(newPosition);
    }

    public void setMedia(Media media) {

        // Null media, live media and media equal to the manager's previous media all clear the
        // field, which hides the bookmark action.
        if (media == null || media.isLive() || media.equals(PlaybackManager.getInstance().getPreviousMedia())) {
            this.media = null;
        } else {
            this.media = media;
            // The bookmark state is read only for media that can be bookmarked, before
            // syncBookmarkAction redraws the action.
            this.bookmarkAction.setBookmarked(BookmarkModel.hasMediaBookmark(media));
        }
        this.syncBookmarkAction();
    }

    private void onBookmarkAdded(Bookmark bookmark) throws Throwable {
        // A successful save always sets the action to bookmarked; the returned Bookmark itself is
        // not read.
        this.setBookmarkState(true);
    }

    private static void onBookmarkError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void onBookmarkToggled(Boolean toggled) throws Throwable {
        // Any result of the remove request sets the action to not bookmarked; the Boolean value is
        // not checked.
        this.setBookmarkState(false);
    }

    private static void onBookmarkToggleError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }
}

/*
 * Shows the show and playlist around one media item, taken from ARG_MEDIA, and keeps the selected
 * row in step with the application's audio player. loadMedia fetches a MediaShowWrapper;
 * onMediaLoaded builds the MediaShowAdapter on the first load and only updates its episodes
 * afterwards. Player callbacks for completion, settings changes and preparing call
 * refreshPlaylist, which reselects the player's current item. Episode actions from the adapter
 * come back through EpisodeActions: download saves a bookmark, and the other actions are forwarded
 * to the view.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import app.feed2.MediaShowAdapter;

import base.BasePresenter;
import base.BaseView;

import app.content.BookmarkModel;

import errors.ErrorFormatter;

import org.greenrobot.eventbus.EventBus;

import app.items.EpisodeItem;

import java.util.List;

import logging.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.player.events.PlayerEventListener;

import app.player.MediaPlayerImpl;

public class MediaPlayerPresenter extends BasePresenter<MediaPlayerPresenter.MediaPlayerView>
implements EpisodeItem.EpisodeActions, PlayerEventListener {

public interface MediaPlayerView extends BaseView {

void showMediaPlaylist(Media media);

void showMediaInfo(Media media);

void showBookmark(Bookmark bookmark);

void showCategoryState(Category category, boolean subscribed);

/**
 * True where the layout shows the episode header itself, so the list leaves that row out.
 */
boolean isUnavailable();
}

/**
 * Null until the first successful load; refreshPlaylist and onBindView skip their work while it is
 * null.
 */
public final ObservableField<MediaShowAdapter> mediaInfo = new ObservableField<>();

private Media media;

private MediaPlayerImpl player;


@Override
    public void download(Media media) {
        BookmarkModel.saveMedia(media)
.compose(SchedulerProvider.schedulersTransformer())
.subscribe(bookmark -> this.onBookmarkSaved(media, bookmark),
                MediaPlayerPresenter::logError);
    }

private void onBookmarkSaved(Media media, Bookmark bookmark) throws Throwable {
requireView().showBookmark(bookmark);
            AnalyticsHelper.trackMediaBookmarkShow(media);
        }

public void loadMedia() {
showLoading();
addDisposable(MediaRepository.loadMediaShow(media)
.compose(SchedulerProvider.schedulersTransformer())
.subscribe(this::onMediaLoaded, this::onLoadError));
    }

@Override
    public void onBindView(MediaPlayerView view) {
super.onBindView(view);
// Fetched again from the application on each bind, replacing the one taken in onCreate.
this.player = RfeApplication.getInstance().getAudioPlayer();
if (mediaInfo.get() != null) {
// Replaces the unavailable flag captured when the adapter was built with the answer of the newly
// bound view.
mediaInfo.get().setUnavailable(getView().isUnavailable());
        }
    }

public void onLoadError(Throwable error) {
Logger.logError(ErrorFormatter.format(error));
showError();
    }

/**
 * On the first load, the current media is removed from the list that getPlaylist returns. The
 * adapter then gets the current media, the remaining playlist, the player's current item, the
 * show, the audio flag and the view's unavailable flag. Later loads go to updateEpisodes instead.
 */
public void onMediaLoaded(MediaShowWrapper media) {
if (mediaInfo.get() == null) {
List<Media> playlist = media.getPlaylist();
playlist.remove(media.getMedia());
mediaInfo.set(new MediaShowAdapter(media.getMedia(), playlist, this.player.getItem(),
media.getShow(), media.getMedia().isAudio(), getView().isUnavailable(), this));
        } else {
mediaInfo.get().updateEpisodes(media.getPlaylist());
        }
showContent();
    }

/**
 * Marks the player's current item as selected and redraws the whole list, since the selected row
 * can move anywhere.
 */
public void refreshPlaylist() {
if (mediaInfo.get() == null) {
return;
        }
Media current = this.player.getItem();
mediaInfo.get().setSelectedMedia(current);
mediaInfo.get().notifyDataSetChanged();
    }

@Override
    public void onCreate(Bundle arguments, Bundle savedInstance) {
super.onCreate(arguments, savedInstance);
// media is set only from ARG_MEDIA, but loadMedia runs either way, right after the player is
// fetched.
if (arguments != null && arguments.containsKey("ARG_MEDIA")) {
this.media = (Media) arguments.getParcelable("ARG_MEDIA");
        }
this.player = RfeApplication.getInstance().getAudioPlayer();
loadMedia();
    }

@Override
    public void onDestroy() {
super.onDestroy();
EventBus.getDefault().unregister(this);
    }

private static void logError(Throwable throwable) throws Throwable {
Logger.logError(ErrorFormatter.format(throwable));
    }

public Media getMedia() {
return this.media;
    }

public Media getCurrentMedia() {
return this.media;
    }

public PlayerEventListener getPlaybackListener() {
return this;
    }

public boolean isAudio() {
return this.media.isAudio();
    }

@Override
    public void categoryChanged(Category category, boolean subscribed) {
requireView().showCategoryState(category, subscribed);
    }

@Override
    public void onCompleted() {
refreshPlaylist();
    }

@Override
    public void onUpdateOngoing() {

    }

@Override
    public void onPositionChanged(int position, int bufferedPercentage, int duration) {

    }

@Override
    public void onAspectRatioChanged(float aspectRatio) {

    }

@Override
    public void onPaused() {

    }

@Override
    public void onPlaying() {

    }

@Override
    public void onFirstFrameRendered() {

    }

@Override
    public void onSettingsUpdated() {
refreshPlaylist();
    }

@Override
    public void bookmark(Media m) {
requireView().showMediaPlaylist(m);
    }

@Override
    public void onPreparing() {
refreshPlaylist();
    }

@Override
public void share(Media m) {
requireView().showMediaInfo(m);
    }
}

/*
 * Lays out one article detail screen as a RecyclerView list. The constructor flattens the article
 * into row descriptors: header graphic, header, content blocks, authors, related stories, dividers
 * and footer. Each row's layout resource id serves as its view type, its stable-id key and the
 * switch key for creating and binding holders. Video and audio blocks get ExoPlayers from
 * createPlayer, whose listener hands whichever block starts playing to the application's shared
 * MediaPlayerImpl through startPlayback. The current block, its PlayerView and the resume,
 * fallback and audio-only flags are static, shared by every adapter and holder. Hosts call
 * pauseBeforeAction, onResume2 and releasePlayers.
 */
package app.feed2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import app.databinding.ArticleAuthorBinding;
import app.databinding.ArticleDetailGalleryHeaderBinding;
import app.databinding.ArticleDetailHeaderBinding;
import app.databinding.ArticleDetailMediaImageBinding;
import app.databinding.ArticleDividerBinding;
import app.databinding.ArticleMediaGalleryBinding;
import app.databinding.ArticleTextBaseBinding;
import app.databinding.AudioHeaderBinding;
import app.databinding.EmbedUnsupportedBinding;
import app.databinding.ItemArticleDetailEmbedBinding;
import app.databinding.ItemArticleDetailFooterBinding;
import app.databinding.ItemArticleDetailHeaderPhotoBinding;
import app.databinding.ItemArticleDetailMediaAudioBinding;
import app.databinding.ItemArticleDetailMediaVideoBinding;
import app.databinding.RelatedStoriesHeaderBinding;
import app.databinding.RelatedStoryBinding;
import app.databinding.VideoHeaderItemBinding;

import app.fragment.FullScreenPlayerFragment;
import app.items.BaseItemViewHolder;
import media.MediaSourceFactory;
import app.player.BasePlayer;
import app.player.MediaPlayerImpl;
import app.player3.FirstFrameListener;
import app.player3.PlaybackStateListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.FullScreenActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ForegroundTracker;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Author;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;
import org.pritetix.model.entity.articlecontent.ArticleContentHtml;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaAudio;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaGallery;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaImage;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaPlayable;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaVideo;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.HtmlUtils;

public class NativeArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every playable that createPlayer has built a player for, held once each. releasePlayers
     * releases each entry, and the decoder-error handler walks the list to stop and save all of
     * them.
     */
    private List<ArticleContentMediaPlayable> createdPlayables;
    /**
     * Embeds bound at least once, recorded without duplicates in onBindViewHolder so that
     * releasePlayers can release them even after their rows have scrolled away.
     */
    private List<ArticleContentEmbed> createdEmbeds;
    /**
     * Static, so each new adapter replaces it. bindPlayable and the player listener prepare media
     * with whichever factory was built last, in any instance.
     */
    private static MediaSourceFactory playerLogger;
    /**
     * The inline block that last went through startPlayback, shared by all adapters and holders.
     * It is held weakly so this static never keeps a playable alive, and every reader checks both
     * the reference and get() for null.
     */
    private static WeakReference<ArticleContentMediaPlayable> currentPlayable;
    /**
     * PlayerView showing the current block. startPlayback sets it, and bindPlayable moves it when
     * a recycled holder receives the playing block. onResume2 needs it non-null to give the view
     * back to the playable.
     */
    private static WeakReference<PlayerView> currentPlayerView;
    private ArticleDetail article;
    /**
     * Set by pauseCurrentPlayer when it takes the ExoPlayer away from the shared media player.
     * onResume2 consumes it once to hand that player back.
     */
    private static boolean resumePending;
    /**
     * Once set, by an OutOfMemoryError while building a player or by a decoder-init error, nothing
     * here clears it. Switching blocks then stops and saves the old one instead of pausing it, and
     * bindPlayable stops preparing players on bind.
     */
    private static boolean useFallbackPlayer;
    /**
     * Bound into every footer through setLoading. A change made by updateAudioFlag reaches
     * whichever footer is on screen without a rebind.
     */
    private static ObservableBoolean audioOnlyFlag = new ObservableBoolean(false);

    /**
     * Held weakly so the adapter does not keep the screen's context alive. createPlayer, and so
     * every bind of a media row, needs the context to still be present.
     */
    private WeakReference<Context> contextRef;
    /**
     * Flat row list built by buildRows. An index into this list is the adapter position used by
     * getItemId, getItemViewType and onBindViewHolder.
     */
    private List<LayoutItem> rows = new ArrayList<>();
    private ArticleActionListener listener;
    /**
     * Pixel width for inline images, galleries and videos. Header galleries and header videos use
     * the full display width instead, as chosen in onCreateViewHolder.
     */
    private int contentWidth;
    /**
     * Static so the static holder classes can read them. Holders apply them once in their
     * constructors, so a recycled holder keeps the typefaces it was built with.
     */
    private static Typeface primaryTypeface;
    private static Typeface secondaryTypeface;
    private static Typeface boldTypeface;

    /**
     * splitHtml runs before buildRows because the rows are built from getContent. The typefaces
     * and logger are static. Constructing another adapter replaces them for every
     * instance, and any holder created afterwards picks up the new typefaces.
     */
    public NativeArticleAdapter(ArticleDetail article, int width,
                                ArticleActionListener listener, Context context) {
        this.article = article;
        article.splitHtml();
        this.listener = listener;
        primaryTypeface = ArticleUtils.getTypeface(article, R.string.font_primary);
        secondaryTypeface = ArticleUtils.getTypeface(article, R.string.font_secondary_regular);
        boldTypeface = ArticleUtils.getTypeface(article, R.string.font_secondary_bold);
        contentWidth = width;
        playerLogger = new MediaSourceFactory("NativeArticlePlayer");
        contextRef = new WeakReference<>(context);
        createdPlayables = new ArrayList<>();
        createdEmbeds = new ArrayList<>();
        // Ids come from getItemId. With stable ids, RecyclerView can match rows to existing
        // holders, and so to their attached players, across data-set changes.
        setHasStableIds(true);
        // Computes the footer's audio-only flag from the shared audio player's current item before
        // any footer is bound.
        updateAudioFlag(listener);
        buildRows();
    }

    /**
     * Does nothing unless a current block still exists and still has a player. The shared media
     * player is detached from the ExoPlayer and stopped, and then the inline player is paused.
     * resumePending tells onResume2 to reattach that same ExoPlayer later.
     */
    private static void pauseCurrentPlayer() {
        if (currentPlayable != null && currentPlayable.get() != null && currentPlayable.get().getPlayer() != null) {
            resumePending = true;
            final MediaPlayerImpl mediaPlayer = RfeApplication.getInstance().getAudioPlayer();
            mediaPlayer.setExoPlayer(null);
            mediaPlayer.stopPlayer(false);
            currentPlayable.get().getPlayer().setPlayWhenReady(false);
        }
    }

    /**
     * Clears first, so it can rebuild. Each LayoutItem carries its layout id, its index into the
     * list it came from and whether it is the last of that list. Example: 3 content blocks, 1
     * author and no related stories give 9 rows: header graphic, header, content 0 to 2, divider,
     * author 0 (last), closing divider, footer.
     */
    private void buildRows() {
        rows.clear();
        // The article chooses this layout. getItemId and onCreateViewHolder know the video, audio,
        // photo and gallery header layouts. Any other id falls to their default branches.
        rows.add(new LayoutItem(article.getHeaderGraphicLayout()));
        rows.add(new LayoutItem(R.layout.item_article_detail_header));
            for (int i = 0; i < article.getContent().size(); i++) {
                // onBindViewHolder never reads the last flag for content rows. Only author and
                // related-story rows use it.
                boolean lastContent = i == article.getContent().size() - 1;
                rows.add(new LayoutItem(article.getContent().get(i).getViewType(), i, lastContent));
        }
        // An opening divider appears only before authors. The related-stories section brings its
        // own header row instead.
        if (!article.getAuthors().isEmpty()) {
            rows.add(new LayoutItem(R.layout.item_article_detail_divider_dashed));
        }
        for (int i = 0; i < article.getAuthors().size(); i++) {
            // Only the final author gets last = true, which bindAuthor receives as showBio. Every
            // earlier author is bound with showBio false.
            boolean lastAuthor = i == article.getAuthors().size()-1;
            rows.add(new LayoutItem(R.layout.item_article_detail_author, i, lastAuthor));
        }
        if (!article.getRelatedStoryList().isEmpty()) {
            rows.add(new LayoutItem(R.layout.item_article_detail_related_stories_header));
        }
        for (int i = 0; i < article.getRelatedStoryList().size(); i++) {
            boolean last = i == article.getRelatedStoryList().size() - 1;
            rows.add(new LayoutItem(R.layout.item_article_detail_related_story, i, last));
        }

        // One closing divider when either section exists. If both are empty, the footer follows
        // the content directly: header graphic, header, content rows, footer.
        if (!article.getAuthors().isEmpty() || !article.getRelatedStoryList().isEmpty()) {
            rows.add(new LayoutItem(R.layout.item_article_detail_divider_dashed));
        }

        rows.add(new LayoutItem(R.layout.item_article_detail_footer));
    }

    /**
     * Makes playable the block that the shared media player drives. A different previous block is
     * stopped and saved in fallback mode, or only paused otherwise. refreshImmediately goes
     * straight to mediaPlayer.startPlayback. The player listener passes true when playback begins
     * inline, and openFullScreen passes false.
     */
    private static void startPlayback(ArticleActionListener actionListener, MediaPlayerImpl mediaPlayer, ArticleContentMediaPlayable playable, boolean refreshImmediately) {
        if (currentPlayable != null && currentPlayable.get() != null && !playable.equals(currentPlayable.get())) {
            if (useFallbackPlayer) {
                currentPlayable.get().stopAndSave();
            } else {
                currentPlayable.get().getPlayer().setPlayWhenReady(false);
            }
        }
        currentPlayable = new WeakReference<>(playable);

        // Lets the host refresh, then recomputes the audio-only flag now that a new item is
        // playing.
        refreshOnPlay(actionListener);

        mediaPlayer.setMiniMode(true);
        mediaPlayer.setExoPlayer(playable.getPlayer());
        mediaPlayer.setAutoPlay(false);
        // Auto play is turned off both on this media player and in the stored app settings.
        AppSettings.setMediaAutoPlay(false);
        // In the background the ExoPlayer is still attached and mini mode set, but the media
        // player is not told to start.
        if (ForegroundTracker.getInstance().isInForeground()) {
            mediaPlayer.startPlayback(playable.getMedia(), true, true, refreshImmediately);
        }

        // A null view here makes onResume2 skip reattaching until bindPlayable records a view for
        // the playing block.
        if (playable.hasPlayerView()) {
            currentPlayerView = new WeakReference<>(playable.getPlayerView());
        } else {
            currentPlayerView = null;
        }
    }

    /**
     * The flag is true only when the host disallows playback and the shared audio player holds an
     * item whose Media reports audio. Every other case, including no item at all, clears it. The
     * cast assumes getItem returns a Media.
     */
    private static void updateAudioFlag(ArticleActionListener listener) {
        BasePlayer basePlayer = RfeApplication.getInstance().getAudioPlayer();
        if (!listener.isPlaybackAllowed() && basePlayer.getItem() != null && ((Media) basePlayer.getItem()).isAudio()) {
            audioOnlyFlag.set(true);
        } else {
            audioOnlyFlag.set(false);
        }
    }

    /**
     * refreshState runs before the flag update, so the host refreshes first and the footer flag
     * follows.
     */
    private static void refreshOnPlay(ArticleActionListener listener) {
        listener.refreshState();
        updateAudioFlag(listener);
    }

    /**
     * Single rows get fixed ids: header graphic 0, header 1, dashed divider 2, related header 3,
     * footer 4. Content, related-story and author rows use the id from their model, found through
     * the row's position. Layout ids not listed here get NO_ID.
     */
    @Override
    public long getItemId(int position) {
        LayoutItem item = rows.get(position);
        switch (item.getViewType2()) {
            case R.layout.item_article_detail_header:
                return 1;
            case R.layout.item_article_detail_media_image:
            case R.layout.item_article_detail_media_gallery:
            case R.layout.item_article_detail_media_audio:
            case R.layout.item_article_detail_media_video:
            case R.layout.item_article_detail_embed:
            case R.layout.item_article_detail_embed_unsupported:
            case R.layout.item_article_detail_text:
                return article.getContent().get(item.getPosition()).getAdapterId();
            case R.layout.item_article_detail_related_stories_header:
                return 3;
            case R.layout.item_article_detail_related_story:
                return article.getRelatedStoryList().get(item.getPosition()).getId();
            case R.layout.item_article_detail_divider_dashed:
                return 2;
            case R.layout.item_article_detail_footer:
                return 4;
            case R.layout.item_article_detail_author:
                return article.getAuthors().get(item.getPosition()).getId();
            case R.layout.item_article_detail_header_video:
            case R.layout.item_article_detail_header_audio:
            case R.layout.item_article_detail_header_photo:
            case R.layout.item_article_detail_header_gallery:
                return 0;
            default:
                return RecyclerView.NO_ID;
        }
    }

    /**
     * The holder is cast according to the row's layout id, which matches the type
     * onCreateViewHolder built it for. Each media block is given this adapter through
     * createPlayer(this) before its holder binds it, and the holder then reads
     * playable.getPlayer().
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            LayoutItem item = rows.get(position);
            switch (item.getViewType2()) {
                case R.layout.item_article_detail_media_image:
                    ImageViewHolder imageHolder = (ImageViewHolder) holder;
                    imageHolder.bindImage((ArticleContentMediaImage) article.getContent().get(item.getPosition()));
                    break;
                case R.layout.item_article_detail_header_gallery:
                    GalleryViewHolder headerGalleryHolder = (GalleryViewHolder) holder;
                    headerGalleryHolder.bindGallery(article.getMainGallery());
                    break;
                case R.layout.item_article_detail_media_gallery:
                    GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
                    galleryHolder.bindGallery((ArticleContentMediaGallery) article.getContent().get(item.getPosition()));
                    break;
                case R.layout.item_article_detail_media_video:
                    VideoViewHolder videoHolder = (VideoViewHolder) holder;
                    ArticleContentMediaVideo video = (ArticleContentMediaVideo) article.getContent().get(item.getPosition());
                    video.createPlayer(this);
                    videoHolder.bindVideo(video);
                    break;
                case R.layout.item_article_detail_header_video:

                    VideoViewHolder headerVideoHolder = (VideoViewHolder) holder;
                    ArticleContentMediaVideo headerVideo = article.getMainVideo();
                    headerVideo.createPlayer(this);
                    headerVideoHolder.bindVideo(headerVideo);
                    break;
                case R.layout.item_article_detail_header_audio:
                    AudioViewHolder headerAudioHolder = (AudioViewHolder) holder;
                    ArticleContentMediaAudio headerAudio = article.getMainAudio();
                    headerAudio.createPlayer(this);
                    headerAudioHolder.bindAudio(headerAudio);
                    break;
                case R.layout.item_article_detail_media_audio:
                    AudioViewHolder audioHolder = (AudioViewHolder) holder;
                    ArticleContentMediaAudio audio = (ArticleContentMediaAudio) article.getContent().get(item.getPosition());
                    audio.createPlayer(this);
                    audioHolder.bindAudio(audio);
                    break;
                case R.layout.item_article_detail_embed:
                    EmbedViewHolder embedHolder = (EmbedViewHolder) holder;

                    ArticleContentEmbed embed = (ArticleContentEmbed) article.getContent().get(item.getPosition());
                    // The embed receives this adapter, and it is recorded once so releasePlayers
                    // can release it later.
                    embed.setAdapter(this);

                    if (!createdEmbeds.contains(embed)) {
                        createdEmbeds.add(embed);
                    }

                    embedHolder.bindEmbed(embed);
                    break;
                case R.layout.item_article_detail_embed_unsupported:
                    // Nothing to bind. The unsupported layout is static and only logged.
                    Log.d("NATIVE", "Unsupported embedded content");
                    break;
                case R.layout.item_article_detail_text:
                    HtmlViewHolder htmlHolder = (HtmlViewHolder) holder;
                    htmlHolder.bindHtml((ArticleContentHtml) article.getContent().get(item.getPosition()));
                    break;
                case R.layout.item_article_detail_related_story:
                    RelatedStoryViewHolder storyHolder = (RelatedStoryViewHolder) holder;
                    storyHolder.bindStory(article.getRelatedStoryList().get(item.getPosition()), item.isLast());
                    break;
                // Related-stories headers and dividers are fully set up in onCreateViewHolder, so
                // binding does nothing for them.
                case R.layout.item_article_detail_related_stories_header:

                    break;
                case R.layout.item_article_detail_divider_dashed:

                    break;
                case R.layout.item_article_detail_footer:
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    // Passes the shared static flag, so every footer observes the same value.
                    footerViewHolder.bindFooter(audioOnlyFlag);
                    break;
                case R.layout.item_article_detail_header_photo:
                    PhotoHeaderViewHolder photoHeaderViewHolder = (PhotoHeaderViewHolder) holder;
                    photoHeaderViewHolder.bindPhotoHeader(article);
                    break;
                case R.layout.item_article_detail_header:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.bindHeader(article);
                    break;
                case R.layout.item_article_detail_author:
                    AuthorViewHolder authorViewHolder = (AuthorViewHolder) holder;
                    authorViewHolder.bindAuthor(article.getAuthors().get(item.getPosition()), item.isLast());

                    break;
                default:
                    Log.d("NATIVE", "Not yet implemented");
                    break;
            }
        } catch (NullPointerException e) {
            // Wraps only NullPointerException, adding the article id and service URL so a crash
            // report names the article. ClassCastException and other errors propagate unchanged.
            throw new RuntimeException("Could not bind view holder in article with ID " + article.getId() + " in service " + article.getService().getServiceUrl(), e);
        }

    }

    /**
     * viewType is the layout id from getItemViewType. Header galleries and header videos are sized
     * to the full display width from Resources.getSystem, and other media rows to contentWidth.
     * Unknown types fall back to an HTML holder, which onBindViewHolder then leaves unbound in its
     * own default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_article_detail_media_image:
                return ImageViewHolder.create(inflater, parent, contentWidth, article, listener);
            case R.layout.item_article_detail_header_gallery:
                return GalleryViewHolder.createHeader(inflater, parent, listener, Resources.getSystem().getDisplayMetrics().widthPixels, article);
            case R.layout.item_article_detail_media_gallery:
                return GalleryViewHolder.create(inflater, parent, listener, contentWidth, article);
            case R.layout.item_article_detail_media_video:
                return VideoViewHolder.createFromVideo(inflater, parent, listener, contentWidth);
            case R.layout.item_article_detail_header_video:
                return VideoViewHolder.createFromLiveVideo(inflater, parent, listener, Resources.getSystem().getDisplayMetrics().widthPixels);
            case R.layout.item_article_detail_header_audio:
                return AudioViewHolder.createAudioHeader(inflater, parent, listener);
            case R.layout.item_article_detail_media_audio:
                return AudioViewHolder.createAudio(inflater, parent, listener);
            case R.layout.item_article_detail_embed:
                return EmbedViewHolder.create(inflater, parent);
            case R.layout.item_article_detail_embed_unsupported:
                return UnsupportedViewHolder.create(inflater, parent);
            case R.layout.item_article_detail_text:
                return HtmlViewHolder.create(inflater, parent, listener);
            case R.layout.item_article_detail_related_story:
                return RelatedStoryViewHolder.create(inflater, parent, listener, article.getService());
            case R.layout.item_article_detail_related_stories_header:
                return RelatedStoriesHeaderViewHolder.create(inflater, parent, ArticleUtils.getString2(article, R.string.article_detail_related_stories));
            case R.layout.item_article_detail_divider_dashed:
                return DividerViewHolder.create(inflater, parent);
            case R.layout.item_article_detail_footer:
                return FooterViewHolder.create(inflater, parent, listener, ArticleUtils.getString2(article, R.string.button_share));
            case R.layout.item_article_detail_header_photo:
                return PhotoHeaderViewHolder.create(inflater, parent);
            case R.layout.item_article_detail_header:
                return HeaderViewHolder.create(inflater, parent);
            case R.layout.item_article_detail_author:
                return AuthorViewHolder.create(inflater, parent);
            default:
                return HtmlViewHolder.create(inflater, parent, listener);
        }
    }

    /**
     * Builds a new ExoPlayer on each call, records the playable, and attaches a listener that
     * keeps this block and the shared media player in step. If building throws OutOfMemoryError,
     * useFallbackPlayer is set and the build is tried once more. A second error propagates to the
     * caller.
     */
    public ExoPlayer createPlayer(ArticleContentMediaPlayable playable) {
        ExoPlayer player;
        try {
            player = new ExoPlayer.Builder(contextRef.get())
                    .setTrackSelector(new DefaultTrackSelector(contextRef.get()))
                    .build();
        } catch (OutOfMemoryError e) {
            useFallbackPlayer = true;
            player = new ExoPlayer.Builder(contextRef.get())
                    .setTrackSelector(new DefaultTrackSelector(contextRef.get()))
                    .build();
        }

        // contains relies on the playable's equals, so rebinding the same block keeps a single
        // entry.
        if (!createdPlayables.contains(playable)) {
            createdPlayables.add(playable);
        }
        // Each callback delivers only one of playWhenReady and playback state. The listener caches
        // both and reevaluates them together in updatePlayback.
        player.addListener(new Player.Listener() {
            private int playbackState;
            private boolean playWhenReady;

            protected void updatePlayback() {
                // When playback is wanted while buffering or ready and the playable holds a
                // non-zero saved position, the player seeks through seekAndResetPosition.
                if ((playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) &&
                        playWhenReady && playable.getPosition() != 0) {
                    playable.seekAndResetPosition();
                }
                if (playbackState == Player.STATE_READY) {
                    MediaPlayerImpl mediaPlayer = RfeApplication.getInstance().getAudioPlayer();
                    if (playWhenReady) {
                        // Inline play starts here. If the shared media player is on other media,
                        // this block takes over through startPlayback. If the player is already on
                        // this media, only a delayed resume is queued.
                        if (!mediaPlayer.isCurrentMedia(playable.getMedia())) {
                            startPlayback(listener, mediaPlayer, playable, true);
                        } else {
                            ArticleContentMediaPlayable target = playable;
                            // The delayed action checks again when it runs, because another block
                            // may have become current in the meantime.
                            playable.handleDelayedAction(() -> resumeIfCurrent(mediaPlayer, target));
                        }
                    } else {
                        // A pause is forwarded the same delayed way, but only while the media
                        // player is on this block's media. Pausing any other block leaves the
                        // media player alone.
                        if (mediaPlayer.isCurrentMedia(playable.getMedia())) {
                            ArticleContentMediaPlayable target = playable;
                            playable.handleDelayedAction(() -> pauseIfCurrent(mediaPlayer, target));
                        }
                    }
                } else if (playbackState == Player.STATE_IDLE) {
                    // An idle player that should play but was never prepared is prepared now. This
                    // covers binds that skipped preparing, such as when offline or in fallback
                    // mode.
                    if (!playable.isPrepared() && playWhenReady) {
                        playable.prepare(playerLogger);
                    }
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                this.playWhenReady = playWhenReady;
                updatePlayback();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                playbackState = state;
                updatePlayback();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Only decoder-initialisation failure is handled. Fallback mode is switched on,
                // and every created playable that still has a player is stopped and saved. Other
                // errors are not acted on here.
                if (error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED) {
                    useFallbackPlayer = true;
                    for (ArticleContentMediaPlayable playable : createdPlayables) {
                        if (playable.getPlayer() != null)
                            playable.stopAndSave();
                    }
                }
            }

            // Runs later through handleDelayedAction, so it confirms the media player is still on
            // this playable's media before requesting playback.
            private static void resumeIfCurrent(MediaPlayerImpl mediaPlayer, ArticleContentMediaPlayable playable) {
                if (mediaPlayer.isCurrentMedia(playable.getMedia())) {
                    mediaPlayer.requestPlayback();
                } else {
                    Log.d("NATIVE", "Manager is not set to play current media, not resuming");
                }
            }

            // Same deferred check as resumeIfCurrent: pauses the media player only if it is still
            // on this playable's media.
            private static void pauseIfCurrent(MediaPlayerImpl mediaPlayer, ArticleContentMediaPlayable playable) {
                if (mediaPlayer.isCurrentMedia(playable.getMedia())) {
                    mediaPlayer.pausePlayer();
                } else {
                    Log.d("NATIVE", "Manager is not playing current media, not pausing");
                }
            }
        });
        return player;
    }

    /**
     * Stops and saves the current block, then stops the shared media player with the same false
     * argument pauseCurrentPlayer uses. currentPlayable itself stays set.
     */
    public void stopCurrentPlayable() {
        if (currentPlayable != null && currentPlayable.get() != null) {
            currentPlayable.get().stopAndSave();
            RfeApplication.getInstance().getAudioPlayer().stopPlayer(false);
        }
    }

    /**
     * Clears the static current references first, so later onResume2 calls find nothing to
     * reattach. Then it releases every player and embed recorded by this adapter and turns the
     * shared media player's mini mode off.
     */
    public void releasePlayers() {
        currentPlayable = null;
        currentPlayerView = null;
        for (ArticleContentMediaPlayable playable : createdPlayables) {
            playable.releasePlayer();
        }
        for (ArticleContentEmbed embed : createdEmbeds) {
            embed.release();
        }
        RfeApplication.getInstance().getAudioPlayer().setMiniMode(false);
    }

    /**
     * Recomputes the audio flag. If the current block still has a player and a recorded view, that
     * block reattaches to the view. Only after pauseCurrentPlayer has run is the ExoPlayer handed
     * back to the shared media player, with auto play off and without starting playback.
     */
    public void onResume2() {
        updateAudioFlag(listener);
        if (currentPlayable != null && currentPlayable.get() != null
                && currentPlayable.get().getPlayer() != null
                && currentPlayerView != null && currentPlayerView.get() != null) {
            currentPlayable.get().onResume(currentPlayerView.get());
            if (resumePending) {
                resumePending = false;
                final MediaPlayerImpl mediaPlayer = RfeApplication.getInstance().getAudioPlayer();
                mediaPlayer.setExoPlayer(currentPlayable.get().getPlayer());
                mediaPlayer.setAutoPlay(false);
                AppSettings.setMediaAutoPlay(false);
            }
        }
    }

    /**
     * Pauses the current inline player before navigating to another screen.
     */
    public static void pauseBeforeAction() {
        pauseCurrentPlayer();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Returning the layout id gives each distinct layout its own holder pool and lets
     * onCreateViewHolder switch on the same id.
     */
    @Override
    public int getItemViewType(int position) {
        LayoutItem item = rows.get(position);
        return item.getViewType2();
    }

    /**
     * Returns the static factory, which is the one built by the most recently constructed adapter.
     */
    public MediaSourceFactory getPlayerLogger() {
        return playerLogger;
    }

    /**
     * Callbacks the host implements. Holders route clicks through it. isPlaybackAllowed feeds the
     * audio-only flag, and refreshState is called each time a block starts playing.
     */
    public interface ArticleActionListener {
        void startActivityIntent(Intent i);
        void onShareRequested();
        void onPhotoClicked(Article article, Photo photo);
        void onGalleryClicked(Article article, int startPosition);
        void onArticleClicked(Article article);
        boolean isPlaybackAllowed();
        void refreshState();
    }

    /**
     * The layout binds to this holder through setMediaItem, reading the observable title and
     * imageUrl and calling onImageClicked.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ArticleContentMediaImage image;
        public final ObservableField<String> title = new ObservableField<>();
        public final ObservableField<String> imageUrl = new ObservableField<>();
        private int width;
        private ArticleDetail detail;
        ArticleActionListener listener;

        ImageViewHolder(ArticleDetailMediaImageBinding binding, int contentWidth, final ArticleDetail article, final ArticleActionListener listener) {
            super(binding.getRoot());
            binding.setMediaItem(this);
            this.width = contentWidth;
            detail = article;
            this.listener = listener;
            binding.captionText.setTypeface(primaryTypeface);
        }

        /**
         * Pauses inline playback, then gives the host the detail-view form of the article and a
         * Photo made from the bound image. image stays null until bindImage runs.
         */
        public void onImageClicked() {
            pauseBeforeAction();
            Photo photo = image.createPhoto();
            listener.onPhotoClicked(detail.asArticleForImageDetail(), photo);
        }

        public static ImageViewHolder create(LayoutInflater inflater, ViewGroup parent, int contentWidth, ArticleDetail article, ArticleActionListener listener) {
            ArticleDetailMediaImageBinding binding = ArticleDetailMediaImageBinding.inflate(inflater, parent, false);
            return new ImageViewHolder(binding, contentWidth, article, listener);
        }
        /**
         * Requests the image URL for this holder's width. The binding reloads through the
         * observable fields.
         */
        void bindImage(ArticleContentMediaImage image) {
            this.image = image;
            title.set(image.getTitle());
            imageUrl.set(image.getImage(width));
        }
    }

    /**
     * One class serves both inline galleries and the header gallery. The two bindings differ in
     * which setter receives the holder and which views get the typefaces.
     */
    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        private ArticleContentMediaGallery gallery;
        public final ObservableField<String> title = new ObservableField<>();
        public final ObservableField<String> previewUrl = new ObservableField<>();
        private int width;
        private ArticleDetail detail;
        ArticleActionListener listener;

        GalleryViewHolder(ArticleMediaGalleryBinding binding, ArticleActionListener listener, int contentWidth, ArticleDetail detail) {
            // The cast to ViewDataBinding selects the private constructor below instead of this
            // overload.
            this(((ViewDataBinding) binding), listener, contentWidth, detail);
            binding.setItem(this);
            binding.captionText.setTypeface(primaryTypeface);
            binding.creditText.setTypeface(boldTypeface);
        }

        public void openGallery() {
            pauseBeforeAction();
            // Pauses inline playback, then passes the host an article form of this gallery along
            // with the gallery's id.
            listener.onGalleryClicked(detail.asArticleForGallery(gallery), gallery.getId());
        }

        public static GalleryViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleActionListener listener, int contentWidth, ArticleDetail detail) {
            ArticleMediaGalleryBinding binding = ArticleMediaGalleryBinding.inflate(inflater, parent, false);
            return new GalleryViewHolder(binding, listener, contentWidth, detail);
        }

        public static GalleryViewHolder createHeader(LayoutInflater inflater, ViewGroup parent, ArticleActionListener listener, int contentWidth, ArticleDetail detail) {
            ArticleDetailGalleryHeaderBinding binding = ArticleDetailGalleryHeaderBinding.inflate(inflater, parent, false);
            return new GalleryViewHolder(binding, listener, contentWidth, detail);
        }

        GalleryViewHolder(ArticleDetailGalleryHeaderBinding binding, ArticleActionListener listener, int contentWidth, ArticleDetail detail) {
            this(((ViewDataBinding) binding), listener, contentWidth, detail);
            binding.setViewModel(this);
            binding.titleText.setTypeface(primaryTypeface);
            binding.captionView.setTypeface(boldTypeface);
        }
        private GalleryViewHolder(ViewDataBinding binding, ArticleActionListener listener, int contentWidth, ArticleDetail detail) {
            super(binding.getRoot());
            width = contentWidth;
            this.detail = detail;
            this.listener = listener;
        }

        /**
         * The preview URL is requested for this holder's width, which is the full display width
         * for the header gallery.
         */
        void bindGallery(ArticleContentMediaGallery gallery) {
            this.gallery = gallery;
            title.set(gallery.getTitle());
            previewUrl.set(gallery.getPreviewPhotoUrl(width));
        }
    }

    /**
     * HTML is converted off the main thread by LoadHtmlTask, which writes the result into the
     * observable text that the layout binds.
     */
    public static class HtmlViewHolder extends RecyclerView.ViewHolder {

        private LoadHtmlTask loadTask;
        public final ObservableField<Spanned> text = new ObservableField<>();
        ArticleActionListener listener;

        HtmlViewHolder(ArticleTextBaseBinding binding, final ArticleActionListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setViewModel(this);
            // LinkMovementMethod lets the ClickableSpans added by LoadHtmlTask receive taps.
            binding.textView.setMovementMethod(LinkMovementMethod.getInstance());
            binding.textView.setTypeface(primaryTypeface);
        }

        public static HtmlViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleActionListener listener) {
            return new HtmlViewHolder(ArticleTextBaseBinding.inflate(inflater, parent, false), listener);
        }

        /**
         * A recycled holder may still have a task running for its previous block, so that task is
         * cancelled before a new one starts for this block.
         */
        void bindHtml(ArticleContentHtml html) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new LoadHtmlTask(text, listener);
            loadTask.execute(html.getHtml());
        }

        /**
         * Converts one HTML string to Spanned and rewires its links so that taps go through the
         * host listener.
         */
        private static class LoadHtmlTask extends AsyncTask<String, Void, Void> {

            /**
             * Held weakly so a pending task does not keep the holder's field alive.
             */
            WeakReference<ObservableField<Spanned>> textRef;
            ArticleActionListener listener;

            public LoadHtmlTask(ObservableField<Spanned> text, ArticleActionListener listener) {
                textRef = new WeakReference<>(text);
                this.listener = listener;
            }

            @Override
            protected Void doInBackground(String... params) {
                // Every URLSpan is replaced by a ClickableSpan over the same range. getSpans
                // returns an array before the loop starts, so removing spans inside the loop does
                // not disturb the iteration.
                final Spanned html = HtmlUtils.fromHtml(params[0]);

                SpannableStringBuilder builder = new SpannableStringBuilder(html);
                URLSpan[] urls = builder.getSpans(0, html.length(), URLSpan.class);
                for (final URLSpan span : urls) {
                    int start = builder.getSpanStart(span);
                    int end = builder.getSpanEnd(span);
                    ClickableSpan spannable = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Uri uri = Uri.parse(span.getURL());
                            // Links whose URI has no path do nothing. If ArticleUtils.parseArticle
                            // yields an article, the host opens it. Otherwise the host receives an
                            // ACTION_VIEW intent for the URI.
                            if (uri != null && uri.getPath() != null) {
                                Article article = ArticleUtils.parseArticle(uri);
                                if (article != null) {
                                    listener.onArticleClicked(article);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    listener.startActivityIntent(intent);
                                }
                            }
                        }
                    };
                    // The URLSpan is removed so that LinkMovementMethod finds only the new
                    // ClickableSpan on this range.
                    builder.setSpan(spannable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.removeSpan(span);
                }

                // The field may have been collected together with its holder. In that case the
                // result is dropped.
                if (textRef.get() != null) {
                    textRef.get().set(builder);
                }
                return null;
            }
        }
    }

    /**
     * The observable fields set in bindStory come from BaseItemViewHolder. The binding receives
     * this holder only at the end of bindStory.
     */
    public static class RelatedStoryViewHolder extends BaseItemViewHolder {
        RelatedStoryBinding binding;

        Article article;
        ArticleActionListener listener;

        RelatedStoryViewHolder(RelatedStoryBinding binding, final ArticleActionListener actionListener, Service service) {
            super(binding.getRoot());
            this.binding = binding;
            binding.sourceView.setTypeface(primaryTypeface);
            binding.titleView.setTypeface(boldTypeface);
            binding.timeView.setTypeface(primaryTypeface);
            binding.timeView.setService(service);
            this.listener = actionListener;
        }

        @Override
        public void bindActions() {
        }

        /**
         * Acts as this row's open action: pauses inline playback and asks the host to open the
         * stored story.
         */
        @Override
        public void bindContent() {
            pauseBeforeAction();
            listener.onArticleClicked(article);
        }

        @Override
        public void onRecycle() {
        }

        public static RelatedStoryViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleActionListener actionListener, Service service) {
            return new RelatedStoryViewHolder(RelatedStoryBinding.inflate(inflater, parent, false), actionListener, service);
        }

        /**
         * The story title goes into subtitle while title is cleared. The last row sets the
         * bookmark flag, video stories set the live flag and photo-gallery stories set the
         * download flag. setItem runs after every field is set, so the binding reads the finished
         * values.
         */
        void bindStory(Article story, boolean last) {
            article = story;
            showBookmark.set(last);
            title.set(null);

            publishDate.set(story.getPubDate().getTime());
            subtitle.set(story.getTitle());
            showProgress.set(false);
            showNew.set(false);
            showShare.set(false);
            showLive.set(story.isVideo());
            showDownload.set(story.isPhotoGallery());
            imageUrl.set(story.getImage());
            binding.setItem(this);
        }
    }

    public static class RelatedStoriesHeaderViewHolder extends RecyclerView.ViewHolder {
        RelatedStoriesHeaderBinding binding;

        /**
         * The title text and typeface are fixed at creation, which is why onBindViewHolder has
         * nothing to bind for this row.
         */
        RelatedStoriesHeaderViewHolder(RelatedStoriesHeaderBinding binding, String title) {
            super(binding.getRoot());
            this.binding = binding;
            binding.title.setTypeface(boldTypeface);
            binding.title.setText(title);
        }

        public static RelatedStoriesHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, String title) {
            return new RelatedStoriesHeaderViewHolder(RelatedStoriesHeaderBinding.inflate(inflater, parent, false), title);
        }
    }

    /**
     * Holds no state. The divider layout needs no binding.
     */
    public static class DividerViewHolder extends RecyclerView.ViewHolder {
        ArticleDividerBinding binding;

        DividerViewHolder(ArticleDividerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static DividerViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            return new DividerViewHolder(ArticleDividerBinding.inflate(inflater, parent, false));
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ItemArticleDetailFooterBinding binding;

        ArticleActionListener listener;

        /**
         * The share label is fixed at creation. bindFooter supplies only the holder and the flag.
         */
        FooterViewHolder(ItemArticleDetailFooterBinding binding, ArticleActionListener listener, String shareText) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            binding.footerButton.setTypeface(boldTypeface);
            binding.footerButton.setText(shareText);
        }

        public static FooterViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleActionListener listener, String shareText) {
            ItemArticleDetailFooterBinding binding = ItemArticleDetailFooterBinding.inflate(inflater, parent, false);
            return new FooterViewHolder(binding, listener, shareText);
        }

        /**
         * The flag passed in is the adapter's static audioOnlyFlag, set as the binding's loading
         * value.
         */
        void bindFooter(ObservableBoolean audioOnlyFlag) {
            binding.setArticleDetailItem(this);
            binding.setLoading(audioOnlyFlag);
        }

        /**
         * Called from the layout. It forwards the share request to the host.
         */
        public void onShareClicked() {
            listener.onShareRequested();
        }
    }

    /**
     * Base class for audio and video rows. It finds its title, player and full-screen views by id
     * so each subclass's two layouts can share it. It also keeps a weak context and moves one
     * PlaybackStateListener from player to player as rows are rebound.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        protected WeakReference<Context> contextRef;
        protected ArticleContentMediaPlayable playable;
        TextView titleView;
        PlayerView playerView;
        protected ExoPlayer player;
        protected ArticleActionListener listener;
        PlaybackStateListener playButtonListener;

        MediaViewHolder(ViewDataBinding binding, Context context, ArticleActionListener listener) {
            super(binding.getRoot());
            titleView = binding.getRoot().findViewById(R.id.article_detail_media_video_title);
            playerView = binding.getRoot().findViewById(R.id.article_detail_media_player);
            contextRef = new WeakReference<>(context);
            this.listener = listener;
            titleView.setTypeface(primaryTypeface);
            // The full-screen button hands this block to the shared media player and opens the
            // full-screen activity.
            binding.getRoot().findViewById(R.id.exo_fullscreen).setOnClickListener(view -> openFullScreen());
            playButtonListener = new PlaybackStateListener(this);
        }

        /**
         * Attaches a block and its player to this holder. The order matters: the player view is
         * set first, then the current-view reference is updated, and then the listener moves from
         * the old player to the new one.
         */
        void bindPlayable(final ArticleContentMediaPlayable playable) {
            // The old block's player view is cleared only when the block changes, so rebinding the
            // same block keeps its view.
            if (!playable.equals(this.playable)) {
                if (this.playable != null) {
                    this.playable.setPlayerView(null);
                }
                this.playable = playable;
            }
            this.playable.setPlayerView(playerView);

            // If this holder now shows the playing block, the current-view reference moves to this
            // holder's PlayerView. A paused current block keeps its previous reference.
            if (currentPlayable != null && playable.equals(currentPlayable.get())) {
                if (currentPlayable.get().getPlayer().getPlayWhenReady()) {
                    currentPlayerView = new WeakReference<>(playable.getPlayerView());
                }
            }

            // The state listener is removed from the previous player before this.player is
            // overwritten, so the old player stops driving this holder.
            if (this.player != null) {
                this.player.removeListener(playButtonListener);
            }
            this.player = playable.getPlayer();
            playerView.setPlayer(player);
            this.player.addListener(playButtonListener);
            playable.setPlayButtonListener(playButtonListener);
            // Aligns play and pause controls with the new player's state without waiting for a
            // callback.
            onPlayingChanged(this.player.getPlayWhenReady());

            // Preparing is skipped when the block is already prepared, the context is gone, there
            // is no network, or fallback mode is on. In those cases the player listener prepares
            // an idle, unprepared player once play is requested.
            if (!playable.isPrepared() && contextRef.get() != null && DeviceInfo.isNetworkConnected(contextRef.get())
                    && !useFallbackPlayer) {
                playable.prepare(playerLogger);
            } else {
                Log.d("NATIVE", "Not preparing player, it is already prepared");
            }
            titleView.setText(playable.getTitle());
        }

        /**
         * Does nothing here. VideoViewHolder overrides it to swap its play and pause buttons.
         */
        public void onPlayingChanged(boolean isPlaying) {

        }

        /**
         * Hands this block's player to the shared media player with refreshImmediately false, then
         * starts the full-screen player activity with a dark theme. contextRef must still hold a
         * context here.
         */
        void openFullScreen() {
            MediaPlayerImpl mediaPlayer = RfeApplication.getInstance().getAudioPlayer();
            startPlayback(listener, mediaPlayer, playable, false);

            Intent fullScreenIntent = FullScreenActivity.newIntentBuilder(contextRef.get(), FullScreenPlayerFragment.class)
                    .setFragmentArgs(FullScreenPlayerFragment.createArgs())
                    .setFullScreen(true)
                    .setContentView2(R.layout.activity_fullscreen_player)
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build();
            contextRef.get().startActivity(fullScreenIntent);
        }
    }

    /**
     * Audio rows use the base binding flow and keep the player controls permanently visible.
     */
    public static class AudioViewHolder extends MediaViewHolder {

        AudioViewHolder(ItemArticleDetailMediaAudioBinding binding, ArticleActionListener listener, Context context) {
            super(binding, context, listener);
            binding.setItem(this);
        }

        AudioViewHolder(AudioHeaderBinding binding, ArticleActionListener listener, Context context) {
            super(binding, context, listener);
            binding.setViewModel(this);
        }

        public static AudioViewHolder createAudio(LayoutInflater inflater, ViewGroup parent, ArticleActionListener listener) {
            ItemArticleDetailMediaAudioBinding binding = ItemArticleDetailMediaAudioBinding.inflate(inflater, parent, false);
            return new AudioViewHolder(binding, listener, inflater.getContext());
        }

        public static AudioViewHolder createAudioHeader(LayoutInflater inflater, ViewGroup parent, ArticleActionListener listener) {
            AudioHeaderBinding binding = AudioHeaderBinding.inflate(inflater, parent, false);
            return new AudioViewHolder(binding, listener, inflater.getContext());
        }

        void bindAudio(ArticleContentMediaAudio playable) {
            super.bindPlayable(playable);
            // A timeout of 0 keeps the controller from hiding on its own, and hide-on-touch is
            // off, so the audio controls stay on screen.
            playerView.setControllerShowTimeoutMs(0);
            playerView.setControllerHideOnTouch(false);
            playable.markMediaBackground();
        }
    }

    /**
     * Video rows add play and pause buttons, a placeholder image shown until the first frame, and
     * a FirstFrameListener that moves with the player like the state listener.
     */
    public static class VideoViewHolder extends MediaViewHolder {
        final View playButton;
        final View pauseButton;
        private FirstFrameListener renderListener;
        ImageView placeholderImage;
        private int previewWidth;

        /**
         * Shared setup for both video layouts. The constructors below reach it through a cast and
         * then create the first-frame listener.
         */
        private VideoViewHolder(ViewDataBinding binding, ArticleActionListener listener, Context context, int contentWidth) {
            super(binding, context, listener);
            playButton = binding.getRoot().findViewById(R.id.article_detail_media_video_play);
            pauseButton = binding.getRoot().findViewById(R.id.article_detail_media_video_pause);

            // Play and pause only change playWhenReady. The adapter's player listener and the
            // state listener react to that change.
            playButton.setOnClickListener(view -> player.setPlayWhenReady(true));
            pauseButton.setOnClickListener(this::onPauseClicked);
            placeholderImage = playerView.findViewById(R.id.video_placeholder);
            previewWidth = contentWidth;
        }

        public static VideoViewHolder createFromVideo(LayoutInflater inflater, ViewGroup parent, ArticleActionListener listener, int contentWidth) {
            ItemArticleDetailMediaVideoBinding binding = ItemArticleDetailMediaVideoBinding.inflate(inflater, parent, false);
            return new VideoViewHolder(binding, listener, inflater.getContext(), contentWidth);
        }

        public static VideoViewHolder createFromLiveVideo(LayoutInflater inflater, ViewGroup parent, ArticleActionListener listener, int contentWidth) {
            VideoHeaderItemBinding binding = VideoHeaderItemBinding.inflate(inflater, parent, false);
            return new VideoViewHolder(binding, listener, inflater.getContext(), contentWidth);
        }

        private void onPauseClicked(View view) {
            player.setPlayWhenReady(false);
        }

        VideoViewHolder(ItemArticleDetailMediaVideoBinding binding, ArticleActionListener listener, Context context, int contentWidth) {
            this((ViewDataBinding) binding, listener, context, contentWidth);
            binding.setViewModel(this);
            renderListener = new FirstFrameListener(this);
        }

        VideoViewHolder(VideoHeaderItemBinding binding, ArticleActionListener listener, Context context, int contentWidth) {
            this((ViewDataBinding) binding, listener, context, contentWidth);
            binding.setViewModel(this);
            renderListener = new FirstFrameListener(this);
        }

        void bindVideo(ArticleContentMediaVideo playable) {
            // Must run before bindPlayable, which overwrites player. Otherwise the old player
            // would keep the render listener.
            if (player != null) {
                player.removeListener(renderListener);
            }
            super.bindPlayable(playable);

            player.addListener(renderListener);
            // Until the new player is ready, the preview image stands in for the video.
            if (player.getPlaybackState() != Player.STATE_READY) {
                showPreview(false);
            }
            playable.setRenderListener(renderListener);
        }

        /**
         * Shows whichever of the play and pause buttons applies: pause while playing, play
         * otherwise.
         */
        @Override
        public void onPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        }

        /**
         * true hides the placeholder. false loads the bound video's preview image at previewWidth
         * into it and shows it. The cast assumes the bound playable is a video.
         */
        public void showPreview(boolean shouldShow) {
            if (shouldShow) {
                placeholderImage.setVisibility(View.GONE);
            } else {
                Glide.with(contextRef.get())
                        .load(((ArticleContentMediaVideo) playable).getPreviewImageUrl(previewWidth))
                        .placeholder(R.drawable.image_placeholder_wide)
                        .into(placeholderImage);
                placeholderImage.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class EmbedViewHolder extends RecyclerView.ViewHolder {
        private final ItemArticleDetailEmbedBinding binding;
        private View embedView;


        EmbedViewHolder(ItemArticleDetailEmbedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static EmbedViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ItemArticleDetailEmbedBinding binding = ItemArticleDetailEmbedBinding.inflate(inflater, parent, false);
            return new EmbedViewHolder(binding);
        }
        /**
         * Replaces whatever embed view this holder showed with the bound embed's view, added at
         * index 0 of the embed container.
         */
        void bindEmbed(ArticleContentEmbed embed) {
            if (embedView != null)
                binding.embedLayout.removeAllViews();

            embedView = embed.getEmbedView();
            // The embed's view may still sit in another container, such as a holder that showed it
            // earlier. A View can have only one parent, so it is detached first, or addView would
            // throw.
            if (embedView.getParent() != null) {
                ((ViewGroup) embedView.getParent()).removeView(embedView);
            }
            binding.embedLayout.addView(embedView, 0);
        }
    }

    public static class UnsupportedViewHolder extends RecyclerView.ViewHolder {

        /**
         * Inflates the unsupported-embed layout. The holder keeps no reference because nothing is
         * ever bound to it.
         */
        public static UnsupportedViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            EmbedUnsupportedBinding binding = EmbedUnsupportedBinding.inflate(inflater, parent, false);
            return new UnsupportedViewHolder(binding);
        }
        UnsupportedViewHolder(EmbedUnsupportedBinding binding) {
            super(binding.getRoot());
        }
    }

    public static class PhotoHeaderViewHolder extends RecyclerView.ViewHolder {
        ItemArticleDetailHeaderPhotoBinding binding;

        public PhotoHeaderViewHolder(ItemArticleDetailHeaderPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static PhotoHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ItemArticleDetailHeaderPhotoBinding binding = ItemArticleDetailHeaderPhotoBinding.inflate(inflater, parent, false);
            return new PhotoHeaderViewHolder(binding);
        }

        /**
         * The layout reads everything it shows from the article set on the binding.
         */
        void bindPhotoHeader(ArticleDetail article) {
            binding.setArticle(article);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ArticleDetailHeaderBinding binding;

        HeaderViewHolder(ArticleDetailHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.subtitleText.setTypeface(primaryTypeface);
            binding.authorText.setTypeface(boldTypeface);
            binding.categoryText.setTypeface(primaryTypeface);
            binding.publishedText.setTypeface(primaryTypeface);
            binding.titleText.setTypeface(primaryTypeface);
        }

        public static HeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ArticleDetailHeaderBinding binding = ArticleDetailHeaderBinding.inflate(inflater, parent, false);
            return new HeaderViewHolder(binding);
        }

        /**
         * The published-time view also needs the article's service, which is set on it directly
         * beside the binding.
         */
        void bindHeader(ArticleDetail article) {
            binding.setArticle(article);
            binding.publishedText.setService(article.getService());
        }
    }

    public static class AuthorViewHolder extends RecyclerView.ViewHolder {
        ArticleAuthorBinding binding;

        AuthorViewHolder(ArticleAuthorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.nameText.setTypeface(primaryTypeface);
            binding.bioText.setTypeface(primaryTypeface);
            binding.roleText.setTypeface(primaryTypeface);
        }

        public static AuthorViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ArticleAuthorBinding binding = ArticleAuthorBinding.inflate(inflater, parent, false);
            return new AuthorViewHolder(binding);
        }

        /**
         * showBio is true only for the last author row, as set in buildRows.
         */
        void bindAuthor(Author item, boolean showBio) {
            binding.setAuthor(item);
            binding.setShowBio(showBio);
            // The description is HTML, so it is rendered here rather than through the binding
            binding.bioText.setText(HtmlUtils.fromHtml(item.getDescription()));
        }

    }

    /**
     * Row descriptor. viewType is a layout id used as the view type and the id key. position
     * indexes the content, author or related-story list the row belongs to, and is 0 for single
     * rows. last marks the end of that list.
     */
    private class LayoutItem {
        private boolean last;
        private int viewType;
        private int position;

        /**
         * Used for single rows such as headers, dividers and the footer, which never read position
         * or last.
         */
        LayoutItem(int viewType) {
            this.viewType = viewType;
            this.position = 0;
            last = false;
        }

        LayoutItem(int viewType, int position, boolean last) {
            this.viewType = viewType;
            this.position = position;
            this.last = last;
        }

        public int getPosition() {
            return position;
        }

        public int getViewType2() {
            return viewType;
        }

        public boolean isLast() {
            return last;
        }
    }
}

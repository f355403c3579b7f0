/*
 * Shows a VKontakte video as a web embed, then swaps the web view for a native ExoPlayer view
 * playing the first HLS stream the loaded page requests. setUpClient builds the player and
 * installs the watching client, and release frees the player. The loadingFinished and playerShown
 * flags keep the swap to at most one per instance, and getEmbedView returns the player view after
 * it.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;

import app.feed2.NativeArticleAdapter;

public class ArticleContentEmbedVkontakteVideo extends ArticleContentEmbedInfographics {

    /**
     * Transient keeps the player, flags, views and adapter out of serialization; they exist only
     * while the embed is displayed.
     */
    private transient ExoPlayer player;
    private transient boolean loadingFinished = false;
    private transient boolean playerShown = false;
    private transient View playerView;
    private transient View pauseButton;
    private transient View playButton;
    private transient NativeArticleAdapter articleDetailAdapter;

    public ArticleContentEmbedVkontakteVideo(Parcel in) {
        super(in);
    }

    @Override
    protected void setUpClient(ArticleOkHttpWebView webView, Context packageContext) {
        // The player is built before the client is installed, so it already exists by the time a
        // stream URL can be intercepted.
        player = new ExoPlayer.Builder(packageContext).setTrackSelector(new DefaultTrackSelector(packageContext)).build();
        webView.setSuperWebViewClient(new VkontakteVideoWebClient(packageContext));
    }

    @Override
    public void setAdapter(NativeArticleAdapter adapter) {
        // Kept for its player logger, which builds the media source during the swap.
        this.articleDetailAdapter = adapter;
    }

    @Override
    public View getEmbedView() {
        // After the swap the web view has been removed from the layout, so callers get the player
        // view instead.
        if (playerShown) {
            return playerView;
        }
        return super.getEmbedView();
    }

    @Override
    public void release() {
        super.release();
        // Nulling the player makes a swap that is still queued on the main thread log a warning
        // instead of using a released player.
        if (null != player) {
            player.release();
            player = null;
        }
    }

    @Override
    protected boolean shouldDisableCaching() {
        return true;
    }

    @Override
    protected String getHtml() {
        // Uses the same three-character width rule as the Facebook post: width="640" becomes
        // width="100%".
        return super.getHtml().replaceAll("width=\"...\"", "width=\"100%\"");
    }

    protected class VkontakteVideoWebClient extends ArticleContentEmbed.EmbedWebClient {

        public VkontakteVideoWebClient(Context context) {
            super(context);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            interceptVideoUrl(request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Until this flag is set, interceptVideoUrl ignores every request, so streams fetched
            // during the initial page load do not trigger the swap.
            loadingFinished = true;
        }

        // Once the page has loaded, the first HLS stream request replaces the web view with a native player.
        private void interceptVideoUrl(String url) {
            if (loadingFinished && !playerShown) {
                if (url.contains("video_hls")) {
                    // Set before posting, so later stream requests on this background thread do
                    // not queue a second swap.
                    playerShown = true;
                    // shouldInterceptRequest does not run on the UI thread, so the view changes
                    // are posted to the main looper.
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(() -> {
                        if (null != player) {
                            ViewGroup rootLinearLayout = (ViewGroup) rootView.getParent();
                            rootLinearLayout.removeView(rootView);

                            webView.stopLoading();
                            webView = null;

                            playerView = createPlayer(context);
                            rootLinearLayout.addView(playerView);

                            // The intercepted stream URL itself becomes the media source.
                            MediaSource source = articleDetailAdapter.getPlayerLogger().createMediaSource(url, 2);
                            player.setMediaSource(source);
                            player.prepare();
                            // Each callback reports only one of playWhenReady and the playback
                            // state, so the listener remembers both and skips button updates while
                            // the player is idle.
                            player.addListener(new Player.Listener() {
                                private boolean playWhenReady;
                                private int playbackState;

                                @Override
                                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                                    this.playWhenReady = playWhenReady;
                                    if (playbackState != Player.STATE_IDLE)
                                        updateButtons(playWhenReady);
                                }

                                @Override
                                public void onPlaybackStateChanged(int playbackState) {
                                    this.playbackState = playbackState;
                                    if (playbackState != Player.STATE_IDLE)
                                        updateButtons(playWhenReady);
                                }
                            });
                            // Playback starts as soon as the stream is ready, and the listener
                            // then shows the pause button.
                            player.setPlayWhenReady(true);
                        } else {
                            Log.w("NATIVE", "Should swap webview with player but player was null");
                        }
                    });
                }
            }
        }
    }

    private View createPlayer(Context packageContext) {
        LayoutInflater inflater = (LayoutInflater) packageContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the caller adds the view to the layout.
        View view = inflater.inflate(R.layout.item_article_detail_embed_vkontakte_player, null, false);

        PlayerView mediaPlayer = view.findViewById(R.id.vkontakte_media_player);
        mediaPlayer.setPlayer(player);

        playButton = view.findViewById(R.id.article_detail_media_video_play);
        playButton.setOnClickListener(v -> player.setPlayWhenReady(true));

        pauseButton = view.findViewById(R.id.article_detail_media_video_pause);
        pauseButton.setOnClickListener(v -> player.setPlayWhenReady(false));
        return view;
    }

    private void updateButtons(boolean playWhenReady) {
        // Only one of the two buttons is visible: pause while playback is wanted, play otherwise.
        if (playWhenReady) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }
}

/*
 * Shared base for the audio and video player screens, driving the views through
 * MediaPlayerPresenter2. onActivityCreated wires four things: list scrolling to the visibility of
 * the controls panel and header, the autoplay switch to AppSettings, the seek bar to the presenter
 * and player, and the subclass surface hook. onResume then registers the content listener and
 * reattaches the current surface, or finishes the host if nothing is loaded; onPause removes the
 * listener. Subclasses supply their views through abstract getters and can override the empty
 * hooks setupSurface, setupTouchOverlay, setSeekProgress, showHeader and hideHeader. surfaceHolder
 * is shared between the SurfaceHolder callbacks and onResume.
 */
package app.player2;

import app.player.events.PlayerEventReceiver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AudioCategoryFragment;
import app.fragment.CategoryMediaFragment;
import app.fragment.FullScreenPlayerFragment;

import org.pritetix.RfeApplication;
import org.pritetix.activity.FullScreenActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.gles.EglCore;
import app.gles.EglSurface;

import app.base.BaseFragment;

import app.presenter.MediaPlayerPresenter2;

public abstract class BasePlayerFragment<B extends ViewDataBinding> extends BaseFragment<B, MediaPlayerPresenter2, MediaPlayerPresenter2.MediaPlayerView>
        implements MediaPlayerPresenter2.MediaPlayerView, SurfaceHolder.Callback, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Wraps the presenter's player listener. It is created once in onActivityCreated, added to the
     * content API in onResume, and removed in onPause and again in onDestroy.
     */
    private PlayerEventReceiver mediaListener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Set after the first black frame is drawn; because the instance is retained, later surfaces
     * skip the clear.
     */
    private boolean surfaceReady = false;
    /**
     * Null until surfaceCreated and again after surfaceDestroyed; onResume passes whatever it
     * holds to the player.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Builds a throwaway EGL context and window surface on the given Surface, clears it to
     * all-zero RGBA, and presents that with swapBuffers. Both objects are released before
     * returning so the surface is free when the player is handed the holder.
     */
    private void renderBlackFrame(Surface surface) {
        EglCore mEglCore = new EglCore();
        EglSurface mDisplaySurface = new EglSurface(mEglCore, surface, false);
        mDisplaySurface.makeCurrent();
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mDisplaySurface.swapBuffers();
        mDisplaySurface.release();
        mEglCore.release();
        surfaceReady = true;
    }

    protected abstract SeekBar getSeekBar();

    protected abstract LinearLayout getControlsLayout();

    protected abstract SwitchCompat getAutoPlaySwitch();

    private void onAutoPlayChanged(CompoundButton buttonView, boolean isChecked) {
        // Skips the write and the analytics event when the setting already matches. This matters
        // because setChecked calls made from onSharedPreferenceChanged re-enter this listener.
        if (AppSettings.isMediaAutoPlay() == isChecked) {
            return;
        }
        AppSettings.setMediaAutoPlay(isChecked);
        // Tracked only when media is loaded; the second flag passed is true for audio.
        if (getPresenter().media.get() != null)
            AnalyticsHelper.trackAutoplay(getPresenter().media.get(), !getPresenter().isVideo.get(), isChecked);
    }

    /**
     * audioMode true gives the audio variant, false the video one; the argument bundle is empty
     * either way.
     */
    static public BasePlayerFragment newInstance(boolean audioMode) {
        Bundle args = createArguments();
        BasePlayerFragment fragment;
        if (audioMode)
            fragment = new AudioPlayerFragment();
        else
            fragment = new VideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A point is over the video when y is above the poster's visible bottom and x lies within its
     * window left plus visible width. For example, a poster at window x 100 with visible width 300
     * accepts x from 100 to 400. With no poster, as before the player row is bound, no point is.
     */
    public boolean isPointOverVideo(float x, float y) {
        ImageView poster = getImageView();
        if (poster == null) {
            return false;
        }
        Rect rect = new Rect();
        int[] location = new int[2];
        poster.getLocalVisibleRect(rect);
        poster.getLocationInWindow(location);

        return y < rect.bottom && (x >= location[0] && x <= (location[0] + rect.width()));
    }

    @Override
    public void showBookmark(Bookmark bookmark) {
        if (getHostActivity() != null)
            getHostActivity().onBookmarkAdded(bookmark);
    }

    @Override
    public void refresh() {
        startActivity(FullScreenActivity.newIntentBuilder(getHostActivity(), FullScreenPlayerFragment.class)
                .setFragmentArgs(FullScreenPlayerFragment.createArgs())
                .setFullScreen(true)
                .setContentView2(R.layout.activity_fullscreen_player)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void close() {
        // Records analytics only if media is loaded, then stops the app-wide audio player before
        // navigating back.
        if (getPresenter().media.get() != null) {
            AnalyticsHelper.trackPlayer(getPresenter().media.get());
        }
        RfeApplication.getInstance().getAudioPlayer().stop();
        getHostActivity().onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onResume so the same instance can later be removed in
        // onPause and onDestroy.
        mediaListener = new PlayerEventReceiver(getPresenter().getPlayerListener());
        RecyclerView recyclerView = getRecyclerView();
        final LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                // The controls panel shows only once the first visible row is none of the four
                // player, header or info row types. When the list has no visible row, firstVisible
                // is -1 and both the panel and the header are hidden.
                if (firstVisible > -1 &&
                        recyclerView.getAdapter().getItemViewType(firstVisible) != R.layout.item_audio_player &&
                        recyclerView.getAdapter().getItemViewType(firstVisible) != R.layout.item_media_player_header &&
                        recyclerView.getAdapter().getItemViewType(firstVisible) != R.layout.item_media_player_show_info &&
                        recyclerView.getAdapter().getItemViewType(firstVisible) != R.layout.item_media_player_audio_show_info) {
                    getControlsLayout().setVisibility(View.VISIBLE);
                } else {
                    getControlsLayout().setVisibility(View.GONE);
                }
                // The header depends on the audio player row alone, so with a header or info row
                // first the header shows while the controls stay hidden.
                if (firstVisible > -1 && recyclerView.getAdapter().getItemViewType(firstVisible) != R.layout.item_audio_player)
                    showHeader();
                else
                    hideHeader();
            }
        });

        // Synced before the listener is attached, so this initial state does not trigger
        // onAutoPlayChanged.
        getAutoPlaySwitch().setChecked(AppSettings.isMediaAutoPlay());
        getAutoPlaySwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAutoPlayChanged(buttonView, isChecked);
        });

        setupTouchOverlay();

        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the position text and keep the controls up; progress set
                // by playback is ignored here.
                if (fromUser) {
                    getPresenter().showControls();
                    getPresenter().positionText.set(TimeFormatter.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The seeking flag stays set for the whole drag and is cleared in
                // onStopTrackingTouch, even for live streams where no seek happens.
                getPresenter().setSeeking(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!getPresenter().getPlayer().isPlayingLive()) {
                    // Clamps to the duration before seeking: with durationMs 60000 and the bar at
                    // 61000, both setSeekProgress and seekTo receive 60000.
                    int max = getPresenter().durationMs.get();
                    int progress = Math.min(max, seekBar.getProgress());
                    setSeekProgress(progress);
                    getPresenter().getPlayer().seekTo(progress);
                }
                getPresenter().setSeeking(false);
            }
        };

        // Only attached if a seek bar exists now; the audio variant on phones may return null at
        // this point.
        if (getSeekBar() != null)
            getSeekBar().setOnSeekBarChangeListener(seekBarListener);

        setupSurface();

        // Stays registered until onDestroy, so callbacks can arrive while there is no view.
        AppSettings.getAppPreferences().registerOnSharedPreferenceChangeListener(this);

    }

    protected void setupSurface() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so surfaceReady, the listeners and surfaceHolder
        // survive with the instance.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RfeApplication.getInstance().getContentApi().removeListener(mediaListener);
        AppSettings.getAppPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RfeApplication.getInstance().getContentApi().removeListener(mediaListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no player or no loaded item there is nothing to show, so the host activity is
        // finished instead.
        if (!getPresenter().getPlayer().hasPlayer() || getPresenter().getPlayer().getItem() == null) {
            getHostActivity().finish();
        } else {
            RfeApplication.getInstance().getContentApi().addListener(this.mediaListener);
            // Reattaches the surface the previous view left. It may be null before surfaceCreated,
            // which sets it itself.
            getPresenter().getPlayer().setSurface(surfaceHolder, false);
            getPresenter().refreshState();
        }
    }

    @Override
    public void showCompleted() {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The instance outlives its view, so a preference change can arrive after the binding is
        // gone.
        if (getBinding() == null)
            return;
        if (key.equals("KEY_MEDIA_AUTO_PLAY")) {
            getAutoPlaySwitch().setChecked(AppSettings.isMediaAutoPlay());
        }
    }

    @Override
    public void openCategory(Category category, boolean audioMode) {
        // Finishes the player activity first; audioMode then picks the audio category screen or
        // the media category screen, both with the dark theme.
        requireActivity().finish();
        Intent intent = audioMode ?
                SimpleFragmentActivity.newIntentBuilder(getHostActivity(), AudioCategoryFragment.class)
                        .setFragmentArgs(AudioCategoryFragment.newArguments(category))
                        .setDisplayHomeAsUp(true)
                        .setTheme2(R.style.AppTheme_DarkTheme)
                        .build() :
                SimpleFragmentActivity.newIntentBuilder(getHostActivity(), CategoryMediaFragment.class)
                        .setFragmentArgs(CategoryMediaFragment.createArgs(category))
                        .setDisplayHomeAsUp(true)
                        .setTheme2(R.style.AppTheme_DarkTheme)
                        .build();
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void setupTouchOverlay() {
    }

    protected void setSeekProgress(int progress) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // The black frame is drawn only for the first surface this instance sees.
        if (!surfaceReady)
            renderBlackFrame(holder.getSurface());
        getPresenter().getPlayer().setSurface(holder, false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, onResume hands the player a null holder until a new surface is created.
        surfaceHolder = null;
    }

    public static Bundle createArguments() {
        Bundle args = new Bundle();
        return args;
    }

    protected abstract ImageView getImageView();

    @Override
    public void showPlayer() {
        // Brings the list back to its first row.
        getRecyclerView().getLayoutManager().smoothScrollToPosition(getRecyclerView(), null, 0);
    }

    @Override
    public void showMenu() {
        getHostActivity().onBackPressed();
    }

    public void onMediaReset() {

    }

    @Override
    public Class<MediaPlayerPresenter2> getViewModelClass() {
        return MediaPlayerPresenter2.class;
    }

    @Override
    public SeekBar.OnSeekBarChangeListener getSeekListener() {
        return seekBarListener;
    }

    protected abstract RecyclerView getRecyclerView();

    protected void showHeader() {
    }

    protected void hideHeader() {

    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.MEDIA_PLAYER;
    }
}

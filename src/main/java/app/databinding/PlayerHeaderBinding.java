/*
 * Binds an EpisodeItem to a player header holding a cover image, a play/pause button, a relative
 * time, three text views, a seek bar, two progress texts and a controls row. Eight observables of
 * the item are watched as local fields 0 to 7, and each change sets one of the bits 0x1 to 0x80 in
 * dirtyFlags; setViewModel adds 0x100 and invalidateAll sets 0x200. executeBindings takes the bits
 * and reads only the observables whose masks are hit. It derives play-state values by setting
 * further bits above 0x200 on its local copy, then writes the views. Clicks on the content layout
 * and the play button come back through ClickHandler ids 1 and 2 to onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.items.EpisodeItem;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import callback.ClickHandler;

public class PlayerHeaderBinding extends EpisodeAudioBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 15 of the bindings array receives the item_media_player_header view, passed to the
        // superclass as its LinearLayout.
        sViewsWithIds.put(R.id.item_media_player_header, 15);
    }

    @NonNull
    private final RelativeLayout contentLayout;
    /**
     * Set on playPauseButton; its ClickHandler id 2 leads to showMenu in onClick.
     */
    private final View.OnClickListener onClickPlay;


    /**
     * Set on contentLayout; its ClickHandler id 1 leads to onBookmarkClick in onClick.
     */
    private final View.OnClickListener onClickSeek;

    @NonNull
    private final View playButtonBackground;
    @NonNull
    private final TextView progressText;

    /**
     * Bits 0x1 to 0x80 follow observable slots 0 to 7 (isExpanded, media, isPlaying,
     * isHighlighted, isEnabled, hasProgress, durationText, progressSeconds, in the order
     * registered in executeBindings). 0x100 marks a new item and 0x200 a full rebind. The initial
     * -1 becomes 512 in the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final View dividerView;
    @NonNull
    private final LinearLayout controlsLayout;

    @NonNull
    private final LinearLayout playerHeader;
    @NonNull
    private final TextView timeText;


    public PlayerHeaderBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 16 views, slots 0 to 15, from under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PlayerHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 matches the eight observables registered in executeBindings.
        super(bindingComponent, root, 8, (ImageView) bindings[2], (ImageButton) bindings[12], (LinearLayout) bindings[15], (RelativeTimeTextView) bindings[5], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[6], (SeekBar) bindings[9], (TextView) bindings[4]);
        // Clears the tags that mapBindings used to find each view.
        coverImage.setTag(null);
        playPauseButton.setTag(null);
        relativeTimeView.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        durationView.setTag(null);
        playerHeader = (LinearLayout) bindings[0];
        playerHeader.setTag(null);
        contentLayout = (RelativeLayout) bindings[1];
        contentLayout.setTag(null);
        timeText = (TextView) bindings[10];
        timeText.setTag(null);
        progressText = (TextView) bindings[11];
        progressText.setTag(null);
        playButtonBackground = (View) bindings[13];
        playButtonBackground.setTag(null);
        dividerView = (View) bindings[14];
        dividerView.setTag(null);
        controlsLayout = (LinearLayout) bindings[8];
        controlsLayout.setTag(null);
        seekBar.setTag(null);
        positionView.setTag(null);
        setRootTag(root);
        // listeners
        onClickPlay = new ClickHandler(this, 2);
        onClickSeek = new ClickHandler(this, 1);
        // The full-rebind bit makes the first pass attach both listeners, set the text alignment
        // and fill every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; other ids return false, and an object of another type
        // throws ClassCastException.
        if (6 == variableId) {
            setViewModel((EpisodeItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EpisodeItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x100 is part of every 0x3xx mask, so a new item re-reads all eight observables on
            // the next pass.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are those passed to updateRegistration in executeBindings: 0 isExpanded, 1 media,
        // 2 isPlaying, 3 isHighlighted, 4 isEnabled, 5 hasProgress, 6 durationText, 7
        // progressSeconds. Each handler marks bit 1 << slot, and only for fieldId 0.
        switch (localFieldId) {
            case 0:
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onMediaChanged((ObservableField<Media>) object, fieldId);
            case 2:
                return onBufferingChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onMutedChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onExpandedChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onFullscreenChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 7:
                return onProgressChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds isExpanded, so bit 0x1 drives mask 0x301: visibility of subtitleView and
     * positionView.
     */
    private boolean onPlayingChanged(ObservableBoolean isPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onMediaChanged(ObservableField<Media> media, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds isPlaying; bit 0x4 falls in masks 0x304, 0x324 and 0x366, which cover
     * cover-image visibility, progress visibility and the progress text.
     */
    private boolean onBufferingChanged(ObservableBoolean isBuffering, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onMutedChanged(ObservableBoolean isMuted, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onExpandedChanged(ObservableBoolean isExpanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds hasProgress; bit 0x20 lies in 0x366 and 0x324, so it refreshes the progress
     * text and its visibility.
     */
    private boolean onFullscreenChanged(ObservableBoolean isFullscreen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTextChanged(ObservableField<String> durationText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onProgressChanged(ObservableField<Integer> progressSeconds, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so a change arriving mid-pass sets fresh bits
        // and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final EpisodeItem viewModel = this.viewModel;

        // 0x200 marks a full rebind
        long fullRebindFlags = dirtyFlags & 0x200L;
        int textAlignment;
        if (fullRebindFlags != 0L) {
            // Layout direction is read only on a full rebind: right-to-left gives TEXT_END,
            // otherwise TEXT_START. Outside a full rebind 0 is a placeholder, because the
            // alignment is applied only under the same 0x200 check.
            boolean alignEnd = org.pritetix.utils.DeviceInfo.isRtl();
            if (fullRebindFlags != 0L) {
                dirtyFlags |= alignEnd ? 0x8000L : 0x4000L;
            }
            if (alignEnd) {
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END;
            } else {
                textAlignment = View.TEXT_ALIGNMENT_TEXT_START;
            }
        } else {
            textAlignment = 0;
        }
        boolean enabledValue;
        long pubDateTimestamp;
        String showTitle;
        String introduction;
        Media mediaValue;
        boolean notPlaying;
        boolean expandedValue;
        boolean playingValue;
        String title;
        String formattedProgress;
        int progressValue;
        ObservableField<Media> media;
        String progressPrefix;
        ObservableField<String> durationText;
        String durationTextValue;
        String progressWithDuration;
        boolean highlightedValue;
        // 0x3ff covers every input bit; with none set, all values fall back to null, false or 0.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            if ((dirtyFlags & 0x301L) != 0L) {
                ObservableBoolean isExpanded;
                if (viewModel != null) {
                    isExpanded = viewModel.isExpanded;
                } else {
                    isExpanded = null;
                }
                updateRegistration(0, isExpanded);
                if (isExpanded != null) {
                    expandedValue = isExpanded.get();
                } else {
                    expandedValue = false;
                }
            } else {
                expandedValue = false;
            }
            // Media and durationText are read together: the header texts (0x302) need the media,
            // and the combined progress string (0x342) needs both.
            if ((dirtyFlags & 0x342L) != 0L) {
                if (viewModel != null) {
                    media = viewModel.media;
                    durationText = viewModel.durationText;
                } else {
                    media = null;
                    durationText = null;
                }
                updateRegistration(1, media);
                updateRegistration(6, durationText);
                if (media != null) {
                    mediaValue = media.get();
                } else {
                    mediaValue = null;
                }
                if (durationText != null) {
                    durationTextValue = durationText.get();
                } else {
                    durationTextValue = null;
                }
                // The media's text fields are read only when media, item or full-rebind bits are
                // set. A change to durationText alone leaves them null, and they are written only
                // under 0x302, so that change does not touch them.
                if ((dirtyFlags & 0x302L) != 0L && mediaValue != null) {
                    introduction = mediaValue.getIntroduction();
                    showTitle = mediaValue.getShowTitle();
                    title = mediaValue.getTitle();
                    pubDateTimestamp = mediaValue.getPubDateTimestamp();
                } else {
                    pubDateTimestamp = 0L;
                    introduction = null;
                    showTitle = null;
                    title = null;
                }
                if (mediaValue != null) {
                    formattedProgress = mediaValue.getFormattedProgress();
                } else {
                    formattedProgress = null;
                }
                // With progress 12:30 and duration 45:00 this yields " (12:30 / 45:00) "; Java
                // string concatenation writes a null part as the word null.
                progressPrefix = " (" + formattedProgress + " / ";
                progressWithDuration = progressPrefix + durationTextValue + ") ";
            } else {
                pubDateTimestamp = 0L;
                durationTextValue = null;
                progressPrefix = null;
                progressWithDuration = null;
                media = null;
                formattedProgress = null;
                durationText = null;
                mediaValue = null;
                introduction = null;
                showTitle = null;
                title = null;
            }
            if ((dirtyFlags & 0x366L) != 0L) {
                ObservableBoolean isPlaying;
                if (viewModel != null) {
                    isPlaying = viewModel.isPlaying;
                } else {
                    isPlaying = null;
                }
                updateRegistration(2, isPlaying);
                if (isPlaying != null) {
                    playingValue = isPlaying.get();
                } else {
                    playingValue = false;
                }
                // 0x40000 marks not playing while 0x324 is dirty. 0x800 marks not playing while
                // 0x366 is dirty. 0x20000 follows from 0x40000; both gate the hasProgress read and
                // the visibility logic below.
                if ((dirtyFlags & 0x324L) != 0L) {
                    dirtyFlags |= playingValue ? 0x80000L : 0x40000L;
                }
                notPlaying = !playingValue;
                if ((dirtyFlags & 0x366L) != 0L) {
                    dirtyFlags |= notPlaying ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x40000L) != 0L) {
                    dirtyFlags |= notPlaying ? 0x20000L : 0x10000L;
                }
            } else {
                playingValue = false;
                notPlaying = false;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                ObservableBoolean isHighlighted;
                if (viewModel != null) {
                    isHighlighted = viewModel.isHighlighted;
                } else {
                    isHighlighted = null;
                }
                updateRegistration(3, isHighlighted);
                if (isHighlighted != null) {
                    highlightedValue = isHighlighted.get();
                } else {
                    highlightedValue = false;
                }
            } else {
                highlightedValue = false;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                ObservableBoolean isEnabled;
                if (viewModel != null) {
                    isEnabled = viewModel.isEnabled;
                } else {
                    isEnabled = null;
                }
                updateRegistration(4, isEnabled);
                if (isEnabled != null) {
                    enabledValue = isEnabled.get();
                } else {
                    enabledValue = false;
                }
            } else {
                enabledValue = false;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                ObservableField<Integer> progressSeconds;
                if (viewModel != null) {
                    progressSeconds = viewModel.progressSeconds;
                } else {
                    progressSeconds = null;
                }
                updateRegistration(7, progressSeconds);
                // safeUnbox turns a missing item or a null Integer into 0 for the seek bar.
                progressValue = ViewDataBinding.safeUnbox(progressSeconds != null ? progressSeconds.get() : null);
            } else {
                progressValue = 0;
            }
        } else {
            introduction = null;
            showTitle = null;
            title = null;
            media = null;
            formattedProgress = null;
            durationText = null;
            mediaValue = null;
            durationTextValue = null;
            progressPrefix = null;
            progressWithDuration = null;
            progressValue = 0;
            enabledValue = false;
            highlightedValue = false;
            playingValue = false;
            expandedValue = false;
            notPlaying = false;
            pubDateTimestamp = 0L;
        }

        // afterwards true only while not playing and progress is available
        boolean hasProgressValue;
        boolean showProgressText;
        // hasProgress is read only when 0x800 or 0x20000 was set above, that is, while the item is
        // not playing; otherwise hasProgressValue stays false.
        if ((dirtyFlags & 0x20800L) != 0L) {
            ObservableBoolean hasProgress;
            if (viewModel != null) {
                hasProgress = viewModel.hasProgress;
            } else {
                hasProgress = null;
            }
            updateRegistration(5, hasProgress);
            if (hasProgress != null) {
                hasProgressValue = hasProgress.get();
            } else {
                hasProgressValue = false;
            }
            if ((dirtyFlags & 0x20000L) != 0L) {
                showProgressText = !hasProgressValue;
            } else {
                showProgressText = false;
            }
        } else {
            hasProgressValue = false;
            showProgressText = false;
        }
        long playingFlags = dirtyFlags & 0x366L;
        // While playing, hasProgressValue is forced to false. The result picks 0x2000 (progress
        // plus duration) or 0x1000 (duration only) for the text built below.
        if (playingFlags != 0L) {
            if (!notPlaying) {
                hasProgressValue = false;
            }
            if (playingFlags != 0L) {
                dirtyFlags |= hasProgressValue ? 0x2000L : 0x1000L;
            }
        } else {
            hasProgressValue = false;
        }
        if ((dirtyFlags & 0x40000L) == 0L || !notPlaying) {
            showProgressText = false;
        }
        // When 0x324 is dirty, showProgressText ends up true while playing and !hasProgress
        // otherwise. Paused with progress: controls shown, progress text hidden. Paused without
        // progress, or playing: text shown, controls hidden.
        long progressVisibilityFlags = dirtyFlags & 0x324L;
        if (progressVisibilityFlags != 0L) {
            if (playingValue) {
                showProgressText = true;
            }
        } else {
            showProgressText = false;
        }

        // text with the current progress and the duration
        long withProgressFlags = dirtyFlags & 0x2000L;
        // If no bit in 0x342 was set, the first block left media null, so it is fetched again from
        // the item to build the prefix.
        if (withProgressFlags != 0L) {
            if (viewModel != null) {
                media = viewModel.media;
            }
            updateRegistration(1, media);
            if (media != null) {
                mediaValue = media.get();
            }
            progressPrefix = " (" + (mediaValue != null ? mediaValue.getFormattedProgress() : formattedProgress) + " / ";
        }
        // text with the duration only
        String durationOnly;
        // durationText is likewise fetched again when either text form is needed; with 45:00 the
        // duration-only form is "(45:00)".
        if ((dirtyFlags & 0x3000L) != 0L) {
            if (viewModel != null) {
                durationText = viewModel.durationText;
            }
            updateRegistration(6, durationText);
            if (durationText != null) {
                durationTextValue = durationText.get();
            }
            if (withProgressFlags != 0L) {
                progressWithDuration = progressPrefix + durationTextValue + ") ";
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                durationOnly = "(" + durationTextValue + ")";
            } else {
                durationOnly = null;
            }
        } else {
            durationOnly = null;
        }
        long progressTextFlags = dirtyFlags & 0x366L;
        // Paused with progress gives the progress-and-duration string; playing, or no progress,
        // gives the duration-only one.
        String progressTextValue = progressTextFlags != 0L ? (hasProgressValue ? progressWithDuration : durationOnly) : null;

        if ((dirtyFlags & 0x304L) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setVisible(coverImage, playingValue);
        }
        // Applied only on a full rebind: both click listeners, title visibility from tablet
        // detection, and text alignment. setTextAlignment exists from API 17, hence the SDK check.
        if ((dirtyFlags & 0x200L) != 0L) {
            playPauseButton.setOnClickListener(onClickPlay);
            org.pritetix.utils.ViewBindingUtils.setVisible(titleView, org.pritetix.utils.DeviceInfo.isTablet());
            contentLayout.setOnClickListener(onClickSeek);
            if (getBuildSdkInt() >= 17) {
                timeText.setTextAlignment(textAlignment);
                progressText.setTextAlignment(textAlignment);
            }
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setVisible(playPauseButton, enabledValue);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setRelativeTime(relativeTimeView, pubDateTimestamp);
            // titleView gets the introduction, subtitleView the show title and durationView the
            // episode title.
            TextViewBindingAdapter.setText(titleView, introduction);
            TextViewBindingAdapter.setText(subtitleView, showTitle);
            TextViewBindingAdapter.setText(durationView, title);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            org.pritetix.utils.ViewBindingUtils.setVisible(subtitleView, expandedValue);
            org.pritetix.utils.ViewBindingUtils.setVisible(positionView, expandedValue);
        }
        if ((dirtyFlags & 0x342L) != 0L) {
            // timeText gets the combined progress-and-duration string whatever the play state,
            // unlike progressText above.
            TextViewBindingAdapter.setText(timeText, progressWithDuration);
        }
        if (progressTextFlags != 0L) {
            TextViewBindingAdapter.setText(progressText, progressTextValue);
        }
        if (progressVisibilityFlags != 0L) {
            org.pritetix.utils.ViewBindingUtils.setVisible(progressText, showProgressText);
            // The controls row is shown only when paused with progress, the reverse case of
            // showProgressText.
            org.pritetix.utils.ViewBindingUtils.setVisible(controlsLayout, hasProgressValue);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            // One highlight flag drives both the play button background, through setGone, and the
            // divider, through setVisible.
            org.pritetix.utils.ViewBindingUtils.setGone(playButtonBackground, highlightedValue);
            org.pritetix.utils.ViewBindingUtils.setVisible(dividerView, highlightedValue);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            SeekBarBindingAdapter.setProgress(seekBar, progressValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Id 1 comes from contentLayout and id 2 from playPauseButton; with no item bound, a click
        // does nothing.
        switch (sourceId) {
            case 1: {
                final EpisodeItem viewModel = this.viewModel;

                boolean episodeItemNotNullVALUE = (viewModel != null) ? (true) : (false);

                if (episodeItemNotNullVALUE) {
                    viewModel.onBookmarkClick();
                }

                break;
            }
            case 2: {
                final EpisodeItem viewModel = this.viewModel;

                boolean episodeItemNotNullVALUE = (viewModel != null) ? (true) : (false);

                if (episodeItemNotNullVALUE) {
                    // The clicked button is handed to showMenu.
                    viewModel.showMenu(callbackArg_0);
                }

                break;
            }
        }
    }
}

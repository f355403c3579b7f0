/*
 * A seek bar used as a progress indicator that recomputes its position every minute from a
 * published timestamp and a duration, using TimeFormatter.getProgressPercent. The two values come
 * from layout attributes, the setters or restored instance state, and setting either restarts the
 * timer once both are nonzero. The timer is a Runnable that reposts itself on a Handler and holds
 * the bar only weakly; it is scheduled when the bar is attached or shown and cancelled when it is
 * detached or hidden.
 */
package org.pritetix.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.lang.ref.WeakReference;

import app.resources2.StyleableIds;

import org.pritetix.utils.TimeFormatter;

public class AutoUpdateSeekBar extends AppCompatSeekBar {
    private ProgressRunnable updateTask;
    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the view.
     */
    private Handler handler = new Handler();
    private long publishedTimestamp;
    private int duration;
    /**
     * Records whether a task was posted, so that cancelUpdates only acts after scheduleUpdates has
     * run.
     */
    private boolean scheduled = false;

    public AutoUpdateSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 of StyleableIds.attrIdsY gives the duration and index 1 the timestamp; missing
        // attributes default to 0, which leaves updates off.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.attrIdsY, 0, 0);
        try {
            publishedTimestamp = array.getInt(1, 0);
            duration = array.getInt(0, 0);
        }
        finally {
            array.recycle();
        }
        restartUpdates();
    }

    private void restartUpdates() {
        // Both values must be nonzero; updateProgress additionally requires them to be positive
        // before it changes the bar.
        if (publishedTimestamp != 0 && duration != 0) {
            cancelUpdates();
            updateTask = new ProgressRunnable(this);
            // The first tick is posted one minute out, and the progress is set right away so the
            // bar is correct before that tick.
            scheduleUpdates();
            updateProgress();
        }
    }

    private void scheduleUpdates() {
        if (updateTask != null) {
            handler.postDelayed(updateTask, 60_000);
            scheduled = true;
        }
    }

    /**
     * Removes the pending post and clears the old task's weak reference, so any copy still queued
     * returns without reposting. A fresh task is kept so that a later scheduleUpdates has
     * something to post.
     */
    private void cancelUpdates() {
        if (scheduled) {
            handler.removeCallbacks(updateTask);
            scheduled = false;
            if (updateTask != null) {
                updateTask.detach();
                updateTask = new ProgressRunnable(this);
            }
        }
    }

    private void updateProgress() {
        if (publishedTimestamp > 0 && duration > 0) {
            setProgress(TimeFormatter.getProgressPercent(publishedTimestamp, duration));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleUpdates();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelUpdates();
    }

    /**
     * Only the two fields are restored; the progress is recomputed at the next tick or setter
     * call.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        this.publishedTimestamp = ss.timestamp;
        this.duration = ss.duration;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.timestamp = this.publishedTimestamp;
        ss.duration = this.duration;
        return ss;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so hiding any parent also stops the timer, and VISIBLE
        // restarts it.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            cancelUpdates();
        }
        else {
            scheduleUpdates();
        }
    }

    /**
     * writeToParcel and the Parcel constructor must keep the same order, a long followed by an
     * int.
     */
    public static class SavedState extends View.BaseSavedState {
        private long timestamp;
        private int duration;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(timestamp);
            out.writeInt(duration);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.timestamp = in.readLong();
            this.duration = in.readInt();
        }

    }

    /**
     * The weak reference keeps a queued post from holding the bar in memory. After detach() or
     * garbage collection, run() returns without reposting, which ends the one-minute chain.
     */
    private static class ProgressRunnable implements Runnable {
        private final WeakReference<AutoUpdateSeekBar> seekBar;

        ProgressRunnable(AutoUpdateSeekBar seekBar) {
            this.seekBar = new WeakReference<>(seekBar);
        }

        @Override
        public void run() {
            AutoUpdateSeekBar currentSeekBar;
            if ((currentSeekBar = seekBar.get()) == null) {
                return;
            }

            currentSeekBar.updateProgress();

            currentSeekBar.handler.postDelayed(this, 60_000);
        }

        void detach() {
            seekBar.clear();
        }
    }

    /**
     * Passing null throws NullPointerException when the value is unboxed.
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
        restartUpdates();
    }

    public void setPublishedTimestamp(long publishedTimestamp) {
        this.publishedTimestamp = publishedTimestamp;
        restartUpdates();
    }
}

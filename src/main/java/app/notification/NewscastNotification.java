/*
 * Shows a full-screen toast announcing a media item, with title, time, text, image, and Watch and
 * Dismiss buttons. The caller fills it through chained setters and then calls loadImage. When the
 * image load ends, successful or not, the toast appears, listeners hear onShown, focus goes to
 * Watch, and a one-second countdown keeps re-showing it. The Dismiss button, Back, Watch and the
 * timeout all end in dismiss, which stops everything, tells listeners onHidden and drops them.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.overlay.KeyHandlingOverlay;
import app.playback.PlaybackManager;

import org.pritetix.RfeApplication;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContext;

import com.bumptech.glide.request.target.Target;

import logging.Logger;

public class NewscastNotification implements KeyHandlingOverlay {

    /**
     * Starting value of timeoutMillis, so a shown notification lasts 15 000 ms unless closed
     * sooner.
     */
    public static final long AUTO_DISMISS_MILLIS = TimeUnit.SECONDS.toMillis(15L);

    private CountDownTimer countDownTimer;
    private Target<Drawable> imageTarget;
    private String contentUrl;
    private long timeoutMillis = AUTO_DISMISS_MILLIS;
    private Media media;

    /**
     * Emptied by dismiss, so each listener hears at most one onHidden.
     */
    private final List<Listener> listeners = new LinkedList<>();

    private final View view;
    private final TextView titleView;
    private final TextView timeView;
    private final TextView textView;
    private final ImageView imageView;
    private final Button watchButton;
    private final Button dismissButton;

    /**
     * Set to null by dismiss; after that, showToast, loadImage and the timer ticks all do nothing,
     * so a dismissed notification cannot reappear.
     */
    private Toast toast;

    public interface Listener
    {
        void onShown(@NonNull NewscastNotification notification);
        void onHidden(@NonNull NewscastNotification notification);
    }

    public NewscastNotification(@NonNull final Media media) {
        this.media = media;
        LayoutInflater inflater = LayoutInflater.from(RfeApplication.getInstance());
        view = inflater.inflate(org.pritetix.ctvideo.R.layout.tv_newscast_notification, null);

        titleView = view.findViewById(org.pritetix.ctvideo.R.id.title);
        timeView = view.findViewById(org.pritetix.ctvideo.R.id.time);
        textView = view.findViewById(org.pritetix.ctvideo.R.id.text);
        imageView = view.findViewById(org.pritetix.ctvideo.R.id.image);

        watchButton = view.findViewById(org.pritetix.ctvideo.R.id.watch);
        watchButton.setOnClickListener(this::onWatchClicked);

        dismissButton = view.findViewById(org.pritetix.ctvideo.R.id.dismiss);
        dismissButton.setOnClickListener(this::onDismissClicked);

        watchButton.setOnFocusChangeListener(NewscastNotification::onWatchFocusChanged);
        dismissButton.setOnFocusChangeListener(NewscastNotification::onDismissFocusChanged);

        toast = new Toast(RfeApplication.getInstance());
        // FILL stretches the toast over the whole screen. One LENGTH_LONG showing is short, so the
        // countdown re-shows it to keep it up.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
    }

    private static void onWatchFocusChanged(View v, boolean hasFocus) {
        Logger.d("Watch has focus %b", hasFocus);
    }

    /**
     * Playback starts before dismiss, because dismiss clears media. NEW_TASK lets the activity
     * start from a context that is not an activity.
     */
    private void onWatchClicked(View v) {
        Context context = AppContext.getContext();
        PlaybackManager.getInstance().playSingle(media);

        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        dismiss();
    }

    private static void onDismissFocusChanged(View v, boolean hasFocus) {
        Logger.d("Dismiss has focus %b", hasFocus);
    }

    private void onDismissClicked(View v) {
        dismiss();
    }

    /**
     * Runs from the image-load callbacks and returns early once dismissed.
     */
    private void showToast() {
        if(toast == null) {
            Logger.w("Notification toast already canceled");
            return;
        }
        toast.show();
        notifyListeners(true);

        // Reset focus
        dismissButton.clearFocus();
        focusButton(watchButton);

        // Ticks each second for timeoutMillis; with the 15 s default, the toast is re-shown about
        // fifteen times before onFinish dismisses it.
        countDownTimer = new CountDownTimer(timeoutMillis, TimeUnit.SECONDS.toMillis(1L)) {

            @Override
            public void onTick(long l) {
                if(toast == null) {
                    cancel();
                } else {
                    Logger.d("CountDown tick");
                    toast.show();
                }
            }

            @Override
            public void onFinish() {
                Logger.d("CountDown finished");
                dismiss();
            }
        };

        countDownTimer.start();
    }

    /**
     * A click runs that button's listener, Watch or Dismiss. The method returns false when neither
     * button has focus, so the key stays unconsumed.
     */
    private boolean activateFocusedButton() {
        if (watchButton.hasFocus()) {
            watchButton.performClick();
            return true;
        }

        if (dismissButton.hasFocus()) {
            dismissButton.performClick();
            return true;
        }

        return false;
    }

    private boolean dismissFromKey() {
        dismiss();
        return true;
    }

    /**
     * Watch moves focus to Dismiss. Dismiss keeps focus but still consumes the key. With neither
     * focused, focus goes to Watch.
     */
    private boolean moveFocusRight() {
        if (watchButton.hasFocus()) {
            return focusButton(dismissButton);
        }

        if (dismissButton.hasFocus()) {
            // Focus already at last button.
            return true;
        }

        return focusButton(watchButton);
    }

    /**
     * Dismiss moves focus to Watch. Watch keeps focus and consumes the key. With neither focused,
     * the key is left unhandled, unlike moveFocusRight.
     */
    private boolean moveFocusLeft() {
        if (watchButton.hasFocus()) {
            // Focus already at first button.
            return true;
        }

        if (dismissButton.hasFocus()) {
            return focusButton(watchButton);
        }

        return false;
    }

    /**
     * True means the notification consumed the key; unlisted codes return false.
     */
    private boolean handleKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
                return moveFocusRight();

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
                return moveFocusLeft();

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                return activateFocusedButton();

            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_BUTTON_B:
                return dismissFromKey();
        }

        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events act, so a press and its release do not trigger the same action
        // twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        return handleKey(keyCode);
    }

    /**
     * An exception from one listener is logged, and the remaining listeners still run.
     */
    private void notifyListeners(boolean show)
    {
        for (Listener listener : listeners) {
            try {
                if (show) {
                    listener.onShown(this);
                } else {
                    listener.onHidden(this);
                }
            } catch (Exception e) {
                Logger.e(e, "Unknown error from listener");
            }
        }
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Needs setContentUrl first. The toast is shown only from the load callbacks below, so nothing
     * appears until the load succeeds or fails.
     */
    public void loadImage()
    {
        if(toast == null) {
            Logger.w("Notification toast already canceled");
            return;
        }

        imageTarget = com.bumptech.glide.Glide.with(AppContext.getContext())
                .load(contentUrl)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image still shows the notification.
                        Logger.error(e);
                        showToast();
                        // Clearing the target marks the load as finished, so dismiss skips
                        // clearing it.
                        imageTarget = null;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showToast();
                        imageTarget = null;
                        // Returning false lets Glide place the drawable into the image view as
                        // usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Each step checks its own field first, so a repeated call only clears the already empty
     * listener list and media again.
     */
    public void dismiss()
    {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if(isImageLoading()) {
            com.bumptech.glide.Glide.with(imageView.getContext()).clear(imageTarget);
        }

        if(toast != null) {
            toast.cancel();
            toast = null;
            // onHidden fires only while the toast still exists, and before the listeners are
            // removed below.
            notifyListeners(false);
        }

        listeners.clear();
        media = null;
    }

    /**
     * Null is ignored, and a listener added twice is called twice.
     */
    public NewscastNotification addListener(Listener listener)
    {
        if(listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public NewscastNotification setContentUrl(String contentUrl)
    {
        this.contentUrl = contentUrl;
        return this;
    }

    public NewscastNotification setDescription(CharSequence value)
    {
        textView.setText(value);
        return this;
    }

    public NewscastNotification setTime(CharSequence value)
    {
        timeView.setText(value);
        return this;
    }

    public NewscastNotification setTitle(CharSequence value)
    {
        titleView.setText(value);
        return this;
    }

    /**
     * The result of requestFocus becomes the key handlers' consumed result.
     */
    private boolean focusButton(final Button button) {
        // Make the button focusable before requesting focus.
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);

        return button.requestFocus();
    }

    private boolean isImageLoading() {
        return imageTarget != null && imageTarget.getRequest() != null && imageTarget.getRequest().isRunning();
    }
}

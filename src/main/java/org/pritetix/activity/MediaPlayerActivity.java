/*
 * Shows the player fragment for the audio player's current item full screen and lets the user drag
 * the content down to dismiss it. dispatchTouchEvent records where a touch starts, turns a
 * vertical downward move that began over the video into a drag, moves rootView with the finger and
 * sets the window background's alpha from its offset. On release, a drag past a third of the
 * screen height slides the view off and finishes the activity; a shorter one snaps it back. The
 * static resumed flag follows onResume and onPause.
 */
package org.pritetix.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import app.player2.BasePlayerFragment;

import app.base.BaseFragment;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;

import app.base2.BaseActivity;

public class MediaPlayerActivity extends BaseActivity {

    /**
     * Start point of the current gesture, reset to 0 on release or cancel.
     */
    private float touchStartX = 0f;
    private float touchStartY = 0f;
    private boolean dragging = false;
    /**
     * Window background whose alpha tracks how far rootView is dragged down.
     */
    private ColorDrawable background;
    /**
     * Display size taken in onCreate; its height sets both the dismiss threshold and the alpha
     * scale.
     */
    private Point screenSize;
    private View rootView;
    /**
     * Shared by all instances: true between onResume and onPause.
     */
    public static boolean resumed;
    private BasePlayerFragment playerFragment;

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    @Override
    public boolean isToolbarHidden() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, as
        // requestWindowFeature must precede adding content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager
                .LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        // With no current item there is nothing to play, so the activity closes without creating
        // the fragment.
        if (RfeApplication.getInstance().getAudioPlayer().getItem() == null) {
            finish();
        } else {
            // The fragment variant depends on whether the current item is audio.
            playerFragment = BasePlayerFragment.newInstance(RfeApplication.getInstance().getAudioPlayer().getItem().isAudio());
            getSupportFragmentManager().beginTransaction()
                    .replace(getContainerId(), playerFragment, BasePlayerFragment.class.getSimpleName())
                    .commit();


            screenSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(screenSize);

            getWindow().setStatusBarColor(Color.TRANSPARENT);

            enterFullScreen();

            // Black with base alpha 224, but starting fully transparent; updateBackgroundAlpha
            // sets the visible level once a drag moves the view.
            background = new ColorDrawable(Color.argb(0b11100000, 0, 0, 0));
            background.setAlpha(0);

            getWindow().setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Looked up here, after onCreate has set the layout; the drag code moves this view.
        rootView = findViewById(R.id.root);
    }

    @Override
    protected void onResume() {
        if (getCurrentFragment() != null) {
            toolbarScreen = ((BaseFragment) getCurrentFragment()).getToolbarScreen();
        }

        super.onResume();

        resumed = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getX();
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release ends a drag: past the dismiss distance the view slides off, otherwise
                // it animates back to the top in 100 ms; the event is consumed so children do not
                // see the release.
                if (dragging) {
                    dragging = false;

                    if (isDismissDistance(ev.getY() - touchStartY)) {
                        animateDismiss();
                    } else {
                        ObjectAnimator returnToPosition = ObjectAnimator.ofFloat(
                                rootView, View.Y, rootView.getY(), 0f);
                        returnToPosition.setDuration(100);
                        returnToPosition.start();
                    }

                    consume = true;
                }

                touchStartX = touchStartY = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only when the move is vertical and began over the video, then
                // continues for every later move regardless of direction.
                if (dragging || (isVerticalSwipe(touchStartX, touchStartY, ev) && canDrag())) {
                    if (!dragging) {
                        dragging = true;

                        // cancel the gesture for the child views once the drag takes over
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ev);
                    }

                    // The offset is clamped at 0, so moving above the start point keeps the view
                    // at the top.
                    float delta = ev.getY() - touchStartY;
                    rootView.setY(delta < 0f ? 0f : delta);
                    updateBackgroundAlpha();

                    consume = true;
                }
                break;
        }

        return consume || super.dispatchTouchEvent(ev);
    }

    /**
     * Integer division: on a 1920-pixel-high screen the threshold is 640, so a 700-pixel drag
     * dismisses and a 600-pixel one snaps back.
     */
    private boolean isDismissDistance(float delta) {
        return delta > screenSize.y / 3;
    }

    private boolean canDrag() {
        return playerFragment == null || playerFragment.isPointOverVideo(touchStartX, touchStartY);
    }

    /**
     * Horizontal drift over 10 pixels rejects the swipe; otherwise it needs more than 10 pixels
     * downward. From (100, 200) to (105, 215) qualifies, to (100, 205) not yet.
     */
    private boolean isVerticalSwipe(float touchStartX, float touchStartY, MotionEvent ev) {
        if (Math.abs(touchStartX - ev.getX()) > 10) {
            return false;
        }

        return ev.getY() - touchStartY > 10;
    }

    /**
     * Alpha falls linearly with the offset: at Y 0 the drawable gets 255, at 480 of 1920 it gets
     * 255 - 63 = 192, and at the full height 0.
     */
    private void updateBackgroundAlpha() {
        int alpha = (int) (255f * (rootView.getY() / screenSize.y));
        background.setAlpha(255 - alpha);
    }

    /**
     * Slides the view to the bottom edge over 100 ms, refreshing the background alpha on each
     * frame, then fixes the final position and closes the activity.
     */
    private void animateDismiss() {
        ObjectAnimator dismiss = ObjectAnimator.ofFloat(rootView,
                View.Y, rootView.getY(), screenSize.y);
        dismiss.setDuration(100);
        dismiss.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                updateBackgroundAlpha();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rootView.setY(screenSize.y);
                updateBackgroundAlpha();

                finish();
            }
        });
        dismiss.addUpdateListener(this::onDismissUpdate);
        dismiss.start();
    }

    private void onDismissUpdate(ValueAnimator animator) {
        updateBackgroundAlpha();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaPlayerActivity.class);
    }
}

/*
 * Shows one-time TapTargetView highlights on toolbar items and views, and records in AppSettings
 * which ones have been seen. showForToolbar and showForView ask shouldShow, style the target and
 * add it to the single TapTargetSequence built in the constructor. That sequence's listener marks
 * each finished step as shown. IDs listed in queuedShowcases follow a two-step rule through
 * canShowOnce. The static reset methods clear stored flags so highlights appear again.
 */
package org.pritetix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pritetix.ctvideo.R;
import logging.Logger;

/**
 * Holds information about state of "Showcase" screens.
 */
public class ShowcaseQueue {

    /**
     * Stays null if the activity was already finishing or destroyed at construction; shouldShow
     * then always returns false.
     */
    private TapTargetSequence sequence;
    /**
     * IDs already added to this instance's sequence, so the same highlight is not added twice
     * before its step is recorded in AppSettings.
     */
    private final Set<Integer> targetIds = new HashSet<>();

    /**
     * Only these IDs go through canShowOnce, and resetQueued clears only these.
     */
    private static final List<SHOWCASE_ID> queuedShowcases = Arrays.asList(SHOWCASE_ID.MY_NEWS_EDIT,
            SHOWCASE_ID.MY_NEWS, SHOWCASE_ID.MORE, SHOWCASE_ID.VIDEO_LATEST, SHOWCASE_ID.LIVE_WIDGET);
    private final Typeface typeface;

    public ShowcaseQueue(Activity activity) {

        setupSequence(activity);
        typeface = loadTypeface(activity);
    }

    private void showTarget(TapTarget target){
        targetIds.add(target.id());
        // start() is called after every added target, not once after all of them.
        sequence.target(target);
        sequence.start();
    }

    private void applyStyle(TapTarget target) {
        target.drawShadow(true)
                .cancelable(true)
                .dimColor(R.color.showcase_dim_color)
                .outerCircleColor(R.color.transparent)
                .outerCircleAlpha(0.0f)
                .textColor(R.color.showcase_card_color)
                .targetCircleColor(R.color.showcase_target_circle_color)
                .transparentTarget(true)
                .titleTextColor(R.color.showcase_title_text_color)
                .descriptionTextColor(R.color.showcase_description_text_color)
                .tintTarget(false)
                .outerCircleColorInt(2000);
        // The font load can yield null, in which case the library's default text typeface is kept.
        if (typeface != null) {
            target.textTypeface(typeface);
        }
    }

    // Queued showcases are only marked on first check and shown on a later one
    private boolean canShowOnce(int id) {
        if (AppSettings.hasShowcase(id)) {
            return !AppSettings.isShowcaseShown(id);
        } else {
            AppSettings.clearShowcaseShown(id);
            return false;
        }
    }

    private void setupSequence(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            sequence = new TapTargetSequence(activity);
            // Cancelling a target, including tapping outside its outer circle, moves on to the
            // next target instead of ending the sequence.
            sequence.continueOnCancel(true);
            sequence.considerOuterCircleCanceled(true);
            sequence.listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceStep(TapTarget showcaseView, boolean targetClicked) {
                    Logger.debug("Showcase step %d has finished", showcaseView.id());
                    // targetClicked is ignored, so a dismissed step is recorded as shown just like
                    // a tapped one.
                    AppSettings.markShowcaseShown(showcaseView.id());
                }

                @Override
                public void onSequenceCanceled(TapTarget showcaseView) {
                    Logger.debug("Showcase has been canceled");
                }

                @Override
                public void onSequenceFinish() {
                    Logger.debug("Showcase has finished");
                }
            });
        }
    }

    public static void resetQueued() {
        for (SHOWCASE_ID id : queuedShowcases) {
            AppSettings.clearShowcaseShown(id.mIdValue);
        }
    }

    /**
     * Clears every enum value, including ones outside the queued list.
     */
    public static void resetAll() {
        for (SHOWCASE_ID id : SHOWCASE_ID.values()) {
            AppSettings.clearShowcaseShown(id.mIdValue);
        }
    }

    /**
     * itemId is the toolbar menu item to highlight; id.mIdValue becomes the target ID that the
     * listener later marks as shown.
     */
    public void showForToolbar(Toolbar toolbar, int itemId, String title, String description, SHOWCASE_ID id) {
        if (shouldShow(id)) {
            TapTarget target = TapTarget.forToolbarMenuItem(toolbar, itemId, title, description)
                    .id(id.mIdValue);
            applyStyle(target);
            showTarget(target);
        }
    }

    public void showForView(View view, String title, String description, SHOWCASE_ID id) {
        if (shouldShow(id)) {
            TapTarget target = TapTarget.forView(view, title, description)
                    .id(id.mIdValue);
            applyStyle(target);
            showTarget(target);
        }
    }

    public boolean shouldShow(SHOWCASE_ID id) {
        // A missing sequence or an ID already added in this instance blocks showing, before any
        // stored state is consulted.
        if (sequence == null || targetIds.contains(id.mIdValue)) {
            return false;
        }

        if (queuedShowcases.contains(id)) {
            return canShowOnce(id.mIdValue);
        }

        // Non-queued IDs show until the listener has marked them shown.
        return !AppSettings.isShowcaseShown(id.mIdValue);
    }

    private Typeface loadTypeface(Context context) {
        // The font asset path comes from a string resource, so it can differ per configuration.
        return TypefaceUtils.load(context.getAssets(), context.getString(R.string.font_secondary_regular));
    }

    /**
     * Each value is the key passed to AppSettings. Changing a number separates it from state
     * already stored under the old one.
     */
    public enum SHOWCASE_ID {
        MY_NEWS_EDIT(1),
        MY_NEWS(4),
        MORE(6),
        EPISODES_WATCH(8),
        SCHEDULED_REMIND(9),
        VIDEO_LATEST(10),
        CT_NEW_HOMEPAGE(11),
        LIVE_WIDGET(12),
        MEDIA_PAGE(13);

        /**
         * Read directly by the outer class as the AppSettings key and the TapTarget id.
         */
        private final int mIdValue;

        SHOWCASE_ID(int id) {
            mIdValue = id;
        }
    }
}

/*
 * Once inflation ends, fills the progress state with a centred ProgressBar and the offline and
 * empty states with app layouts looked up by name. An emptyLayout attribute, if given, wins for
 * the empty state. The show methods only switch the parent's state.
 */
package cz.kinst.jakub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Stand-in for SimpleStatefulLayout of jakubkinst's Android-StatefulLayout library (not served by
 * the registry): a StatefulLayout with the progress, offline and empty states. As with the library,
 * the app overrides the offline and empty views with its own layouts, here found by the names
 * "offline_layout" and "empty_layout"; the progress view is a plain ProgressBar unless set.
 */
public class SimpleStatefulLayout extends StatefulLayout {

    private int emptyLayout;

    /**
     * The state names.
     */
    public static final class State {
        public static final String CONTENT = "content";
        public static final String PROGRESS = "progress";
        public static final String OFFLINE = "offline";
        public static final String EMPTY = "empty";

        private State() {
        }
    }

    public SimpleStatefulLayout(Context context) {
        super(context);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readEmptyLayout(attrs);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readEmptyLayout(attrs);
    }

    /** The library's app:emptyLayout attribute: a layout of the screen's own for the empty state. */
    private void readEmptyLayout(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("emptyLayout".equals(attrs.getAttributeName(i))) {
                emptyLayout = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ProgressBar progress = new ProgressBar(getContext());
        progress.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setStateView(State.PROGRESS, progress);
        setStateView(State.OFFLINE, inflateOverride("offline_layout"));
        setStateView(State.EMPTY, emptyLayout != 0 ? LayoutInflater.from(getContext()).inflate(emptyLayout, this, false)
                : inflateOverride("empty_layout"));
    }

    private View inflateOverride(String name) {
        int id = getResources().getIdentifier(name, "layout", getContext().getPackageName());
        if (id == 0) {
            // A missing layout gives a blank View, so the state exists but shows nothing.
            return new View(getContext());
        }
        return LayoutInflater.from(getContext()).inflate(id, this, false);
    }

    public void setProgressView(View view) {
        setStateView(State.PROGRESS, view);
    }

    public void setOfflineView(View view) {
        setStateView(State.OFFLINE, view);
    }

    public void setEmptyView(View view) {
        setStateView(State.EMPTY, view);
    }

    public void showContent() {
        setState(State.CONTENT);
    }

    public void showProgress() {
        setState(State.PROGRESS);
    }

    public void showOffline() {
        setState(State.OFFLINE);
    }

    public void showEmpty() {
        setState(State.EMPTY);
    }
}

/*
 * Forwards each click to the owning binding along with the id fixed at construction, letting one
 * binding tell its clickable views apart in a single onClick method.
 */
package callback;

import android.view.View;

/**
 * The click listener the bindings put on their views: it hands each click back to its binding
 * with the id the binding gave that view (what the data-binding compiler generates as
 * generated.callback.OnClickListener).
 */
public final class ClickHandler implements View.OnClickListener {

    private final Listener mListener;
    /**
     * Returned unchanged with every click.
     */
    private final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }

    /** The binding that handles the clicks. */
    public interface Listener {
        void onClick(int sourceId, View view);
    }
}

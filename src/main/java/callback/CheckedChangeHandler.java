/*
 * Forwards a switch's checked-state change to the binding that created the handler, tagged with
 * the fixed id given at construction, so one binding can serve several switches through a single
 * callback method.
 */
package callback;

import android.widget.CompoundButton;

/**
 * The checked-change listener the bindings put on their switches: it hands each change back to
 * its binding with the id the binding gave that view (what the data-binding compiler generates as
 * generated.callback.OnCheckedChangeListener).
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    private final Listener mListener;
    /**
     * Chosen by the binding for each view and passed back unchanged on every change.
     */
    private final int mSourceId;

    public CheckedChangeHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mListener.onCheckedChanged(mSourceId, buttonView, isChecked);
    }

    /** The binding that handles the changes. */
    public interface Listener {
        void onCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked);
    }
}

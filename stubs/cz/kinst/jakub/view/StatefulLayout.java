/*
 * Shows one named state at a time by toggling visibility. A registered state view shows only while
 * its state is current. Any other child shows only in the content state.
 */
package cz.kinst.jakub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the StatefulLayout of jakubkinst's Android-StatefulLayout library (not served by the
 * registry): a FrameLayout that shows one named state view at a time; the children inflated from XML
 * form the "content" state. Only the calls this project makes are here.
 */
public class StatefulLayout extends FrameLayout {

    private final Map<String, View> stateViews = new HashMap<>();
    private String state = SimpleStatefulLayout.State.CONTENT;

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateView(String state, View view) {
        View old = stateViews.put(state, view);
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view);
        }
        applyState();
    }

    public View getStateView(String state) {
        return stateViews.get(state);
    }

    public void setState(String state) {
        this.state = state;
        applyState();
    }

    public String getState() {
        return state;
    }

    /**
     * From here on, the controller's setState calls are passed on to this layout.
     */
    public void setStateController(StateController controller) {
        if (controller != null) {
            controller.layout = this;
            setState(controller.getState());
        }
    }

    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean stateView = stateViews.containsValue(child);
            boolean shown = stateView ? child == stateViews.get(state)
                    : SimpleStatefulLayout.State.CONTENT.equals(state);
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /**
     * Holds the state for data binding, so a view model can set it before a layout exists.
     */
    public static class StateController {
        private String state = SimpleStatefulLayout.State.CONTENT;
        private StatefulLayout layout;

        public static Builder create() {
            return new Builder();
        }

        public void setState(String state) {
            this.state = state;
            if (layout != null) {
                layout.setState(state);
            }
        }

        public String getState() {
            return state;
        }

        public static class Builder {
            public StateController build() {
                return new StateController();
            }
        }
    }
}

package app.playback2;

import androidx.leanback.widget.v_2;

/**
 * Holds a single model, which getModel returns as null until setModel is called.
 */
public class ModelPresenter<TModel extends androidx.databinding.a_2> extends v_2 {
    public TModel getModel() {
        return this.model;
    }

    public void setModel(TModel model) {
        this.model = model;
    }

    private TModel model;
}

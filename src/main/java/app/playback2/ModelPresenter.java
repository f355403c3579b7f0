/*
 * A Leanback GuidedAction that also carries one data-binding observable model.
 */
package app.playback2;

import androidx.leanback.widget.GuidedAction;

public class ModelPresenter<TModel extends androidx.databinding.BaseObservable> extends GuidedAction {
    public TModel getModel() {
        return this.model;
    }

    public void setModel(TModel model) {
        this.model = model;
    }

    /**
     * Null until setModel is called.
     */
    private TModel model;
}

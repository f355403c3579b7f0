/*
 * Builds ModelPresenter actions from the usual GuidedAction builder settings plus one observable
 * model.
 */
package app.playback2;

import android.content.Context;

import androidx.leanback.widget.GuidedAction;

public class ModelPresenterBuilder<TModel extends androidx.databinding.BaseObservable> extends GuidedAction.Builder {

    private TModel model;

    @Override
    public GuidedAction build() {
        ModelPresenter<TModel> holder = new ModelPresenter<>();
        // Copies the builder's configured values onto the new action. The model, null unless
        // withModel was called, is attached afterwards.
        applyValues(holder);
        holder.setModel(this.model);
        return holder;
    }

    public ModelPresenterBuilder(Context context) {
        super(context);
    }

    public ModelPresenterBuilder<TModel> withModel(TModel model) {
        this.model = model;
        return (ModelPresenterBuilder<TModel>) this;
    }
}

package app.playback2;

import android.content.Context;

import androidx.leanback.widget.v_2;

public class ModelPresenterBuilder<TModel extends androidx.databinding.a_2> extends v_2.a_2 {

    private TModel model;

    /**
     * The model from withModel is set after a(holder) runs. It stays null if withModel was never
     * called.
     */
    @Override
    public v_2 h() {
        ModelPresenter<TModel> holder = new ModelPresenter<>();
        a(holder);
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

/*
 * A Leanback presenter that hands card creation, binding and unbinding to AudioListItem. The card
 * options, layout style and info and title flags given to the constructor are passed to every view
 * holder it creates. Bind and unbind cast the holder back to AudioListItem.
 */
package app.tv;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.audio.AudioListItem;

public class DynamicCardPresenter extends Presenter {
    private AudioListItem.CardOptions config;
    private int layoutStyle;
    private boolean showInfo;
    private boolean showTitle;

    public DynamicCardPresenter(
            AudioListItem.CardOptions config, int style, boolean showInfo, boolean showTitle) {
        this.config = config;
        layoutStyle = style;
        this.showInfo = showInfo;
        this.showTitle = showTitle;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((AudioListItem) viewHolder).bind((AudioListItem.AudioListItemData) item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return AudioListItem.create(
                LayoutInflater.from(parent.getContext()), parent, layoutStyle, config,
                showInfo, showTitle);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((AudioListItem) viewHolder).unbind();
    }
}

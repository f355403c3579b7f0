package app.tv;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.h1_2;

import y8.AudioListItem;

/**
 * Holders are AudioListItem instances built with the stored style, options and flags.
 */
public class DynamicCardPresenter extends h1_2 {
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

    /**
     * The cast holds only for holders made by e(); the item must be AudioListItemData.
     */
    @Override
    public void c(a_2 viewHolder, Object item) {
        ((AudioListItem) viewHolder).bind((AudioListItem.AudioListItemData) item);
    }

    @Override
    public a_2 e(ViewGroup parent) {
        return AudioListItem.create(
                LayoutInflater.from(parent.getContext()), parent, layoutStyle, config,
                showInfo, showTitle);
    }

    /**
     * Unbinds the item when the holder is recycled.
     */
    @Override
    public void f(h1_2.a_2 viewHolder) {
        ((AudioListItem) viewHolder).unbind();
    }
}

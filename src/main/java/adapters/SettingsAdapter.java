/*
 * Holds the TV settings cards, and every item goes through one SettingCardPresenter built from the
 * given context.
 */
package adapters;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.tv.SettingCardPresenter;

/**
 * The row of TV settings cards (CardItem), each drawn by SettingCardPresenter.
 */
public class SettingsAdapter extends ArrayObjectAdapter {

    public SettingsAdapter(Context context) {
        super(new SettingCardPresenter(context));
    }
}

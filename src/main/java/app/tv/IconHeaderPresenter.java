/*
 * A row header presenter that inflates an icon-and-label header and fills it from the row's header
 * item, read as an OptionAction. onCreateViewHolder has to run before binding, because it reads
 * the unselected alpha that each bind applies to the header root. The label shows the action name.
 * The icon is shown and tinted with the label's text colour when the action has an icon resource,
 * and hidden when it has none.
 */
package app.tv;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import org.pritetix.ctvideo.R;

import app.playback2.OptionAction;

public class IconHeaderPresenter extends RowHeaderPresenter {
    private float unselectedAlpha;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Throws ClassCastException if the row's header item is not an OptionAction.
        OptionAction action = (OptionAction) ((Row) item).getHeaderItem();
        View root = viewHolder.view;

        // Each bound header starts at the unselected alpha; before onCreateViewHolder runs,
        // unselectedAlpha is still 0.
        root.setAlpha(unselectedAlpha);

        TextView label = root.findViewById(R.id.header_label);
        label.setText(action.getName());

        ImageView icon = root.findViewById(R.id.header_icon);

        Integer iconRes = action.getIconRes();

        if (iconRes != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
            // SRC_IN keeps the drawable's shape but replaces its colours with the label's current
            // text colour, so the icon and label match.
            icon.setColorFilter(label.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
        } else {
            // GONE, unlike INVISIBLE, frees the icon's space in the layout.
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public RowHeaderPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // getFraction with base 1 returns the plain fraction, so a value of 50% gives 0.5.
        unselectedAlpha = parent.getResources().getFraction(
                R.fraction.lb_browse_header_unselect_alpha, 1, 1);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.tv_item_icon_header, parent, false);
        return new RowHeaderPresenter.ViewHolder(root);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}

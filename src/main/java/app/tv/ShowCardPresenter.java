/*
 * A media card presenter for shows, which are Category items. Binding sets the name and icon,
 * hides the description and skips the base bind, so no time, live state or progress tick is set.
 * The public constructor uses the show card style, and create builds a presenter with the featured
 * show card style instead.
 */
package app.tv;

import android.content.Context;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;

import app.garvelia.MediaCardView;

public class ShowCardPresenter extends MediaCardPresenter {
    public ShowCardPresenter(Context context) {
        super(context, R.style.ShowCardStyle);
    }

    private ShowCardPresenter(Context context, int styleResId) {
        super(context, styleResId);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // An item that is not a Category throws ClassCastException here.
        Category show = (Category) item;

        MediaCardView view = (MediaCardView) viewHolder.view;
        view.setTitleText(show.getName());
        view.setDescriptionVisible(false);
        view.loadImage(show.getIcon());
    }

    public static ShowCardPresenter create(Context context) {
        return new ShowCardPresenter(context, R.style.FeaturedShowCardStyle);
    }
}

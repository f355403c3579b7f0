/*
 * A media card presenter that, after the base bind, overwrites the card's progress bar with the
 * item's own progress on a scale of 100, so a progress of 40 fills 40 percent.
 */
package app.tv;

import android.content.Context;

import org.pritetix.model.entity.base.Media;

import app.garvelia.MediaCardView;

public class ProgressCardPresenter extends MediaCardPresenter {
    public ProgressCardPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);

        Media media = (Media) item;

        MediaCardView view = (MediaCardView) viewHolder.view;
        view.setProgressWithMax(100, media.getProgress());
    }
}

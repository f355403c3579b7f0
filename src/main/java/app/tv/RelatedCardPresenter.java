/*
 * A media card presenter that only changes the card size, using the related card style. Its
 * overrides only call the base class or build the same plain MediaCardView, so binding, unbinding
 * and card creation behave as in the base class.
 */
package app.tv;

import android.content.Context;

import org.pritetix.ctvideo.R;

import app.garvelia.MediaCardView;

public class RelatedCardPresenter extends MediaCardPresenter {

    public RelatedCardPresenter(Context context) {
        super(context, R.style.RelatedCardStyle);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
    }

    @Override
    protected MediaCardView createCard() {
        return new MediaCardView(getContext());
    }
}

package app.tv;

import android.content.Context;

import org.pritetix.ctvideo.R;

import app.garvelia.MediaCardView;

public class RelatedCardPresenter extends MediaCardPresenter {

    public RelatedCardPresenter(Context context) {
        // Card size comes from the width and height in RelatedCardStyle.
        super(context, R.style.RelatedCardStyle);
    }

    @Override
    public void c(a_2 viewHolder, Object item) {
        super.c(viewHolder, item);
    }

    @Override
    public void f(a_2 viewHolder) {
        super.f(viewHolder);
    }

    @Override
    protected MediaCardView createCard() {
        return new MediaCardView(getContext());
    }
}

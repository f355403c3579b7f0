/*
 * A Leanback presenter that shows CardItem entries as TextCardView cards. The card size is read
 * once from dimension resources in the constructor and applied to each new card, which starts
 * unselected with the image card background colour. Binding copies the title and description, and
 * unbinding does nothing.
 */
package app.tv;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import org.pritetix.ctvideo.R;

import tvdata.CardItem;
import app.garvelia.TextCardView;

public class ContentCardPresenter extends Presenter {
    private final Context context;
    private int cardWidth;
    private int cardHeight;

    public ContentCardPresenter(Context context) {
        this.context = context;

        Resources res = context.getResources();
        // getDimension returns pixels as a float, and the int cast truncates it, e.g. 150.7
        // becomes 150.
        cardWidth = (int) res.getDimension(R.dimen.card_image_width);
        cardHeight = (int) res.getDimension(R.dimen.card_image_height);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // An item that is not a CardItem throws ClassCastException here.
        CardItem content = (CardItem) item;

        TextCardView view = (TextCardView) viewHolder.view;
        view.setTitleText(content.getTitle());
        view.setDescriptionText(content.getDescription());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextCardView v = new TextCardView(getContext());
        v.setContentSize(cardWidth, cardHeight);
        v.setSelected(false);
        v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lb_imageCardColor));
        return new ViewHolder(v);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public Context getContext() {
        return context;
    }
}

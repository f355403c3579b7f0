package app.tv;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.h1_2;

import org.pritetix.ctvideo.R;

import t8.CardItem;
import app.garvelia.TextCardView;

/**
 * Text-only cards for CardItem, sized from card_image_width and card_image_height truncated to
 * int.
 */
public class ContentCardPresenter extends h1_2 {
    private final Context context;
    private int cardWidth;
    private int cardHeight;

    public ContentCardPresenter(Context context) {
        this.context = context;

        Resources res = context.getResources();
        cardWidth = (int) res.getDimension(R.dimen.card_image_width);
        cardHeight = (int) res.getDimension(R.dimen.card_image_height);
    }

    @Override
    public void c(a_2 viewHolder, Object item) {
        CardItem content = (CardItem) item;

        TextCardView view = (TextCardView) viewHolder.a;
        view.setTitleText(content.getTitle());
        // The item must be a CardItem; the description is passed on unchecked.
        view.setDescriptionText(content.getDescription());
    }

    @Override
    public a_2 e(ViewGroup parent) {
        TextCardView v = new TextCardView(getContext());
        v.setContentSize(cardWidth, cardHeight);
        v.setSelected(false);
        v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lb_imageCardColor));
        return new a_2(v);
    }

    /**
     * Nothing to release, since text cards hold no image.
     */
    @Override
    public void f(a_2 viewHolder) {
    }

    public Context getContext() {
        return context;
    }
}

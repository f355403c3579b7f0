/*
 * A Leanback presenter for settings entries, shown as ImageCardViews themed with the setting icon
 * card theme. Each card overrides setSelected to colour its info field before the normal selection
 * handling: the accent colour when selected, the image card colour when not. Binding fills in the
 * title, an optional description and an image resource from CardItem items and ignores other
 * items. Unbinding clears the main image.
 */
package app.tv;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppContext;

import tvdata.CardItem;

public class SettingCardPresenter extends Presenter {
    private final Context themedContext;
    /**
     * The constructor overwrites both white defaults with resource colours.
     */
    private int defaultColor = Color.WHITE;
    private int selectedColor = Color.WHITE;

    public SettingCardPresenter(Context context) {
        super();
        // Cards are built from this themed wrapper so the theme applies to them, while the colours
        // are read from the unwrapped context.
        this.themedContext = new ContextThemeWrapper(context, R.style.SettingIconCardTheme);
        defaultColor = ContextCompat.getColor(context, R.color.lb_imageCardColor);
        selectedColor = ContextCompat.getColor(context, R.color.lb_colorAccent);
    }

    private void applySelectionColor(ImageCardView card, boolean z) {
        int color = z ? selectedColor : defaultColor;

        // If the card's layout has no view with this id, no colour is applied.
        View infoField = card.findViewById(R.id.info_field);
        if (infoField != null) {
            infoField.setBackgroundColor(color);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // A non-CardItem item leaves a recycled card showing whatever it was last bound to.
        if (item instanceof CardItem) {
            CardItem cardItem = (CardItem) item;
            ImageCardView cardView = (ImageCardView) viewHolder.view;
            cardView.setTitleText(cardItem.getTitle());

            String description = cardItem.getDescription();
            // A null description leaves the previous content text in place on a recycled card.
            if (description != null) {
                cardView.setContentText(description);
            }

            cardView.getMainImageView().setImageResource(cardItem.getImageRes());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView cardView = new ImageCardView(themedContext) {
            @Override
            public void setSelected(boolean selected) {
                // The info field is coloured before the superclass handles the state change.
                applySelectionColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setBackgroundColor(ContextCompat.getColor(AppContext.getContext(), R.color.lb_imageCardColor));
        // Gives a new card the unselected colour without waiting for a setSelected call.
        applySelectionColor(cardView, false);
        return new ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView card = (ImageCardView) viewHolder.view;
        card.setMainImage(null);
    }
}

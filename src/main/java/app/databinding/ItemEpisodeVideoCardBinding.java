/*
 * Abstract binding for the episode video card layout, holding nine view references and an
 * EpisodeItem variable. inflate builds the layout through the data binding library and casts the
 * result to this type, and setVideoCard is left to the implementation that binds the item to the
 * views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.EpisodeItem;
import org.pritetix.ctvideo.R;

public abstract class ItemEpisodeVideoCardBinding extends ViewDataBinding {
    public final ImageButton bookmarkButton;
    public final ImageButton moreButton;
    public final LinearLayout bookmarkLayout;
    public final ImageView thumbnail;
    public final CardView card;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final SeekBar progressBar;
    public final LinearLayout footerLayout;

    /**
     * The card's current item, protected so the implementation can read it while binding.
     */
    protected EpisodeItem videoCard;

    /**
     * n goes to the superclass as the number of observable fields the binding can register; the
     * view arguments are stored as given.
     */
    protected ItemEpisodeVideoCardBinding(final Object o, final View view, final int n, final ImageButton bookmarkButton, final ImageButton moreButton, final LinearLayout bookmarkLayout, final ImageView thumbnail, final CardView card, final TextView titleText, final ConstraintLayout rootLayout, final SeekBar progressBar, final LinearLayout footerLayout) {
        super(o, view, n);
        this.bookmarkButton = bookmarkButton;
        this.moreButton = moreButton;
        this.bookmarkLayout = bookmarkLayout;
        this.thumbnail = thumbnail;
        this.card = card;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.footerLayout = footerLayout;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil; b attaches the inflated view to
     * viewGroup when true.
     */
    public static ItemEpisodeVideoCardBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * o is the DataBindingComponent; the cast holds because inflateInternal returns the binding
     * for item_episode_video_card.
     */
    @Deprecated
    public static ItemEpisodeVideoCardBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        return (ItemEpisodeVideoCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_episode_video_card, viewGroup, b, o);
    }

    public abstract void setVideoCard(final EpisodeItem item);
}

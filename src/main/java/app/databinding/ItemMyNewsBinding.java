/*
 * Abstract base for a news item layout. It holds the title, share button, subtitle, thumbnail, two
 * shadow images and relative-time text, plus an ArticleViewHolder view model. Subclasses supply
 * the views and implement setViewModel, while the static inflate methods inflate item_my_news and
 * cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.ArticleViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

abstract public class ItemMyNewsBinding extends ViewDataBinding {

    public final ImageButton shareButton;
    public final TextView subtitleText;
    public final ImageView thumbnail;
    public final TextView titleText;
    public final ImageView shadowBottom;
    public final ImageView shadowTop;
    public final RelativeTimeTextView timeText;

    protected ArticleViewHolder viewModel;

    /**
     * The constructor takes the title view first and the share button second, which is not the
     * order of the field declarations, so subclasses must follow this parameter list.
     */
    protected ItemMyNewsBinding(Object component, View view, int localFieldCount,
        TextView titleText, ImageButton shareButton, TextView subtitleText,
        ImageView thumbnail, ImageView shadowBottom, ImageView shadowTop,
        RelativeTimeTextView timeText) {
        super(component, view, localFieldCount);
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.shadowBottom = shadowBottom;
        this.shadowTop = shadowTop;
        this.timeText = timeText;
    }

    public abstract void setViewModel(ArticleViewHolder ViewModel);

    public static ItemMyNewsBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMyNewsBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        Object component) {
        // If the binding made for this layout is not of this type, the cast throws
        // ClassCastException.
        return (ItemMyNewsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_news, root, attachToRoot, component);
    }

}

/*
 * Declares the base binding for an editor's choice list item. It holds the title, image, subtitle,
 * root layout, menu button and relative time views, together with the ArticleAdapter.ArticleHolder
 * being shown, and leaves setItem to a subclass. The static inflate methods create the item's
 * layout through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.feed2.ArticleAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

public abstract class ItemEditorsChoiceBinding extends ViewDataBinding {

    protected ArticleAdapter.ArticleHolder mViewModel;

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final ImageView image;
    @NonNull
    public final android.widget.TextView subtitleText;
    /**
     * This view field named root is not the inflate parameter root, which is the parent ViewGroup
     * the item may be attached to.
     */
    @NonNull
    public final PercentRelativeLayout root;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final RelativeTimeTextView timeText;


    /**
     * The views arrive already found, and this constructor only stores them. _localFieldCount goes
     * to the base class as the number of observable slots.
     */
    protected ItemEditorsChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView titleText, ImageView image, android.widget.TextView subtitleText, PercentRelativeLayout root, ImageButton menuButton, RelativeTimeTextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.image = image;
        this.subtitleText = subtitleText;
        this.root = root;
        this.menuButton = menuButton;
        this.timeText = timeText;
    }

    
    public abstract void setItem(@Nullable ArticleAdapter.ArticleHolder Item);

    @NonNull
    public static ItemEditorsChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemEditorsChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding built for item_editors_choice_item extends this type.
        return (ItemEditorsChoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_editors_choice_item, root, attachToRoot, component);
    }

}

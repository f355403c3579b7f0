/*
 * An abstract binding that exposes the article TextView and the bound HtmlViewHolder; a subclass
 * supplies setViewModel. inflate loads item_article_detail_text with the default binding
 * component, and the cast relies on that layout's binding class extending this one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter.HtmlViewHolder;
import org.pritetix.ctvideo.R;

/**
 * Base binding of item_article_detail_text: one TextView showing an article's HTML text, bound to
 * an HtmlViewHolder.
 */
public abstract class ArticleTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    /**
     * Filled in by the subclass's setViewModel and null until an item is bound.
     */
    protected HtmlViewHolder articleTextItem;

    protected ArticleTextBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable HtmlViewHolder viewModel);

    public static ArticleTextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ArticleTextBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_text, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}

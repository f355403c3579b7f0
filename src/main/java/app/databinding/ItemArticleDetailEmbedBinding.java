/*
 * Declares the embed row binding for article details: a LinearLayout that holds embedded content,
 * and an EmbedViewHolder slot. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * the item_article_detail_embed layout; the three-argument form supplies the app-wide default
 * DataBindingComponent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.NativeArticleAdapter;

import org.pritetix.ctvideo.R;

public abstract class ItemArticleDetailEmbedBinding extends ViewDataBinding {

    public final LinearLayout embedLayout;

    protected NativeArticleAdapter.EmbedViewHolder viewModel;

    protected ItemArticleDetailEmbedBinding(Object bindingComponent, View root, int index, LinearLayout embedLayout) {
        super(bindingComponent, root, index);
        this.embedLayout = embedLayout;
    }

    public static ItemArticleDetailEmbedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ItemArticleDetailEmbedBinding.inflate(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemArticleDetailEmbedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object bindingComponent) {
        // With attach true the inflated root is added to parent; with false it is returned
        // unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_embed, parent, attach, bindingComponent);
    }
}

/*
 * Declares the binding for a category tile on the first-start screen: an ImageView inside a
 * PercentRelativeLayout root, with a CategoryItemAdapter.CategoryItemViewHolder as its view model.
 * Callers inflate it through the static methods, which resolve item_first_start_category via
 * inflateInternal, and then hand it a holder through setViewModel, which a generated subclass
 * implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.feed2.CategoryItemAdapter;

import org.pritetix.ctvideo.R;

public abstract class ItemFirstStartCategoryBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final PercentRelativeLayout rootLayout;

    protected CategoryItemAdapter.CategoryItemViewHolder viewModel;

    protected ItemFirstStartCategoryBinding(Object bindingComponent, View root, int index, ImageView imageView, PercentRelativeLayout rootLayout) {
        super(bindingComponent, root, index);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
    }

    public static ItemFirstStartCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, so callers need not pass
        // one.
        return ItemFirstStartCategoryBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFirstStartCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_first_start_category, root, attachToRoot, bindingComponent);
    }

    /**
     * The implementing subclass decides whether setting the holder marks views dirty and requests
     * a rebind.
     */
    public abstract void setViewModel(CategoryItemAdapter.CategoryItemViewHolder viewModel);
}

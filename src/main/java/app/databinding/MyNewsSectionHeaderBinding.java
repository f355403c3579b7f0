/*
 * Declares the abstract data-binding class for the My News section header layout. It exposes the
 * layout's single image view and holds a category view holder as its bound variable. Concrete
 * subclasses implement setViewModel, and callers get instances through the static inflate methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.CategoryViewHolder;

import org.pritetix.ctvideo.R;

public abstract class MyNewsSectionHeaderBinding extends ViewDataBinding {
    public final ImageView imageView;
    protected CategoryViewHolder mViewModel;

    public abstract void setViewModel(CategoryViewHolder viewModel);

    protected MyNewsSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView2;
    }

    public static MyNewsSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyNewsSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the section header layout and casts the binding created for it to this type.
        return (MyNewsSectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_news_section_header, root, attachToRoot, component);
    }
}

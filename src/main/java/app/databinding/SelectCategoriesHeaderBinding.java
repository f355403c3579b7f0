/*
 * Declares the abstract data-binding class for the category selection section header. It exposes
 * no views as fields and holds a section header view holder as its bound variable. A concrete
 * subclass implements setViewModel, and instances are created only through the static inflate
 * methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.SelectCategoriesAdapter.SectionHeaderViewHolder;

import org.pritetix.ctvideo.R;

public abstract class SelectCategoriesHeaderBinding extends ViewDataBinding {
    protected SectionHeaderViewHolder mViewModel;

    public abstract void setViewModel(SectionHeaderViewHolder viewModel);

    protected SelectCategoriesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Delegates with the default binding component.
     */
    public static SelectCategoriesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SelectCategoriesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SelectCategoriesHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_categories_section_header, root, attachToRoot, component);
    }
}

/*
 * Abstract binding for the non-clickable section-header item layout, bound to a
 * CategoryFeedAdapter.SectionHeaderHolder. Callers inflate it through the static methods and bind
 * it through setViewModel, which the concrete binding implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.feed2.CategoryFeedAdapter;

public abstract class SectionHeaderBinding3 extends ViewDataBinding {

    public abstract void setViewModel(CategoryFeedAdapter.SectionHeaderHolder viewModel);

    /**
     * Protected slot for the bound holder; nothing in this class writes it, so storing into it is
     * left to the setViewModel implementation.
     */
    protected CategoryFeedAdapter.SectionHeaderHolder itemModel;


    protected SectionHeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static SectionHeaderBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static SectionHeaderBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates item_section_header_non_clickable and casts the binding created for it to this
        // type.
        return (SectionHeaderBinding3)inflateInternal(inflater, R.layout.item_section_header_non_clickable, root, attachToRoot, bindingComponent);
    }
}

/*
 * Abstract binding for the language list's section header layout, holding its headerText view and
 * a section view holder as the bound variable. Callers use inflate, which goes through
 * inflateWithComponent with the default binding component. The concrete subclass generated for the
 * layout implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.LanguageAdapter;

import org.pritetix.ctvideo.R;

public abstract class LanguagesSectionHeaderBinding extends ViewDataBinding {

    public final TextView headerText;

    /**
     * Remains null until a subclass's setViewModel assigns it.
     */
    protected LanguageAdapter.LanguageSectionViewHolder viewModel;

    protected LanguagesSectionHeaderBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final TextView headerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
    }

    
    @Deprecated
    public static LanguagesSectionHeaderBinding inflateWithComponent(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot
            , final Object bindingComponent) {
        // inflateInternal inflates item_select_languages_section_header and returns its binding;
        // the cast fails if that binding is not a LanguagesSectionHeaderBinding.
        return (LanguagesSectionHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_select_languages_section_header, root, attachToRoot
                , bindingComponent);
    }

    public static LanguagesSectionHeaderBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot
    ) {
        return inflateWithComponent(inflater, root, attachToRoot
                , DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(LanguageAdapter.LanguageSectionViewHolder viewModel);
}

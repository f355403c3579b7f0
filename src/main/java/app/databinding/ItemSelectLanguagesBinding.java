/*
 * Declares the views of a language list row (name, code, check button, divider and root) and a
 * protected slot for a LanguageViewHolder. Instances come only from inflate, which asks the data
 * binding library for the binding of R.layout.item_select_languages and casts it to this type.
 * setVm is left to the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feed2.LanguageAdapter;

import org.pritetix.ctvideo.R;

public abstract class ItemSelectLanguagesBinding extends ViewDataBinding {

    // views
    public final TextView nameView;
    public final TextView codeView;
    public final ImageButton checkButton;
    public final View divider;
    public final RelativeLayout rootLayout;
    // variables
    protected LanguageAdapter.LanguageViewHolder vm;

    protected ItemSelectLanguagesBinding(Object bindingComponent, View root, int localFieldCount,
            TextView nameView, TextView codeView, ImageButton checkButton, View divider,
            RelativeLayout rootLayout) {
        // localFieldCount tells the base class how many observables a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.codeView = codeView;
        this.checkButton = checkButton;
        this.divider = divider;
        this.rootLayout = rootLayout;
    }

    /**
     * @return The data binding.
     */
    public static ItemSelectLanguagesBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the component currently installed as the default in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSelectLanguagesBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the binding made for this layout is not a subclass
        // of this type.
        return (ItemSelectLanguagesBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_select_languages, root, attachToRoot, bindingComponent);
    }

    public abstract void setVm(LanguageAdapter.LanguageViewHolder Vm);

}

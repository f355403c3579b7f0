/*
 * Holds the left and right LinearLayouts of a two-column layout and a protected SettingsPresenter
 * slot for subclasses; it declares no inflation or variable-setting code of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.presenter.SettingsPresenter;

public abstract class LinearPairBinding extends ViewDataBinding {
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    protected SettingsPresenter viewModel;

    protected LinearPairBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout leftLayout, LinearLayout rightLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }
}

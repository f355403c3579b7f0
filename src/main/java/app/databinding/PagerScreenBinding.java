/*
 * Base binding for a screen holding a ViewPager and a stateful layout, with a protected
 * BlankViewModel for subclasses. The constructor passes construction data to ViewDataBinding and
 * stores the two views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class PagerScreenBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;
    protected app.presenter.BlankViewModel mViewModel;
    protected PagerScreenBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , ViewPager pager
        , SimpleStatefulLayout statefulLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.statefulLayout = statefulLayout;
    }
}

/*
 * Abstract base binding that holds a pager, a stateful layout, a scroll view and an expandable
 * text view for a subclass to supply, plus a GalleryPresenter slot; the constructor passes the
 * component, root and observable-slot count to ViewDataBinding and stores the four views as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.GalleryPresenter;
import org.pritetix.misc.ExpandableTextView;
import org.pritetix.misc.InterceptingViewPager;

public abstract class ExpandableDetailBinding extends ViewDataBinding {
    public final InterceptingViewPager mPager;
    public final SimpleStatefulLayout mStatefulLayout;
    public final ScrollView mScrollView;
    public final ExpandableTextView mExpandableText;
    /**
     * Nothing here assigns it; subclasses set and read it.
     */
    protected GalleryPresenter mViewModel;

    protected ExpandableDetailBinding(Object bindingComponent, View root, int localFieldCount
        , InterceptingViewPager Pager
        , SimpleStatefulLayout statefulLayout
        , ScrollView scrollView
        , ExpandableTextView ExpandableText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mPager = Pager;
        this.mStatefulLayout = statefulLayout;
        this.mScrollView = scrollView;
        this.mExpandableText = ExpandableText;
    }
}

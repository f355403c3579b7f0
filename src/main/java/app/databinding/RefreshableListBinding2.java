/*
 * Abstract base holding the views of a refreshable list screen, together with a
 * PhotoGalleryPresenter view model. The views are two expandable texts, a scroll view, a swipe
 * refresh layout, a RecyclerView and a stateful layout. Subclasses pass the views in through the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.PhotoGalleryPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.misc.ExpandableTextView;

abstract public class RefreshableListBinding2 extends ViewDataBinding {

    public final ExpandableTextView expandableText;
    public final ScrollView scrollView;
    public final ExpandableTextView expandableSummary;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final SimpleStatefulLayout statefulLayout;
    /**
     * This class never assigns the field, so it stays null until a subclass sets it.
     */
    protected PhotoGalleryPresenter viewModel;

    protected RefreshableListBinding2(Object component, View view, int localFieldCount,
        ExpandableTextView expandableText, ScrollView scrollView,
        ExpandableTextView expandableSummary, SwipeRefreshLayout refreshLayout,
        RecyclerView recyclerView, SimpleStatefulLayout statefulLayout) {
        // localFieldCount sets how many observable slots a subclass may register.
        super(component, view, localFieldCount);
        this.expandableText = expandableText;
        this.scrollView = scrollView;
        this.expandableSummary = expandableSummary;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statefulLayout = statefulLayout;
    }

}

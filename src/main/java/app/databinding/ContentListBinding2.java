/*
 * Abstract binding that holds direct references to the views of a list screen, a nested
 * ShowDetailHeaderAudioBinding2 and an AudioShowPresenter view model slot. The constructor stores
 * each passed view in its final field and hands the remaining arguments unchanged to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.AudioShowPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class ContentListBinding2 extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public final RecyclerView recyclerView;

    public final ShowDetailHeaderAudioBinding2 adapter;

    public final ImageButton closeButton;

    public final RelativeLayout contentLayout;

    public final ScrollView scrollView;

    public final SimpleStatefulLayout statefulLayout;

    /**
     * The constructor never assigns this, so it starts null until a subclass or caller sets it.
     */
    protected AudioShowPresenter viewModel;

    protected ContentListBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, RecyclerView recyclerView, ShowDetailHeaderAudioBinding2 adapter, ImageButton closeButton, RelativeLayout contentLayout, ScrollView scrollView, SimpleStatefulLayout statefulLayout) {
        // localFieldCount tells ViewDataBinding how many observable registration slots to reserve
        // for this binding.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.statefulLayout = statefulLayout;
    }
}

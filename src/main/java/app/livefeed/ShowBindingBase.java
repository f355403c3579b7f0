/*
 * The layout id given at construction is returned as the view type. Subclasses create a holder for
 * a parent and action listener, bind a holder, and give a stable int id.
 */
package app.livefeed;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.livewidget.LiveWidgetAdapter.OnItemActionListener;

/**
 * A row of a BaseListAdapter that creates and binds its own holder. Its view type is its layout.
 */
public abstract class ShowBindingBase {
    @LayoutRes
    private final int viewType;

    public ShowBindingBase(@LayoutRes int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemActionListener listener);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder);

    public abstract int getStableId();
}

/*
 * Adapts a list of ShowBindingBase items to a RecyclerView by letting each item supply its own
 * view type, stable id, binding and holder. The constructor copies the given list and turns on
 * stable ids, and subclasses replace the contents through setItems.
 */
package app.feed2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.livefeed.ShowBindingBase;

import app.ui.livewidget.LiveWidgetAdapter.OnItemActionListener;

public abstract class BaseListAdapter<T extends ShowBindingBase> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items;
    /**
     * Per instance, so each adapter keeps the listener it was given.
     */
    protected OnItemActionListener listener;


    abstract public void setItems(List<T> items);

    public BaseListAdapter(List<T> items, OnItemActionListener listener) {
        // Copying into a new ArrayList means later changes to the caller's list do not reach the
        // adapter.
        this.items = new ArrayList<>(items);
        this.listener = listener;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getStableId();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation always asks the first item, so that item's createViewHolder must handle
        // every view type present in the list.
        return items.get(0).createViewHolder(parent, viewType, listener);
    }
}

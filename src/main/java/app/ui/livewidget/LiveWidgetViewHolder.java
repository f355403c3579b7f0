/*
 * Holds the live widget row of an outer list and feeds its inner RecyclerView through one
 * LiveWidgetAdapter, exposed to the layout through the observable adapter field. The first bind
 * creates the adapter with the given data and listener; later binds keep that same adapter
 * instance and swap in the new data through setLiveData.
 */
package app.ui.livewidget;

import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemLiveWidgetBinding;

import org.pritetix.misc.GravitySnapHelper;
import org.pritetix.model.entity.LiveDataWrapper;

public class LiveWidgetViewHolder extends RecyclerView.ViewHolder {
    public final ItemLiveWidgetBinding binding;
    public final ObservableField<LiveWidgetAdapter> adapter = new ObservableField<>();
    private LiveWidgetAdapter.OnItemActionListener listener;

    public LiveWidgetViewHolder(ItemLiveWidgetBinding binding, LiveWidgetAdapter.OnItemActionListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        binding.setWidget(this);
    }

    public void bind(@NonNull LiveDataWrapper data) {
        // A new GravitySnapHelper with START gravity is attached to the inner list on every bind.
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(binding.recyclerView);
        if (adapter.get() == null) {
            adapter.set(new LiveWidgetAdapter(data, listener));
        } else {
            adapter.get().setLiveData(data);
        }
    }
}

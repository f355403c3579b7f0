/*
 * Lets the user reorder and remove categories. It loads the ordered category list, shows it
 * through an adapter backed by currentOrder, and attaches an ItemTouchHelper for dragging. A
 * removal moves the item onto a stack and gives the view an undo action. saveChanges compares the
 * adapter's orders with the loaded order, renumbers them from 1 and, on the IO scheduler, saves
 * the order and removes each removed category.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import base.BasePresenter;
import base.BaseView;
import app.content.CategoryModel;
import errors.ErrorFormatter;
import app.feed2.CategoryOrderAdapter;
import logging.Logger;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.reorder.ReorderCallback;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.CategoryOrder.CategoryOrderWrapper;
import org.pritetix.utils.SchedulerProvider;


public class CategoryOrderPresenter extends BasePresenter<CategoryOrderPresenter.CategoryOrderView>
        implements CategoryOrderAdapter.CategoryOrderListener {

    public final ObservableField<CategoryOrderAdapter> adapter = new ObservableField<>();
    /**
     * At most one helper is attached at a time, because attachTouchHelper detaches the previous
     * one first.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Baseline filled only by onOrderLoaded and never by a save, so every save compares against
     * the order as it was loaded.
     */
    private List<CategoryOrderWrapper> originalOrder = new ArrayList<>();
    /**
     * This same list instance backs the adapter, so edits here appear only after the matching
     * notify calls.
     */
    private List<CategoryOrderWrapper> currentOrder = new ArrayList<>();
    /**
     * Removed items in removal order; each undo takes the last one.
     */
    private List<CategoryOrderWrapper> removedItems = new ArrayList<>();

    /**
     * Any size difference, such as after one removal, counts as a change. Otherwise categories are
     * compared index by index with equals: loaded [A, B, C] against current [B, A, C] differs at
     * index 0.
     */
    private boolean isOrderChanged(List<CategoryOrderWrapper> orders) {
        if (orders.size() != originalOrder.size()) {
            return true;
        }

        for (int i = 0; i < orders.size(); i++) {
            if (!orders.get(i).getCategory().equals(originalOrder.get(i).getCategory())) {
                return true;
            }
        }

        return false;
    }

    private void attachTouchHelper() {
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        // Built around the current adapter, so the adapter must be set before this runs.
        touchHelper = new ItemTouchHelper(new ReorderCallback(adapter.get()));
        touchHelper.attachToRecyclerView(getView().getRecyclerView());
    }

    private void restoreItem(int position) {
        // Takes the most recently removed item and inserts it at the given list index.
        currentOrder.add(position, removedItems.remove(removedItems.size() - 1));
        // Adapter positions are one ahead of list indices.
        adapter.get().notifyItemInserted(position + 1);
        adapter.get().notifyItemRangeChanged(position + 1, currentOrder.size() - position + 1);
    }

    @Override
    public void onOrderSelected(CategoryOrderWrapper item) {
        // An item that indexOf cannot find is ignored.
        int pos = currentOrder.indexOf(item);
        if (pos != -1) {
            removedItems.add(currentOrder.remove(pos));
            adapter.get().notifyItemRemoved(pos + 1);
            adapter.get().notifyItemRangeChanged(pos + 1, currentOrder.size() - pos + 1);

            // The view decides when to run the undo action, which restores an item at the position
            // captured here.
            getView().afterRemove(() -> restoreItem(pos));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter.get() != null) {
            // Re-attaches on each resume so the helper is bound to the view's current
            // RecyclerView.
            attachTouchHelper();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        if (touchHelper != null) {
            touchHelper.startDrag(holder);
        }
    }

    @Override
    public void onOrderMoved(int fromPos, int toPos, CategoryOrderWrapper category) {
        getView().showOrderSaved();
    }

    /**
     * Saves first; the save button is then enabled only while at least one category has been
     * removed.
     */
    public void onOrderChanged() {
        saveChanges();
        getView().setSaveEnabled(!removedItems.isEmpty());
    }

    public void saveChanges() {
        if (adapter.get() == null) {
            return;
        }

        List<CategoryOrderWrapper> newOrder = adapter.get().getOrders();
        if (!isOrderChanged(adapter.get().getOrders())) {
            return;
        }

        // Positions become 1-based order values, so a list [A, B, C] gets 1, 2 and 3.
        for (int i = 0; i < newOrder.size(); i++) {
            CategoryOrderWrapper order = newOrder.get(i);
            order.setOrder(i + 1);
        }

        // Runs on the IO scheduler; errors are only logged, so neither a result nor an error
        // reaches the view.
        CategoryModel.saveCategoryOrder(newOrder)
                .doOnError(e -> Logger.error(ErrorFormatter.format(e)))
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe();

        // Each removed category is passed to removeSelectedCategory, and errors are dropped by
        // onErrorComplete. This is skipped when nothing was loaded.
        if (removedItems != null && !originalOrder.isEmpty()) {
            Observable.fromIterable(removedItems)
                    .flatMap(CategoryOrderPresenter::updateCategoryOrder)
                    .toList()
                    .onErrorComplete()
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Tracked with addDisposable; results go to onOrderLoaded and failures to onLoadError.
     */
    private void loadCategoryOrder() {
        showLoading();

        addDisposable(CategoryModel
                .orderedWrappersList()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(
                        CategoryOrderPresenter.this::onOrderLoaded,
                        CategoryOrderPresenter.this::onLoadError));
    }

    /**
     * Turns a wrapper into its removal call so flatMap can run one per removed category.
     */
    private static ObservableSource<Boolean> updateCategoryOrder(CategoryOrderWrapper order) throws Throwable {
        return CategoryModel.removeSelectedCategory(order.getCategory());
    }

    /**
     * Refills currentOrder in place instead of replacing it, which keeps the adapter's reference
     * valid. Only the first call builds the adapter and the touch helper.
     */
    private void showOrder(List<CategoryOrderWrapper> orders) {
        currentOrder.clear();
        currentOrder.addAll(orders);

        if (adapter.get() == null) {
            adapter.set(new CategoryOrderAdapter(currentOrder, this));
            attachTouchHelper();
        } else {
            adapter.get().notifyDataSetChanged();
        }

        if (currentOrder.size() == 0) {
            showEmpty();
            return;
        }

        showContent();
    }

    /**
     * Records the loaded order as the comparison baseline before showing it.
     */
    private void onOrderLoaded(List<CategoryOrderWrapper> orders) {
        originalOrder.clear();
        originalOrder.addAll(orders);

        showOrder(orders);
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedState) {
        super.onCreate(arguments, savedState);

        loadCategoryOrder();
    }

    private void onLoadError(Throwable e) throws Throwable {
        Logger.error(ErrorFormatter.format(e));
        showError();
    }

    public interface CategoryOrderView extends BaseView {
        void showOrderSaved();

        void setSaveEnabled(boolean enabled);

        RecyclerView getRecyclerView();

        void afterRemove(Runnable action);
    }
}

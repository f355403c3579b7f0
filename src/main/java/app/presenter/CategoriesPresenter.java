/*
 * Lets the user pick categories. loadCategories fetches the selectable items, and updateItems
 * snapshots the ones selected at load time into initialSelected before binding everything to a
 * CategoryItemAdapter. Selection callbacks compare the current state with that snapshot to set
 * hasChanges and keep hasSelectedItems in step. The Done and Apply buttons write every item's
 * selection through CategoryModel and then either move on or close.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import base.BasePresenter;
import base.BaseView;
import app.content.CategoryModel;
import errors.ErrorFormatter;
import app.feed2.CategoryItemAdapter;
import logging.Logger;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.SchedulerProvider;

public class CategoriesPresenter extends BasePresenter<CategoriesPresenter.CategoriesView> implements CategoryItemAdapter.CategoryItemListener {

    public final ObservableBoolean hasChanges = new ObservableBoolean();
    public final ObservableBoolean hasSelectedItems = new ObservableBoolean();
    public final ObservableBoolean isFirstStart = new ObservableBoolean();
    public final ObservableField<CategoryItemAdapter> adapter = new ObservableField<>();

    /**
     * Holds the current items, filled only by updateItems. The change check and the save both walk
     * this list.
     */
    private List<CategoryItemWrapper> items = new ArrayList<>();
    /**
     * Holds the items that were selected when the list was loaded, and is the baseline for
     * computeHasChanges.
     */
    private List<CategoryItemWrapper> initialSelected = new ArrayList<>();

    /**
     * Returns true when any item selected now was not selected at load, or when the selected count
     * differs, which catches pure deselections. Example: with initial {A,B}, a current {A} has no
     * additions but 1 ≠ 2, so true; a current {A,C} returns true as soon as C is found.
     */
    private boolean computeHasChanges() {
        int selectedSize = 0;
        for (CategoryItemWrapper item : items) {
            if (item.isSelected.get()) {
                selectedSize++;

                // If this item is added.
                if (!initialSelected.contains(item)) {
                    return true;
                }
            }
        }

        // If the counts of the selected items don't match.
        return selectedSize != initialSelected.size();
    }

    /**
     * Chooses save or remove for each item, so every item in the list is written on each save,
     * changed or not.
     */
    private static ObservableSource<Boolean> buildSaveCompletable(CategoryItemWrapper item) {
        if (item.isSelected.get()) {
            return CategoryModel.saveSelectedCategory(item.category.get());
        } else {
            return CategoryModel.removeSelectedCategory(item.category.get());
        }
    }

    /**
     * Both lists are cleared first, so a reload replaces the snapshot instead of appending to it.
     */
    private void updateItems(List<CategoryItemWrapper> categories) {
        items.clear();
        initialSelected.clear();

        // Keep a reference to the items, that user has selected.
        items.addAll(categories);
        for (CategoryItemWrapper item : categories) {
            if (item.isSelected.get()) {
                initialSelected.add(item);
            }
        }

        // This walks an in-memory list synchronously. Here the flag is only ever raised;
        // onCategoryDeselected is what lowers it.
        List<CategoryItemWrapper> selectedItems = (List<CategoryItemWrapper>) Observable.fromIterable(items)
                .filter(CategoriesPresenter::isItemSelected)
                .toList()
                .blockingGet();
        if (selectedItems.size() > 0) {
            hasSelectedItems.set(true);
        }

        // The adapter is created once. Later loads push the new list and redraw the whole view.
        if (adapter.get() == null) {
            adapter.set(new CategoryItemAdapter(items, this));
        } else {
            adapter.get().setItems(items);
            adapter.get().notifyDataSetChanged();
        }
        showContent();
    }

    private void handleError(Throwable e) {
        Logger.error(ErrorFormatter.format(e));
        showError();
    }

    private static boolean isItemSelected(CategoryItemWrapper item) {
        return item.isSelected.get();
    }

    private static boolean hasSelectedItem(CategoryItemWrapper item) {
        return item.isSelected.get();
    }

    /**
     * Saves or removes every item off the UI thread, then runs onSaved. An error shows the error
     * state and onSaved does not run.
     */
    private void saveSelection(Runnable onSaved) {
        // flatMap runs every save or remove source, and toList waits for all of them to finish.
        // onSaved therefore runs once, after the last write, and the collected list is ignored.
        addDisposable(Observable.fromIterable(items)
                .flatMap(CategoriesPresenter::buildSaveCompletable)
                .toList()
                .toObservable()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(saved -> onSaved.run(), this::handleError));
    }

    /**
     * Runs after an item is deselected. It recomputes the change flag and lowers hasSelectedItems
     * once no item is left selected.
     */
    @Override
    public void onCategoryDeselected(Category category) {
        hasChanges.set(computeHasChanges());

        // toList emits exactly one list, so singleOrError returns it, and blockingGet returns
        // quickly because the source is in memory.
        List<CategoryItemWrapper> selectedItems = (List<CategoryItemWrapper>) Observable.fromIterable(items)
                .filter(CategoriesPresenter::hasSelectedItem)
                .toList()
                .toObservable()
                .singleOrError()
                .blockingGet();
        if (selectedItems.isEmpty()) {
            hasSelectedItems.set(false);
        }
    }

    @Override
    public void onCategorySelected(Category category) {
        // Any selection means at least one item is selected, so no count is needed here.
        hasSelectedItems.set(true);
        hasChanges.set(computeHasChanges());
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        // When the key is absent, isFirstStart keeps its initial false.
        if (arguments != null && arguments.containsKey("ARG_FIRST_START")) {
            isFirstStart.set(arguments.getBoolean("ARG_FIRST_START"));
        }

        loadCategories();
    }

    public List<CategoryItemWrapper> getItems() {
        return items;
    }

    /**
     * The loading state stays up until updateItems or handleError replaces it.
     */
    public void loadCategories() {
        showLoading();
        addDisposable(CategoryModel.selectableItemsList()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::updateItems, this::handleError));
    }

    /**
     * Done and Apply save the same way and differ only in where the view goes afterwards.
     */
    public void onDoneClick() {
        saveSelection(() -> getView().showNext());
    }

    public void onApplyClick() {
        saveSelection(() -> getView().close());
    }

    public interface CategoriesView extends BaseView {
        void showNext();

        void close();
    }
}

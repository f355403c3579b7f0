/*
 * Builds a sectioned list of selectable categories and writes the user's choices back through
 * CategoryModel. loadCategories fetches the category wrappers, and buildItems groups them by
 * service and then by language into one flat SectionItem list. The adapter is constructed with
 * that list on the first build; later builds refill the same list in place and call
 * notifyDataSetChanged. Selection state lives in each wrapper's isSelected. Nothing is stored
 * until onSave or onDone call saveSelection.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import base.BaseView;
import base.BasePresenter;
import app.content.CategoryModel;
import app.feed2.SelectCategoriesAdapter;
import app.feed2.SelectCategoriesAdapter.SectionItem;
import app.feed2.SelectCategoriesAdapter.SelectCategoriesListener;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import logging.Logger;

public class SelectCategoriesViewModel extends BasePresenter<SelectCategoriesViewModel.SelectCategoriesView> implements
    SelectCategoriesListener {

  public final ObservableField<SelectCategoriesAdapter> adapter = new ObservableField<>();
  /**
   * Shared with the adapter, so it is only ever cleared and refilled, never replaced.
   */
  private List<SectionItem> items = new ArrayList<>();

  public void loadCategories() {
    showLoading();
    SelectCategoriesViewModel presenter = this;
    addDisposable(CategoryModel.selectableItems()
        .toObservable()
        .compose(SchedulerProvider.schedulersTransformer())
        .subscribe(list -> presenter.buildItems(list), err -> presenter.showLoadError(err)));
  }

  private void buildItems(List<CategoryItemWrapper> wrapperList) {
    // Clears the list first so that loading again does not duplicate rows.
    items.clear();
    items.add(new SectionItem(R.layout.item_select_categories_header));

    // Group the categories by their service, then the services by their language
    Map<Service, List<CategoryItemWrapper>> serviceCategories = new LinkedHashMap<>();
    for (CategoryItemWrapper wrapper : wrapperList) {
      if (!serviceCategories.containsKey(wrapper.category.get().getService())) {
        serviceCategories.put(wrapper.category.get().getService(), new ArrayList<>());
      }
      serviceCategories.get(wrapper.category.get().getService()).add(wrapper);
    }

    // Services are grouped by language in the same first-seen order. If S1 and S2 share language
    // L, the rows are a title for L, then S1, then S2.
    Map<Language, List<Service>> languageServices = new LinkedHashMap<>();
    for (Service service : serviceCategories.keySet()) {
      if (!languageServices.containsKey(service.asLanguage())) {
        languageServices.put(service.asLanguage(), new ArrayList<>());
      }
      languageServices.get(service.asLanguage()).add(service);
    }

    for (Language language : languageServices.keySet()) {
      items.add(new SectionItem(language.getLanguageNameLocalized()));
      for (Service service : languageServices.get(language)) {
        items.add(new SectionItem(serviceCategories.get(service), service));
      }
      // After each language group, its last service row is marked through setSelected(true).
      items.get(items.size() - 1).setSelected(true);
    }
    // A trailing empty-layout row closes the list; hasCategory skips it when saving because it has
    // no category list.
    items.add(new SectionItem(R.layout.item_empty));

    // Only the first build creates the adapter and hands it to the view; later builds just notify
    // it.
    if (adapter.get() == null) {
      adapter.set(new SelectCategoriesAdapter(items, this));
      getView().showAdapter(adapter.get());
    } else {
      adapter.get().notifyDataSetChanged();
    }
    showContent();
  }

  private void showLoadError(Throwable throwable) {
    Logger.error(ErrorFormatter.format(throwable));
    showError();
  }

  @Override
  public void onBindView(SelectCategoriesView view) {
    super.onBindView(view);
    // A re-bound view gets the existing adapter without reloading the categories.
    if (adapter.get() != null) {
      getView().showAdapter(adapter.get());
    }
  }

  public void onSave() {
    AnalyticsHelper.trackUpdateCategories();
    // The analytics event is sent before the writes start, so it is recorded even if saving fails.
    saveSelection(() -> getView().showSaved());
  }

  public void onDone() {
    // The screen closes only after every write succeeds; on failure the error state is shown and
    // the screen stays open.
    saveSelection(() -> getView().closeScreen());
  }

  public void saveSelection(Runnable onSaved) {
    // Only service rows carry a category list. Each wrapper is saved if it is checked and removed
    // otherwise, so unchecked categories are cleared too. The writes run off the UI thread and
    // onSaved runs once they all finish; an error shows the error state instead.
    addDisposable(Observable.fromIterable(items)
        .filter(section -> hasCategory(section))
        .map(SectionItem::getItems)
        .flatMap(Observable::fromIterable)
        .flatMap(item -> updateSelection(item))
        .toList()
        .toObservable()
        .compose(SchedulerProvider.schedulersTransformer())
        .subscribe(saved -> onSaved.run(), this::showLoadError));
  }

  @Override
  public void onCreate(Bundle state, Bundle args) {
    super.onCreate(state, args);
    loadCategories();
  }

  private static boolean hasCategory(SelectCategoriesAdapter.SectionItem item) {
    // Header, language title and empty rows return null here, so only service rows reach the save
    // step.
    return item.getItems() != null;
  }

  private static ObservableSource<Boolean> updateSelection(CategoryItemWrapper wrapper) {
    // A checked wrapper is saved and an unchecked one is removed, so every wrapper leads to
    // exactly one write.
    if (wrapper.isSelected.get()) {
      return CategoryModel.saveSelectedCategory(wrapper.category.get());
    }
    return CategoryModel.removeSelectedCategory(wrapper.category.get());
  }

  @Override
  public void onCategorySelected(Category category) {}

  @Override
  public void onCategoryDeselected(Category category) {}

  public interface SelectCategoriesView extends BaseView {
    void showAdapter(SelectCategoriesAdapter adapter);

    void showSaved();

    void closeScreen();
  }
}

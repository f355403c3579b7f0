/*
 * Shows languages split into a "my languages" section and a "more languages" section, and follows
 * or unfollows a language when its row is selected. loadLanguages passes LanguageModel's states to
 * showLanguages. showLanguages rebuilds the shared items list through buildItems, then creates the
 * adapter on the first call or notifies it afterwards. onLanguageSelected writes the change
 * through LanguageModel and sends an analytics event. It then moves the row to the other side of
 * the "more languages" header and tells the adapter about the move.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import base.BaseView;
import base.BasePresenter;
import app.content.LanguageModel;
import app.feed2.LanguageAdapter;
import app.feed2.LanguageAdapter.LanguageItem;
import app.feed2.LanguageAdapter.LanguageListener;

import errors.ErrorFormatter;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.LoggingObserver;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import logging.Logger;

public class SelectLanguagesViewModel extends BasePresenter<SelectLanguagesViewModel.SelectLanguagesView> implements
    LanguageListener {

  public final ObservableField<LanguageAdapter> adapter = new ObservableField<>();
  /**
   * Set once on creation from the default language's direction.
   */
  public final ObservableBoolean isRtl = new ObservableBoolean();
  /**
   * Created lazily on the first build and then reused, since the adapter is given this same list.
   */
  private List<LanguageItem> items;

  private void loadLanguages() {
    showLoading();
    SelectLanguagesViewModel presenter = this;
    addDisposable(LanguageModel.languageStates()
        .compose(SchedulerProvider.schedulersTransformer())
        .subscribe(items -> presenter.showLanguages(items), err -> presenter.onLoadError(err)));
  }

  public void onLoadError(Throwable err) {
    Logger.error(ErrorFormatter.format(err));
    // A load error is logged and the content state is shown rather than the error state.
    showContent();
  }

  public void showLanguages(List<LanguageItem> items) {
    buildItems(items);
    if (adapter.get() == null) {
      adapter.set(new LanguageAdapter(this.items, this));
    } else {
      adapter.get().notifyDataSetChanged();
    }
    showContent();
  }

  public void buildItems(List<LanguageItem> all) {
    // Created on first use only, so the instance handed to the adapter stays the same across
    // rebuilds.
    if (items == null) {
      items = new ArrayList<>();
    }
    items.clear();
    items.add(new LanguageItem(R.layout.item_select_languages_header));

    List<LanguageItem> primary = new ArrayList<>();
    List<LanguageItem> other = new ArrayList<>();
    for (LanguageItem item : all) {
      if (item.isPrimary()) {
        if (item.isFeatured()) {
          // Each featured language is inserted at the front, so featured items end up in reverse
          // order. P1, F1, F2 arrive and become F2, F1, P1.
          primary.add(0, item);
        } else {
          primary.add(item);
        }
      } else {
        other.add(item);
      }
    }

    items.add(new LanguageItem(AppContext.getString(R.string.select_languages_my_languages)));
    items.addAll(primary);

    items.add(new LanguageItem(AppContext.getString(R.string.select_languages_more_languages)));
    items.addAll(other);

    // The last language row, or the "more languages" title if there are none, is marked through
    // setSelected(true).
    items.get(items.size() - 1).setSelected(true);
    items.add(new LanguageItem(R.layout.item_empty));
  }

  @Override
  public void onLanguageSelected(LanguageItem item) {
    // A primary item is followed through selectLanguage and any other item is unfollowed; errors
    // are logged and the observer logs the result.
    if (item.isPrimary()) {
      LanguageModel.selectLanguage(item.getLanguage())
          .compose(SchedulerProvider.schedulersTransformer())
          .doOnError(err -> onFollowError(err))
          .subscribeWith(new LoggingObserver<>());
      AnalyticsHelper.trackAddLanguageFavorite(item.getLanguage().getLanguageName());
    } else {
      LanguageModel.deselectLanguage(item.getLanguage())
          .compose(SchedulerProvider.schedulersTransformer())
          .doOnError(err -> onUnfollowError(err))
          .subscribeWith(new LoggingObserver<>());
      AnalyticsHelper.trackRemoveLanguageFavorite(item.getLanguage().getLanguageName());
    }

    // Move the item to the position of the "more languages" header
    int oldIndex = items.indexOf(item);
    // Finds the header by building an equal LanguageItem with the same title, so LanguageItem
    // equality must match on that title.
    int newIndex = items.indexOf(new LanguageItem(AppContext.getString(R.string.select_languages_more_languages)));
    if (newIndex == -1) {
      // Without the header, the row moves to the last index.
      newIndex = items.size() - 1;
    }

    // newIndex is read before the removal. In [H, My, A, B, More, C, E], selecting A (2 to 4)
    // gives [H, My, B, More, A, C, E], and selecting C (5 to 4) gives [H, My, A, B, C, More, E].
    items.add(newIndex, items.remove(oldIndex));
    adapter.get().notifyItemMoved(oldIndex, newIndex);
  }

  @Override
  public void onCreate(Bundle state, Bundle args) {
    super.onCreate(state, args);
    isRtl.set(LanguageModel.defaultLanguage().isRtl());
    loadLanguages();
  }

  private static void onFollowError(Throwable error) {
    Logger.error(ErrorFormatter.format(error));
  }

  private static void onUnfollowError(Throwable error) {
    Logger.error(ErrorFormatter.format(error));
  }

  public void onDoneClicked() {
    getView().closeScreen();
  }

  public interface SelectLanguagesView extends BaseView {

    void closeScreen();
  }
}

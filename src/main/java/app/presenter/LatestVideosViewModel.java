/*
 * Loads top stories and exposes them as an observable list of ArticleItem rows for a
 * binding-collection adapter. loadArticles sends the model result through selectSource, which
 * forwards a non-empty Optional's list and completes without a value for an empty one. In the
 * empty case showArticles never runs, so the loading flag and screen state keep their current
 * values. showArticles stores the list and rebuilds videoItems as one row per article plus a
 * trailing placeholder. bindItemLayout gives that placeholder its own layout. Share, favorite and
 * open actions come back from the rows through ArticleActions.
 */
package app.presenter;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import base.BaseView;
import base.BasePresenter;
import app.content.BookmarkModel;
import app.items.ArticleItem;
import app.items.ArticleItem.ArticleActions;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.Optional;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import logging.Logger;

public class LatestVideosViewModel extends BasePresenter<LatestVideosViewModel.LatestVideosView> implements
    ArticleActions {

  /**
   * Has no initial value. refresh and loadIfEmpty set it to true before calling loadArticles,
   * which unboxes it.
   */
  public final ObservableField<Boolean> loading = new ObservableField<>();

  public final ObservableList<ArticleItem> videoItems = new ObservableArrayList<>();
  /**
   * Resolves the layout for each row by its position, so the trailing placeholder gets a different
   * layout from the article rows.
   */
  public final OnItemBind<ArticleItem> itemBinding =
      (binding, position, item) -> LatestVideosViewModel.this.bindItemLayout(binding, position, item);

  /**
   * The last list shown, or null before the first load; loadIfEmpty uses it to skip loading when
   * data is already present.
   */
  private List<Article> articles;

  public void refresh() {
    loading.set(true);
    loadArticles();
  }

  /**
   * A null list and an empty list are both treated as needing a load.
   */
  public void loadIfEmpty() {
    if (articles == null || articles.isEmpty()) {
      loading.set(true);
      loadArticles();
    }
  }

  public void loadArticles() {
    // When loading is true, as set by refresh or loadIfEmpty, the full loading state is skipped.
    if (!loading.get()) {
      showLoading();
    }
    addDisposable(ArticleModel.loadTopStories()
        .compose(SchedulerProvider.schedulersTransformer())
        .flatMap(result -> selectSource(result))
        .subscribe(this::showArticles, this::onLoadError));
  }

  public void showArticles(List<Article> articles) {
    this.articles = articles;

    // An empty list switches to the empty state and drops any old rows, so nothing stale stays
    // bound.
    if (articles.isEmpty()) {
      showEmpty();
      videoItems.clear();
    } else {
      List<ArticleItem> items = new ArrayList<>();
      for (Article article : this.articles) {
        items.add(new ArticleItem(article, this));
      }

      // Marks the last article row as read before the placeholder is appended. With three
      // articles, the row at index 2 is flagged and the placeholder becomes index 3.
      items.get(items.size() - 1).isRead.set(true);
      // Trailing placeholder item
      items.add(new ArticleItem(null, this));

      // The list is rebuilt off to the side and swapped in with clear plus addAll, so observers
      // see two bulk changes instead of one per row.
      videoItems.clear();
      videoItems.addAll(items);
      showContent();
    }
    loading.set(false);
  }

  public void onLoadError(Throwable err) {
    Logger.error(ErrorFormatter.format(err));
    showError();
    loading.set(false);
  }

  @Override
  public void onShare(Article article) {
    ShareHelper.shareArticle(getActivity(), article);
  }

  @Override
  public void onFavorite(Article article) {
    // Saves the article when it has no bookmark and removes the bookmark otherwise. These
    // subscriptions are not added to the presenter's disposables.
    if (!BookmarkModel.hasArticleBookmark(article)) {
      LatestVideosViewModel presenter = this;
      BookmarkModel.saveArticle(article)
          .compose(SchedulerProvider.schedulersTransformer())
          .subscribe(bookmark -> presenter.onBookmarkAdded(bookmark),
              error -> onBookmarkAddError(error));
      AnalyticsHelper.trackArticleToFav(article);
    } else {
      BookmarkModel.removeArticleBookmark(article)
          .compose(SchedulerProvider.schedulersTransformer())
          .subscribe(result -> onBookmarkRemoved(result),
              error -> onBookmarkRemoveError(error));
    }
  }

  @Override
  public void openArticle(Article article) {
    getView().openArticle(article);
  }

  private void bindItemLayout(ItemBinding item, int position, ArticleItem articleItem) {
    // Every position except the last gets the video row layout. The last one is the placeholder
    // added in showArticles, so with four rows, positions 0 to 2 are videos and position 3 is
    // empty.
    if (position < videoItems.size() - 1) {
      item.set(6, R.layout.item_video_latest);
    } else {
      item.set(0, R.layout.item_empty);
    }
  }

  private void onBookmarkAdded(Bookmark bookmark) {
    getView().addBookmark(bookmark);
  }

  private static void onBookmarkAddError(Throwable error) {
    Logger.error(ErrorFormatter.format(error));
  }

  private static void onBookmarkRemoved(Boolean result) {
  }

  private static void onBookmarkRemoveError(Throwable error) {
    Logger.error(ErrorFormatter.format(error));
  }

  /**
   * An empty Optional becomes an Observable that completes without emitting, so the subscriber
   * receives neither a list nor an error.
   */
  private static ObservableSource<List<Article>> selectSource(Optional result) {
    if (!result.isEmpty()) {
      // The raw Optional value is cast to a list, so the model must store a list of articles
      // there.
      return Observable.just((List)result.get());
    }
    return Observable.empty();
  }

  public interface LatestVideosView extends BaseView {

    void addBookmark(Bookmark bookmark);

    void openArticle(Article article);
  }
}

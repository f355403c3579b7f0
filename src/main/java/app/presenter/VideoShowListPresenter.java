/*
 * Shows video show categories as CategoryItem rows, plus one blank CategoryItem kept as the last
 * row. arg_my_news, read only when arg_title exists, chooses loadVideoCategoriesWithShow over
 * loadVideoCategories. Each load goes through CacheKeys::toResult to onCategoriesResult, which
 * tells the view whether the data is fresh or cached after applyCategories rebuilds the rows.
 * EventBus registration spans onBindView to onDestroy, so that non-audio episode check events can
 * update the rows. Row actions are passed straight to the view.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import base.BasePresenter;
import base.BaseView;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import cache.CacheKeys;

import errors.ErrorFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.EpisodeCheckEvent;

import app.items.CategoryItem;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.ctvideo.R;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.misc.ResultObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.SchedulerProvider;

import work.WorkManagerAccess;

public class VideoShowListPresenter extends BasePresenter<VideoShowListPresenter.VideoShowListView>
    implements CategoryItem.CategoryActions {

public interface VideoShowListView extends BaseView {
void openCategory(Category category);

void setTitle(String title);

void showCachedData();

void showData();

void showPosition(int messageId);

void openCategoryEpisodes(Category category);
}

/**
 * Holds one CategoryItem per category and a trailing blank item; it is replaced wholesale on each
 * non-empty load.
 */
public final ObservableList<CategoryItem> items = new ObservableArrayList<>();

public final OnItemBind<CategoryItem> itemBinding = (result, position, categoryItem) -> bindItem(result, position, categoryItem);

public final ObservableField<Boolean> loading = new ObservableField<>();

private String title;

private boolean myNews = false;

/**
 * Only the final position gets the empty layout. Example: 2 categories make 3 items; positions 0
 * and 1 bind item_media_show_video with variable id 6, and position 2 binds item_empty with
 * variable id 0.
 */
private void bindItem(ItemBinding result, int position, CategoryItem categoryItem) {
if (position < items.size() - 1) {
            result.set(6, R.layout.item_media_show_video);
        } else {
            result.set(0, R.layout.item_empty);
        }
    }

@Override
    public void onStart() {
super.onStart();
if (this.title != null) {
requireView().setTitle(this.title);
        }
    }

/**
 * On an empty result the empty state is shown and the old rows remain. Otherwise the new rows,
 * including the blank one, are built first and then swapped in with one clear and one addAll;
 * loading ends in both cases.
 */
private void applyCategories(List<Category> categories) {
if (categories.isEmpty()) {
            showEmpty();
        } else {
List<CategoryItem> newItems = new ArrayList<>();
for (Category category : categories) {
newItems.add(new CategoryItem(this, category));
            }
            newItems.add(new CategoryItem());
            items.clear();
            items.addAll(newItems);
            showContent();
        }
        loading.set(Boolean.FALSE);
    }

public void loadCategories() {
// loading is unboxed here, so it must be non-null; onCreate sets FALSE before the first
// call. During a refresh it is true, and the full-screen loading state is skipped.
if (!this.loading.get()) {
            showLoading();
        }
addDisposable((myNews ? MediaRepository.loadVideoCategoriesWithShow() :
MediaRepository.loadVideoCategories())
.compose(SchedulerProvider.schedulersTransformer())
.flatMap(CacheKeys::toResult)
.subscribe(this::onCategoriesResult, this::onLoadError));
    }

private void handleError(Throwable error) {
Logger.logError(ErrorFormatter.format(error));
        showError();
        loading.set(Boolean.FALSE);
    }

@Override
    public void onBindView(VideoShowListView view) {
super.onBindView(view);
// onBindView may run repeatedly, and EventBus refuses a second registration of the same
// subscriber, hence the check.
if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

public void showCategories(List<Category> categories) {
applyCategories(categories);
requireView().showData();
    }

public void showCachedCategories(List<Category> categories) {
applyCategories(categories);
requireView().showCachedData();
    }

public void onCategoriesResult(ResultObserver.Result<List<Category>> result) {
if (result.isSuccess()) {
showCategories(result.getValue());
        } else {
showCachedCategories(result.getValue());
        }
    }

public void onLoadError(Throwable error) {
handleError(error);
    }

/**
 * The true flag makes loadCategories keep the current content on screen instead of the full-screen
 * loading state; a one-time ShowCheckScheduleJob is also queued before reloading.
 */
public void refresh() {
this.loading.set(true);

WorkManagerAccess.getInstance(getContext()).enqueue(ShowCheckScheduleJob.createOneTimeRequest());

loadCategories();
    }

@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodesCheckEvent(EpisodeCheckEvent episodesCheckEvent) {
// Only video events are handled here; each row receives the event's id and checked flag.
if (episodesCheckEvent.isAudio()) {
return;
        }
for (CategoryItem categoryItem : items) {
            categoryItem.onCategoryUpdated(episodesCheckEvent.getId(), episodesCheckEvent.isChecked());
        }
    }

@Override
    public void onCreate(Bundle arguments, Bundle savedInstance) {
super.onCreate(arguments, savedInstance);
if (arguments != null && arguments.containsKey("arg_title")) {
this.title = arguments.getString("arg_title");
// Sets the title on the view during onCreate; onStart sets it again each time it runs.
getView().setTitle(this.title);
this.myNews = arguments.getBoolean("arg_my_news", false);
        }
loading.set(Boolean.FALSE);
loadCategories();
    }

@Override
    public void onDestroy() {
super.onDestroy();
EventBus.getDefault().unregister(this);
    }

@Override
    public void openCategory(Category category) {
requireView().openCategory(category);
    }

@Override
    public void showMessage(int projectId) {
requireView().showPosition(projectId);
    }

@Override
    public void openNews(Category category) {
requireView().openCategoryEpisodes(category);
    }
}

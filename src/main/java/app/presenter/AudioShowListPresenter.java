/*
 * Shows audio show categories as ShowItem rows, with one blank ShowItem appended as a trailing
 * row. arg_my_news, read only when arg_title is present, chooses loadAudioCategoriesWithShow over
 * loadAudioCategories. Results pass through CacheKeys::toResult into onCategoriesResult and
 * applyCategories, which replaces the list and clears loading. The presenter registers with
 * EventBus in onBindView and unregisters in onDestroy; in between, audio episode check events
 * reach every row. Item callbacks are forwarded to the view.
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

import app.items.ShowItem;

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

public class AudioShowListPresenter extends BasePresenter<AudioShowListPresenter.AudioShowListView>
implements ShowItem.ShowItemListener {

public interface AudioShowListView extends BaseView {

void showCachedData();

void showData();

void openCategory(Category category);

void setTitle(String title);

void showPosition(int messageId);

void openCategoryEpisodes(Category category);
}

/**
 * Bound to the list UI; each non-empty load clears it and refills it, ending with the blank row.
 */
public final ObservableList<ShowItem> items = new ObservableArrayList<>();

public final OnItemBind<ShowItem> itemBinding = (result, position, showItem) -> bindItem(result, position, showItem);

public final ObservableField<Boolean> loading = new ObservableField<>();

private String title;

private boolean myNews = false;

/**
 * The last position holds the blank row added by applyCategories. Example: 3 categories give 4
 * items; positions 0 to 2 bind item_media_show_audio with variable id 6, and position 3 binds
 * item_empty with variable id 0.
 */
private void bindItem(ItemBinding result, int position, ShowItem showItem) {
if (position < items.size() - 1) {
result.set(6, R.layout.item_media_show_audio);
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
 * An empty list shows the empty state and keeps the previous rows. New rows are built before the
 * list is touched, so observers see one clear followed by one addAll.
 */
private void applyCategories(List<Category> categories) {
if (categories.isEmpty()) {
            showEmpty();
        } else {
List<ShowItem> newItems = new ArrayList<>();
for (Category category : categories) {
newItems.add(new ShowItem(this, category));
            }
            newItems.add(new ShowItem());
            items.clear();
            items.addAll(newItems);
            showContent();
        }
        loading.set(Boolean.FALSE);
    }

private void handleError(Throwable error) {
Logger.logError(ErrorFormatter.format(error));
        showError();
        loading.set(Boolean.FALSE);
    }

public void loadCategories() {
// loading is unboxed here, so it must be non-null; onCreate sets FALSE before the first
// call. During a refresh it is true, and the full-screen loading state is skipped.
if (!loading.get()) {
            showLoading();
        }
addDisposable((myNews ? MediaRepository.loadAudioCategoriesWithShow() : MediaRepository.loadAudioCategories())
.compose(SchedulerProvider.schedulersTransformer())
.flatMap(CacheKeys::toResult)
.subscribe(this::onCategoriesResult, this::onLoadError));
    }

@Override
    public void onBindView(AudioShowListView view) {
super.onBindView(view);
// EventBus rejects registering an already registered subscriber, and onBindView can run more than
// once, so the check guards repeated binds.
if (!EventBus.getDefault().isRegistered(this)) {
EventBus.getDefault().register(this);
        }
    }

private void showCategories(List<Category> categories) {
applyCategories(categories);
requireView().showData();
    }

private void showCachedCategories(List<Category> categories) {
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
 * loading is set first so that loadCategories skips the full-screen loading state; a one-time
 * ShowCheckScheduleJob is queued through WorkManager alongside the reload.
 */
public void refresh() {
this.loading.set(true);
WorkManagerAccess.getInstance(getContext()).enqueue(ShowCheckScheduleJob.createOneTimeRequest());
loadCategories();
    }

@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodesCheckEvent(EpisodeCheckEvent episodesCheckEvent) {
// Video events are ignored; each audio event is offered to every row with its id and checked flag.
if (!episodesCheckEvent.isAudio()) {
return;
        }
for (ShowItem showItem : items) {
showItem.updateSubscribed(episodesCheckEvent.getId(), episodesCheckEvent.isChecked());
        }
    }

@Override
    public void onCreate(Bundle arguments, Bundle savedInstance) {
super.onCreate(arguments, savedInstance);
if (arguments != null && arguments.containsKey("arg_title")) {
this.title = arguments.getString("arg_title");
// The title reaches the view here, and again in each onStart.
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
    public void onShowClicked(Category category) {
requireView().openCategory(category);
    }

@Override
    public void showMessageId(int projectId) {
requireView().showPosition(projectId);
    }

@Override
    public void onShowEpisodes(Category category) {
requireView().openCategoryEpisodes(category);
    }
}

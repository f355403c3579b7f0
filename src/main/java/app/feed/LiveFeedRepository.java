/*
 * Loads the live feed and the audio and video categories ("zones") of each service, and caches
 * them for the app. Loading starts in the constructor through init: loadDefaults fetches the
 * primary service's zones and loadFeed fetches the feed. getFeed answers at once from currentFeed,
 * or parks an emitter that onFeedLoaded or onFeedError serves later. getCategory reads the
 * category maps and, on a miss for a service, starts loadCategories. It uses loadingServices so
 * that each service has at most one zone load running at a time.
 */
package app.feed;

import app.content.LiveStreamLoader;
import app.content.ServiceRepository;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pritetix.RfeApplication;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;

import logging.Logger;

public class LiveFeedRepository {
    private RfeApplication app;
    /**
     * Keyed by service id, then by category id. getCategory looks up the media's service id first
     * and then its show id in the inner map.
     */
    private Map<Integer, Map<Integer, Category>> audioCategories;
    private Map<Integer, Map<Integer, Category>> videoCategories;
    /**
     * Null until a feed arrives, and again after clear(). While it is null, getFeed waits instead
     * of answering.
     */
    private LiveFeed currentFeed;
    /**
     * Emitters that subscribed while no feed was held. The next onFeedLoaded or onFeedError serves
     * each of them once and then empties the list.
     */
    private List<ObservableEmitter<LiveFeed>> pendingFeedObservers;
    /**
     * Services whose zone requests are in flight. Membership uses equals, and getCategory checks
     * it so it does not request the same service twice.
     */
    private List<Service> loadingServices;

    public LiveFeedRepository(RfeApplication app) {
        this.app = app;
        this.audioCategories = new HashMap<>();
        this.videoCategories = new HashMap<>();
        this.pendingFeedObservers = new ArrayList<>();
        this.loadingServices = new ArrayList<>();

        // Loading begins as soon as the repository is built, so callers can subscribe right away
        // and receive the feed when it lands.
        init();
    }

    public void init() {
        loadDefaults();
        loadFeed();
    }

    public void loadFeed() {
        // Callers wait for the loaded feed; a failed load gives them an empty LiveFeed(true).
        app.addDisposable(
            LiveStreamLoader.loadLiveFeed()
                    .onErrorReturnItem(new LiveFeed(true))
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onFeedLoaded, this::onFeedError));
    }

    protected void loadDefaults() {
        // The primary service stays marked as loading until whichever default zone list arrives
        // or fails first removes it.
        loadingServices.add(ServiceRepository.getPrimaryService());

        app.addDisposable(
                MediaRepository.loadAllAudioZones()
                        .compose(SchedulerProvider.schedulersTransformer())
                        .subscribe(this::onDefaultAudioCategoriesLoaded, throwable -> {
                            loadingServices.remove(ServiceRepository.getPrimaryService());
                            ignoreDefaultLoadError(throwable);
                        }));
        app.addDisposable(
                MediaRepository.loadAllVideoZones()
                        .compose(SchedulerProvider.schedulersTransformer())
                        .subscribe(this::onDefaultVideoCategoriesLoaded, throwable -> {
                            loadingServices.remove(ServiceRepository.getPrimaryService());
                            ignoreDefaultError(throwable);
                        }));
    }

    /**
     * Failed zone loads are swallowed. After a failure, the service is dropped from
     * loadingServices, so getCategory requests it again.
     */
    private static void ignoreDefaultLoadError(Throwable throwable) throws Throwable {

    }

    private static void ignoreDefaultError(Throwable throwable) throws Throwable {

    }

    private static void ignoreVideoError(Throwable throwable) throws Throwable {

    }

    private static void ignoreAudioError(Throwable throwable) throws Throwable {

    }

    /**
     * The primary service's categories are stored under its getId(), and its loading mark is
     * cleared on success as on failure.
     */
    private void onDefaultAudioCategoriesLoaded(List<Category> categories) throws Throwable {
        storeAudioCategories(ServiceRepository.getPrimaryService().getId(), categories);
        loadingServices.remove(ServiceRepository.getPrimaryService());
    }

    private void onDefaultVideoCategoriesLoaded(List<Category> categories) throws Throwable {
        storeVideoCategories(ServiceRepository.getPrimaryService().getId(), categories);
        loadingServices.remove(ServiceRepository.getPrimaryService());
    }

    /**
     * Requests both audio and video zones for the service, even when only one kind was missing.
     * Whichever request finishes or fails first removes the service from loadingServices.
     */
    private void loadCategories(Service service) {
        app.addDisposable(
                MediaRepository.loadAudioZones(service)
                        .compose(SchedulerProvider.schedulersTransformer())
                        .subscribe(
                                audioCategories -> onAudioCategoriesLoaded(service, audioCategories),
                                throwable -> {
                                    loadingServices.remove(service);
                                    ignoreAudioError(throwable);
                                }));
        app.addDisposable(
                MediaRepository.loadVideoZones(service)
                        .compose(SchedulerProvider.schedulersTransformer())
                        .subscribe(
                                videoCategories -> onVideoCategoriesLoaded(service, videoCategories),
                                throwable -> {
                                    loadingServices.remove(service);
                                    ignoreVideoError(throwable);
                                }));
    }

    /**
     * Empties the caches and drops the feed, so the next getFeed waits for a new load.
     * loadingServices and pending emitters are left as they are.
     */
    public void clear() {
        audioCategories.clear();
        videoCategories.clear();
        currentFeed = null;
    }

    public Observable<LiveFeed> getFeed() {
        if(currentFeed == null) { // создаем, которая будет ждать фида
            return Observable.create(this::subscribeToFeed);
        } else { // просто отдаем фид
            return Observable.just(currentFeed);
        }
    }

    /**
     * Waits exactly as getFeed does, then reports whether the feed's LIVE_FEED data set holds a
     * live item.
     */
    public Observable<Boolean> hasLiveFeed() {
        return getFeed()
                       .map(LiveFeedRepository::isLive);
    }

    private static Boolean isLive(LiveFeed feed) throws Throwable {
        return feed.createLiveDataWrapper(LiveDataWrapper.LiveDataSet.LIVE_FEED).hasLive();
    }

    /**
     * Returns the cached category or null. Example: audio media of service 7 and show 12 returns
     * audioCategories[7][12] when service 7 has a non-empty map. That result may itself be null if
     * show 12 is unknown, and no load starts then. If service 7 has no map and is not loading, the
     * service is marked and its zones are requested, and this call returns null.
     */
    public Category getCategory(Media media) {
        if (media.isAudio()) {
            if (!audioCategories.isEmpty()
                        && audioCategories.get(media.getServiceId()) != null
                        && !audioCategories.get(media.getServiceId()).isEmpty()) {
                return audioCategories.get(media.getServiceId()).get(media.getShowId());
            } else {
                if(!loadingServices.contains(media.getService())) {
                    loadingServices.add(media.getService());
                    loadCategories(media.getService());
                }
            }
        } else {
            if (!videoCategories.isEmpty()
                        && videoCategories.get(media.getServiceId()) != null
                        && !videoCategories.get(media.getServiceId()).isEmpty()) {
                return videoCategories.get(media.getServiceId()).get(media.getShowId());
            } else {
                if(!loadingServices.contains(media.getService())) {
                    loadingServices.add(media.getService());
                    loadCategories(media.getService());
                }
            }
        }

        return null;
    }

    /**
     * The feed is stored before waiting subscribers are notified, so anyone subscribing from here
     * on gets Observable.just(currentFeed) instead of being parked.
     */
    private void onFeedLoaded(LiveFeed feed) throws Throwable {
        setCurrentFeed(feed);
        for (ObservableEmitter<LiveFeed> emitter : pendingFeedObservers) {
            emitter.onNext(currentFeed);
        }
        pendingFeedObservers.clear();

        Logger.d("Loaded live feed");
    }

    /**
     * Every parked subscriber receives the error. currentFeed stays null, so a later getFeed parks
     * again until another load.
     */
    private void onFeedError(Throwable throwable) throws Throwable {
        Logger.e(throwable, "Live feed error");
        for (ObservableEmitter<LiveFeed> emitter : pendingFeedObservers) {
            emitter.onError(throwable);
        }
        pendingFeedObservers.clear();
    }

    private void setCurrentFeed(LiveFeed feed) {
        this.currentFeed = feed;
        // compose runs on every feed received, the empty one of a failed load included.
        this.currentFeed.compose();
    }

    private void onAudioCategoriesLoaded(Service service, List<Category> categories) throws Throwable {
        storeAudioCategories(service.getServiceId(), categories);
        loadingServices.remove(service);
    }

    private void onVideoCategoriesLoaded(Service service, List<Category> categories) throws Throwable {
        storeVideoCategories(service.getServiceId(), categories);
        loadingServices.remove(service);
    }

    /**
     * An empty list leaves any existing map for the service untouched. A non-empty list replaces
     * the map's contents, and when two categories share an id, the later one wins.
     */
    private void storeAudioCategories(int serviceId, List<Category> categories) {
        if (!categories.isEmpty()) {
            if (audioCategories.get(serviceId) != null) {
                audioCategories.get(serviceId).clear();
            } else {
                audioCategories.put(serviceId, new HashMap<>());
            }
            Map<Integer, Category> map = audioCategories.get(serviceId);

            for (Category category : categories) {
                map.put(category.getId(), category);
            }
        }
    }

    private void storeVideoCategories(int serviceId, List<Category> categories) {
        if (!categories.isEmpty()) {
            if (videoCategories.get(serviceId) != null) {
                videoCategories.get(serviceId).clear();
            } else {
                videoCategories.put(serviceId, new HashMap<>());
            }
            Map<Integer, Category> map = videoCategories.get(serviceId);

            for (Category category : categories) {
                map.put(category.getId(), category);
            }
        }
    }

    // Helpers

    private void subscribeToFeed(ObservableEmitter<LiveFeed> emitter) throws Throwable {
        // currentFeed is checked again at subscription time, since the Observable made by getFeed
        // can be subscribed after the feed has already arrived.
        if (currentFeed == null) {
            pendingFeedObservers.add(emitter);
        } else {
            emitter.onNext(currentFeed);
        }
    }
}

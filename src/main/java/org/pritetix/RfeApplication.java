/*
 * Application object that builds the shared services at start: content API, audio player,
 * connectivity state, proxy manager and live feed repository. Others reach them through
 * getInstance(). onCreate also sets up logging to Crashlytics, the app language and fonts, FCM
 * push registration, background jobs and the global RxJava error handler. It starts an hourly
 * timer that reloads the live feed. setService switches the primary service and redoes its
 * language, push registration, proxy mode and feed. onForeground and onBackground start and stop
 * the TV newscast job.
 */
package org.pritetix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import api.ContentApi;

import app.api.cache.ApiClients;

import app.content.LanguageModel;
import app.content.PushRegistrar;
import app.content.ServiceRepository;

import app.feed.LiveFeedRepository;

import app.player.MediaPlayerImpl;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.job.NewsCastCheckJob;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.misc.ForegroundTracker;
import org.pritetix.model.entity.FcmRegistrationResponse;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.provider.WidgetProvider;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.MediaNotifications;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.WorkScheduler;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.proxy.ProxyManager;
import org.pritetix.wear.data.WearDataProvider;

import rx_activity_result2.RxActivityResult;

import work.WorkManagerAccess;

import logging.Logger;

public class RfeApplication extends MultiDexApplication implements ForegroundTracker.ForegroundListener {
    /**
     * Assigned at the start of onCreate, so getInstance() returns null until then.
     */
    private static RfeApplication instance;

    /**
     * Must exist before feedManager is built, because the LiveFeedRepository constructor calls
     * addDisposable straight away.
     */
    private CompositeDisposable disposables;

    private ConnectivityUtils appState;
    private LiveFeedRepository feedManager;
    private ContentApi contentApi;
    private MediaPlayerImpl audioPlayer;
    private ProxyManager proxyManager;

    public static RfeApplication getInstance() {
        return instance;
    }

    /**
     * Copies each log line to Crashlytics as "letter/tag: message", for example "W/Net: slow".
     * Verbose lines are dropped.
     */
    private static class CrashlyticsTree extends Logger.Tree {
        @SuppressLint("LogNotTimber")
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (priority == android.util.Log.VERBOSE) {
                return;
            }

            String priorityLetter;
            switch (priority) {
                case android.util.Log.DEBUG:
                    priorityLetter = "D";
                    break;
                case android.util.Log.INFO:
                    priorityLetter = "I";
                    break;
                case android.util.Log.WARN:
                    priorityLetter = "W";
                    break;
                case android.util.Log.ASSERT:
                    priorityLetter = "A";
                    break;
                case android.util.Log.ERROR:
                // An unknown priority is labelled as an error.
                default:
                    priorityLetter = "E";
                    break;
            }

            FirebaseCrashlytics.getInstance().log(priorityLetter + "/" + tag + ": " + message);

            // WARN is 5 in android.util.Log, so WARN, ERROR and ASSERT reach this point. Their
            // throwables are recorded as non-fatal errors, except socket timeouts and unknown-host
            // failures.
            if (priority >= android.util.Log.WARN) {
                if (t != null) {
                    if (!(t instanceof SocketTimeoutException || t instanceof UnknownHostException)) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                }
            }
        }
    }

    /**
     * Runs once per timer tick after the feed reload and only logs; the tick count is ignored.
     */
    private static void syncGlobalData(Long aLong) throws Throwable {
        Logger.d("Syncing global data");

    }

    private static void logSyncError(Throwable throwable) throws Throwable {
        Logger.i(ErrorFormatter.format(throwable));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since registerFcmToken, called later in this method, goes
        // through getInstance().
        instance = this;

        Logger.plant(new Logger.DebugTree());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        Logger.plant(new CrashlyticsTree());

        AppContext.setContext(getApplicationContext());
        Paper.init(this);

        //set default localization
        applyLanguage(LanguageModel.defaultLanguage());

        MediaNotifications.createNotificationChannels();

        //init api and audio player
        contentApi = new ContentApi(this);
        // The player is given the content API, so contentApi must be created first.
        audioPlayer = new MediaPlayerImpl(this, contentApi);


        appState = new ConnectivityUtils(this);

        proxyManager = new ProxyManager(getBaseContext());
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            // The connection preference is applied only when a network is up at start.
            proxyManager.applyConnectionPreference();
        }

        disposables = new CompositeDisposable();
        feedManager = new LiveFeedRepository(this);
        // The interval's first tick comes at once, then one per hour. Each tick reruns
        // feedManager.init, which requests the default zones and the feed again.
        addDisposable(
                Observable.interval(0, 1, TimeUnit.HOURS)
                        .flatMap(this::refreshFeedOnTimer)
                        .compose(SchedulerProvider.schedulersTransformer())
                        .subscribe(RfeApplication::syncGlobalData, RfeApplication::logSyncError));

        RxActivityResult.register(this);
        AnalyticsHelper.initTracking(this);
        // A token is requested only when no device id is stored. onFcmTokenReceived then stores
        // it.
        if (PushRegistrar.getDeviceId() == null) {
            //load FCM
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(RfeApplication::onFcmTokenReceived);
        }

        if (PushRegistrar.getSavedPrimaryService() != null) {
            //make registration for application
            registerFcmToken();
        }

        if (PushRegistrar.getSavedSecondaryService() != null) {
            //remove registration for region
            unregisterFcmToken(PushRegistrar.getSavedSecondaryService());
        }

        ArticleOkHttpWebView.initHttpClient(getApplicationContext());
        ForegroundTracker.getInstance().addListener(this);
        registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());

        // TV devices skip this job; they enqueue NewsCastCheckJob in onForeground instead.
        if (!DeviceInfo.isTelevision()) {
            WorkScheduler.scheduleShowCheckJob(getApplicationContext());
        }

        // Replaces RxJava's global handler for errors that cannot be delivered; errors raised
        // before this line go to the default handler.
        RxJavaPlugins.setErrorHandler(RfeApplication::handleRxError);
        ErrorFormatter.init();

        AppSettings.reportSettingsToCrashlytics();
        // Crash reports are tagged with the primary service id; setService updates the tag when
        // the service changes.
        FirebaseCrashlytics.getInstance().setCustomKey("primary_service_id", ServiceRepository.getPrimaryService().getId());

        WorkManagerAccess.getInstance(getApplicationContext()).init();
    }

    private static void onFcmTokenReceived(Task<String> task) {
        // On failure nothing is stored, so the token is requested again at the next start while no
        // device id exists.
        if (!task.isSuccessful()) {
            Logger.e("Did not manage to retrieve FCM token.");
            return;
        }
        String token = task.getResult();
        PushRegistrar.storeRegistrationToken(token);
        if (PushRegistrar.getSavedPrimaryService() != null) {
            registerFcmToken();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        proxyManager.stopProxy();
        ForegroundTracker.getInstance().removeListener(this);
    }

    @Override
    public void onForeground() {
        if (DeviceInfo.isTelevision()) {
            // Unique periodic work under this name, so repeated foregrounding keeps one job.
            // onBackground cancels it by the same name, and the two strings must stay equal.
            WorkManagerAccess.getInstance(this).enqueueUniquePeriodicWork("NewsCastCheckJob", NewsCastCheckJob.createPeriodicRequest());
        }
        getProxyManager().restartAutoMode();
    }

    @Override
    public void onBackground() {
        WorkManagerAccess.getInstance(getApplicationContext()).cancelUniqueWork("NewsCastCheckJob");
        // Asks the widgets to refresh each time the app leaves the foreground.
        sendBroadcast(WidgetProvider.createRefreshIntent(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DeviceInfo.createLocalizedContext(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the configuration of the app-localized context instead of newConfig, so the app's
        // chosen locale stays in force over the system's.
        super.onConfigurationChanged(DeviceInfo.createLocalizedContext(this.getApplicationContext()).getResources().getConfiguration());
    }

    private ObservableSource<Long> refreshFeedOnTimer(Long aLong) throws Throwable {
        feedManager.init();
        // Passes the tick through unchanged; the reload happens as a side effect of the flatMap.
        return Observable.just(aLong);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private static void handleRxError(Throwable throwable) throws Throwable {
        if (throwable instanceof UndeliverableException) {
            // RxJava wraps errors that had no subscriber to receive them, so the cause is what
            // gets classified.
            throwable = throwable.getCause();
        }
        if (throwable instanceof InterruptedException || throwable instanceof InterruptedIOException) {
            Logger.i(ErrorFormatter.format(throwable));
        } else {
            // Any other error goes to the current thread's uncaught-exception handler, as if it
            // had been thrown there.
            Thread.currentThread()
                    .getUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public ConnectivityUtils getAppState() {
        return appState;
    }

    public LiveFeedRepository getFeedManager() {
        return feedManager;
    }

    public ContentApi getContentApi() {
        return contentApi;
    }

    public MediaPlayerImpl getAudioPlayer() {
        return audioPlayer;
    }

    public ProxyManager getProxyManager() {
        return proxyManager;
    }

    public void reloadFeed() {
        // Clearing first drops the held feed, so subscribers wait for the new one instead of
        // receiving the old one.
        feedManager.clear();
        feedManager.init();
    }

    public void switchToLanguageService(Service service) {
        Service preselectedService = ServiceRepository.getPreselectedService(service.getLanguage());
        // A preselected service with an id above 0 wins; a null one, or one with id 0 or below,
        // falls back to the given service.
        if (preselectedService != null && preselectedService.getId() > 0) {
            setService(preselectedService);
        } else {
            setService(service);
        }
    }

    public void setService(Service service) {
        // Runs while ServiceRepository still returns the old primary, so the old service is
        // unregistered; registerFcmToken below reads the new one.
        unregisterFcmToken();
        ServiceRepository.savePrimaryService(service)
                .ignoreElements()
                .subscribe();

        LanguageModel.selectLanguage(service.asLanguage()).ignoreElements()
                .subscribe();
        ApiClients.init();
        ApiClients.reset();
        ServiceRepository.savePreselectedService(service);

        // The steps after saving all follow the new service: crash tag, language, proxy mode, push
        // registration and, last, a full feed reload.
        FirebaseCrashlytics.getInstance().setCustomKey("primary_service_id", service.getId());
        applyLanguage(service.asLanguage());
        getProxyManager().restartAutoMode();
        registerFcmToken();
        reloadFeed();
    }

    private static void registerFcmToken() {
        PushRegistrar.clearPrimaryIfMatches(ServiceRepository.getPrimaryService());

        Logger.d("Try to registration FCM : service: %s", ServiceRepository.getPrimaryService().getRegionName());
        // Without a device id there is no token yet; registration then waits for
        // onFcmTokenReceived.
        if (PushRegistrar.getDeviceId() != null) {
            getInstance().addDisposable(
                    PushRegistrar.registerGcm(ServiceRepository.getPrimaryService().getServiceCode(),ServiceRepository.getPrimaryService().getServiceGcmCode())
                            .subscribeOn(Schedulers.io())
                            .subscribe(RfeApplication::onRegistrationResponse, RfeApplication::onRegistrationError));
        }
    }

    private static void unregisterFcmToken() {
        unregisterFcmToken(ServiceRepository.getPrimaryService());
    }

    /**
     * The service is passed in and captured by the error lambda, so a failure records that service
     * rather than whatever the primary is at that moment.
     */
    private static void unregisterFcmToken(Service service) {
        PushRegistrar.clearSecondaryIfMatches(service);

        Logger.d("Try to unregistration FCM : service: %s", service.getRegionName());
        if (PushRegistrar.getDeviceId() != null) {
            getInstance().addDisposable(
                    PushRegistrar.unregisterGcm(service.getServiceCode(),service.getServiceGcmCode())
                            .subscribeOn(Schedulers.io())
                            .subscribe(RfeApplication::onUnregistrationResponse, throwable -> onUnregistrationError(throwable, service)));
        }
    }

    private static void onRegistrationResponse(FcmRegistrationResponse response) throws Throwable {
        Logger.d("Registration FCM : %s, service: %s", response, ServiceRepository.getPrimaryService().getRegionName());
        // Only a Success status clears the saved primary; other statuses leave it in place.
        if (response.getStatus() == FcmRegistrationResponse.Status.Success) {
            PushRegistrar.clearPrimaryIfMatches(ServiceRepository.getPrimaryService());
        }
    }

    private static void onRegistrationError(Throwable throwable) throws Throwable {
        Logger.w(throwable, "Registration FCM failed!! , service: %s", ServiceRepository.getPrimaryService().getRegionName());

        // Saves the primary service in PushRegistrar after a failed registration.
        PushRegistrar.setPrimaryService(ServiceRepository.getPrimaryService());
    }

    private static void onUnregistrationResponse(FcmRegistrationResponse response) throws Throwable {
        Logger.d("Unregistration FCM : %s, service: %s", response, ServiceRepository.getPrimaryService().getRegionName());
        if (response.getStatus() == FcmRegistrationResponse.Status.Success) {
            PushRegistrar.clearSecondaryIfMatches(ServiceRepository.getPrimaryService());
        }
    }

    private static void onUnregistrationError(Throwable throwable, Service service) {
        Logger.w(throwable, "Unregistration FCM failed!! , service: %s", service.getRegionName());
        // Saves the service whose unregistration failed, read by getSavedSecondaryService at the
        // next start.
        PushRegistrar.setSecondaryService(service);
    }

    private void applyLanguage(Language language) {
        AppSettings.setLanguage(language.getServiceIsoLocale());
        AppSettings.setLanguageDirectionRtl(language.isRtl());
        // Builds the localized context for the chosen locale, saved with its text direction above.
        DeviceInfo.createLocalizedContext(this, language.getServiceIsoLocale());

        // Replaces the global ViewPump on every call. The default font path is read through
        // getString after the language is set.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath(getString(R.string.font_secondary_regular)).setFontAttrId(R.attr.fontPath).build()))
                .build());

        // Sends the selected language to the wearable side through WearDataProvider.
        new WearDataProvider().send(this, language);
    }
}

/*
 * Offers the list of languages, each shown as a ServiceItem, and then resolves the chosen language
 * to a service. The constructor reads the update and preselect flags and loads the language items
 * synchronously. It sends page analytics only if the region screen allowed it. onLanguagesLoaded
 * puts a header row at position 0 and a blank row at the end, and in update or preselect mode
 * marks the default language. A selection hides every item and posts confirmService, which
 * switches to the chosen language and fires closeEvent. It then loads that language's services:
 * one service is applied and navigateEvent fires, while several fire checkedEvent.
 */
package app.tv2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.leanback.widget.GuidedAction;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import app.content.LanguageModel;
import app.content.ServiceRepository;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import eventmodel.BaseViewModel;
import eventmodel.LiveEvent;

import app.items.ServiceItem;

import app.playback2.ModelPresenter;

import logging.Logger;

import errors.ErrorFormatter;

import cz.kinst.jakub.view.StatefulLayout;

public class ServiceSelectionViewModel extends BaseViewModel implements ServiceItem.ServiceClickListener {

    public final ObservableField<StatefulLayout.StateController> loadState = new ObservableField<>(StatefulLayout.StateController.create().build());
    public final ObservableList<ServiceItem> items = new ObservableArrayList<>();
    // The leading spacer row is the prompt header; every other row is a language.
    public final OnItemBind<ServiceItem> itemBinding = (binding, position, item) -> binding.set(6, position == 0 ? R.layout.item_select_language_header : R.layout.item_selectable_two_rows);
    /**
     * Starts out equal to the preselect flag. onServiceSelected recomputes it on every pick.
     */
    public final ObservableBoolean showSelected = new ObservableBoolean();
    public final ObservableBoolean isUpdate = new ObservableBoolean();
    public final ObservableBoolean isPreselected = new ObservableBoolean();
    public final ObservableBoolean showLanguagePrompt = new ObservableBoolean(!AppSettings.shouldShowNotificationScreen());

    public final LiveEvent<Boolean> checkedEvent = new LiveEvent<>();
    public final LiveEvent<Void> navigateEvent = new LiveEvent<>();
    public final LiveEvent<Void> closeEvent = new LiveEvent<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The subtitle of the preselected row, which onServiceSelected compares against the subtitle
     * of a newly picked row.
     */
    private String currentServiceCode;

    public ServiceSelectionViewModel(Bundle bundle) {
        super();
        if (bundle != null) {
            isUpdate.set(bundle.getBoolean("key_is_update", false));
            isPreselected.set(bundle.getBoolean("KEY_IS_PRESELECTED", false));
            showSelected.set(bundle.getBoolean("KEY_IS_PRESELECTED", false));
        } else {
            isUpdate.set(false);
            isPreselected.set(false);
        }
        loadLanguages();
        // LanguageSelectionViewModel sets this flag and this constructor clears it. Later
        // constructions therefore skip the page event until the region screen runs again.
        if (AppSettings.canSendPage()) {
            if (!AppSettings.isFirstLaunchFinished()) {
                AnalyticsHelper.trackSelectPrimaryLanguage();
            } else {
                AnalyticsHelper.trackChangeLanguage();
            }
        }
        AppSettings.setCanSendPage(false);
    }

    private void loadServices(Language language) {
        // Services with no audio or video content are dropped before counting. The Single from
        // toList is turned back into an Observable so the shared scheduler transformer applies.
        addDisposable(ServiceRepository.getServicesByLanguage(language)
                .flatMap(Observable::fromIterable)
                .filter(ServiceSelectionViewModel::hasContent).toList().toObservable()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onServicesLoaded, this::onError));
    }

    private Service selectedService() {
        // Index 1 is the first row after the header. onLanguagesLoaded always adds two rows, so
        // this index exists once loading has finished. The last visible row, if any, overrides it.
        Service service = items.get(1).getService();
        for (ServiceItem item : items) {
            if (item.visible.get()) {
                service = item.getService();
            }
        }
        return service;
    }

    private void loadLanguages() {
        addDisposable(LanguageModel.serviceItems(this)
                .flatMap(Observable::fromIterable)
                .filter(ServiceSelectionViewModel::hasServiceContent).toList()
                .subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.trampoline()).toObservable()
                .subscribe(this::onLanguagesLoaded, this::onLoadError));
    }

    private void onServicesLoaded(List<Service> services) {
        // More than one service asks the user to choose, and exactly one is applied straight away
        // followed by navigation. An empty list is only logged, so no event fires.
        if (services.size() > 1) {
            checkedEvent.post(isUpdate.get());
        } else if (services.size() == 1) {
            setCurrentService(services.get(0));
            navigateEvent.call();
        } else {
            Logger.warn("There is no service for selected language!");
        }
    }

    private void preselectLanguage() {
        Language defLanguage = LanguageModel.defaultLanguage();
        for (ServiceItem item : items) {
            // The null check skips rows with no service, such as the added header and trailing
            // rows. Only the first row matching the default language is marked, then the loop
            // stops.
            if (item.getService() != null && item.getService().asLanguage().equals(defLanguage)) {
                item.visible.set(true);
                currentServiceCode = item.subtitle.get();
                // In preselect mode the services of the default language load right away, so
                // onServicesLoaded can move on without a click.
                if (isPreselected.get()) {
                    loadServices(defLanguage);
                }
                break;
            }
        }
    }

    public void onLoadError(Throwable error) {
        Logger.errorMessage(ErrorFormatter.format(error));
        // A failed load still ends the loading state, showing whatever rows exist.
        loadState.get().setState("content");
    }

    public void bindItem(GuidedAction item) {
        ((ServiceItem) ((ModelPresenter) item).getModel()).onClick();
    }

    public void onLanguagesLoaded(List<ServiceItem> languages) {
        ServiceItem space = new ServiceItem();

        // The header row is marked checked whenever the language prompt is shown.
        space.checked.set(showLanguagePrompt.get());

        // The header goes in at index 0 before the rows are published, which is the position
        // itemBinding checks to pick the header layout.
        languages.add(0, space);
        languages.add(new ServiceItem());

        items.addAll(languages);

        // A fresh first-time selection leaves every row unmarked.
        if (isUpdate.get() || isPreselected.get()) {
            preselectLanguage();
        }

        loadState.get().setState("content");
    }

    public void confirmService() {
        Service service = selectedService();
        setSelectedService(service);
        if (!AppSettings.isFirstLaunchFinished()) {
            // selectedService() is called again here. The rows have not changed since the first
            // call, so it returns the same service.
            AnalyticsHelper.trackLanguageFavorite(selectedService().getLanguage());
        } else {
            AnalyticsHelper.trackSettingsLanguageFavorite(selectedService().getLanguage());
        }
        // closeEvent fires before the services load, so navigateEvent or checkedEvent arrives
        // later from the subscription.
        closeEvent.call();
        loadServices(service.asLanguage());
    }

    @Override
    public void onServiceSelected(ServiceItem item) {
        // Case is ignored in the compare. Re-picking the current language while updating hides the
        // selected marker, and any other pick shows it.
        if (isUpdate.get() && item.subtitle.get().equalsIgnoreCase(currentServiceCode)) {
            showSelected.set(false);
        } else {
            showSelected.set(true);
        }
        for (ServiceItem serviceItem : items) {
            serviceItem.visible.set(false);
        }
        // Deferred to the main loop so that confirmService runs after the current click handling.
        mainHandler.post(this::confirmService);
    }

    private static boolean hasContent(Service service) {
        return service.hasAudioContent() || service.hasVideoContent();
    }

    private static boolean hasServiceContent(ServiceItem service) {
        return service.getService().hasAudioContent() || service.getService().hasVideoContent();
    }

    private void onError(Throwable throwable) {
        Logger.errorMessage(ErrorFormatter.format(throwable));
    }

    private void setCurrentService(Service service) {
        RfeApplication.getInstance().setService(service);
    }

    private void setSelectedService(Service service) {
        RfeApplication.getInstance().switchToLanguageService(service);
    }

}

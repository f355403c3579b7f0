/*
 * Offers the regions for the default language. The constructor reads the update flag, sends the
 * page analytics event and loads the region items on the calling thread, dropping services with no
 * audio or video content and adding a trailing empty item. In update mode it records the service
 * code of the item that is visible when loading ends. Picking a region sets the update hint, hides
 * every item and posts confirmRegion to the main handler. confirmRegion applies the service of any
 * item that is visible when it runs and posts selectEvent.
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

import me.tatarka.bindingcollectionadapter2.ItemBinding;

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
import org.pritetix.utils.analytics.AnalyticsHelper;

import eventmodel.BaseViewModel;
import eventmodel.LiveEvent;

import app.items.ServiceSelectItem;

import app.playback2.ModelPresenter;

import logging.Logger;

import errors.ErrorFormatter;

import cz.kinst.jakub.view.StatefulLayout;

public class LanguageSelectionViewModel extends BaseViewModel implements ServiceSelectItem.ServiceSelectListener {

    public final ItemBinding itemBinding = ItemBinding.of(6, R.layout.item_selectable_two_rows);
    public final ObservableField<StatefulLayout.StateController> loadState = new ObservableField<>(StatefulLayout.StateController.create().build());
    public final ObservableList<ServiceSelectItem> items = new ObservableArrayList<>();
    public final ObservableBoolean hasSelection = new ObservableBoolean();
    public final ObservableBoolean isUpdate = new ObservableBoolean();
    public final ObservableBoolean showUpdateHint = new ObservableBoolean();
    /**
     * The banner is shown only when the notification screen is not due.
     */
    public final ObservableBoolean showBanner = new ObservableBoolean(!AppSettings.shouldShowNotificationScreen());
    public final LiveEvent<Boolean> selectEvent = new LiveEvent<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The service code of the item visible at load time in update mode. onRegionSelected compares
     * against it to decide whether the hint is needed.
     */
    private String serviceCode;

    public LanguageSelectionViewModel(Bundle bundle) {
        super();
        if (bundle != null) {
            // A missing key and a missing bundle both mean "not an update".
            isUpdate.set(bundle.getBoolean("key_is_update", false));
        } else {
            isUpdate.set(false);
        }
        hasSelection.set(false);
        Language language = LanguageModel.defaultLanguage();
        // A blank or whitespace-only language name counts as no language. The screen goes to the
        // "empty" state and no regions are loaded.
        if (language != null && !language.getLanguageName().trim().isEmpty()) {
            loadRegions(language);
        } else {
            loadState.get().setState("empty");
        }
        if (!AppSettings.isFirstLaunchFinished()) {
            AnalyticsHelper.trackSetPrimaryRegion();
        } else {
            AnalyticsHelper.trackChangeRegion();
        }
        // ServiceSelectionViewModel sends its page analytics only while this flag is set and then
        // clears it. Setting it here lets the next language screen send its page event once.
        AppSettings.setCanSendPage(true);
    }

    private void loadRegions(Language language) {
        // Subscribing and observing on the trampoline scheduler runs the chain on the calling
        // thread instead of a background one. A synchronous source therefore fills the list before
        // the constructor returns.
        addDisposable(ServiceRepository.getServiceItems(language, this)
                .flatMap(Observable::fromIterable)
                .filter(LanguageSelectionViewModel::hasContent)
                .toList()
                .subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.trampoline())
                .subscribe(this::onRegionsLoaded, this::onError)
        );
    }

    public void onError(Throwable throwable) {
        Logger.errorMessage(ErrorFormatter.format(throwable));
        // Even on failure the layout switches to "content", so the loading state ends and an empty
        // list is shown.
        loadState.get().setState("content");
    }

    public void bindItem(GuidedAction item) {
        ((ServiceSelectItem) ((ModelPresenter) item).getModel()).onClick();
    }

    public void onRegionsLoaded(List<ServiceSelectItem> regions) {
        // Changes the list it receives by appending a blank ServiceSelectItem as the last row.
        regions.add(new ServiceSelectItem());
        items.addAll(regions);
        for (ServiceSelectItem item : items) {
            // Every visible item sets hasSelection. Outside update mode it also shows the hint. In
            // update mode the last visible item's code is the one kept.
            if (item.visible.get()) {
                hasSelection.set(true);
                if (!isUpdate.get()) {
                    showUpdateHint.set(true);
                } else {
                    serviceCode = item.selectedService.get().getServiceCode();
                }
            }
        }
        loadState.get().setState("content");
    }

    public void confirmRegion() {
        for (ServiceSelectItem item : items) {
            if (item.visible.get()) {
                RfeApplication.getInstance().setService(item.selectedService.get());
                if (!AppSettings.isFirstLaunchFinished()) {
                    AnalyticsHelper.trackRegionFavorite(item.selectedService.get().getRegionName());
                } else {
                    AnalyticsHelper.trackSettingsRegionFavorite(item.selectedService.get().getRegionName());
                }

                // Posts one event for each item that is visible at this point, carrying the update
                // flag.
                selectEvent.post(isUpdate.get());
            }
        }
    }

    @Override
    public void onRegionSelected(Service service) {
        hasSelection.set(true);
        // The hint is hidden only when updating to the code already in use. The compare ignores
        // case, so "abc" and "ABC" count as the same.
        if (isUpdate.get() && service.getServiceCode().equalsIgnoreCase(serviceCode)) {
            showUpdateHint.set(false);
        } else {
            showUpdateHint.set(true);
        }
        for (ServiceSelectItem serviceItem : items) {
            serviceItem.visible.set(false);
        }
        // Posting puts confirmRegion on a later pass of the main loop, after the current selection
        // handling finishes.
        handler.post(this::confirmRegion);
    }

    private static boolean hasContent(ServiceSelectItem service) {
        return service.selectedService.get().hasAudioContent() || service.selectedService.get().hasVideoContent();
    }


}

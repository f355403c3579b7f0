/*
 * Drives the service selection screen. onCreate reads from "key_is_update" whether this is an
 * update and, when the default language has a non-blank name, loads service items for that
 * language with this presenter as their listener. Each item has a visible flag; hasSelection and
 * selectionChanged follow those flags and the user's picks. confirmSelection makes the application
 * use the service of the visible item.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import base.BasePresenter;
import base.BaseView;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import app.content.LanguageModel;
import app.content.ServiceRepository;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.disposables.Disposable;

import app.items.ServiceSelectItem;

import java.util.List;

import logging.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Presenter for service's selection screen
 */

public class ServiceSelectPresenter extends BasePresenter<ServiceSelectPresenter.ServiceSelectView>
        implements ServiceSelectItem.ServiceSelectListener {

    public final ItemBinding selectableItems = ItemBinding.of(6,
            R.layout.item_selectable_two_rows);

    public final ObservableList<ServiceSelectItem> items = new ObservableArrayList<>();

    public final ObservableBoolean hasSelection = new ObservableBoolean();
    public final ObservableBoolean isUpdate = new ObservableBoolean();
    public final ObservableBoolean selectionChanged = new ObservableBoolean();
    /**
     * Read once, when the presenter is created, from whether the hint was already shown.
     */
    public final ObservableBoolean showHint = new ObservableBoolean(!AppSettings.isHintShown());
    /**
     * Code of the service picked earlier, recorded only in update mode so that picking it again
     * does not count as a change.
     */
    private String selectedServiceCode;

    private void loadServices(Language language) {
        Disposable disposable = ServiceRepository
                .getServiceItems(language, this)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onServicesLoaded, this::onServicesError);
        addDisposable(disposable);
    }

    public void onServicesError(Throwable t) {
        Logger.error(ErrorFormatter.format(t));
        // On failure the list stays as it was and content is still shown.
        showContent();
    }


    public void onServicesLoaded(List<ServiceSelectItem> data) {
        // A blank item is appended to the loaded list before it is shown.
        data.add(new ServiceSelectItem());
        items.addAll(data);
        for (ServiceSelectItem serviceSelectItem : items) {
            // A visible item marks an existing selection. On first setup it enables confirming
            // straight away; in update mode it only records the current code.
            if (serviceSelectItem.visible.get()) {
                hasSelection.set(true);
                if (!isUpdate.get()) selectionChanged.set(true);
                else
                    selectedServiceCode = serviceSelectItem.selectedService.get().getServiceCode();
            }
        }
        showContent();
    }

    public void confirmSelection() {
        if (!AppSettings.isServiceSelected())
            AnalyticsHelper.trackNextRegion();
        else AnalyticsHelper.trackUpdateRegion();
        // Runs for each visible item, setting the service and finishing the view each time.
        for (ServiceSelectItem item : items) {
            if (item.visible.get()) {
                RfeApplication.getInstance().setService(item.selectedService.get());
                getView().finishSelection(isUpdate.get());
            }
        }
    }

    @Override
    public void onRegionSelected(Service service) {
        hasSelection.set(true);
        // The comparison ignores case, so codes "AB" and "ab" count as the same pick and leave
        // selectionChanged false.
        if (isUpdate.get() && service.getServiceCode().equalsIgnoreCase(selectedServiceCode)) {
            selectionChanged.set(false);
        } else {
            selectionChanged.set(true);
        }
        // Every item's visible flag is cleared after the pick.
        for (ServiceSelectItem item : items) item.visible.set(false);
        if (!AppSettings.isServiceSelected())
            AnalyticsHelper.trackRegionFavorite(service.getRegionName());
        else AnalyticsHelper.trackSettingsRegionFavorite(service.getRegionName());

    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);
        if (bundle != null) isUpdate.set(bundle.getBoolean("key_is_update", false));
        else isUpdate.set(false);
        hasSelection.set(false);
        Language language = LanguageModel.defaultLanguage();
        // A null language, or one with a blank name, shows the empty state instead of loading.
        if (language != null && !language.getLanguageName().trim().isEmpty())
            loadServices(language);
        else
            showEmpty();
        if (!AppSettings.isServiceSelected())
            AnalyticsHelper.trackSetPrimaryRegion();
        else AnalyticsHelper.trackChangeRegion();
        // Enabled every time this screen is created.
        AppSettings.setCanSendPage(true);
    }

    public interface ServiceSelectView extends BaseView {

        void finishSelection(boolean isUpdate);
    }
}

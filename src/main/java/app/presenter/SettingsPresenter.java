/*
 * Mirrors stored settings into observable fields for the settings screen and writes changes back.
 * loadSettings runs on every view bind, and the setters and toggles update ServiceRepository or
 * the proxy manager along with the matching field. The setters send analytics, except on a first
 * call that follows a stored true value, as tracked by autoPlayInitial and notificationsInitial;
 * the toggles send none. Navigation calls go straight to the view.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import base.BasePresenter;
import base.BaseView;

import app.content.CategoryModel;
import app.content.LanguageModel;
import app.content.ServiceRepository;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.proxy.ProxyConnection;

public class SettingsPresenter extends BasePresenter<SettingsPresenter.SettingsView> {

    public final ObservableField<String> language = new ObservableField<>();
    public final ObservableField<String> serviceName = new ObservableField<>();
    public final ObservableField<String> proxyName = new ObservableField<>();
    public final ObservableInt selectedCategoryCount = new ObservableInt();

    public final ObservableInt selectedLanguageCount = new ObservableInt();
    public final ObservableBoolean autoPlay = new ObservableBoolean();
    public final ObservableBoolean notifications = new ObservableBoolean();
    public final ObservableBoolean firstStart = new ObservableBoolean();
    public final ObservableBoolean languageHintVisible = new ObservableBoolean();
    public final ObservableBoolean regionHintVisible = new ObservableBoolean();
    public final ObservableBoolean proxyHintVisible = new ObservableBoolean();
    public final ObservableBoolean hintsVisible = new ObservableBoolean();
    public final ObservableBoolean helpVisible = new ObservableBoolean();
    public final ObservableBoolean aboutVisible = new ObservableBoolean();
    private boolean updateNeeded = false;

    /**
     * These stay true only while the stored value was true and no setter has run. They are never
     * reset, so later binds do not re-arm them.
     */
    private boolean autoPlayInitial = true;
    private boolean notificationsInitial = true;

    public void loadSettings() {
        autoPlay.set(ServiceRepository.isAutoplayEnabled());
        if(!autoPlay.get()) autoPlayInitial = false;
        notifications.set(ServiceRepository.isLiveAlertsEnabled());
        if(!notifications.get()) notificationsInitial = false;
        language.set(LanguageModel.defaultLanguage().getLanguageName());
        serviceName.set(ServiceRepository.getPrimaryService().getServiceName());
        selectedCategoryCount.set(CategoryModel.getCategoriesNow().size());
        // Blocks the calling thread until the first list of selected languages is emitted, then
        // stores its size.
        selectedLanguageCount.set(((List) LanguageModel.selectedLanguages().firstElement().blockingGet()).size());
        proxyName.set(AppSettings.getProxyConnection().getTitle(getContext()));
        languageHintVisible.set(false);
        regionHintVisible.set(false);
        proxyHintVisible.set(false);
        // Both hints are set false just above, so hintsVisible ends up false.
        hintsVisible.set(languageHintVisible.get() || regionHintVisible.get());
        helpVisible.set(true);
        aboutVisible.set(false);
    }

    public void setNotifications(boolean notifications) {
        this.notifications.set(notifications);
        ServiceRepository.setLiveAlertsEnabled(notifications);
        // Example: with alerts stored as on, the first setNotifications call is not tracked and
        // the flag drops to false, and every later call is tracked. With alerts stored as off,
        // every call is tracked.
        if (notificationsInitial == false) {
            AnalyticsHelper.trackAutoDownload(notifications);
        }
        notificationsInitial = false;
    }

    public void toggleNotifications() {
        // Flips and saves the value without analytics and without touching notificationsInitial.
        this.notifications.set(!this.notifications.get());
        ServiceRepository.setLiveAlertsEnabled(this.notifications.get());
    }

    @Override
    public void onBindView(SettingsView view) {
        super.onBindView(view);
        loadSettings();
    }

    public void setAutoPlay(boolean autoPlay) {
        ServiceRepository.setAutoplayEnabled(autoPlay);
        this.autoPlay.set(autoPlay);
        // Same rule as setNotifications, using autoPlayInitial.
        if(autoPlayInitial == false){
            AnalyticsHelper.trackSettingsNotificationSelect(this.autoPlay.get());
        }
        autoPlayInitial = false;
    }

    public void toggleAutoPlay() {
        this.autoPlay.set(!this.autoPlay.get());
        ServiceRepository.setAutoplayEnabled(this.autoPlay.get());
    }

    public void openHelp() {
        AnalyticsHelper.trackTooltipReset();
        // All showcase hints are reset before the help screen opens.
        ShowcaseQueue.resetAll();
        getView().openHelpScreen();
    }

    public void setProxy(ProxyConnection value) {
        // The mode is applied first, then the shown title is refreshed from the same value.
        RfeApplication.getInstance().getProxyManager().setConnectionMode(value);
        proxyName.set(value.getTitle(getContext()));
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);
        // firstStart changes only when the argument is present. Content is shown at once because
        // the fields fill in on bind.
        if (bundle != null && bundle.containsKey("ARG_FIRST_START"))
            this.firstStart.set(bundle.getBoolean("ARG_FIRST_START", false));
        showContent();
    }

    public void openLanguage() {
        getView().openLanguageScreen();
    }

    public void openRegion() {
        getView().openRegionScreen();
    }

    public void openAbout() {
        getView().openAboutScreen();
    }

    public void setFirstStart(boolean firstStart) {
        this.updateNeeded = firstStart;
    }

    public interface SettingsView extends BaseView {

        void openHelpScreen();

        void openAboutScreen();

        void openRegionScreen();

        void openLanguageScreen();
    }
}

/*
 * View model for a region-choice row: the main constructor stores the Service in an observable
 * field and shows its region name and service name. onClick reports that Service to the listener
 * when there is one, then sets visible to true.
 */
package app.items;

import androidx.databinding.ObservableField;

import org.pritetix.model.entity.Service;

public class ServiceSelectItem extends BaseItemViewModel {
    private ServiceSelectListener listener;

    public final ObservableField<Service> selectedService = new ObservableField<>();

    @Override
    public void onClick() {
        if(this.listener != null) {
            // Passes the current value of selectedService, which the no-argument constructor never
            // sets.
            this.listener.onRegionSelected(selectedService.get());
        }
        // Set after the callback on every click, even when no listener exists.
        this.visible.set(true);
    }

    public interface ServiceSelectListener {
        void onRegionSelected(Service service);
    }

    public ServiceSelectItem(Service service, ServiceSelectListener listener) {
        this.selectedService.set(service);
        this.title.set(service.getRegionName());
        this.subtitle.set(service.getServiceName());
        this.visible.set(false);
        this.enabled.set(false);
        this.listener = listener;
    }

    /**
     * Builds an enabled row with no service, text or listener.
     */
    public ServiceSelectItem() {
        this.visible.set(false);
        this.enabled.set(true);
    }
}

/*
 * View model for one Service row in a language list. The main constructor takes the localized
 * language name as title and the language as subtitle, and loads a bold secondary font for the
 * service's ISO locale. The no-argument constructor builds a row that is enabled but has no
 * service or listener.
 */
package app.items;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.DeviceInfo;

public class ServiceItem extends BaseItemViewModel {
    private ServiceClickListener listener;
    private Service service;

    @Override
    public void onClick() {
        // The no-argument constructor sets no listener, so the null check lets such a row be
        // clicked without a callback.
        if(this.listener != null) {
            this.listener.onServiceSelected(this);
        }
        // visible becomes true on every click, whether or not a listener was told.
        this.visible.set(true);
    }

    public interface ServiceClickListener {
        void onServiceSelected(ServiceItem item);
    }

    public ServiceItem(Service service, ServiceClickListener listener) {
        this.visible.set(false);
        this.enabled.set(false);
        this.service = service;
        this.title.set(service.getLanguageLocalized());
        this.subtitle.set(service.getLanguage());
        // The typeface depends on the service's locale, so each language can show in a font suited
        // to its script.
        this.typeface.set(DeviceInfo.loadFont(service.getServiceIsoLocale(), R.string.font_secondary_bold));
        this.listener = listener;
    }

    public ServiceItem() {
        this.visible.set(false);
        this.enabled.set(true);
    }

    public Service getService() {
        return this.service;
    }
}

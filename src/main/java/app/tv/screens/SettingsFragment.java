/*
 * Settings screen made of one row of cards, each opening its own screen when clicked. onCreate
 * installs the click listener and builds the cards. The language and region cards are added only
 * when more than one choice exists, counted by blocking reads of Rx sources on the calling thread.
 * onResume refreshes the autoplay and proxy descriptions from the saved settings and rebinds the
 * row, so changes made in the opened screens show on return.
 */
package app.tv.screens;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.content.LanguageModel;
import app.content.ServiceRepository;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.analytics.AnalyticsHelper;

import io.reactivex.rxjava3.core.Observable;
import adapters.SettingsAdapter;
import tvdata.CardItem;

public class SettingsFragment extends RowsSupportFragment {

    private SettingsAdapter adapter;

    private CardItem languageItem;
    private CardItem regionItem;
    private CardItem autoplayItem;
    private CardItem proxyItem;
    private CardItem aboutItem;
    private CardItem privacyItem;
    private CardItem licenseItem;

    /**
     * Matches the clicked card by equals against the stored card fields and starts the matching
     * screen; a card that matches none starts nothing.
     */
    private OnItemViewClickedListener itemClickListener = new OnItemViewClickedListener() {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof CardItem) {
                CardItem cardItem = (CardItem) item;
                if (cardItem.equals(languageItem)) {
                    startActivity(GuidedStepActivity.createLanguageIntent(requireContext(), true, false));

                } else if (cardItem.equals(regionItem)) {
                    startActivity(GuidedStepActivity.createRegionIntent(requireContext(), true));

                } else if (cardItem.equals(proxyItem)) {
                    startActivity(GuidedStepActivity.createScreenIntent(requireContext(), 1));

                } else if (cardItem.equals(aboutItem)) {
                    startActivity(SimpleFragmentActivity.createFirstScreenIntent(requireContext()));

                } else if (cardItem.equals(privacyItem)) {
                    startActivity(SimpleFragmentActivity.createSecondScreenIntent(requireContext()));

                } else if (cardItem.equals(licenseItem)) {
                    startActivity(SimpleFragmentActivity.createErrorIntent(requireContext(), 0));

                } else if (cardItem.equals(autoplayItem)) {
                    startActivity(GuidedStepActivity.createScreenIntent(requireContext(), 3));
                }
            }
        }
    };

    @Override
    public void setExpand(boolean enable) {
        super.setExpand(true);
    }

    private void buildItems() {
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(rowsAdapter);

        // The rows adapter is still empty here, so the header id is 0; the header has no name.
        HeaderItem header = new HeaderItem(rowsAdapter.size(), null);

        adapter = new SettingsAdapter(requireContext());

        // With one language or none, no language card is made and the field stays null.
        if (countLanguages() > 1) {
            languageItem = new CardItem(getString(R.string.settings_general_language), R.drawable.tv_ic_select_language_image);
            languageItem.setDescription(LanguageModel.defaultLanguage().getLanguageNameLocalized());
            adapter.add(languageItem);
        }
        // Regions follow the same rule: the card appears only when at least two services pass
        // isPlayableInCurrentLanguage.
        if (countRegions() > 1) {
            regionItem = new CardItem(getString(R.string.settings_general_region), R.drawable.tv_ic_select_primary_region);
            regionItem.setDescription(ServiceRepository.getPrimaryService().getRegionName());
            adapter.add(regionItem);
        }
        autoplayItem = new CardItem(getString(R.string.media_autoplay), R.drawable.ic_repeat_white_24dp);
        adapter.add(autoplayItem);

        proxyItem = new CardItem(getString(R.string.settings_proxy), R.drawable.ic_vpn_key_white_24dp);
        adapter.add(proxyItem);

        aboutItem = new CardItem(getString(R.string.about_about_us), R.drawable.ic_info_white_24px);
        adapter.add(aboutItem);

        privacyItem = new CardItem(getString(R.string.about_privacy), R.drawable.ic_security_white_24px);
        adapter.add(privacyItem);

        ListRow row = new ListRow(header, adapter);
        rowsAdapter.add(row);
    }

    private int countLanguages() {
        // blockingGet waits for the first emitted list; the raw cast to List is used only to read
        // its size.
        return ((List) LanguageModel.activeServicesWithLanguage().firstElement().blockingGet()).size();
    }

    private int countRegions() {
        // Flattens the emitted service lists, keeps the playable services and collects them.
        // toList emits only when the source completes, so blockingGet waits for that; for example,
        // three matching services give 3.
        return ((List) ServiceRepository.getServicesObservable()
                .flatMap(Observable::fromIterable)
                .filter(SettingsFragment::isPlayableInCurrentLanguage)
                .toList()
                .blockingGet()).size();
    }

    private static boolean isPlayableInCurrentLanguage(Service service) {
       // A service counts when its language equals the default language and it has video or audio
       // content.
       return service.asLanguage().equals(LanguageModel.defaultLanguage()) && (service.hasVideoContent() || service.hasAudioContent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnItemViewClickedListener(itemClickListener);
        // Runs in onCreate, before the view exists, and sets adapter, which onResume checks before
        // refreshing.
        buildItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Both descriptions are reread on every resume because those settings can change while
            // another screen is open.
            autoplayItem.setDescription(AppSettings.getAutoPlay().getTitle(requireContext()));
            proxyItem.setDescription(AppSettings.getProxyConnection().getTitle(requireContext()));

            adapter.notifyArrayItemRangeChanged(0, adapter.size());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AnalyticsHelper.trackSettingsScreen();

        super.onViewCreated(view, savedInstanceState);
    }
}

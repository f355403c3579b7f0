/*
 * Reads and updates the languages the user selected, stored as one list under
 * BOOK_GLOBAL/LIST_SELECTED_LANGUAGES, and derives languages from the services ServiceRepository
 * provides. Select and deselect read the stored list, change it in place and write it back whole.
 */
package app.content;

import converters.ListConverters;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;

import app.feed2.LanguageAdapter;

import app.items.ServiceItem;

public class LanguageModel
{
	public static Observable<List<LanguageAdapter.LanguageItem>> languageStates()
	{
		// combineLatest pairs each active service language with the latest primary service and
		// selection list. This yields an item flagged as primary language and as selected. toList
		// emits once all sources complete.
		return Observable.combineLatest(
			ServiceRepository.loadPrimaryService(),
			selectedLanguages(),
			activeServicesWithLanguage()
				.flatMap(Observable::fromIterable)
				.map(Service::asLanguage),
			LanguageModel::newLanguageState
		)
			.toList()
			.toObservable();
	}

	public static Observable<List<ServiceItem>> serviceItems(ServiceItem.ServiceClickListener serviceClickListener)
	{
		return allActiveServices()
				.flatMap(Observable::fromIterable)
				.map(service -> new ServiceItem(service, serviceClickListener))
				.toList()
				.toObservable();
	}

	public static Language defaultLanguage()
	{
		return ServiceRepository.getPrimaryService().asLanguage();
	}

	/**
	 * @return Language of the service with id 54, read blocking
	 */
	public static Language currentLanguage()
	{
		// Returns null when no such service exists, since firstElement then completes empty.
		return currentServiceLanguage()
			.firstElement()
			.blockingGet();
	}

	public static Observable<Language> serviceLanguage()
	{
		return ServiceRepository.loadPrimaryService()
			.map(Service::asLanguage);
	}

	public static Observable<Language> currentServiceLanguage()
	{
		return ServiceRepository.loadAllServices()
			.flatMap(Observable::fromIterable)
			.filter(service -> service.getId() == 54)
			.map(Service::asLanguage);
	}

	public static Observable<List<Service>> allActiveServices()
	{
		// Drops services with non-positive ids, and distinct keeps only the first service seen per
		// language, so two services sharing a language give one entry. This variant reads cached
		// services, while activeServicesWithLanguage loads them all.
		return ServiceRepository.getCachedServices()
			.flatMap(Observable::fromIterable)
			.filter(service -> service.getId() > 0)
			.distinct(Service::getLanguage)
			.toList()
			.toObservable();
	}

	public static Observable<List<Service>> activeServicesWithLanguage()
	{
		return ServiceRepository.loadAllServices()
			.flatMap(Observable::fromIterable)
			.filter(service -> service.getId() > 0)
			.distinct(Service::getLanguage)
			.toList()
			.toObservable();
	}

	public static Observable<List<Language>> selectedLanguages()
	{
		return RxPaper.readOrDefault("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", new ArrayList<Language>())
			.flatMap(ListConverters::toLanguageList);
	}

	public static Observable<Boolean> deselectLanguage(Language language)
	{
		return selectedLanguages()
			.flatMap(languages -> removeLanguage(language, languages));
	}

	public static Observable<Boolean> selectLanguage(Language language)
	{
		// addLanguage mutates the loaded list before it is written and skips a language already
		// present, so selecting twice stores it once.
		return selectedLanguages()
			.doOnNext(languages -> addLanguage(language, languages))
			.flatMap(languages -> saveSelectedLanguages(languages));
	}

	private static ObservableSource saveSelectedLanguages(List<Language> languages) throws Throwable
	{
		return RxPaper.write("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", languages);
	}

	private static void addLanguage(Language language, List<Language> languages) throws Throwable
	{
		if (!languages.contains(language))
			languages.add(language);
	}

	private static ObservableSource removeLanguage(Language language, List<Language> languages) throws Throwable
	{
		// Writes only when the language was present; otherwise false is emitted and storage is
		// untouched.
		if (languages.remove(language))
			return RxPaper.write("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", languages);
		else
			return Observable.just(false);
	}

	private static LanguageAdapter.LanguageItem newLanguageState(Service serviceLanguage, List<Language> selectedLanguages, Language language) throws Throwable
	{
		return new LanguageAdapter.LanguageItem(
			language.equals(serviceLanguage.asLanguage()),
			language,
			selectedLanguages.contains(language)
		);
	}
}

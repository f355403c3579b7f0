package app.content;

import converters.ListConverters;

import h6.o_2;
import h6.l_2;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;

import app.feed2.LanguageAdapter;

import app.items.ServiceItem;

public class LanguageModel
{
	public static l_2<List<LanguageAdapter.LanguageItem>> languageStates()
	{
		// Each item records whether the language belongs to the current service and whether the
		// user has selected it.
		return l_2.f(
			ServiceRepository.observeCurrentService(),
			selectedLanguages(),
			activeServicesWithLanguage()
				.D(l_2::L)
				.Q(Service::asLanguage),
			LanguageModel::newLanguageState
		)
			.l0()
			.j();
	}

	public static l_2<List<ServiceItem>> serviceItems(ServiceItem.ServiceClickListener serviceClickListener)
	{
		return allActiveServices()
				.D(l_2::L)
				.Q(service -> new ServiceItem(service, serviceClickListener))
				.l0()
				.j();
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
		return currentServiceLanguage()
			.C()
			.c();
	}

	public static l_2<Language> serviceLanguage()
	{
		return ServiceRepository.observeCurrentService()
			.Q(Service::asLanguage);
	}

	/**
	 * Uses the service with id 54 rather than the current service. serviceLanguage follows the
	 * current service.
	 */
	public static l_2<Language> currentServiceLanguage()
	{
		return ServiceRepository.loadAllServices()
			.D(l_2::L)
			.A(service -> service.getId() == 54)
			.Q(Service::asLanguage);
	}

	public static l_2<List<Service>> allActiveServices()
	{
		// Only services with ids above 0 are kept. This reads selectable services;
		// activeServicesWithLanguage reads all services.
		return ServiceRepository.loadSelectableServices()
			.D(l_2::L)
			.A(service -> service.getId() > 0)
			.p(Service::getLanguage)
			.l0()
			.j();
	}

	public static l_2<List<Service>> activeServicesWithLanguage()
	{
		return ServiceRepository.loadAllServices()
			.D(l_2::L)
			.A(service -> service.getId() > 0)
			.p(Service::getLanguage)
			.l0()
			.j();
	}

	public static l_2<List<Language>> selectedLanguages()
	{
		return RxPaper.u("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", new ArrayList<Language>())
			.D(ListConverters::toLanguageList);
	}

	public static l_2<Boolean> deselectLanguage(Language language)
	{
		return selectedLanguages()
			.D(languages -> removeLanguage(language, languages));
	}

	public static l_2<Boolean> selectLanguage(Language language)
	{
		// The language is appended only if absent, and the whole list is written back even when
		// unchanged.
		return selectedLanguages()
			.u(languages -> addLanguage(language, languages))
			.D(languages -> saveSelectedLanguages(languages));
	}

	private static o_2 saveSelectedLanguages(List<Language> languages) throws Throwable
	{
		return RxPaper.x("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", languages);
	}

	private static void addLanguage(Language language, List<Language> languages) throws Throwable
	{
		if (!languages.contains(language))
			languages.add(language);
	}

	/**
	 * Storage is written only when the language was present. Otherwise false is returned without
	 * writing.
	 */
	private static o_2 removeLanguage(Language language, List<Language> languages) throws Throwable
	{
		if (languages.remove(language))
			return RxPaper.x("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", languages);
		else
			return l_2.P(false);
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

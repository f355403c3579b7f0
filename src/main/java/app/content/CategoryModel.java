/*
 * Assembles the user's selected article categories across every selected language and orders them
 * by a saved global ranking. It also fetches full category lists from each service's REST API,
 * caching the responses. Selections live in per-language Paper books keyed by category id, and the
 * ranking is one list under BOOK_GLOBAL/LIST_ORDERED_CATEGORIES; orderCategories joins the two.
 * Fetch failures become empty Optionals, which the unwrapping helpers turn into streams without
 * items, so callers get fewer categories instead of an error.
 */
package app.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.cache.ApiClients;
import app.api.cache.BodyResponse;

import cache.CacheKeys;

import converters.ListConverters;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.DeviceInfo;

import retrofit2.Response;

public class CategoryModel
{
	public static Observable<List<Category>> languageCategories()
	{
		// Reads every stored selection for each selected language and merges them into one list.
		// flatMap gives no language order; orderCategories imposes order later. Emits once all
		// per-language reads complete.
		return LanguageModel.selectedLanguages()
			.flatMap(Observable::fromIterable)
			.flatMap(CategoryModel::selectedForLanguage)
			.flatMap(Observable::fromIterable)
			.toList()
			.toObservable()
			.flatMap(ListConverters::toCategoryList);
	}

	private static Observable<List<Category>> selectedForLanguage(@NonNull Language language) throws Throwable
	{
		return RxPaper.getAll(CacheKeys.languageBook(language, "BOOK_SELECTED_CATEGORIES"));
	}

	/**
	 * Returns the selected categories in their saved order
	 */
	public static Observable<List<Category>> orderedCategories()
	{
		return languageCategories()
			.flatMap(CategoryModel::orderCategories);
	}

	public static Observable<List<Category>> remoteCategories()
	{
		return fetchAllCategories()
			.flatMap(CategoryModel::nonEmptyOrEmpty)
			.flatMap(CategoryModel::orderCategories);
	}

	private static ObservableSource<List<Category>> categoryItems(Optional<List<Category>> categories) throws Throwable
	{
		if (categories.isEmpty())
			return Observable.empty();
		else
			return Observable.just(categories.get());
	}

	/**
	 * Unlike categoryItems and valueOrEmpty, this also accepts a null Optional; null or empty both
	 * yield a stream that completes without items.
	 */
	private static ObservableSource<List<Category>> nonEmptyOrEmpty(Optional<List<Category>> categories) throws Throwable
	{
		if (categories != null && !categories.isEmpty())
			return Observable.just(categories.get());
		else
			return Observable.empty();
	}

	public static Observable<CategoryOrder> orderedWrappers()
	{
		// The saved ranking defaults to an empty list, and the current selections are then added
		// to the CategoryOrder. A ranking emitted before languageCategories has produced a value
		// is dropped by withLatestFrom.
		return RxPaper.readOrDefault("BOOK_GLOBAL", "LIST_ORDERED_CATEGORIES", new ArrayList<CategoryOrder.CategoryOrderWrapper>())
			.flatMap(ListConverters::toCategoryOrderList)
			.map(CategoryOrder::new)
			.withLatestFrom(languageCategories(), CategoryModel::applySelectedCategories);
	}

	private static CategoryOrder applySelectedCategories(CategoryOrder orderedList, List<Category> languageCategories) throws Throwable
	{
		orderedList.addSelectedCategories(languageCategories);
		return orderedList;
	}

	public static Single<List<CategoryItemWrapper>> selectableItems()
	{
		// Each catalogue wrapper is paired with the latest selection list and flagged when that
		// list contains its category by Category.equals. The Single emits after both sources
		// complete.
		return Observable
			.combineLatest(
				languageCategories(),
				allCategories()
					.toObservable()
					.flatMap(Observable::fromIterable)
					.map(CategoryItemWrapper::new),
				CategoryModel::markSelected
			)
			.toList();
	}

	private static CategoryItemWrapper markSelected(List<Category> languageCategories, CategoryItemWrapper categoryWrapper) throws Throwable
	{
		categoryWrapper.isSelected.set(languageCategories.contains(categoryWrapper.category.get()));
		return categoryWrapper;
	}

	public static Single<List<Category>> allCategories()
	{
		return ServiceRepository.getServicesObservable()
			.flatMap(Observable::fromIterable)
			.flatMap(service -> loadCategories(service))
			.toList();
	}

	/**
	 * Queries one service; a failed fetch contributes no categories. Each fetched category is
	 * stamped with its service, with the primary service standing in for null.
	 */
	private static ObservableSource loadCategories(Service service) throws Throwable
	{
		return fetchCategories(service)
			.flatMap(CategoryModel::valueOrEmpty)
			.flatMap(Observable::fromIterable)
			.map(category -> category.setService(service == null ? ServiceRepository.getPrimaryService() : service));
	}

	private static ObservableSource<List<Category>> valueOrEmpty(Optional<List<Category>> categories) throws Throwable
	{
		if (!categories.isEmpty())
			return Observable.just(categories.get());
		else
			return Observable.empty();
	}

	public static Observable<Optional<List<Category>>> fetchAllCategories()
	{
		return fetchCategories(null);
	}

	public static Observable<Optional<List<Category>>> fetchCategories(@Nullable Service service)
	{
		// A null service means the primary one, and the tag and cache key come from its service
		// id: service 7 uses TAG_CATEGORY_LIST_7 as the request header and LIST_CATEGORIES_7 as
		// the cache key.
		Service actualService = service != null ? service : ServiceRepository.getPrimaryService();

		// onErrorReturn comes after map, so any request failure becomes an empty Optional and the
		// stream completes normally.
		return ApiClients
			.getRest(actualService)
			.getArticleZones(CacheKeys.cacheHeader("TAG_CATEGORY_LIST_" + actualService.getServiceId()))
			.map(Optional::new)
			.onErrorReturn(CategoryModel::emptyResponseOnError)
			.flatMap(response -> categoriesFromResponse(actualService, response));
	}

	private static Optional<Response<List<Category>>> emptyResponseOnError(Throwable t) throws Throwable
	{
		return new Optional<>(null);
	}

	private static ObservableSource categoriesFromResponse(Service service, Optional<Response<List<Category>>> response) throws Throwable
	{
		// An empty Optional passes through unchanged. Otherwise the response is cached and its
		// first result read blocking on the processing thread.
		if (response.isEmpty()) {
			return Observable.just(new Optional(null));
		} else {
			return Observable.just(
				new Optional(
					CacheKeys
						.cacheResponse(
							response.get(),
							"TAG_CATEGORY_LIST_" + service.getServiceId(),
							CacheKeys.getBookName(),
							"LIST_CATEGORIES_" + service.getServiceId()
						)
						.firstElement()
						.blockingGet()
				)
			);
		}
	}

	public static Observable<Boolean> saveCategoryOrder(List<CategoryOrder.CategoryOrderWrapper> orderedCategories)
	{
		return RxPaper.write("BOOK_GLOBAL", "LIST_ORDERED_CATEGORIES", orderedCategories);
	}

	static Observable<List<Category>> orderCategories(List<Category> selectedCategories)
	{
		return orderedWrappers()
			.flatMap(order -> {
				// Ranks by the integer CategoryOrder assigns; toSortedList sorts the selection
				// ascending and emits once.
				Comparator<Category> comparator = (category1, category2) -> order.getCategoryOrder(category1) - order.getCategoryOrder(category2);
				return Observable.fromIterable(selectedCategories).toSortedList(comparator).toObservable();
			});
	}

	public static Observable<Boolean> isCategoryListStale()
	{
		// zip pairs one fresh fetch with one cached read. A failed fetch therefore yields false,
		// while a failed cache read compares the fresh list against an empty one.
		return Observable.zip(
			ApiClients
				.getRest()
				.getArticleZones(CacheKeys.cacheHeader("TAG_CATEGORY_LIST_" + ServiceRepository.getPrimaryService().getServiceId()))
				.map(BodyResponse::new)
				.map(BodyResponse::toResult)
				.onErrorReturn(CategoryModel::emptyResponseOnCacheError),
			RxPaper
				.<List<Category>>readOrDefault(CacheKeys.getBookName(), "LIST_CATEGORIES_" + ServiceRepository.getPrimaryService().getServiceId(), null)
				.onErrorReturn(CategoryModel::emptyCategoryList),
			CategoryModel::isCategoryListChanged
		);
	}

	private static Optional<List<Category>> emptyResponseOnCacheError(Throwable t) throws Throwable
	{
		return new Optional<>(null);
	}

	private static List<Category> emptyCategoryList(Throwable t) throws Throwable
	{
		return new ArrayList<>();
	}

	private static Boolean isCategoryListChanged(Optional<List<Category>> newCategories, List<Category> cachedCategories) throws Throwable
	{
		// True only when the fresh list is present, non-empty and differs from the cache by
		// DeviceInfo.sameItems, so an empty server answer never counts as a change.
		return !newCategories.isEmpty() && !newCategories.get().isEmpty() && !DeviceInfo.sameItems(newCategories.get(), cachedCategories);
	}

	public static Observable<Boolean> saveSelectedCategory(Category clickedCategory)
	{
		// The book comes from the category's service language, so the category must carry a
		// service. The id string is the key, so saving again overwrites the entry.
		return RxPaper.write(CacheKeys.languageBook(clickedCategory.getService().asLanguage(), "BOOK_SELECTED_CATEGORIES"), Integer.toString(clickedCategory.getId()), clickedCategory);
	}

	public static Observable<Boolean> removeSelectedCategory(Category category)
	{
		return RxPaper.delete(CacheKeys.languageBook(category.getService().asLanguage(), "BOOK_SELECTED_CATEGORIES"), Integer.toString(category.getId()));
	}

	/**
	 * @param category The category to check for existing in selected categories
	 * @return true if supplied category is selected
	 */
	public static boolean isCategorySelected(Category category)
	{
		return getCategoriesNow().contains(category);
	}

	public static Observable<List<CategoryItemWrapper>> selectableItemsList()
	{
		// Same pairing as selectableItems, but over the primary service's catalogue only, filling
		// in the primary service where a category has none.
		return Observable
			.combineLatest(
				languageCategories(),
				fetchAllCategories()
					.flatMap(CategoryModel::categoryItems)
					.flatMap(Observable::fromIterable)
					.doOnNext(CategoryModel::ensureService)
					.map(CategoryItemWrapper::new),
				CategoryModel::markSelectedWrapper
			)
			.toList()
			.toObservable();
	}

	private static void ensureService(Category category) throws Throwable
	{
		if (!category.isServiceSet())
			category.setService(ServiceRepository.getPrimaryService());
	}

	private static CategoryItemWrapper markSelectedWrapper(List<Category> languageCategories, CategoryItemWrapper categoryWrapper) throws Throwable
	{
		categoryWrapper.isSelected.set(languageCategories.contains(categoryWrapper.category.get()));
		return categoryWrapper;
	}

	public static Observable<List<CategoryOrder.CategoryOrderWrapper>> orderedWrappersList()
	{
		return languageCategories()
			.flatMap(CategoryModel::orderCategories)
			.map(CategoryModel::withOrderWrappers);
	}

	private static List<CategoryOrder.CategoryOrderWrapper> withOrderWrappers(List<Category> categories) throws Throwable
	{
		List<CategoryOrder.CategoryOrderWrapper> wrappers = new ArrayList<>();
		// Each category gets its list index as rank: [A, B, C] becomes A→0, B→1, C→2, the shape
		// saveCategoryOrder stores.
		for (int i = 0; i < categories.size(); ++i)
			wrappers.add(new CategoryOrder.CategoryOrderWrapper(categories.get(i), i));

		return wrappers;
	}

	public static List<Category> getCategoriesNow()
	{
		// Blocks the calling thread until the first merged selection list arrives.
		return languageCategories()
			.firstElement()
			.blockingGet();
	}
}

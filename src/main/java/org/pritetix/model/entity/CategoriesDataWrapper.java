/*
 * Holds the sections of one content screen: top stories, breaking news, per-category article
 * lists, an optional newscast, most-popular and editor's-choice lists, live data, and program,
 * continue-watching and bookmark lists. Each constructor fills only the sections for its screen
 * and leaves the rest null, so getters may return null. `isEmpty` tells whether any checked
 * section has content. The copy constructor gives independent list containers for the news
 * sections.
 */
package org.pritetix.model.entity;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.misc.Optional;

public final class CategoriesDataWrapper {
	private List<Article> breakingNewsList;
	private List<Pair<Category, List<Article>>> categoryList;
	private List<Category> allPrograms;
	private List<Bookmark> bookmarks;
	private List<Category> myPrograms;
	private List<MediaProgressWrapper> continueWatching;
	private List<Article> editorsChoice;
	private LiveDataWrapper liveData;
	private Video latestNewsCast;
	private List<Article> mostPopular;
	private List<Article> topStoryList;

	/**
	 * Single-category form: top stories and breaking news start as empty lists, and the given
	 * category becomes the only pair.
	 */
	public CategoriesDataWrapper(Category category, List<Article> articles) {
		topStoryList = new ArrayList<>();
		breakingNewsList = new ArrayList<>();
		categoryList = new ArrayList<>();
		categoryList.add(new Pair<>(category, articles));
	}

    /**
     * Empty only when every checked section is null or empty. For the category list only the first
     * pair's articles are examined, so a list whose first pair has no articles counts as empty
     * even if later pairs have some. The newscast, most-popular and editor's-choice fields play no
     * part.
     */
    public boolean isEmpty() {
        return (getTopStoryList() == null || getTopStoryList().isEmpty())
				&& (getBreakingNewsList() == null || getBreakingNewsList().isEmpty())
				&& (getCategoryList() == null || getCategoryList().isEmpty() || getCategoryList().get(0).second == null || getCategoryList().get(0).second.isEmpty())
				&& (getLiveData() == null || getLiveData().isEmpty())
				&& (getAllPrograms() == null || getAllPrograms().isEmpty())
				&& (getMyPrograms() == null || getMyPrograms().isEmpty())
				&& (getContinueWatching() == null || getContinueWatching().isEmpty())
				&& (getBookmarks() == null || getBookmarks().isEmpty());
	}

	public CategoriesDataWrapper(List<Article> topStoryList,
                                 List<Article> breakingNewsList,
                                 List<Pair<Category, List<Article>>> categoryList,
                                 Optional<Video> latestNewsCast,
                                 Optional<List<Article>> mostPopular,
                                 Optional<List<Article>> editorsChoice,
								 LiveDataWrapper liveData) {
		this.topStoryList = topStoryList;
		this.breakingNewsList = breakingNewsList;
		this.categoryList = categoryList;
		// Absent optionals leave their fields null rather than storing an empty value.
		if (!latestNewsCast.isEmpty()) this.latestNewsCast = latestNewsCast.get();
		if (!mostPopular.isEmpty()) this.mostPopular = mostPopular.get();
		if (!editorsChoice.isEmpty()) this.editorsChoice = editorsChoice.get();
		if (liveData != null) this.liveData = liveData;
	}
	/**
	 * Copies the top-story, breaking-news and category lists, and each pair's article list, into
	 * new ArrayLists, so adding or removing items in the copy leaves the original intact. The
	 * articles, categories and remaining fields are shared. Those source lists must be non-null,
	 * since ArrayList throws on a null collection. The program, continue-watching and bookmark
	 * lists are not carried over and stay null.
	 */
	public CategoriesDataWrapper(CategoriesDataWrapper whole) {
		topStoryList = new ArrayList<>(whole.topStoryList);
		breakingNewsList = new ArrayList<>(whole.breakingNewsList);
		categoryList = new ArrayList<>();
		for (Pair<Category, List<Article>> pair : whole.getCategoryList()) {
			categoryList.add(new Pair<>(pair.first, new ArrayList<>(pair.second)));
		}
		latestNewsCast = whole.latestNewsCast;
		mostPopular = whole.mostPopular;
		editorsChoice = whole.editorsChoice;
		liveData = whole.liveData;
	}
	public CategoriesDataWrapper(LiveDataWrapper liveDataWrapper) {
		this.liveData = liveDataWrapper;
	}
	public CategoriesDataWrapper(LiveDataWrapper liveDataWrapper, List<Category> myPrograms, List<Category> allPrograms, List<MediaProgressWrapper> continueWatching, List<Bookmark> bookmarks) {
		this.liveData = liveDataWrapper;
		this.myPrograms = myPrograms;
		this.allPrograms = allPrograms;
		this.continueWatching = continueWatching;
		this.bookmarks = bookmarks;
	}

	public List<Category> getAllPrograms() {
		return allPrograms;
	}

	public List<Bookmark> getBookmarks() {
		return bookmarks;
	}

	public List<Article> getBreakingNewsList() {
		return breakingNewsList;
	}

	public List<Pair<Category, List<Article>>> getCategoryList() {
		return categoryList;
	}

	public List<MediaProgressWrapper> getContinueWatching() {
		return continueWatching;
	}

	public List<Article> getEditorsChoiceList() {
		return editorsChoice;
	}

	public Video getLatestNewsCast() {
		return latestNewsCast;
	}

	public LiveDataWrapper getLiveData() {
		return liveData;
	}

	public List<Article> getMostPopularList() {
		return mostPopular;
	}

	public List<Category> getMyPrograms() {
		return myPrograms;
	}

	public List<Article> getTopStoryList() {
		return topStoryList;
	}
}

/*
 * Gson-mapped zone of articles. Its title marks it as top stories, breaking news, most popular or
 * editor's pick ("Widget"); any other or missing title makes it an ordinary article category.
 */
package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoryEntity {
	static final String TYPE_BREAKING_NEWS = "BreakingNews";
	static final String TYPE_EDITORS_PICK = "Widget";
	static final String TYPE_MOST_POPULAR = "MostPopular";
	static final String TYPE_TOP_STORIES = "TopStory";

	private List<Article> articles;
	/**
	 * Gson reads the id from either the "zoneid" or the "zone" key.
	 */
	@SerializedName(alternate = "zone", value = "zoneid")
	private int categoryId;
	@SerializedName("zoneTitle")
	private String categoryTitle;

	public boolean isArticlesType() {
		// A null title counts as an ordinary article zone, and every specific type check below is
		// false for it.
		return getCategoryTitle() == null
				|| (
						(!getCategoryTitle().equals(TYPE_TOP_STORIES))
								&& (!getCategoryTitle().equals(TYPE_BREAKING_NEWS))
								&& (!getCategoryTitle().equals(TYPE_MOST_POPULAR))
								&& (!getCategoryTitle().equals(TYPE_EDITORS_PICK))
				);
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof CategoryEntity) {
			CategoryEntity by = (CategoryEntity) o;
			// Equality depends only on the article lists, not on id or title.
			return getArticles().equals(by.getArticles());
		}
		return super.equals(o);
	}

	public List<Article> getArticles() {
		// A missing list yields a fresh empty list on each call, so items added to it are not
		// kept; use `setArticles` instead.
		return articles == null ? new ArrayList<>() : articles;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public boolean isBreakingNewsType() {
		return (getCategoryTitle() != null) && (getCategoryTitle().equals(TYPE_BREAKING_NEWS));
	}

	public boolean isEditorsPickType() {
		return (getCategoryTitle() != null) && (getCategoryTitle().equals(TYPE_EDITORS_PICK));
	}

	public boolean isMostPopularType() {
		return (getCategoryTitle() != null) && (getCategoryTitle().equals(TYPE_MOST_POPULAR));
	}

	public boolean isTopStoriesType() {
		return (getCategoryTitle() != null) && (getCategoryTitle().equals(TYPE_TOP_STORIES));
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}
}

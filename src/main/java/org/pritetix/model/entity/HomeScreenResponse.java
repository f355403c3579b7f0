/*
 * Holds the home screen response, whose JSON "zones" array becomes a list of categories, each
 * carrying articles. The getters pick articles or categories by category type, either by looping
 * or through short synchronous RxJava chains that are collected with blockingGet. The service is
 * filled in lazily from the repository's primary service when none was set. transformForCT changes
 * the category list in place.
 */
package org.pritetix.model.entity;

import app.content.ServiceRepository;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HomeScreenResponse {

    @SerializedName(value = "zones")
    private List<CategoryEntity> categories;

    private Service service;

    public List<CategoryEntity> getAllArticleCategories() {
        // fromIterable over an in-memory list runs synchronously, so blockingGet returns at once
        // on the caller's thread; only categories whose isArticlesType is true are kept.
        return (List) Observable.fromIterable(getCategories())
                        .filter(CategoryEntity::isArticlesType)
                        .toList()
                        .toObservable()
                        .firstElement()
                        .blockingGet();
    }

    public List<Article> getAllArticles() {
        // Flattens the articles of every category into one list; because the inner sources are
        // synchronous, order is kept, so categories holding 2 and 3 articles give a five-item list
        // in category order.
        return (List) Observable.fromIterable(getCategories()).flatMap(entity -> {
                            return Observable.fromIterable(entity.getArticles());
                        })
                        .toList()
                        .toObservable()
                        .firstElement()
                        .blockingGet();
    }

    public List<Article> getBreakingNews() {
        // Returns the articles of the first breaking-news category found, the category's own list,
        // or a new empty list when there is none.
        for (CategoryEntity entity : getCategories()) {
            if (entity.isBreakingNewsType()) {
                return entity.getArticles();
            }
        }

        return new ArrayList<>();
    }

    public List<CategoryEntity> getCategories() {
        return this.categories;
    }

    public Service getService() {
        // Defaults to the repository's primary service on first access and stores it, so later
        // calls return the same object.
        if (this.service == null) {
            setService(ServiceRepository.getPrimaryService());
        }
        return this.service;
    }

    public List<Article> getTopStories() {
        for (CategoryEntity entity : getCategories()) {
            if (entity.isTopStoriesType()) {
                return entity.getArticles();
            }
        }

        return new ArrayList<>();
    }

    // Transform method to insert and articelList to the top stories of CT in home screen ui
    public void transformForCT(List<Article> articleList) {
        // The first top-stories category gets the given list in place and the method returns; a
        // second one would be left as it is.
        for (CategoryEntity entity : getCategories()) {
            if (entity.isTopStoriesType()) {
                entity.setArticles(articleList);
                return;
            }
        }

        // A new category titled "TopStory" is added only for a non-empty list, and getCategories()
        // must return a list that supports add.
        if (!articleList.isEmpty()) {
            CategoryEntity topStoriesCat = new CategoryEntity();
            topStoriesCat.setCategoryTitle("TopStory");
            topStoriesCat.setArticles(articleList);
            getCategories().add(topStoriesCat);
        }
    }

    public void setService(Service service) {
        this.service = service;
    }
}

package org.pritetix.model.entity;

import app.content.ServiceRepository;

import h6.l_2;

import java.util.ArrayList;
import java.util.List;

import y4.c_2;

public class HomeScreenResponse {

    @c_2(value = "zones")
    private List<CategoryEntity> categories;

    private Service service;

    public List<CategoryEntity> getAllArticleCategories() {
        return (List) l_2.L(getCategories())
                        .A(CategoryEntity::isArticlesType)
                        .l0()
                        .j()
                        .C()
                        .c();
    }

    public List<Article> getAllArticles() {
        return (List) l_2.L(getCategories()).D(entity -> {
                            return l_2.L(entity.getArticles());
                        })
                        .l0()
                        .j()
                        .C()
                        .c();
    }

    /**
     * Returns the articles of the first breaking-news category, or a new empty list if there is
     * none.
     */
    public List<Article> getBreakingNews() {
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
        // The first call falls back to the primary service and keeps it, so later calls return
        // that same object.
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
        // Only the first top-stories category gets the new articles. Any later ones are left
        // untouched.
        for (CategoryEntity entity : getCategories()) {
            if (entity.isTopStoriesType()) {
                entity.setArticles(articleList);
                return;
            }
        }

        // An empty list adds no category. Adding needs a categories list that accepts add.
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

/*
 * Turns a list of wearable DataMaps into one JSON document of articles. The constructor reads each
 * map, splits its article id into an id and a service id, and appends a TopStory to the shared
 * TopStories holder. toJson then serialises that holder with Gson, so its output holds every map
 * accepted at construction, in list order.
 */
package org.pritetix.gear.data;

import com.google.gson.Gson;
import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

public final class GearArticleConverter {
  private TopStories topStories = new TopStories();

  public GearArticleConverter(List<DataMap> dataMapList) {
    for (DataMap dataMap : dataMapList) {
      String idString = dataMap.getString("WearApp.KEY_ARTICLE_ID");
      String[] split = idString.split("-");
      // Only ids with exactly one dash are kept: "12-ab" gives id "12" and service id "ab", while
      // "12" or "1-2-3" is skipped with no article added.
      if (split.length != 2) continue;

      TopStory article = new TopStory();
      article.id = split[0];
      article.serviceId = split[1];
      article.title = dataMap.getString("WearApp.KEY_ARTICLE_TITLE");
      article.categoryTitle = dataMap.getString("WearApp.KEY_ARTICLE_CATEGORY_TITLE");
      article.introduction = dataMap.get("WearApp.KEY_ARTICLE_INTRODUCTION");
      article.publishDate = dataMap.get("WearApp.KEY_ARTICLE_PUB_DATE");
      article.image = dataMap.get("WearApp.KEY_ARTICLE_IMAGE");
      topStories.articles.add(article);
    }
  }

  public String toJson() {
    Gson gson = new Gson();
    return gson.toJson(topStories);
  }

  private static final class TopStory {
    String id;
    String serviceId;
    String title;
    String categoryTitle;
    String introduction;
    String publishDate;
    String image;
  }

  private static final class TopStories {
    List<TopStory> articles = new ArrayList<>();
  }
}

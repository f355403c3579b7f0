/*
 * Parses an incoming JSON message into path, article id and service id with Gson, and maps the
 * path to an article action. fromJson returns null on malformed JSON, so callers must check before
 * using the getters.
 */
package org.pritetix.gear.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.pritetix.wear.ArticleAction;

public final class GearMessage {

  private String path;
  private String articleId;
  private String serviceId;

  public static GearMessage fromJson(String json) {
    Gson gson = new Gson();
    GearMessage message = null;
    try {
      message = gson.fromJson(json, GearMessage.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return message;
  }

  public ArticleAction.Action getAction() {
    if (path == null) return null;
    // Only these two exact paths map to actions; any other path, or a missing one, gives null.
    if (path.equals("/saveToBookmark")) {
      return ArticleAction.Action.SAVE_BOOKMARK;
    } else if (path.equals("/openArticle")) {
      return ArticleAction.Action.OPEN_ARTICLE;
    }
    return null;
  }

  public String getArticleId() {
    return articleId;
  }

  public String getPath() {
    return path;
  }

  public String getServiceId() {
    return serviceId;
  }
}

/*
 * Supplies the rows of a home-screen collection widget from the cached top stories. The
 * constructor and onDataSetChanged both load ArticleModel's cached list into the articles field,
 * and getCount and getViewAt read only that field. getViewAt builds each row as RemoteViews and
 * waits for its Glide thumbnail to finish before returning it. Each row's click intent is a
 * fill-in that Android merges with the pending-intent template set on the widget's collection
 * view.
 */
package app.feed2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import logging.Logger;
import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.TimeFormatter;

public class ArticleWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    private int appWidgetId;
    /**
     * The snapshot every callback reads; it is only cleared and refilled, never replaced, so a
     * null cache result leaves it empty rather than null.
     */
    private List<Article> articles = new ArrayList<>();

    public ArticleWidgetFactory(Context context, Intent intent) {
        this.context = context;
        // Falls back to INVALID_APPWIDGET_ID when the launching intent has no widget id extra;
        // this class does not read the value again.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        List<Article> articles = ArticleModel.getTopStoriesCached();
        if (articles != null) {
            this.articles.addAll(articles);
        }

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        List<Article> articles = ArticleModel.getTopStoriesCached();
        // Clearing first means a null cache result empties the widget instead of keeping the
        // previous rows.
        this.articles.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        Article article;
        // Guards positions at or past the end: an empty list yields a bare row layout, otherwise
        // the last article is reused, e.g. size 3 and position 5 give index 2.
        if (position >= articles.size()) {
            if (articles.isEmpty()) {
                return new RemoteViews(context.getPackageName(), R.layout.widget_row);
            } else {
                article = articles.get(articles.size() - 1);
            }
        }else {
            article = articles.get(position);
        }


        RemoteViews rowView = new RemoteViews(context.getPackageName(), R.layout.widget_row);
        // GONE rather than INVISIBLE, so a missing or empty category title takes up no space in
        // the row.
        if ((article.getCategoryTitle() != null) && !article.getCategoryTitle().isEmpty()) {
            rowView.setTextViewText(R.id.item_article_category, article.getCategoryTitle());
            rowView.setViewVisibility(R.id.item_article_category, View.VISIBLE);
        } else {
            rowView.setViewVisibility(R.id.item_article_category, View.GONE);
        }

        rowView.setTextViewText(R.id.item_article_title, article.getTitle());

        rowView.setTextViewText(R.id.item_article_time, TimeFormatter.getRelativeTime(article.getPubDate().getTime()));

        if (article.isVideo()) {
            rowView.setViewVisibility(R.id.item_article_video_image, View.VISIBLE);
        } else {
            rowView.setViewVisibility(R.id.item_article_video_image, View.GONE);
        }
        // The dimension resource is in pixels and is rounded to an int; passing it as both width
        // and height asks for a square image URL.
        int imageSize = Math.round(AppContext.getResources().getDimension(R.dimen.widget_row_article_image_size));
        String imageUrl = DeviceInfo.buildImageUrl(article.getImage(), imageSize, imageSize);
        try {
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the bitmap keeps the size the URL
            // already encodes; get() blocks until the load finishes or fails.
            Bitmap image = Glide.with(AppContext.getContext()).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            rowView.setImageViewBitmap(R.id.item_article_image, image);
        } catch (InterruptedException | ExecutionException e) {
            // On failure the row is still returned, just without its thumbnail set.
            Logger.error(e, "Error loading article image");
            e.printStackTrace();
        }

        rowView.setOnClickFillInIntent(R.id.widget_row, ArticleDetailActivity.createWidgetIntent(context, article));


        return rowView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a slot keeps its id even when a refresh puts a
        // different article there.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}

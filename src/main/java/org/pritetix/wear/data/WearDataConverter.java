/*
 * Turns a list of articles into one DataMap of plain text fields per article on a background
 * thread, then passes the resulting list to an optional listener once the task finishes. The
 * constructor copies the articles into its own list, so later changes to the caller's list do not
 * affect the conversion.
 */
package org.pritetix.wear.data;

import android.os.AsyncTask;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Article;
import org.pritetix.utils.TimeFormatter;

/**
 * Class to convert list of Articles to List of DataItems for PutDataRequest call to DataApi layer.
 * Each dataItem consists of simple metadata values.
 */

public class WearDataConverter extends AsyncTask<Void, Void, Void> {
    private final ArrayList<DataMap> mDataMapArray = new ArrayList<>();
    private final List<Article> mArticles = new ArrayList<>();
    private OnProgressListener mProgressListener;

    public WearDataConverter(List<Article> articles) {
        mArticles.addAll(articles);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (Article article : mArticles) {
            // Null articles and articles without a service are skipped, so the result can be
            // shorter than the input and later entries shift position.
            if (article != null && article.getService()!=null) {
                DataMap dataMap = new DataMap();

                // The id joins the article id and the service id with a hyphen, for example
                // article 42 of service 7 gives "42-7".
                dataMap.putString("WearApp.KEY_ARTICLE_ID", article.getId() + "-" + article.getService().getId());
                dataMap.putString("WearApp.KEY_ARTICLE_TITLE", article.getTitle());
                dataMap.putString("WearApp.KEY_ARTICLE_CATEGORY_TITLE", article.getCategoryTitle());
                dataMap.putString("WearApp.KEY_ARTICLE_INTRODUCTION", article.getIntroduction());
                // The publication date becomes relative-time text at conversion time, so the sent
                // string is fixed at that moment.
                final String date = TimeFormatter.getRelativeTime(article.getPubDate().getTime()).toString();
                dataMap.putString("WearApp.KEY_ARTICLE_PUB_DATE", date);
                mDataMapArray.add(dataMap);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // onPostExecute runs after doInBackground, so the listener must be set before execute or
        // the result is dropped.
        if (mProgressListener != null) {
            mProgressListener.onCompleted(mDataMapArray);
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.mProgressListener = listener;
    }

    public interface OnProgressListener {
        public void onCompleted(ArrayList<DataMap> dataMapArray);
    }
}

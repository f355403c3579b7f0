/*
 * Adds a search title to SimpleFragmentActivity and shows the query of an ACTION_SEARCH intent as
 * a short toast, both at creation and when a new intent reaches the running activity.
 */
package org.pritetix.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.pritetix.ctvideo.R;

public class SearchActivity extends SimpleFragmentActivity {

    private void showSearchQuery(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // SearchManager.QUERY is the platform extra that holds the entered search text.
            String query = intent.getStringExtra(SearchManager.QUERY);
            Toast.makeText(this, query, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.search_title);

        showSearchQuery(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        showSearchQuery(intent);
    }
}

/*
 * Drives the search screen, with a search view in the toolbar and a results grid wired to
 * SearchPresenter. Building the menu expands and focuses the search view, hands it to the
 * presenter, and re-submits any query restored from saved state. onSaveInstanceState stores the
 * query again. Screens opened from results start with SIMPLE_FRAGMENT_NEW_ACTIVITY. When one
 * returns RESULT_OK, onActivityResult retries the search with the query currently shown.
 */
package app.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.ListBinding;

import app.presenter.SearchPresenter;

import app.base.BaseFragment;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.AsyncRunner;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SearchViewStyler;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.base2.BaseActivity;

import app.binding.ViewConfig;

public class SearchFragment extends BaseFragment<ListBinding, SearchPresenter, SearchPresenter.SearchView2> implements SearchPresenter.SearchView2 {

    /**
     * Bundle key for the query written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_SEARCH = "KEY_SEARCH";
    /**
     * Request code for every screen opened from the results; onActivityResult branches on it.
     */
    private static final int SIMPLE_FRAGMENT_NEW_ACTIVITY = 0;

    /**
     * Set from the search item's action view in onCreateOptionsMenu and null before that;
     * onActivityResult and onSaveInstanceState check for null.
     */
    private SearchView searchView = null;
    /**
     * Query restored in onCreate and re-submitted once the menu builds the search view.
     */
    private String searchQuery;

    @Override public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_search, getContext());
    }

    @Override public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SEARCH;
    }

    /**
     * Removes focus from the query field, then hides the soft keyboard for its window.
     */
    private void hideKeyboard() {
        searchView.clearFocus();
        if (getHostActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    private void setupGrid() {
        // Uses the same minimum item width as the category feed, and each result takes one cell.
        final int span = DeviceInfo.getColumnCountFor(R.dimen.item_article_category_feed_min_width);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), span);
        getBinding().mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getHostActivity() != null) {
            getHostActivity().setToolbarTitle(R.string.action_search);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The retry uses the query shown in the search view now.
        if (requestCode == SIMPLE_FRAGMENT_NEW_ACTIVITY) {
            if (Activity.RESULT_OK == resultCode && searchView != null) {
                getPresenter().retrySearch(searchView.getQuery().toString());
            }
        } else {
            // Requests with other codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString(KEY_SEARCH);
        }
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getHostActivity().getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        if (searchView != null) {
            // Expanding and un-iconifying keep the field open and focused as soon as the menu
            // appears.
            searchItem.expandActionView();

            searchView.setFocusable(true);
            searchView.setIconified(false);
            searchView.requestFocusFromTouch();
            searchView.setQueryHint(getString(R.string.hint_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getHostActivity().getComponentName()));

            // The presenter receives the search view right after it is configured.
            getPresenter().bindSearchView(searchView);
            SearchViewStyler.from(searchView).setTint(ContextCompat.getColor(getContext(), R.color.colorAccent)).apply();

            // Submitting the restored query reruns it, so results come back after recreation; null
            // or empty queries are skipped.
            if (searchQuery != null && !searchQuery.isEmpty()) {
                searchView.setQuery(searchQuery, true);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The search item is reported unhandled. Any other item rebinds the search view to the
            // presenter before the default handling.
            case R.id.action_search:
                return false;
            default:
                getPresenter().bindSearchView(searchView);
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void refreshResults() {
        // hideKeyboard is run through AsyncRunner instead of being called inline.
        AsyncRunner.run(this::hideKeyboard);
    }

    @Override public void openArticle(Article article) {
        // Started for a result so that returning with RESULT_OK retries the search.
        startActivityForResult(SimpleFragmentActivity.createArticleIntent(getHostActivity(), article), SIMPLE_FRAGMENT_NEW_ACTIVITY);
    }

    @Override public void openCategoryScreen(Category category) {
        startActivityForResult(
                SimpleFragmentActivity.newIntentBuilder(getHostActivity(), CategoryFeedFragment.class)
                        .setFragmentArgs(CategoryFeedFragment.newArguments(category))
                        .setFullScreen(true)
                        .setTheme2(R.style.TranslucentStatusTheme)
                        .build(), SIMPLE_FRAGMENT_NEW_ACTIVITY);
    }

    @Override public void openVideo(Video video) {
        // A video with a non-empty URL plays through the host when it is a BaseActivity. A null
        // video or a missing or empty URL opens the unavailable screen instead, also for a result.
        if (video != null && video.getUrl() != null && !video.getUrl().isEmpty()) {
            if (getHostActivity() instanceof BaseActivity) {
                ((BaseActivity) getHostActivity()).playMedia(video);
            }
        } else {
            startActivityForResult(
                    SimpleFragmentActivity
                            .newIntentBuilder(getHostActivity(), UnavailableEpisodeFragment.class)
                            .setFragmentArgs(UnavailableEpisodeFragment.createArguments(video))
                            .setFullScreen(true)
                            .setAllowRotate(true)
                            .setTheme2(R.style.AppTheme_DarkTheme)
                            .build(),
                    SIMPLE_FRAGMENT_NEW_ACTIVITY
            );
        }
    }

    @Override public void openBookmark(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Redraws the suggestions on each resume when the presenter has an adapter.
        if (getPresenter().suggestions.get() != null) {
            getPresenter().suggestions.get().notifyDataSetChanged();
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRetryButton();
        setupGrid();
        AnalyticsHelper.trackSearchPreviewScreen();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The query is saved only once the search view exists; before the menu is built, nothing
        // is stored.
        if (searchView != null) {
            searchQuery = searchView.getQuery().toString();
            outState.putString(KEY_SEARCH, searchQuery);
        }
    }

    @Override public void scrollToTop() {
        getBinding().mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * The retry button in the offline layout asks the presenter to search again.
     */
    private void setupRetryButton() {
        View retryButton = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        getPresenter().searchAgain();
    }
}

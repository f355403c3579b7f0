/*
 * Shows one category's article feed in a grid with pull to refresh, acting as the view for
 * CategoryPresenter. A pull blocks touch on the list and asks the presenter to refresh. When the
 * presenter reports cached or loaded categories, touch is passed through again and the host's
 * scroll is reset. The menu adds the category to or removes it from the user's selection. Changes
 * and loading set RESULT_OK on the host so the screen that opened it can react.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.databinding.AbstractListBinding;

import app.content.CategoryModel;
import app.presenter.CategoryPresenter;

import app.base.BaseFragment;

import app.binding.ViewConfig;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.DeviceInfo;

public class CategoryFeedFragment extends BaseFragment<AbstractListBinding, CategoryPresenter, CategoryPresenter.CategoryView> implements CategoryPresenter.CategoryView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Puts the category into an arguments Bundle under the key "ARG_CATEGORY".
     */
    public static Bundle newArguments(Category category) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_CATEGORY", category);
        return args;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for this fragment's options menu callbacks to run.
        setHasOptionsMenu(true);
    }

    @Override public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORY_FEED;
    }

    /**
     * Positions 0 and 1 each span the full row, and every later item takes one cell. With 2
     * columns, items 0 and 1 each get their own row, and then items 2 and 3 share a row.
     */
    private void setupGrid() {
        final int itemsInCurrentRow = DeviceInfo.getColumnCountFor(R.dimen.item_article_category_feed_min_width);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), itemsInCurrentRow);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 1:
                    case 0:
                        return itemsInCurrentRow;
                    default: return 1;
                }
            }
        });
        getBinding().recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A pull gesture reloads this category through the presenter, with the list's touch blocked.
        getBinding().refreshLayout.setOnRefreshListener(this);
        // Tints the refresh spinner with the accent color.
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
        if (getHostActivity() != null) {
            // Falls back to the literal "Category" when the presenter has no category.
            getHostActivity().setToolbarTitle(getPresenter().getCategory() != null ? getPresenter().getCategory().getName() : "Category");
        }
        setupGrid();
        setupRetryButton();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_category_feed, getContext());
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_category_feed, menu);

        // A real category offers add or remove by its selection; the breaking-news and
        // top-stories feeds offer neither.
        if (getPresenter().getCategory() != null && getPresenter().getCategory().getId() != -1002 &&
                getPresenter().getCategory().getId() != -1001) {
            // Selection decides which item shows, so exactly one of add and remove is visible for
            // a real category.
            boolean selected = CategoryModel.isCategorySelected(getPresenter().getCategory());
            MenuItem addItem = menu.findItem(R.id.menu_category_feed_add_to_categories);
            if (addItem != null) {
                addItem.setVisible(!selected);
            }
            MenuItem removeItem = menu.findItem(R.id.menu_category_feed_remove_from_categories);
            if (removeItem != null) {
                removeItem.setVisible(selected);
            }
        } else {
            // With no category, or one of the two special feed ids, neither item is shown.
            MenuItem addItem = menu.findItem(R.id.menu_category_feed_add_to_categories);
            if (addItem != null) {
                addItem.setVisible(false);
            }
            MenuItem removeItem = menu.findItem(R.id.menu_category_feed_remove_from_categories);
            if (removeItem != null) {
                removeItem.setVisible(false);
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both items call the same toggle; invalidating the menu reruns onCreateOptionsMenu,
            // which swaps which item is visible.
            case R.id.menu_category_feed_add_to_categories:
                getPresenter().toggleCategoryBookmark();
                getHostActivity().invalidateOptionsMenu();
                return true;
            case R.id.menu_category_feed_remove_from_categories:
                getPresenter().toggleCategoryBookmark();
                getHostActivity().invalidateOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A pull gesture enters here; blockTouch stops the list and triggers the presenter refresh.
     */
    @Override public void onRefresh() {
        blockTouch();
    }

    @Override public void setCategoryBookmarked(boolean isBookmarked, Category category) {
        // A snackbar appears and RESULT_OK is set only when a category is given. SearchFragment
        // reacts to RESULT_OK by retrying its search.
        String categoryName = category != null ? category.getName() : "";
        if (category != null) {
            Snackbar.make(getBinding().getRoot(), isBookmarked ? getString(R.string.category_added_message, categoryName) : getString(R.string.category_removed_message, categoryName),
                    Snackbar.LENGTH_LONG).show();
            getHostActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override public void openArticle(Article article) {
        getHostActivity().openArticle(article);
    }

    @Override public void addBookmark(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    /**
     * Loading also marks the host result as OK.
     */
    @Override public void showLoading() {
        getHostActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * A touch listener returning true swallows every event, so the list can't be scrolled or
     * tapped while reloading. stopScroll halts any fling in progress. Nothing happens when the
     * binding is gone.
     */
    public void blockTouch() {
        if (getBinding() != null) {
            getBinding().recyclerView.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
            getBinding().recyclerView.stopScroll();
            getPresenter().refresh();
        }
    }

    /**
     * Cached data is handled exactly like freshly loaded data.
     */
    @Override
    public void showCachedCategories() {
        showLoadedCategories();
    }

    @Override
    public void showLoadedCategories() {
        // Resets the host's scroll, then installs a listener returning false so touches reach the
        // RecyclerView again after blockTouch.
        getHostActivity().resetScroll();
        if (getBinding() != null) {
            getBinding().recyclerView.setOnTouchListener((view, motionEvent) -> passThroughTouch(view, motionEvent));
        }
    }

    /**
     * Returning true marks each touch as handled, so the list never receives it.
     */
    private static boolean consumeTouch(View v, MotionEvent m) {
        return true;
    }

    /**
     * Returning false leaves each touch unhandled, so normal list handling resumes.
     */
    private static boolean passThroughTouch(View v, MotionEvent m) {
        return false;
    }

    @Override public void scrollToTop() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Re-notifies the adapter on each resume so every row is redrawn with current data.
     */
    @Override public void onResume() {
        super.onResume();
        if (getPresenter().categoriesState.get() != null) {
            getPresenter().categoriesState.get().notifyDataSetChanged();
        }
    }

    /**
     * The retry button in the offline layout reloads the categories through the presenter.
     */
    private void setupRetryButton() {
        View retryButton = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        getPresenter().loadCategories();
    }
}

/*
 * Category selection grid driven by CategoriesPresenter, with a first-start flag passed in its
 * arguments. On first start the host's back navigation and toolbar actions are turned off. The
 * order menu item is shown only with a single service and tells the presenter to apply. When the
 * presenter calls close, the category order screen opens for request 245, and a RESULT_OK from it
 * reloads the categories. showNext finishes the activity with RESULT_OK.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseFragment;
import app.binding.ViewConfig;
import app.databinding.BaseStatefulBinding;
import ui.EndlessScrollListener;
import app.presenter.CategoriesPresenter;
import app.resources2.ServiceProvider;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Select Categories
 */
public class SelectCategoriesFirstStartFragment extends
        BaseFragment<BaseStatefulBinding, CategoriesPresenter, CategoriesPresenter.CategoriesView> implements CategoriesPresenter.CategoriesView {

    public static Bundle newArgs(boolean isFirstStart) {
        Bundle arguments = new Bundle();
        // The flag is stored under the key "ARG_FIRST_START".
        arguments.putBoolean("ARG_FIRST_START", isFirstStart);
        return arguments;
    }

    private void setupGrid() {
        getBinding().recyclerView.addOnScrollListener(new EndlessScrollListener(null, getBinding().emptyView));

        final int columns = DeviceInfo.getColumnCountFor(R.dimen.category_item_width);
        GridLayoutManager manager = new GridLayoutManager(getContext(), columns);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 and any position past the item count take a full row, all others one
                // column; for 3 columns and 5 items, position 0 spans 3, positions 1 to 5 span 1
                // each, and position 6 spans 3.
                return position == 0 || position > getPresenter().getItems().size() ? columns : 1;
            }
        });

        getBinding().recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 245 is the request code used by close(), so categories reload only after the order
        // screen returns RESULT_OK.
        if (requestCode == 245 && resultCode == Activity.RESULT_OK) {
            getPresenter().loadCategories();
        }
        // RESULT_OK is set on this activity for any returned result, whatever its request or
        // result code.
        requireActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void close() {
        // The order screen opens without up navigation and uses the settings layout for its
        // content view.
        final Intent intent = SimpleFragmentActivity.newIntentBuilder(getContext(), CategoriesOrderFragment.class)
                .setNoToolbar(false)
                .setDisplayHomeAsUp(false)
                .setContentView2(R.layout.activity_simple_fragment_settings)
                .build();

        startActivityForResult(intent, 245);
    }

    @Override
    public void showNext() {
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu, including the order item, is inflated only when there is a single service.
        if(ServiceProvider.hasSingleService())
           inflater.inflate(R.menu.menu_categories_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_order) {
            getPresenter().onApplyClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar is changed only when the host is a SimpleFragmentActivity.
        if (requireActivity() instanceof SimpleFragmentActivity) {

            // On first start the user can neither go back nor use toolbar actions, so the screen
            // is left only through showNext.
            if (getPresenter().isFirstStart.get()) {
                getHostActivity().setBackNavigationEnabled(false);
                getHostActivity().setToolbarActionsEnabled(false);
            }

            getHostActivity().updateToolbar();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.trackCategorySelection();
        // The options menu is enabled only once the view exists, so the order item appears after
        // view creation.
        setHasOptionsMenu(true);

        if (getHostActivity() != null) {
            getHostActivity().setToolbarTitle(AppContext.getString(R.string.categories_title));
        }

        getBinding().recyclerView.addOnScrollListener(new EndlessScrollListener(null, getBinding().emptyView));
        setupRetryButton();
        setupGrid();
    }

    private void setupRetryButton() {
        // The retry button is looked up in the activity's view hierarchy, not in this fragment's
        // binding.
        requireActivity().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(@NonNull View v) {
        getPresenter().loadCategories();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_SELECT_FIRST_START;
    }

    @Override
    public void scrollToStart() {

    }

    @NonNull
    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_select_categories_first_start , getContext());
    }
}

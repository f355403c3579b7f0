/*
 * Fragment for the category selection screen, acting as the view of SelectCategoriesViewModel. The
 * presenter loads the categories and hands back a ready adapter through showAdapter. The list
 * shows it with sticky section headers. After a save, the presenter calls showSaved, which
 * finishes the hosting activity with RESULT_OK. The retry button of the offline layout asks the
 * presenter to load again.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseFragment;
import app.binding.ViewConfig;
import app.databinding.CategoriesBinding2;
import app.feed2.SelectCategoriesAdapter;
import app.items.StickyHeaderDecoration;
import app.presenter.SelectCategoriesViewModel;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;

/**
 * Settings screen of SelectCategoriesViewModel: the categories of every followed service, grouped
 * under language headers, saved with the confirm button. It returns RESULT_OK once saved.
 */
public class CategoriesSelectFragment extends BaseFragment<CategoriesBinding2, SelectCategoriesViewModel, SelectCategoriesViewModel.SelectCategoriesView>
        implements SelectCategoriesViewModel.SelectCategoriesView {

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_categories_select, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_SELECT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list has its layout manager before super.onViewCreated runs, so an adapter handed
        // over from there can lay out at once.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(R.string.categories_title);
        // The retry button belongs to the offline layout included in this screen's root, so it is
        // looked up by id instead of through the binding.
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        getPresenter().loadCategories();
    }

    @Override
    public void showAdapter(SelectCategoriesAdapter adapter) {
        getBinding().recyclerView.setAdapter(adapter);
        // The sticky-header decoration reads headers from the same adapter, so it is attached
        // together with it.
        getBinding().recyclerView.addItemDecoration(new StickyHeaderDecoration(getBinding().recyclerView, adapter));
    }

    @Override
    public void showSaved() {
        // Saving and closing end the same way, so the caller always sees RESULT_OK.
        closeScreen();
    }

    @Override
    public void closeScreen() {
        // The result is set before finish so that the activity that started this screen receives
        // it.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }
}

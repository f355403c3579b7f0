/*
 * Screen for reordering and removing categories, driven by CategoryOrderPresenter, which works on
 * the list it gets from getRecyclerView. A removal shows a short snackbar whose undo runs a
 * callback from the presenter. When the presenter calls setSaveEnabled, the hosting activity is
 * finished; the result is RESULT_OK only if saving was enabled. The fragment instance is retained
 * across configuration changes.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import app.base.BaseFragment;
import app.binding.ViewConfig;
import app.databinding.StatefulListBinding3;
import app.presenter.CategoryOrderPresenter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class CategoriesOrderFragment
        extends
        BaseFragment<StatefulListBinding3, CategoryOrderPresenter , CategoryOrderPresenter.CategoryOrderView>
        implements CategoryOrderPresenter.CategoryOrderView {



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance across configuration changes such as rotation, so its
        // fields are not rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is set only while a host activity is attached.
        if(getHostActivity() !=null)
         getHostActivity().setToolbarTitle(AppContext.getString(R.string.categories_tab_order));

        AnalyticsHelper.trackCategoryOrder();
    }


    @Override
    public void showOrderSaved() {

    }

    @Override
    public void setSaveEnabled(boolean enabled){

        if (enabled) {
            // The activity finishes in both cases; when enabled is false no result is set here, so
            // the caller gets whatever result was set before.
            requireActivity().setResult(Activity.RESULT_OK);
        }
        requireActivity().finish();
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Gives the presenter the list view itself, so it can attach what it needs.
        return getBinding().mRecyclerView;
    }

    @Override
    public void afterRemove(@NonNull Runnable cancelClick) {
        // The undo callback runs only if its action is tapped while the short snackbar is visible.
        Snackbar.make(getBinding().getRoot(), R.string.order_categories_category_removed, Snackbar.LENGTH_SHORT)
                .setAction(R.string.action_undo, v -> runUndo(cancelClick , v))
                .setActionTextColor(getResources().getColor(R.color.snackBarTextColor))
                .show();
    }

    /**
     * The clicked view is ignored; undo only runs the callback passed to afterRemove.
     */
    private static void runUndo(Runnable cancelClick , View v ){
        cancelClick.run();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_ORDER;
    }

    @Override
    public void scrollToStart() {
        getBinding().mRecyclerView.smoothScrollToPosition(0);
    }

    @NonNull
    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_categories_order , getContext());
    }
}

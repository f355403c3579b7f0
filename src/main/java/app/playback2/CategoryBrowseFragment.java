/*
 * Serves as its own BrowseSupportFragment page through a MainFragmentAdapter built for this
 * fragment and returned whenever one is asked for. Once its view exists, it reports its data as
 * ready to the host. When used on its own, outside the main screen, there is no host and that
 * report is skipped.
 */
package app.playback2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.VerticalGridSupportFragment;

/**
 * A vertical grid of category cards that can also be a page of the TV main screen.
 */
public class CategoryBrowseFragment extends VerticalGridSupportFragment
        implements BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * One adapter exists for the fragment's whole life, so the host always gets the same object.
     */
    private final BrowseSupportFragment.MainFragmentAdapter<CategoryBrowseFragment> mainFragmentAdapter =
            new BrowseSupportFragment.MainFragmentAdapter<>(this);

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hosted as a page, the main screen waits for this before it shows the page.
        if (mainFragmentAdapter.getFragmentHost() != null) {
            mainFragmentAdapter.getFragmentHost().notifyDataReady(mainFragmentAdapter);
        }
    }
}

/*
 * Fragment for the full-screen photo pager, acting as the view of GalleryPresenter. The pager and
 * its adapter are created in onViewCreated, and the presenter is added as a page-change listener.
 * showPhotos loads the list and jumps to the starting photo. A tap on a photo calls
 * toggleDirection on the presenter, which then drives the caption visibility through
 * setPagerOffset and the toolbar through setReversed. onDestroyView removes the listener and
 * clears the adapter.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.base.BaseFragment;
import app.binding.ViewConfig;
import app.databinding.PhotoPagerBinding;
import app.feed2.PhotoPagerAdapter;
import app.presenter.GalleryPresenter;

import gallery.PhotoListener;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Photo;

/**
 * Full-screen photo pager of GalleryPresenter, with the photo caption below. A tap on a photo
 * hides or shows the caption and the toolbar.
 */
public class PhotoDetailFragment extends BaseFragment<PhotoPagerBinding, GalleryPresenter, GalleryPresenter.GalleryView>
        implements GalleryPresenter.GalleryView, PhotoListener {

    /**
     * Created in onViewCreated and cleared in onDestroyView, so it is valid only while the view
     * exists.
     */
    private PhotoPagerAdapter adapter;

    /**
     * The keys are the ones GalleryPresenter reads.
     */
    public static Bundle createArguments(Article article, List<Photo> photos, int position) {
        Bundle args = new Bundle();
        args.putParcelable("arg_article", article);
        // The photos are copied into a new ArrayList because putParcelableArrayList takes only an
        // ArrayList.
        args.putParcelableArrayList("arg_photos", new ArrayList<>(photos));
        args.putInt("arg_position", position);
        return args;
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_photo_detail, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.PHOTO_DETAIL;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The pager is ready before super binds this view, because binding hands over the photos.
        adapter = new PhotoPagerAdapter(this);
        getBinding().mPager.setAdapter(adapter);
        // The presenter follows page changes itself.
        getBinding().mPager.addOnPageChangeListener(getPresenter());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops the old pager from holding a reference to the
        // presenter.
        getBinding().mPager.removeOnPageChangeListener(getPresenter());
        adapter.clear();
        super.onDestroyView();
    }

    @Override
    public void showPhotos(List<Photo> photos, int galleryId, int position) {
        adapter.setPhotos(photos, galleryId);
        // The pager jumps straight to the position, with no scroll animation.
        getBinding().mPager.setCurrentItem(position, false);
    }

    @Override
    public void setPagerOffset(float offset) {
        // A negative offset is the hidden caption of the reversed mode.
        getBinding().mScrollView.setVisibility(offset < 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setReversed(boolean showToolbar) {
        // With no host activity, or no action bar, the toolbar is left as it is.
        ActionBar actionBar = getHostActivity() != null ? getHostActivity().getSupportActionBar() : null;
        if (actionBar != null) {
            if (showToolbar) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void onPhotoSelected(int position) {
        // The position is ignored. Any tap toggles the mode, and the presenter calls back with the
        // new state.
        getPresenter().toggleDirection();
    }
}

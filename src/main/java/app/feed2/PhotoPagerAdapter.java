/*
 * Supplies full-screen photo pages to a ViewPager. instantiateItem builds each page as a
 * RelativeLayout with a centred spinner and a PhotoImageView added after it, and Glide fills the
 * image from a downloaded file if one exists or from a remote URL bounded by the screen's longer
 * side. setPhotos replaces the list and notifies the pager, while clear only empties it. The
 * layout returned by instantiateItem is the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import imageviews.PhotoImageView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gallery.PhotoListener;

import org.pritetix.model.entity.Photo;
import org.pritetix.utils.DeviceInfo;

public class PhotoPagerAdapter extends PagerAdapter {
    private final List<Photo> photos = new ArrayList<>();
    private final PhotoListener photoListener;
    private final int maxSize;
    private int startIndex;

    public PhotoPagerAdapter(PhotoListener photoListener) {
        this.photoListener = photoListener;
        // The larger of the two sides is the screen's longer side, used as the first size bound in
        // remote URLs.
        maxSize = Math.max(DeviceInfo.getShorterSide(), DeviceInfo.getLongerSide());
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The page must be attached to the container here because the pager expects
        // instantiateItem to add its own view.
        container.addView(relativeLayout);
        ProgressBar loadingIndicator = new ProgressBar(container.getContext());
        loadingIndicator.setIndeterminate(true);

        // Layout params are in pixels, so the spinner is 120 by 120 pixels regardless of screen
        // density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 120);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingIndicator.setLayoutParams(params);
        relativeLayout.addView(loadingIndicator, params);

        PhotoImageView imageView = new PhotoImageView(container.getContext());
        // Clicks report the page index captured when the page was created.
        imageView.setOnClickListener(v -> onPhotoClick(index, v));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadPhoto(imageView, photos.get(index), startIndex);
        // Added after the spinner so the image is drawn over it.
        relativeLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return relativeLayout;
    }

    private void loadPhoto(PhotoImageView imageView, Photo photo, int quality) {
        File cacheFile = new File(DeviceInfo.getDownloadFile(quality), String.valueOf(photo.getId()));
        if (cacheFile.exists()) {
            Glide.with(imageView.getContext())
                    .load(cacheFile)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            // The URL asks for maxSize as its first dimension and 0 as its second, and fitCenter
            // keeps the whole photo visible.
            Glide.with(imageView.getContext())
                    .load(DeviceInfo.buildImageUrl(photo.getUrl(), maxSize, 0))
                    .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
    }

    public void setPhotos(List<Photo> photos, int startIndex) {
        this.photos.clear();
        this.photos.addAll(photos);
        this.startIndex = startIndex;
        // Tells the pager its count and pages have changed after the list is replaced.
        notifyDataSetChanged();
    }

    private void onPhotoClick(int position, View photoImageView) {
        photoListener.onPhotoSelected(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int index, Object view) {
        // The object is the RelativeLayout returned by instantiateItem, so removing it drops the
        // spinner and the image together.
        container.removeView((View) view);
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void clear() {
        photos.clear();
    }
}

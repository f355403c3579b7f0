/*
 * Shows photo thumbnails in a RecyclerView grid where the first cell is double size. setPhotos
 * fills the list and sets the image quality that PhotoViewHolder.bind uses to look for an already
 * downloaded file before falling back to a sized remote URL. Each holder keeps its Glide target so
 * a rebind or recycling cancels the earlier load before a new image is shown. setPhotos and clear
 * do not notify the adapter, so the caller must do that.
 */
package app.feed2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.DeviceInfo;

public class PhotoGridAdapter extends RecyclerView.Adapter {
    private final List<Photo> photos = new ArrayList<>();
    private final AdapterView.OnItemClickListener itemClickListener;
    private final Context context;
    private final int itemSize;

    /**
     * Chooses which download folder bind searches for a local copy; it is set only through
     * setPhotos.
     */
    private int imageQuality;

    public PhotoGridAdapter(Context context, AdapterView.OnItemClickListener itemClickListener, int itemSize) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.itemSize = itemSize;
        // Stable ids come from the photos' own ids in getItemId.
        setHasStableIds(true);
    }

    private ImageView createImageView(int size) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void setPhotos(List<Photo> photos, int imageQuality) {
        this.photos.clear();
        this.photos.addAll(photos);
        this.imageQuality = imageQuality;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        photoViewHolder.bind(photos.get(position), imageQuality);
        // The position is the value captured at bind time and is passed as both position and id,
        // with a null AdapterView.
        photoViewHolder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(null, v, position, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is position 0 only, so with itemSize 100 the first cell is 200 by 200 and
        // the others 100 by 100.
        int size = viewType == 1 ? itemSize * 2 : itemSize;
        return new PhotoViewHolder(createImageView(size), size);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        // Cancelling here stops an unfinished load from reaching the image view after it is reused
        // for another photo.
        photoViewHolder.cancelLoad();
        super.onViewRecycled(photoViewHolder);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).getId();
    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    public void clear() {
        photos.clear();
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first bind; kept so cancelLoad can clear the request later.
         */
        private Target<Drawable> imageTarget;
        private ImageView imageView;
        private final int imageSize;

        public PhotoViewHolder(ImageView itemView, int length) {
            super(itemView);
            this.imageView = itemView;
            imageSize = length;
        }

        public void bind(Photo photo, int imageQuality) {
            // Cancels the previous request so an earlier photo's image cannot land on this holder
            // after the new one is bound.
            cancelLoad();
            // The local copy is looked up by photo id inside the quality's download folder; if it
            // is absent, the URL is built for this cell's square size.
            File cacheFile = new File(DeviceInfo.getDownloadFile(imageQuality), String.valueOf(photo.getId()));
            RequestBuilder<Drawable> request;

            if (cacheFile.exists()) {
                request = Glide.with(imageView.getContext()).load(cacheFile);
            } else {
                request = Glide.with(imageView.getContext()).load(DeviceInfo.buildImageUrl(photo.getUrl(), imageSize, imageSize));
            }

            // The placeholder shows until the load finishes, then the image cross-fades in.
            imageTarget = request.placeholder(R.drawable.image_placeholder_small)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }

        public void cancelLoad() {
            if (imageTarget != null) {
                Glide.with(imageView.getContext())
                        .clear(imageTarget);
            }
        }
    }
}

/*
 * Adds a downscaled, optionally cropped image to each DataMap of a list produced elsewhere, on a
 * background thread, then hands that same list object to a listener. The DataMaps are changed in
 * place, and the i-th map is paired with the i-th article. For each article the image is fetched
 * from a URL built from its image value and the scale size, decoded twice (first only the bounds,
 * then the pixels with a sample factor) and passed to a strategy. The default strategy compresses
 * the bitmap to JPEG and stores it as an Asset under the image key.
 */
package org.pritetix.wear.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Article;
import org.pritetix.utils.DeviceInfo;

/**
 * Class to convert list of Articles to List of DataItems with images for PutDataRequest call to DataApi layer.
 */

public class WearDataImageConverter extends AsyncTask<Void, Void, Void> {
    private final ArrayList<DataMap> mDataMapArray;
    private final List<Article> mArticles;
    private int mScaleWidth;
    private int mScaleHeight;
    private int mCropWidth;
    private int mCropHeight;

    private WearDataImageConverter.OnProgressListener mProgressListener;
    private PutImageToDataMapStrategy mPutImageToDataMapStrategy;

    /**
     * Constructor for EDITED dataMapArray
     */
    public WearDataImageConverter(ArrayList<DataMap> dataMapArray, List<Article> articles, int scaleWidth, int scaleHeight, int cropWidth, int cropHeight) {
        this.mDataMapArray = dataMapArray;
        this.mArticles = articles;
        this.mScaleWidth = scaleWidth;
        this.mScaleHeight = scaleHeight;
        this.mCropWidth = cropWidth;
        this.mCropHeight = cropHeight;

        // Default strategy; setmPutImageToDataMapStrategy replaces it and must be called before
        // execute to take effect.
        mPutImageToDataMapStrategy = (dataMap1, bitmap) -> {
            putAssetToDataMap(dataMap1, bitmap);
        };

    }

    /**
     * Function to calculate appropriate factor size for scaling the bitmap
     */
    private int calculateSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            // Only the width sets the factor, using integer division: 1920 wide with 480 requested
            // gives 4. For 400x600 against 480x360 the result is 0, which BitmapFactory treats
            // like 1. A zero reqWidth throws ArithmeticException, which the caller's catch turns
            // into a null bitmap.
            inSampleSize = (int) Math.floor(width / reqWidth);
        }
        return inSampleSize;
    }

    /**
     * Compresses the bitmap to JPEG, recycles it and wraps the bytes into an asset.
     */
    private Asset createAssetFromBitmap(Bitmap bitmap) {
        Asset asset = null;
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Quality 50; after recycle the bitmap can no longer be drawn or read, so a strategy must
        // not reuse it after calling this.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream);
        bitmap.recycle();
        asset = Asset.createFromBytes(byteStream.toByteArray());
        return asset;
    }

    private Bitmap getBitmapFromURL(String src) {
        Bitmap bmObj = null;

        if (src == null) {
            return null;
        }
        try {
            URL url = new URL(DeviceInfo.buildImageUrl(src, mScaleWidth, mScaleHeight));
            InputStream is = ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream();
            // Decode bitmap with inSampleSize set
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Calculate inSampleSize section
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
            // consumes the stream, which is why a second connection is opened before decoding
            // pixels.
            BitmapFactory.decodeStream(is, null, options);
            options.inJustDecodeBounds = false;
            // RGB_565 stores 2 bytes per pixel and no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = calculateSize(options, mScaleWidth, mScaleHeight);
            is = ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream();
            bmObj = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (OutOfMemoryError e) {
            // Any failure, including running out of memory, yields null, so that article's map
            // simply gets no image.
            return null;
        } catch (Exception e) {
            return null;
        }

        return bmObj;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // pos walks mArticles in step with the DataMaps, so both lists must line up by position.
        int pos = 0;

        for (DataMap dataMap : mDataMapArray) {
            Bitmap bitmap = getBitmapFromURL(mArticles.get(pos).getImage());

            if (bitmap != null) {
                // Cropping starts at the top-left corner and uses both values, so each must be
                // positive and fit within the decoded bitmap or createBitmap throws.
                if ((mCropWidth > 0 || mCropHeight > 0)) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, mCropWidth, mCropHeight);
                }
                mPutImageToDataMapStrategy.putToDataMap(dataMap, bitmap);
            }
            pos++;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (mProgressListener != null) {
            mProgressListener.onCompleted(mDataMapArray);
        }
    }

    private void putAssetToDataMap(DataMap dataMap, Bitmap bitmap) {
        dataMap.putAsset("WearApp.KEY_ARTICLE_IMAGE", createAssetFromBitmap(bitmap));
    }

    public void setOnProgressListener(WearDataImageConverter.OnProgressListener listener) {
        this.mProgressListener = listener;
    }

    public void setmPutImageToDataMapStrategy(PutImageToDataMapStrategy mPutImageToDataMapStrategy) {
        this.mPutImageToDataMapStrategy = mPutImageToDataMapStrategy;
    }

    public interface OnProgressListener {
        public void onCompleted(ArrayList<DataMap> dataMapArray);
    }

    public interface PutImageToDataMapStrategy {
        void putToDataMap(DataMap dataMap, Bitmap bitmap);
    }
}

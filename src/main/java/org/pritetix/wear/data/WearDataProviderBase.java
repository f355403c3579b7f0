/*
 * Drives the top-stories flow to the watch. provide loads the home articles, keeps the last
 * emitted list and, on completion, converts it to DataMaps; the text-only list is sent right away,
 * while an image task works on the same DataMap objects and sends the list again once images are
 * attached. An empty result or a failed load sends an error code instead. Subclasses supply the
 * transport through the three send overloads and may change the scale, crop and strategy fields
 * before calling provide.
 */
package org.pritetix.wear.data;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import errors.ErrorFormatter;

import app.content.LanguageModel;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Language;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.SchedulerProvider;

import logging.Logger;

/**
 * Base class to control process of data provision between app and wear device.
 */

public abstract class WearDataProviderBase {
    private static final String TAG = "RFE App Wear service";
    private static final int SCALE_WIDTH = 480;
    private static final int SCALE_HEIGHT = 360;
    /**
     * Defaults of 480x360; crop values of 0 mean no cropping.
     */
    protected int mScaleWidth = SCALE_WIDTH;
    protected int mScaleHeight = SCALE_HEIGHT;
    protected int mCropWidth = 0;
    protected int mCropHeight = 0;
    protected WearDataImageConverter.PutImageToDataMapStrategy mPutImageToDataMapStrategy = null;
    /**
     * Shared by the observer and both converters; each onNext overwrites it, so only the last
     * emitted list is used.
     */
    private List<Article> mTopStories = null;

    private void prepareResponse(Context context) {
        Log.d(TAG, "preparing response for wear device");
        if (mTopStories != null && !mTopStories.isEmpty()) {
            WearDataConverter dataConverter = new WearDataConverter(mTopStories);
            dataConverter.setOnProgressListener(dataMapArray -> {
                Log.d(TAG, "Putting parsed DataItems into DataApi layer");
                // The image task is started first but runs in the background, so the text-only
                // send below goes out before the images arrive.
                prepareResponseWithImages(context, dataMapArray);
                send(context, dataMapArray);
            });
            Log.d(TAG, "Starting of parsing Articles to DataItems");
            dataConverter.execute();
        } else {
            prepareError(context);
        }

    }

    private void prepareResponseWithImages(Context context, ArrayList<DataMap> dataMapArray) {
        // Repeats the guard from prepareResponse, since the image converter indexes this list by
        // position.
        if (mTopStories != null && !mTopStories.isEmpty()) {
            WearDataImageConverter imageConverterTask = new WearDataImageConverter(dataMapArray, mTopStories, mScaleWidth, mScaleHeight, mCropWidth, mCropHeight);
            imageConverterTask.setOnProgressListener(dataMapArrayWithImages -> {
                Log.d(TAG, "Putting parsed DataItems with Images into DataApi layer");
                send(context, dataMapArrayWithImages);
            });
            // A null strategy leaves the converter's default asset strategy in place.
            if (mPutImageToDataMapStrategy != null) {
                imageConverterTask.setmPutImageToDataMapStrategy(mPutImageToDataMapStrategy);
            }
            Log.d(TAG, "Starting of parsing Article images to DataItems");
            imageConverterTask.execute();
        }
    }

    protected abstract void send(Context context, ArrayList<DataMap> dataMapArray);

    public abstract void send(Context context, Language language);

    protected abstract void send(Context context, String error);

    public void prepareError(Context context) {
        Log.d(TAG, "send error to wear device");
        String errorCode;
        // Before onboarding has finished the watch gets an onboarding error; afterwards an empty
        // or failed load is reported as no content.
        if (!AppSettings.isFirstLaunchFinished()) {
            errorCode = "WearApp-ERROR.ERROR_DO_ON_BOARDING";
        } else {
            errorCode = "WearApp-ERROR.ERROR_NO_CONTENT";
        }
        send(context, errorCode);
    }

    public void provide(Context context) {
        // doOnError only logs; the observer's onError still sends the error code.
        ArticleModel.loadHomeArticles()
                .compose(SchedulerProvider.schedulersTransformer())
                .doOnError(throwable -> Logger.error(ErrorFormatter.format(throwable)))
                .subscribe(new DisposableObserver<List<Article>>() {

                    @Override
                    public void onNext(List<Article> articles) {
                        mTopStories = articles;
                    }

                    @Override
                    public void onComplete() {
                        // If the stream completes without emitting, mTopStories keeps its earlier
                        // value, null on the first call, which leads to an error being sent.
                        prepareResponse(context);
                    }

                    @Override
                    public void onError(Throwable error) {
                        prepareError(context);
                    }
                });
    }

    public void providePrimaryService(Context context) {
        // Always sends the default language, not one chosen by the caller.
        send(context, LanguageModel.defaultLanguage());
    }
}

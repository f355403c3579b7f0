/*
 * Publishes payloads to the watch as data items at fixed paths: the top-stories list, an error
 * code string, or the language direction and locale of the primary service. Each send builds a new
 * WearDataApiManager for the given context, and canProvide reports the paired-watch setting.
 */
package org.pritetix.wear.data;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.ArrayList;

import org.pritetix.model.entity.Language;
import org.pritetix.utils.AppSettings;

/**
 * Class to provide wear data and send it to DataApi layer.
 */

public class WearDataProvider extends WearDataProviderBase {

    @Override
    protected void send(final Context context, final ArrayList<DataMap> dataMapArray) {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/sendTopStories");
        // The whole list travels under one key at one path, so a second send of the list at this
        // path replaces the earlier data item.
        dataMapRequest.getDataMap().putDataMapArrayList("WearApp.KEY_TOP_STORIES", dataMapArray);
        WearDataApiManager dataApi = new WearDataApiManager(context);
        dataApi.send(dataMapRequest);
    }

    @Override
    protected void send(Context context, String error) {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/errorTopStories");
        dataMapRequest.getDataMap().putString("WearApp.KEY_TOP_STORIES_ERROR", error);
        WearDataApiManager dataApi = new WearDataApiManager(context);
        dataApi.send(dataMapRequest);
    }

    @Override
    public void send(Context context, Language language) {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/sendPrimaryService");
        // The direction flag and service locale go out together at their own path.
        dataMapRequest.getDataMap().putBoolean("WearApp.KEY_LANGUAGE_RTL", language.isRtl());
        dataMapRequest.getDataMap().putString("WearApp.KEY_LOCALE", language.getServiceIsoLocale());
        WearDataApiManager dataApi = new WearDataApiManager(context);
        dataApi.send(dataMapRequest);
    }

    public static boolean canProvide() {
        return AppSettings.isWatchPaired();
    }

}

/*
 * Receives messages from a paired watch and routes them by path. Top-stories and primary-service
 * requests go to WearDataProvider, while bookmark and open-article requests are parsed into IDs
 * and run through ArticleAction. Each message also records that a watch is paired.
 */
package org.pritetix.wear;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import org.pritetix.utils.AppSettings;
import org.pritetix.wear.data.WearDataProvider;

import logging.Logger;

/**
 * Handler for messages from the wear.
 */
public class WearListenerService extends WearableListenerService {
    private static final String TAG = "News App Wear service";

    /**
     * The payload is expected as "articleID-serviceID". For example, "12-3" splits into ["12","3"]
     * and calls execute("12", "3"), while "12" or "12-3-4" fails the length check and is only
     * logged.
     */
    private void prepareAction(byte[] data, ArticleAction.Action action) {
        if (data == null) {
            Logger.d("Empty data");
            return;
        }
        // new String(byte[]) decodes the bytes with the platform default charset.
        String delimitedIDs = new String(data);
        String[] ids = delimitedIDs.split(WearPath.ARTICLE_ID_DELIMITER);
        if (ids.length != WearPath.ARTICLE_IDS_LENGTH) {
            Logger.d("Wrong data");
            return;
        }
        new ArticleAction(this, action).execute(ids[0], ids[1]);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Logger.d("onMessageReceived: %s", messageEvent.toString());
        AppSettings.setWatchPaired(true);
        byte[] data = messageEvent.getData();
        switch (messageEvent.getPath()) {
            case WearPath.PATH_REQUEST_TOP_STORIES:
                Logger.d("onMessageReceived - path top stories");
                WearDataProvider provider = new WearDataProvider();
                // Before the first launch finishes, the watch gets an error reply instead of
                // stories.
                if (AppSettings.isFirstLaunchFinished()) {
                    provider.provide(this);
                } else {
                    provider.prepareError(this);
                }
                break;
            case WearPath.PATH_REQUEST_PRIMARY_SERVICE:
                Logger.d("onMessageReceived - path primary service");
                WearDataProvider providerPrimaryService = new WearDataProvider();
                // There is no fallback here: if the first launch has not finished, nothing is sent
                // back for this request.
                if (AppSettings.isFirstLaunchFinished()) {
                    providerPrimaryService.providePrimaryService(this);
                }
                break;
            case WearPath.PATH_SAVE_TO_BOOKMARK:
                Logger.d("onMessageReceived - path to bookmark");
                prepareAction(data, ArticleAction.Action.SAVE_BOOKMARK);
                break;
            case WearPath.PATH_OPEN_ARTICLE:
                Logger.d("onMessageReceived - path open article");
                prepareAction(data, ArticleAction.Action.OPEN_ARTICLE);
                break;
            default:
                break;
        }
    }
}

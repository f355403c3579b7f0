/*
 * Wraps the Wearable DataClient for a context. send publishes a PutDataMapRequest as a data item
 * without waiting on the returned task, and flush fetches every current data item and deletes each
 * one by its URI.
 */
package org.pritetix.wear.data;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import logging.Logger;

public class WearDataApiManager {
    private final DataClient dataClient;

    public WearDataApiManager(Context context) {
        dataClient = Wearable.getDataClient(context);
    }

    public void flush() {
        Logger.d("Wear DataApi layer flush called !");
        final Task<DataItemBuffer> dataItems = dataClient.getDataItems();

        dataItems.addOnSuccessListener(dataItemBuffer -> {
            // delete old cache
            for (DataItem dataItem : dataItemBuffer) {
                // Each deletion is its own asynchronous task, and the logged integer is the number
                // of items removed for that URI.
                dataClient.deleteDataItems(dataItem.getUri()).addOnSuccessListener(integer ->
                        Logger.d("Deleted data item %d", integer));
            }
        });

    }

    public void send(PutDataMapRequest dataMapRequest) {
        dataClient.putDataItem(dataMapRequest.asPutDataRequest());
    }

}

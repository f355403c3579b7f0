package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

/**
 * Stand-in for the Samsung Accessory SDK's entry class (a device SDK no registry serves). Here
 * every device counts as supported, so initializing succeeds.
 */
public class SA {

    /**
     * The context is ignored and nothing is thrown, where the Samsung SDK throws on unsupported
     * devices.
     */
    public void initialize(Context context) throws SsdkUnsupportedException {
    }
}

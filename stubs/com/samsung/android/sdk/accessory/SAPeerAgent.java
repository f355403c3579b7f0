package com.samsung.android.sdk.accessory;

/**
 * Stand-in for the Samsung Accessory SDK's peer agent (a device SDK no registry serves): the app on
 * the watch that asks to connect, known by its peer id and app name.
 */
public class SAPeerAgent {

    private final String peerId;
    private final String appName;

    public SAPeerAgent(String peerId, String appName) {
        this.peerId = peerId;
        this.appName = appName;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getAppName() {
        return appName;
    }
}

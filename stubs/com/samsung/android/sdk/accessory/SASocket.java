package com.samsung.android.sdk.accessory;

import java.io.IOException;

/**
 * Stand-in for the Samsung Accessory SDK's socket (a device SDK no registry serves): one connection
 * to a peer agent. There is no accessory transport here, so sent data goes nowhere.
 */
public abstract class SASocket {

    private SAPeerAgent connectedPeerAgent;

    protected SASocket(String name) {
    }

    public SAPeerAgent getConnectedPeerAgent() {
        return connectedPeerAgent;
    }

    public boolean isConnected() {
        return connectedPeerAgent != null;
    }

    /**
     * send only checks that a peer is set and then drops the data, and nothing in this class ever
     * calls onReceive, onError or onServiceConnectionLost.
     */
    public void send(int channelId, byte[] data) throws IOException {
        if (!isConnected()) {
            throw new IOException("Socket is not connected");
        }
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);

    void connect(SAPeerAgent peerAgent) {
        connectedPeerAgent = peerAgent;
    }
}

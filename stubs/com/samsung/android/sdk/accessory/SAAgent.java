package com.samsung.android.sdk.accessory;

import android.app.Service;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the Samsung Accessory SDK's agent service (a device SDK no registry serves).
 * Accepting a connection request makes a socket of the agent's socket class, connects it to the
 * peer and reports it through onServiceConnectionResponse, as the SDK does.
 */
public abstract class SAAgent extends Service {

    /** The SDK's result code for a connection that was set up. */
    private static final int CONNECTION_SUCCESS = 0;

    private final Class<? extends SASocket> socketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.socketClass = socketClass;
    }

    /**
     * Here the response arrives synchronously within this call, with no accessory framework in
     * between. A socket class without a no-argument constructor sends the exception text and code
     * -1 to onError.
     */
    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
        try {
            Constructor<? extends SASocket> constructor = socketClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            SASocket socket = constructor.newInstance();
            socket.connect(peerAgent);
            onServiceConnectionResponse(peerAgent, socket, CONNECTION_SUCCESS);
        } catch (ReflectiveOperationException e) {
            onError(peerAgent, e.toString(), -1);
        }
    }

    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
    }

    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        acceptServiceConnectionRequest(peerAgent);
    }

    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
    }

    protected void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error) {
    }

    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
    }
}

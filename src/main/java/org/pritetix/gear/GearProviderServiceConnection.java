/*
 * Socket subclass the SDK instantiates for each accepted watch connection. Received bytes are
 * decoded as UTF-8 and forwarded to the owning GearProviderService, and a lost connection is
 * reported back to it. The service sets the reference after connecting and clears it on loss or
 * destroy, so incoming data is dropped while no service is attached.
 */
package org.pritetix.gear;

import android.util.Log;

import com.samsung.android.sdk.accessory.SASocket;

import java.io.UnsupportedEncodingException;

public class GearProviderServiceConnection extends SASocket {
	private GearProviderService service = null;

	protected GearProviderServiceConnection() {
		super(GearProviderServiceConnection.class.getName());
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "socket created");
	}

	@Override
	public void onError(int channelId, String errorString, int error) {
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onError: channelId = " + channelId + " errorMsg = " + errorString);
	}

	@Override
	public void onReceive(int channelId, byte[] data) {
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onReceive: channelId = " + channelId);
		String message = null;
		try {
			// If UTF-8 were unsupported, message stays null and onMessageReceived returns on it.
			message = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (service != null) {
			service.onMessageReceived(message, this, channelId);
		}
	}

	@Override
	protected void onServiceConnectionLost(int reason) {
		if (service != null) {
			service.onConnectionLost(this);
		}
		// The service is told before the reason is logged; reason codes outside the three listed
		// log nothing.
		switch (reason) {
			case 521:
				Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onServiceConnectionLost: reason = CONNECTION_LOST_DEVICE_DETACHED");
				break;
			case 513:
				Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onServiceConnectionLost: reason = CONNECTION_LOST_PEER_DISCONNECTED");
				break;
			case 512:
				Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onServiceConnectionLost: reason = CONNECTION_LOST_UNKNOWN_REASON");
				break;
		}
	}

	void setService(GearProviderService service) {
		this.service = service;
	}
}

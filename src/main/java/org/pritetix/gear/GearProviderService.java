/*
 * Runs the Samsung Accessory provider agent that talks to a paired watch app. A connection request
 * is accepted only from the peer named in PEER_NAME. The resulting socket is stored by peer id and
 * given a back-reference to this service, through which incoming text reaches onMessageReceived.
 * There the JSON message is parsed, and its path selects either an article action or a data
 * request. Data requests build a GearDataProvider whose replies flow through GearMessageResponder
 * into sendMessage on the same socket and channel; losing a connection or destroying the service
 * clears those back-references.
 */
package org.pritetix.gear;

import android.app.Notification;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;
import java.util.HashMap;

import org.pritetix.gear.data.GearDataProvider;
import org.pritetix.gear.data.GearMessage;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.MediaNotifications;
import org.pritetix.wear.ArticleAction;
import org.pritetix.wear.data.WearDataProviderBase;

public class GearProviderService extends SAAgent {
	/**
	 * Passed to SAAgent so the SDK creates sockets of this type, which the casts in
	 * onServiceConnectionResponse depend on.
	 */
	private static final Class<GearProviderServiceConnection> SASOCKET_SUBCLASS = GearProviderServiceConnection.class;

	public class LocalBinder extends Binder {
		public GearProviderService getService() {
			return GearProviderService.this;
		}
	}

	/**
	 * Local binding returns this same instance through LocalBinder.getService.
	 */
	private final IBinder binder = new LocalBinder();

	public GearProviderService() {
		super(GearProviderServiceConfig.SAAGENT_NAME, SASOCKET_SUBCLASS);
	}

	/**
	 * Opening or bookmarking needs an action, an article id and a service id; if any is missing it
	 * is logged and nothing runs.
	 */
	private void executeAction(GearMessage gearMessage) {
		ArticleAction.Action action = gearMessage.getAction();
		if (action == null) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "action: null");
			return;
		}
		String articleId = gearMessage.getArticleId();
		if (articleId == null) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "articleId: null");
			return;
		}
		String serviceId = gearMessage.getServiceId();
		if (serviceId == null) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "serviceId: null");
			return;
		}
		ArticleAction articleAction = new ArticleAction(this, action);
		articleAction.execute(articleId, serviceId);
	}

	private void processUnsupportedException(SsdkUnsupportedException e) {
		e.printStackTrace();
		int errType = e.getType();
		// Each known type code gets its own log line; any other code leaves only the stack trace.
		if (errType == 0 || errType == 1) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "Your application can not use Samsung Accessory SDK. "
					+ "Vendor or device not supported.");
		} else if (errType == 2) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "You need to install Samsung Accessory SDK to use this application.");
		} else if (errType == 3) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "You need to update Samsung Accessory SDK to use this application.");
		} else if (errType == 4) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "We recommend that you update your Samsung Accessory SDK before using this application.");
		}
	}

	/**
	 * Until the first launch has finished, no reply is sent at all, whereas provideTopStories
	 * answers with an error.
	 */
	private void providePrimaryService(GearProviderServiceConnection connection, int channelId) {
		GearMessageResponder messageResponder =
				new GearMessageResponder(connection, channelId, this::sendMessage);
		WearDataProviderBase dataProvider = new GearDataProvider(messageResponder);
		if (AppSettings.isFirstLaunchFinished()) {
			dataProvider.providePrimaryService(GearProviderService.this);
		}
	}

	private void provideTopStories(GearProviderServiceConnection connection, int channelId) {
		GearMessageResponder messageResponder =
				new GearMessageResponder(connection, channelId, this::sendMessage);
		WearDataProviderBase dataProvider = new GearDataProvider(messageResponder);
		if (!AppSettings.isFirstLaunchFinished()) {
			dataProvider.prepareError(GearProviderService.this);
		} else {
			dataProvider.provide(GearProviderService.this);
		}
	}

	/**
	 * Each send runs on its own thread, so socket I/O stays off the caller's thread; an
	 * IOException is only printed.
	 */
	private void sendMessage(GearProviderServiceConnection connection, int channelId, String data) {
		Thread t = new Thread(() -> {
			try {
				byte[] utf8Bytes = data.getBytes();
				// payload is sent with one trailing zero byte
				byte[] dataToSend = new byte[utf8Bytes.length + 1];
				// The extra slot keeps the zero it got at allocation: "ok" encodes to 2 bytes in
				// the default charset and is sent as 3 bytes ending in 0.
				System.arraycopy(utf8Bytes, 0, dataToSend, 0, utf8Bytes.length);
				connection.send(channelId, dataToSend);
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		t.start();
	}

	/**
	 * Live sockets keyed by peer id; a new connection from the same peer replaces the earlier
	 * entry.
	 */
	private HashMap<String, GearProviderServiceConnection> connections = new HashMap<>();

	@Override
	protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onFindPeerAgentResponse : result = " + result);
	}

	@Override
	protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
		// Only a peer whose app name equals PEER_NAME, ignoring case, is accepted; any other is
		// logged and gets no accept call.
		if (peerAgent == null || !peerAgent.getAppName().equalsIgnoreCase(GearProviderServiceConfig.PEER_NAME)) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "onServiceConnectionRequested: IGNORE peerName = "
					+ (peerAgent == null ? "null" : peerAgent.getAppName()));
			return;
		}
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onServiceConnectionRequested: ACCEPT peerName = "
				+ peerAgent.getAppName() + " peerId = " + peerAgent.getPeerId());
		acceptServiceConnectionRequest(peerAgent);
	}

	@Override
	protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
		// Result 0 marks success, and the service back-reference must be set before the socket can
		// forward messages. Results other than 0 and the already-exists code are ignored.
		if (result == 0) {
			if (socket != null) {
				((GearProviderServiceConnection) socket).setService(this);
				connections.put(socket.getConnectedPeerAgent().getPeerId(), (GearProviderServiceConnection) socket);
				Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onServiceConnectionResponse: peerId = "
						+ socket.getConnectedPeerAgent().getPeerId());
			} else {
				Log.e(GearProviderServiceConfig.SAAGENT_NAME, "onServiceConnectionResponse: socket=null");
			}
		} else if (result == 1029) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "binding service");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "initializing SA");
		SA sa = new SA();
		try {
			sa.initialize(this);
			// From API 26 the service is put in the foreground with a notification; earlier
			// versions skip this step.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Notification notification = MediaNotifications.createGearConnectedNotification(this);
				startForeground(228, notification);
			}
		} catch (SsdkUnsupportedException e) {
			processUnsupportedException(e);
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "Your application can not use Samsung Accessory SDK.");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(true);
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "onDestroy");
		// Clearing each back-reference stops sockets that outlive the service from calling into
		// it.
		for (GearProviderServiceConnection connection : connections.values()) {
			connection.setService(null);
		}
		connections.clear();
	}

	@Override
	protected void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken,
			int error) {
	}

	@Override
	protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
		super.onError(peerAgent, errorMessage, errorCode);
		Log.e(GearProviderServiceConfig.SAAGENT_NAME, "onError: message = " + errorMessage + " code = " + errorCode);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e(GearProviderServiceConfig.SAAGENT_NAME, "onLowMemory");
	}

	/**
	 * Called by the socket; the back-reference is cleared and the peer's map entry is removed.
	 */
	void onConnectionLost(GearProviderServiceConnection connection) {
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "removed peerId = " + connection.getConnectedPeerAgent().getPeerId());
		connection.setService(null);
		connections.remove(connection.getConnectedPeerAgent().getPeerId());
	}

	void onMessageReceived(String data, GearProviderServiceConnection connection, int channelId) {
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "received message = " + data +
				" from peerId = " + connection.getConnectedPeerAgent().getPeerId());
		// A null message here means the socket could not decode the bytes.
		if (data == null) {
			return;
		}
		GearMessage gearMessage = GearMessage.fromJson(data);
		if (gearMessage == null) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "fromJson: null");
			return;
		}
		String path = gearMessage.getPath();
		if (path == null) {
			Log.e(GearProviderServiceConfig.SAAGENT_NAME, "path: null");
			return;
		}
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "requesting " + path);
		// Both article actions share one handler; the ArticleAction built there receives the
		// action itself.
		switch (path) {
			case "/openArticle":
			case "/saveToBookmark":
				executeAction(gearMessage);
				break;
			case "/requestTopStories":
				provideTopStories(connection, channelId);
				break;
			case "/requestPrimaryService":
				providePrimaryService(connection, channelId);
				break;
			default:
				Log.e(GearProviderServiceConfig.SAAGENT_NAME, "unknown path: " + path);
		}
	}
}

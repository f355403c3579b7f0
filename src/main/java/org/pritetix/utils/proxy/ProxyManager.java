/*
 * Chooses and runs the network route the app uses: direct, Psiphon's local HTTP proxy, or NewNode,
 * and rebuilds the HTTP clients whenever the route changes. applyConnectionPreference and
 * setConnectionMode start a route from the saved mode. In auto mode, Psiphon's onConnected
 * callback runs the reachability check in ProxyUtils, and its result reaches onCheckResult or
 * onProxyCheckError. These set the active flags, reconfigure the clients and reload the feed. The
 * psiphonRequested flag decides whether the next onConnected runs a check or only marks Psiphon
 * active.
 */
package org.pritetix.utils.proxy;

import android.content.Context;
import android.os.Build;

import app.api.cache.ApiClients;

import ca.psiphon.PsiphonTunnel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.clostra.newnode.NewNode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;

import com.bumptech.glide.load.model.GlideUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import errors.ErrorFormatter;
import media.MediaSourceFactory;
import ui.ToastHelper;
import logging.Logger;

public class ProxyManager implements PsiphonTunnel.HostService {
    private final Context appContext;
    /**
     * Subscription of the running reachability check, disposed in finalize if still live.
     */
    private Disposable disposable;
    private final PsiphonTunnel psiphonTunnel;
    private boolean psiphonSupported = false;
    /**
     * Port of Psiphon's local HTTP proxy; 0 means none, and getProxy routes through localhost only
     * when it is above 0.
     */
    private int localProxyPort = 0;
    private boolean psiphonActive = false;
    private boolean newNodeActive = false;
    /**
     * False until auto mode's first onConnected has started a check, or until Psiphon is chosen
     * explicitly; once true, later connections skip the check.
     */
    private boolean psiphonRequested = false;
    /**
     * True from a successful startTunneling until a check result or a check error arrives.
     */
    private boolean tunneling = false;
    /**
     * Null until a check finishes.
     */
    private ProxyUtils.CheckSource lastCheckSource;

    public ProxyManager(Context appContext) {
        this.appContext = appContext;
        String[] abis = Build.SUPPORTED_ABIS;
        // The tunnel is created only when the primary ABI starts with arm; otherwise psiphonTunnel
        // stays null and isPsiphonAvailable returns false.
        boolean arm = abis[0].startsWith("arm");
        // psiphonSupported becomes true for a device with any 64-bit ABI or an armeabi-v7a primary
        // ABI; it gates NewNode's init and shutdown.
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0 || "armeabi-v7a".equals(abis[0]))
            psiphonSupported = true;
        if (arm)
            psiphonTunnel = PsiphonTunnel.newPsiphonTunnel(this);
        else
            psiphonTunnel = null;
    }

    @Override
    protected void finalize() throws Throwable {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        super.finalize();
    }

    /*
    NewNode
     */
    private void startNewNode() {
        if (psiphonSupported) {
            NewNode.setRequestDiscoveryPermission(false);
            NewNode.init();
        }
        // Clears the Psiphon port so that getProxy returns null for NewNode instead of a localhost
        // proxy.
        localProxyPort = 0;
        newNodeActive = true;
        // Clients are rebuilt only after the flag is set, so they pick up the NewNode route.
        configureNetwork();
        ToastHelper.showProxyStatus(appContext, true);
    }

    /**
     * Reads the stream to its end in 16 KiB chunks and closes it.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int byteBufferBytes = 16384;
        byte[] byteBuffer = new byte[byteBufferBytes];
        int bytesRead;
        while ((bytesRead = inputStream.read(byteBuffer, 0, byteBufferBytes)) != -1) {
            outputStream.write(byteBuffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();
        return outputStream.toByteArray();
    }

    /**
     * Call after any change to the port or the active flags: the article web view client, the
     * media sources and Glide's image loader are recreated from the current HTTP client, otherwise
     * they keep the old route.
     */
    private void configureNetwork() {
        ArticleOkHttpWebView.initHttpClient(appContext);
        MediaSourceFactory.reset();
        Glide.get(appContext).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ApiClients.getHttpClient()));
    }

    private void stopNewNode() {
        if (psiphonSupported) {
            NewNode.shutdown();
        }
    }

    /*
    Psiphon
     */
    private void startPsiphon() {
        // With no tunnel and no explicit request, onConnected is called directly so that auto mode
        // still runs the reachability check without Psiphon.
        if (isPsiphonAvailable() || psiphonRequested) {
            try {
                Logger.debug("VPN start tunelling");
                this.psiphonTunnel.startTunneling("");
                tunneling = true;
            } catch (PsiphonTunnel.Exception e) {
                Logger.error(e, "VPN error while start Tunneling");
            }
        } else {
            Logger.debug("VPN no Psiphon");
            onConnected();
        }
    }

    public Proxy getProxy() {
        // Worked case: port 8080 gives an HTTP proxy at unresolved localhost:8080; with no port,
        // an active NewNode gives null and every other state gives NO_PROXY.
        if (localProxyPort > 0) {
            return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("localhost", localProxyPort));
        } else if (isNewNodeActive()) {
            return null;
        }
        return Proxy.NO_PROXY;
    }

    /**
     * OFF starts nothing here; PSIPHON starts only when a tunnel exists, and it marks the request
     * so that onConnected skips the check.
     */
    public void applyConnectionPreference() {
        ProxyConnection proxyConnection = AppSettings.getProxyConnection();
        if (proxyConnection.equals(ProxyConnection.AUTO)) {
            startPsiphon();
        } else if (proxyConnection.equals(ProxyConnection.PSIPHON)) {
            if (isPsiphonAvailable()) {
                psiphonRequested = true;
                startPsiphon();
            }
        } else if (proxyConnection.equals(ProxyConnection.NEWNODE)) {
            startNewNode();
        }
    }

    /**
     * Explicit PSIPHON and NEWNODE modes always count; AUTO counts only after a check has turned
     * on a route, and only with a tunnel in Psiphon's case.
     */
    public boolean shouldUseProxy() {
        ProxyConnection proxyConnection = AppSettings.getProxyConnection();
        boolean psiphonAuto = isPsiphonAvailable() && ProxyConnection.AUTO.equals(proxyConnection) && psiphonActive;
        boolean autoNewNode = ProxyConnection.AUTO.equals(proxyConnection) && newNodeActive;
        boolean psiphon = ProxyConnection.PSIPHON.equals(proxyConnection);
        boolean newNode = ProxyConnection.NEWNODE.equals(proxyConnection);
        return psiphonAuto || autoNewNode || psiphon || newNode;
    }

    @Override
    public String getPsiphonConfig() {
        try {
            InputStream stream = appContext.getResources().openRawResource(R.raw.psiphon_config);
            // Parsing and re-serializing checks that the resource is valid JSON; on a read or
            // parse error the tunnel gets an empty string.
            return new JSONObject(readString(stream)).toString();
        } catch (IOException | JSONException e) {
            Logger.error(e, "error loading Psiphon config");
            return "";
        }
    }

    @Override
    public Context getContext() {
        return this.appContext;
    }

    /**
     * Falls back to the direct route: it clears both flags, stops any tunnel and NewNode, reloads
     * the feed and shows the proxy as off.
     */
    public void onProxyCheckError(Throwable throwable) {
        Logger.warn(ErrorFormatter.format(throwable));
        tunneling = false;
        Logger.debug("VPN unable to determine if proxy should be used, so it will not be used.");
        psiphonActive = false;
        newNodeActive = false;
        stopProxy();
        RfeApplication.getInstance().reloadFeed();
        ToastHelper.showProxyStatus(appContext, false);
    }

    /**
     * Example: WITH_PSIPHON sets psiphonActive and rebuilds the clients, while WITHOUT_PROXY
     * clears both flags, stops the tunnel and shuts NewNode down.
     */
    public void onCheckResult(ProxyUtils.CheckSource checkSource) {
        tunneling = false;
        lastCheckSource = checkSource;
        psiphonActive = ProxyUtils.CheckSource.WITH_PSIPHON == checkSource;
        newNodeActive = ProxyUtils.CheckSource.WITH_NEWNODE == checkSource;
        if (psiphonActive) {
            configureNetwork();
        } else {
            if (isPsiphonAvailable()) {
                psiphonTunnel.stop();
            }
        }

        if (newNodeActive) {
            startNewNode();
        } else {
            stopNewNode();
        }

        RfeApplication.getInstance().reloadFeed();
        ToastHelper.showProxyStatus(appContext, psiphonActive || newNodeActive);
        Logger.debug("VPN useProxy: %s", checkSource);
        // Records the chosen route in crash reports.
        FirebaseCrashlytics.getInstance().setCustomKey("proxy_mode", checkSource.toString());
    }

    public void refreshConnection() {
        // Skipped once psiphonRequested is set, that is, after an explicit Psiphon choice or after
        // auto mode's first connection has started its check.
        if (!psiphonRequested) {
            applyConnectionPreference();
        }
    }

    /**
     * Does nothing unless the saved mode is AUTO; clearing psiphonRequested makes the next
     * onConnected run a fresh check.
     */
    public void restartAutoMode() {
        ProxyConnection proxyConnection = AppSettings.getProxyConnection();
        if (ProxyConnection.AUTO.equals(proxyConnection)) {
            psiphonRequested = false;
            stopProxy();
            startPsiphon();
        }
    }

    public void setConnectionMode(ProxyConnection proxyConnection) {
        ProxyConnection currentProxyConnection = AppSettings.getProxyConnection();
        // A no-op when the mode is unchanged or when Psiphon is chosen on a device without a
        // tunnel; the setting is saved only after these checks pass.
        if (proxyConnection.equals(currentProxyConnection)) return;
        if (!isPsiphonAvailable() && ProxyConnection.PSIPHON.equals(proxyConnection)) return;

        // NewNode is shut down before the new mode is saved, because only the NEWNODE case starts
        // it again.
        if (ProxyConnection.NEWNODE.equals(currentProxyConnection)) {
            stopNewNode();
        }

        AppSettings.setProxyConnection(proxyConnection);
        switch (proxyConnection) {
            case PSIPHON:
                AnalyticsHelper.trackProxyPsiphon();
                // Switching from AUTO while Psiphon is already active keeps the running tunnel
                // instead of starting it again.
                if (currentProxyConnection != ProxyConnection.AUTO || !psiphonActive) {
                    psiphonRequested = true;
                    startPsiphon();
                }
                break;
            case NEWNODE:
                AnalyticsHelper.trackProxyNewNode();
                startNewNode();
                break;
            case AUTO:
                AnalyticsHelper.trackProxyAuto();
                psiphonRequested = false;
                stopProxy();
                startPsiphon();
                break;
            case OFF:
                AnalyticsHelper.trackProxyOff();
                stopProxy();
                break;
        }
    }

    @Override
    public void onConnected() {
        Logger.debug("VPN Connected");
        if (!psiphonRequested) {
            // The check runs on the schedulers from SchedulerProvider, and its result arrives in
            // onCheckResult or onProxyCheckError.
            disposable = ProxyUtils.checkProxySource(isPsiphonAvailable())
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onCheckResult, this::onProxyCheckError);
            // Set right after subscribing, so a repeated connection callback takes the else branch
            // instead of starting a second check.
            psiphonRequested = true;
        } else {
            tunneling = false;
            psiphonActive = true;
            configureNetwork();
            RfeApplication.getInstance().reloadFeed();
            ToastHelper.showProxyStatus(appContext, true);
        }
    }

    @Override
    public void onDiagnosticMessage(String message) {
        Logger.debug(message);
    }

    @Override
    public void onListeningHttpProxyPort(int port) {
        Logger.debug("VPN local HTTP proxy listening on port: %s", Integer.toString(port));
        // Stored as given; getProxy routes through this port for clients built after this point.
        localProxyPort = port;
    }

    @Override
    public void onUpstreamProxyError(String message) {
        Logger.debug(message);
    }

    /**
     * Resets to the direct route: the port and flags are cleared before configureNetwork and
     * ApiClients.reset, so the rebuilt clients no longer use a proxy.
     */
    public void stopProxy() {
        Logger.debug("VPN stop port: %s", localProxyPort);
        if (isPsiphonAvailable()) {
            psiphonTunnel.stop();
        }
        stopNewNode();
        localProxyPort = 0;
        psiphonActive = false;
        newNodeActive = false;
        configureNetwork();
        ApiClients.reset();
        RfeApplication.getInstance().reloadFeed();
    }

    private static String readString(InputStream inputStream) throws IOException {
        return new String(readAll(inputStream), "UTF-8");
    }

    @Override
    public String getAppName() {
        return appContext.getString(R.string.app_name);
    }

    @Override
    public Object getVpnService() {
        // No VPN service is handed to the tunnel; the app reaches Psiphon through the local HTTP
        // proxy port.
        return null;
    }

    @Override
    public Object newVpnServiceBuilder() {
        return null;
    }

    public boolean isNewNodeActive() {
        return newNodeActive;
    }

    public boolean isPsiphonAvailable() {
        return this.psiphonTunnel != null;
    }

    public boolean hasLocalPort() {
        return localProxyPort > 0;
    }

    public boolean isPsiphonActive() {
        return psiphonActive;
    }

    public boolean isTunneling() {
        return tunneling;
    }

    /**
     * True once a reachability check has given a result.
     */
    public boolean isChecked() {
        return lastCheckSource != null;
    }

    /**
     * True when the last reachability check found the direct route unusable.
     */
    public boolean isDirectBlocked() {
        return lastCheckSource != null && lastCheckSource != ProxyUtils.CheckSource.WITHOUT_PROXY;
    }

    public boolean isProxyRequired() {
        // Delegates to ProxyUtils, which reads this same manager back through the application
        // instance.
        return ProxyUtils.needsProxy();
    }
}

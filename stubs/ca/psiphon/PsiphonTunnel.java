package ca.psiphon;

import android.content.Context;

/**
 * Stand-in for the Psiphon tunnel library (ca.psiphon:psiphontunnel), which no registry serves. No
 * tunnel is built: starting reports the host as connected at once, without a local proxy port, so
 * the host goes on to its reachability check over the direct route.
 */
public class PsiphonTunnel {

    private final HostService hostService;

    private PsiphonTunnel(HostService hostService) {
        this.hostService = hostService;
    }

    public static PsiphonTunnel newPsiphonTunnel(HostService hostService) {
        return new PsiphonTunnel(hostService);
    }

    public void startTunneling(String embeddedServerEntries) throws Exception {
        hostService.onConnected();
    }

    public void stop() {
    }

    /**
     * The host the tunnel reports to.
     */
    public interface HostService {
        String getAppName();

        Context getContext();

        Object getVpnService();

        Object newVpnServiceBuilder();

        String getPsiphonConfig();

        void onDiagnosticMessage(String message);

        void onListeningHttpProxyPort(int port);

        void onUpstreamProxyError(String message);

        void onConnected();
    }

    public static class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }
    }
}

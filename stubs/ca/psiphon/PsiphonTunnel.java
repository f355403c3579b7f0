/*
 * Stands in for the tunnel with a local forwarding proxy and makes its callbacks at once, on the
 * caller's thread, before startTunneling returns, whereas the library makes them later from its
 * own threads once it has reached a server. The embeddedServerEntries argument is never read. Of
 * the HostService methods, only getPsiphonConfig, onListeningHttpProxyPort and onConnected are
 * ever called.
 */
package ca.psiphon;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Stand-in for the Psiphon tunnel library (ca.psiphon:psiphontunnel), which no registry serves. It
 * builds no tunnel: starting loads the host's config, opens a plain local HTTP proxy on a free
 * loopback port that sends each request straight on to its host, and reports that port and the
 * connection to the host, as the library does once its tunnel is up.
 */
public class PsiphonTunnel {

    private final HostService hostService;
    private ServerSocket proxySocket;

    private PsiphonTunnel(HostService hostService) {
        this.hostService = hostService;
    }

    public static PsiphonTunnel newPsiphonTunnel(HostService hostService) {
        return new PsiphonTunnel(hostService);
    }

    public synchronized void startTunneling(String embeddedServerEntries) throws Exception {
        String config = hostService.getPsiphonConfig();
        if (config == null || config.isEmpty()) {
            throw new Exception("Psiphon config could not be loaded");
        }
        stop();
        ServerSocket server;
        try {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new Exception("Local HTTP proxy could not start: " + e);
        }
        proxySocket = server;
        startDaemon(() -> accept(server));
        hostService.onListeningHttpProxyPort(server.getLocalPort());
        hostService.onConnected();
    }

    public synchronized void stop() {
        if (proxySocket != null) {
            try {
                proxySocket.close();
            } catch (IOException ignored) {
                // Already closed.
            }
            proxySocket = null;
        }
    }

    private static void startDaemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "psiphon-http-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    private static void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                startDaemon(() -> forward(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Serves one client connection: CONNECT becomes a two-way pipe; any other request goes on in
     * origin form, and its answer comes back with the connection closed after it.
     */
    private static void forward(Socket client) {
        try (Socket clientSocket = client) {
            InputStream in = new BufferedInputStream(clientSocket.getInputStream());
            OutputStream out = clientSocket.getOutputStream();
            String[] request = readLine(in).split(" ");
            StringBuilder headers = new StringBuilder();
            long contentLength = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                String name = line.substring(0, Math.max(line.indexOf(':'), 0)).trim().toLowerCase(Locale.ROOT);
                if (name.equals("content-length")) {
                    contentLength = Long.parseLong(line.substring(line.indexOf(':') + 1).trim());
                }
                if (!name.equals("connection") && !name.equals("proxy-connection")) {
                    headers.append(line).append("\r\n");
                }
            }
            if (request[0].equals("CONNECT")) {
                URI target = new URI("tunnel://" + request[1]);
                try (Socket upstream = connect(target.getHost(), target.getPort())) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                    out.flush();
                    startDaemon(() -> copy(upstream, clientSocket));
                    copy(clientSocket, upstream);
                }
                return;
            }
            URI target = new URI(request[1]);
            String path = (target.getRawPath() == null || target.getRawPath().isEmpty() ? "/" : target.getRawPath())
                    + (target.getRawQuery() == null ? "" : "?" + target.getRawQuery());
            try (Socket upstream = connect(target.getHost(), target.getPort() == -1 ? 80 : target.getPort())) {
                OutputStream upstreamOut = upstream.getOutputStream();
                upstreamOut.write((request[0] + " " + path + " " + request[2] + "\r\n" + headers
                        + "Connection: close\r\n\r\n").getBytes(ISO_8859_1));
                for (long i = 0; i < contentLength; i++) {
                    upstreamOut.write(in.read());
                }
                upstreamOut.flush();
                InputStream upstreamIn = new BufferedInputStream(upstream.getInputStream());
                StringBuilder answer = new StringBuilder(readLine(upstreamIn)).append("\r\n");
                for (String line = readLine(upstreamIn); !line.isEmpty(); line = readLine(upstreamIn)) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("connection:")) {
                        answer.append(line).append("\r\n");
                    }
                }
                out.write(answer.append("Connection: close\r\n\r\n").toString().getBytes(ISO_8859_1));
                upstreamIn.transferTo(out);
                out.flush();
            }
        } catch (IOException | URISyntaxException | RuntimeException e) {
            // The client sees its connection closed.
        }
    }

    /** Opens a direct connection, past any proxy selector. */
    private static Socket connect(String host, int port) throws IOException {
        Socket socket = new Socket(Proxy.NO_PROXY);
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // Either side closed.
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) {
                throw new IOException("Connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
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

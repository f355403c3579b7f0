package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static entry points that only forward to Okio. Each method keeps the argument order and
 * the checked exceptions of its target.
 */
public final class t_2 {
    /**
     * Variants taking a File or a Socket declare checked exceptions; the stream variants declare
     * none.
     */
    public static final Sink a(File file) throws FileNotFoundException {
        return Okio.appendingSink(file);
    }

    public static final Sink b() {
        return Okio.blackhole();
    }

    public static final BufferedSink c(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final BufferedSource d(Source source) {
        return Okio.buffer(source);
    }

    public static final boolean e(AssertionError error) {
        return Okio.isAndroidGetsocknameError(error);
    }

    public static final Sink f(File file, boolean append) throws FileNotFoundException {
        return Okio.sink(file, append);
    }

    public static final Sink g(OutputStream stream) {
        return Okio.sink(stream);
    }

    public static final Sink h(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    /**
     * Bit 1 of mask means "append not given", so append then defaults to false; marker is unused.
     */
    public static Sink i(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return Okio.sink(file, (mask & 1) == 0 && append);
    }

    public static final Source j(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    public static final Source k(InputStream stream) {
        return Okio.source(stream);
    }

    public static final Source l(Socket socket) throws IOException {
        return Okio.source(socket);
    }
}

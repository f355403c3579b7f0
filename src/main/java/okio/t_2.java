package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static entry points that only forward to u_2 and v_2. Each method keeps the argument order and
 * the checked exceptions of its target.
 */
public final class t_2 {
    /**
     * Variants taking a File or a Socket declare checked exceptions; the stream variants declare
     * none.
     */
    public static final e0_2 a(File file) throws FileNotFoundException {
        return u_2.b(file);
    }

    public static final e0_2 b() {
        return v_2.a();
    }

    public static final d_2 c(e0_2 sink) {
        return v_2.b(sink);
    }

    public static final e_2 d(g0_2 source) {
        return v_2.c(source);
    }

    public static final boolean e(AssertionError error) {
        return u_2.c(error);
    }

    public static final e0_2 f(File file, boolean append) throws FileNotFoundException {
        return u_2.d(file, append);
    }

    public static final e0_2 g(OutputStream stream) {
        return u_2.e(stream);
    }

    public static final e0_2 h(Socket socket) throws IOException {
        return u_2.f(socket);
    }

    /**
     * mask and marker are passed to u_2.g unchanged.
     */
    public static e0_2 i(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return u_2.g(file, append, mask, marker);
    }

    public static final g0_2 j(File file) throws FileNotFoundException {
        return u_2.h(file);
    }

    public static final g0_2 k(InputStream stream) {
        return u_2.i(stream);
    }

    public static final g0_2 l(Socket socket) throws IOException {
        return u_2.j(socket);
    }
}

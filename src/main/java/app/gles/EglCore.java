/*
 * Sets up EGL on the default display and creates an OpenGL ES 2 context with an 8-bit RGBA config.
 * Any failure throws a RuntimeException. The display, config and context fields are
 * package-private so that EglSurface can create window surfaces and make them current with this
 * context. release tears everything down and can be called more than once.
 */
package app.gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * A short-lived EGL display and OpenGL ES 2 context, used to draw into a surface before a player
 * takes it over.
 */
public class EglCore {

    /**
     * The EGL handles that EglSurface reads directly. After release they hold the EGL "no display"
     * and "no context" values.
     */
    EGLDisplay display;
    EGLConfig config;
    EGLContext context;

    public EglCore() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The version array gets the major number at index 0 and the minor number at index 1. The
        // display check comes first, so eglInitialize is never called on a missing display.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("Unable to initialize EGL");
        }
        // Asks for 8 bits per channel, including alpha, on configs that can render OpenGL ES 2.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one matching config is requested. A count of 0 means none matched, even though the
        // call itself succeeded.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("No EGL config");
        }
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // The context shares nothing with any other context, and it uses client version 2 to match
        // the config.
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("Unable to create EGL context");
        }
    }

    public void release() {
        // A second call finds the display already cleared and skips the teardown.
        if (display != EGL14.EGL_NO_DISPLAY) {
            // The context is released from the thread before it is destroyed, then the thread
            // state and the display are freed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
    }
}

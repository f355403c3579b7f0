/*
 * Wraps an Android Surface in an EGL window surface created with an EglCore's display and config.
 * makeCurrent binds it together with the core's context, and swapBuffers presents the frame.
 * release destroys the EGL surface and, when asked at construction, the Android Surface as well.
 * The EglCore must stay valid until release has run.
 */
package app.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over an Android Surface, drawn with an EglCore's context.
 */
public class EglSurface {

    private final EglCore core;
    private final Surface surface;
    /**
     * When true, this object owns the Surface and releases it in release.
     */
    private final boolean releaseSurface;
    private EGLSurface eglSurface;

    public EglSurface(EglCore core, Surface surface, boolean releaseSurface) {
        this.core = core;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        int[] attributes = {EGL14.EGL_NONE};
        // Throws if EGL gives back no surface, so a constructed object always has a valid surface.
        eglSurface = EGL14.eglCreateWindowSurface(core.display, core.config, surface, attributes, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Unable to create EGL window surface");
        }
    }

    public void makeCurrent() {
        // Uses the same surface for drawing and reading, so GL calls on this thread go to this
        // window until another surface is made current.
        EGL14.eglMakeCurrent(core.display, eglSurface, eglSurface, core.context);
    }

    public boolean swapBuffers() {
        // Returns false when EGL fails to present the frame.
        return EGL14.eglSwapBuffers(core.display, eglSurface);
    }

    public void release() {
        EGL14.eglDestroySurface(core.display, eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        // A Surface passed in with releaseSurface false is left for its owner to release.
        if (releaseSurface) {
            surface.release();
        }
    }
}

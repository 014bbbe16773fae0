// Stand-in for MD360Player (com.asha.vrlib), which no registry here serves: written from the app's
// callers.
// It renders nothing: no renderer is put on the GL view, the player is offered no surface, and no
// touch reaches the listeners. It keeps the interactive mode the app sets and reads back.
package com.asha.vrlib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;

public class MDVRLibrary {
    private int interactiveMode;

    protected MDVRLibrary(Builder builder) {
        this.interactiveMode = builder.interactiveMode;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * The interactive mode in use.
     */
    public int getInteractiveMode() {
        return interactiveMode;
    }

    /**
     * Switches the interactive mode.
     */
    public void switchInteractiveMode(Activity activity, int mode) {
        interactiveMode = mode;
    }

    /**
     * Resume, pause and orientation change of the host: with nothing rendered there is nothing to
     * restart, stop or re-lay.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onOrientationChanged(Activity activity) {
    }

    /**
     * Destroys the library; it holds no renderer or surface to free.
     */
    public void onDestroy() {
    }

    public static class Builder {
        private int interactiveMode;

        protected Builder(Activity activity) {
        }

        /**
         * How the video would be shown (one view or two for a headset); nothing is shown here.
         */
        public void displayMode(int displayMode) {
        }

        public void interactiveMode(int interactiveMode) {
            this.interactiveMode = interactiveMode;
        }

        /**
         * Would hear the surface the video goes on; none is made here.
         */
        public void asVideo(IOnSurfaceReadyCallback callback) {
        }

        /**
         * Would hear of a mode the device cannot do; every mode is accepted here.
         */
        public void ifNotSupport(INotSupportCallback callback) {
        }

        /**
         * Would turn pinch zoom on; no touch is handled here.
         */
        public void pinchEnabled(boolean pinchEnabled) {
        }

        /**
         * Would hear taps on the view; no touch is handled here.
         */
        public void listenGesture(IGestureListener listener) {
        }

        public MDVRLibrary build(GLSurfaceView view) {
            return new MDVRLibrary(this);
        }
    }

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IGestureListener {
        void onClick(MotionEvent event);
    }
}

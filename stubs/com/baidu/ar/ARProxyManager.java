// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

/**
 * Hands out the recognition parts of a running AR engine.
 */
public abstract class ARProxyManager {
    public abstract Track2DAR getTrack2DAR();

    public abstract OnDeviceIRAR getOnDeviceIRAR();

    public abstract CloudIRAR getCloudIRAR();

    /**
     * Tracks a 2D target in the camera frames.
     */
    public interface Track2DAR {
        void setStateListener(TrackStateListener listener);
    }

    /**
     * Recognizes images on the device.
     */
    public interface OnDeviceIRAR {
        void setResultListener(RecognitionListener listener);
    }

    /**
     * Recognizes images through Baidu's cloud.
     */
    public interface CloudIRAR {
        void setResultListener(RecognitionListener listener);
    }

    public interface TrackStateListener {
        /**
         * The target was found (true) or lost (false).
         */
        void onTrackStateChanged(boolean tracked);
    }

    public interface RecognitionListener {
        /**
         * An image was recognized; the id of the case it belongs to.
         */
        void onRecognized(String caseId);
    }
}

/*
 * Callback contract for a download's lifecycle, plus two public fields: an enabled flag and the
 * last progress value posted on the main thread.
 */
package com.brarofen.eyepetizer.download.station;

import java.io.File;

public abstract class DownListener {

    public boolean enabled;

    /**
     * Written by ProgressSource on the main thread with the latest byte count.
     */
    public long lastProgress;

    public abstract void onStart(DownInfo progress);

    public abstract void onError(String e);

    public abstract void onSuccess(File file);

    public abstract void onProgress(DownInfo progress);

    /**
     * Subclasses of this need to implement only onError and onSuccess.
     */
    public static abstract class PartialListener extends DownListener {

        @Override
        public void onStart(DownInfo progress) {

        }

        @Override
        public void onProgress(DownInfo progress) {

        }
    }

}

// Stand-in for the in-house player library com.eyepetizer.aplayer, which no registry here serves:
// written from the app's callers.
package com.eyepetizer.aplayer;

/**
 * Hears the player's states. Positions are in milliseconds.
 */
public interface PlaybackListener {
    /**
     * The media is ready; playWhenReady tells whether playback starts now.
     */
    void onReady(boolean playWhenReady);

    void onPlaying();

    void onPause();

    void onBuffer();

    void onStay();

    void onEnded();

    void onError();

    void onVolume();

    void onProgress(long currentPosition);
}

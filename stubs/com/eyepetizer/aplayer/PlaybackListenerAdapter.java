// Stand-in for the in-house player library com.eyepetizer.aplayer, which no registry here serves:
// written from the app's callers.
package com.eyepetizer.aplayer;

/**
 * A listener that ignores every state; subclasses override the ones they need.
 */
public class PlaybackListenerAdapter implements PlaybackListener {
    @Override
    public void onReady(boolean playWhenReady) {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onBuffer() {
    }

    @Override
    public void onStay() {
    }

    @Override
    public void onEnded() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onVolume() {
    }

    @Override
    public void onProgress(long currentPosition) {
    }
}

// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.qupai.editor;

/**
 * Playback of the project an editor shows.
 */
public interface AliyunIPlayer {
    int play();

    int pause();

    int resume();

    boolean isPlaying();
}

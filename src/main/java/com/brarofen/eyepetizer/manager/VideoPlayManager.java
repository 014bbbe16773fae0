/*
 * Playback of a video is started by passing the model and the calling activity on to the deep link
 * handler.
 */
package com.brarofen.eyepetizer.manager;

import android.app.Activity;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * Starts full-screen playback of a video.
 */
public class VideoPlayManager {

    public static void play(VideoModel videoModel, Activity activity) {
        DeepLinkHandler.openVideoPlayer(videoModel, activity);
    }
}

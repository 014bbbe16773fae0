// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.qupai.editor;

import android.content.Context;

/**
 * Makes a video file from a project.
 */
public interface AliyunICompose {
    void init(Context context);

    /**
     * Starts composing the project into outputPath; returns 0 when it started, otherwise an error
     * code, and then the callback hears nothing.
     */
    int compose(String projectPath, String outputPath, AliyunIComposeCallBack callback);

    void cancelCompose();

    void release();
}

// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.qupai.editor;

/**
 * Hears a compose run; called off the main thread. Progress is in percent.
 */
public interface AliyunIComposeCallBack {
    void onComposeProgress(int progress);

    void onComposeCompleted();

    void onComposeError(int errorCode);
}

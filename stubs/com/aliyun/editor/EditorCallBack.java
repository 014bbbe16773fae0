// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.editor;

/**
 * What the video editor reports while it plays a project.
 */
public abstract class EditorCallBack {
    public abstract void onEnd(int state);

    public abstract void onError(int errorCode);

    /**
     * Lets the app draw on the frame texture; returns the texture to show.
     */
    public abstract int onCustomRender(int textureId, int width, int height);

    public abstract int onTextureRender(int textureId, int width, int height);

    public abstract void onPlayProgress(long playTime, long streamTime);

    public abstract void onDataReady();
}

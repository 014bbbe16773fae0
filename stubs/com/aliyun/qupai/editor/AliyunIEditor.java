// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;

/**
 * Shows a project on a surface while effects are chosen for it.
 */
public interface AliyunIEditor {
    /**
     * Binds the editor to the surface it draws on; returns 0 on success.
     */
    int init(SurfaceView surfaceView, Context context);

    AliyunIPlayer createAliyunPlayer();

    /**
     * Chooses the colour filter (a filter directory) for the project; an effect without a path
     * clears it. Returns 0 on success.
     */
    int applyFilter(EffectBean effect);

    void stop();

    void onDestroy();
}

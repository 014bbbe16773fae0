// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

import android.graphics.SurfaceTexture;

/**
 * The camera texture AR reads, its frame size and which camera it comes from.
 */
public class DuMixInput {
    private final SurfaceTexture texture;
    private final int width;
    private final int height;
    private boolean frontCamera;

    public DuMixInput(SurfaceTexture texture, int width, int height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}

// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

import android.graphics.SurfaceTexture;

/**
 * The texture AR draws into and the size it draws at.
 */
public class DuMixOutput {
    private final SurfaceTexture texture;
    private int outputWidth;
    private int outputHeight;

    public DuMixOutput(SurfaceTexture texture, int outputWidth, int outputHeight) {
        this.texture = texture;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }
}

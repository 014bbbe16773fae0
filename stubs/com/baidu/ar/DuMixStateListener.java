// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

import android.graphics.SurfaceTexture;

public interface DuMixStateListener {
    /**
     * The camera's frames arrive in this texture.
     */
    void onInputSurfaceTextureAttach(SurfaceTexture texture);
}

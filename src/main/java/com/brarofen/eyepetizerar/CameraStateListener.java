/*
 * Reacts to the DuMix controller attaching its camera input texture: it stores the texture on the
 * fragment and, when camera permission is granted, hides the hint and starts rendering into it.
 */
package com.brarofen.eyepetizerar;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.view.View;

import com.baidu.ar.DuMixStateListener;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

class CameraStateListener implements DuMixStateListener {

    final ArBaseFragment fragment;

    CameraStateListener(ArBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputSurfaceTextureAttach(SurfaceTexture surfaceTexture) {
        // Stored even without permission, so onResume or a later grant can start rendering with
        // this texture.
        fragment.inputTexture = surfaceTexture;
        if (PermissionXUtil.hasPermissions(Manifest.permission.CAMERA)) {
            fragment.permissionHint.setVisibility(View.GONE);
            fragment.startRendering(surfaceTexture, false);
        }
    }
}

/*
 * Receives the VR library's output Surface, attaches it to the view's player if one is bound, and
 * stores it so a later player binding can attach it.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.Surface;

import com.asha.vrlib.MDVRLibrary;

final class VrSurfaceListener implements MDVRLibrary.IOnSurfaceReadyCallback {
    final Vr360RenderView v;

    VrSurfaceListener(Vr360RenderView vr360RenderView) {
        this.v = vr360RenderView;
    }

    @Override
    public void onSurfaceReady(Surface surface) {
        if (this.v.player != null) {
            this.v.player.setSurface(surface);
        }
        this.v.surface = surface;
    }
}

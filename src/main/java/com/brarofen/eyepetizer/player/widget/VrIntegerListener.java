/*
 * VR library callback for unsupported features; it keeps the view but ignores the integer code it
 * receives.
 */
package com.brarofen.eyepetizer.player.widget;

import com.asha.vrlib.MDVRLibrary;

final class VrIntegerListener implements MDVRLibrary.INotSupportCallback {
    final Vr360RenderView v;

    VrIntegerListener(Vr360RenderView vr360RenderView) {
        this.v = vr360RenderView;
    }

    @Override
    public void onNotSupport(int i) {
    }
}

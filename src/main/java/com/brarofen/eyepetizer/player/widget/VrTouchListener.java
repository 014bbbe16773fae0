/*
 * Gesture listener given to the VR library by Vr360RenderView; its click callback ignores the
 * event, so taps trigger no action.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.MotionEvent;

import com.asha.vrlib.MDVRLibrary;

final class VrTouchListener implements MDVRLibrary.IGestureListener {
    final Vr360RenderView view;

    VrTouchListener(Vr360RenderView vr360RenderView) {
        this.view = vr360RenderView;
    }

    @Override
    public void onClick(MotionEvent ev) {
    }
}

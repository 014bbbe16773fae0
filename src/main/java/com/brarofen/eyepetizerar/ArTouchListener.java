/*
 * Forwards touches on the GL view to the DuMix controller; with no controller the event is not
 * consumed, so the view's default handling runs.
 */
package com.brarofen.eyepetizerar;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.ar.DuMixController;

class ArTouchListener implements View.OnTouchListener {

    final ArBaseFragment fragment;

    ArTouchListener(ArBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DuMixController controller = fragment.controller;
        return controller != null && controller.onTouch(fragment.glView, event);
    }
}

/*
 * Touch listener that passes events to the fragment's gesture detector only while its scrolled
 * flag is set; otherwise it returns false so the view handles the touch itself.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class UgcWebviewTouchListener implements View.OnTouchListener {
    final UgcDetailWebviewFragment fragment;

    UgcWebviewTouchListener(UgcDetailWebviewFragment ugcDetailWebviewFragment) {
        this.fragment = ugcDetailWebviewFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.fragment.scrolled) {
            return this.fragment.gestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }
}

/*
 * Consumes every key event on the view it is attached to by returning true.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.KeyEvent;
import android.view.View;

class ImageMedalKeyBlocker implements View.OnKeyListener {

    ImageMedalKeyBlocker(ImageMedalDialog dialog) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return true;
    }
}

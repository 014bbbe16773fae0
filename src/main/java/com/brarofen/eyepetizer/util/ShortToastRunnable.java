/*
 * When run, shows the stored message as a Toast.LENGTH_SHORT toast in the default position, using
 * the application instance as its context.
 */
package com.brarofen.eyepetizer.util;

import android.widget.Toast;

import com.brarofen.eyepetizer.EyepetizerApplication;

class ShortToastRunnable implements Runnable {

    final String message;

    ShortToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(EyepetizerApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}

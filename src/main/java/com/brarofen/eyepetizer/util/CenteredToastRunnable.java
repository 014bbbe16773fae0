/*
 * When run, shows the stored message as a short toast centered on screen with no offset, using the
 * application instance as its context.
 */
package com.brarofen.eyepetizer.util;

import android.view.Gravity;
import android.widget.Toast;

import com.brarofen.eyepetizer.EyepetizerApplication;

class CenteredToastRunnable implements Runnable {

    final String message;

    CenteredToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(EyepetizerApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

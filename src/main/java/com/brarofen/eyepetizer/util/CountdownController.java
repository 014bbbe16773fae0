/*
 * Starts and stops a countdown that ticks each second, keeping the current timer, the running flag
 * and the listener in package-visible fields that ControllerCountDownTimer reads and updates.
 */
package com.brarofen.eyepetizer.util;

import android.os.CountDownTimer;

public class CountdownController {

    CountDownTimer timer;
    boolean running = false;
    CountdownListener listener;

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void startTimer(final long millis) {
        running = true;
        // Each call builds a new timer and stores it here; ControllerCountDownTimer compares
        // itself with this field to tell the current timer from older ones.
        timer = new ControllerCountDownTimer(this, millis, 1000);
        timer.start();
    }

    public void stopTimer() {
        if (running) {
            running = false;
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}

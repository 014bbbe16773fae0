/*
 * Forwards ticks and completion from an Android CountDownTimer to the listener of the
 * CountdownController that created it, and clears that controller's running flag when the time is
 * up.
 */
package com.brarofen.eyepetizer.util;

import android.os.CountDownTimer;

class ControllerCountDownTimer extends CountDownTimer {

    final CountdownController owner;

    ControllerCountDownTimer(CountdownController owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // A timer replaced by a later startTimer can still finish; this check stops it from
        // clearing running or calling the listener's onFinish.
        if (owner.timer != this) {
            return;
        }
        owner.running = false;
        if (owner.listener != null) {
            owner.listener.onFinish();
        }
        if (owner.timer != null) {
            owner.timer.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.listener != null) {
            owner.listener.onTick(millisUntilFinished);
        }
    }
}

/*
 * Calls performAction after five clicks, all within 1000 ms of the streak's first click, then
 * starts counting again; later clicks do not move the window start.
 */
package com.brarofen.eyepetizer.ui.click;

import android.view.View;

public abstract class MultiClickListener implements View.OnClickListener {

    private static final int MAX_CLICK_INTERVAL = 1000;
    private static final int TRIGGER_CLICK_COUNT = 5;

    private long lastClickTime = 0L;
    private int clickCount = 0;

    @Override
    public void onClick(View v) {
        final long currentTime = System.currentTimeMillis();
        if (lastClickTime == 0L) {
            lastClickTime = currentTime;
            ++clickCount;
        } else if ((currentTime - lastClickTime) > MAX_CLICK_INTERVAL) {
            lastClickTime = 0L;
            clickCount = 0;
        } else {
            ++clickCount;
            if (clickCount >= TRIGGER_CLICK_COUNT) {
                performAction();
                lastClickTime = 0L;
                clickCount = 0;
            }
        }
    }

    public abstract void performAction();

}

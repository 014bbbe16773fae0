/*
 * Callback for each countdown tick, given the remaining milliseconds, and for completion.
 */
package com.brarofen.eyepetizer.util;

public interface CountdownListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}

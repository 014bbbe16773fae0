package com.brarofen.eyepetizer.util;

/**
 * Callback for an async call. Results are posted back through
 * ThreadHelper; the data argument is not forwarded, callbacks receive null.
 */
public abstract class AsyncCallback {

    public abstract void onSuccess(Object data);

    public abstract void onFailure(Object data);

    /**
     * Does nothing for a null callback. Otherwise the call is always delivered on the main thread.
     */
    public static void postSuccess(final AsyncCallback callback, final Object data) {
        if (callback == null) {
            return;
        }
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Same rules as postSuccess: skipped when the callback is null, and run on the main thread.
     */
    public static void postFailure(final AsyncCallback callback, final Object data) {
        if (callback == null) {
            return;
        }
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(null);
            }
        });
    }
}

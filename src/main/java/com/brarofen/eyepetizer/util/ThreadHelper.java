/*
 * Gives app code a main-thread Handler for immediate and delayed posts, a check that throws when
 * not on the main thread, and a pool of four threads for background work. Every member is static
 * and is created when the class loads; init has an empty body, so calling it just makes that
 * loading happen.
 */
package com.brarofen.eyepetizer.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Wrapper help run action on main thread.
 */
public class ThreadHelper {
    static final Executor workerExecutor = Executors.newFixedThreadPool(4);
    static final Executor singleExecutor = Executors.newFixedThreadPool(1);
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init() {

    }

    public static void postToMainDelayed(Runnable r, long delayMills) {
        mainHandler.postDelayed(r, delayMills);
    }

    /**
     * Same as postToMainDelayed: the runnable runs on the main thread, not on a worker thread.
     */
    public static void postDelayed(Runnable r, long delayMills) {
        postToMainDelayed(r, delayMills);
    }

    /**
     * Throws when called off the main thread, for code that touches views or lists.
     */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }

    /**
     * Runs inline when already on the main thread, so the action finishes before this returns;
     * otherwise it is queued and runs later.
     */
    public static void runOnMainThread(Runnable run) {
        Looper myLooper = Looper.myLooper();
        if (Looper.getMainLooper().equals(myLooper)) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * Queued on the four-thread pool, so up to four runnables run at once and their order is not
     * kept.
     */
    public static void execute(Runnable run) {
        workerExecutor.execute(run);
    }

    /**
     * Removes pending posts of this exact Runnable instance from the main handler; null is
     * ignored.
     */
    public static void removeFromMain(Runnable run) {
        if (run != null) {
            mainHandler.removeCallbacks(run);
        }
    }
}
